package n0;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;

/** Stand-in for the Play services task: a result or a failure that arrives once. */
public final class n_2 {
    private final CountDownLatch done = new CountDownLatch(1);
    private Object result;
    private Exception failure;

    public void complete(Object result, Exception failure) {
        this.result = result;
        this.failure = failure;
        done.countDown();
    }

    public Object await() throws InterruptedException, ExecutionException {
        done.await();
        if (failure != null) throw new ExecutionException(failure);
        return result;
    }
}
