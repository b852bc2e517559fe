package androidx.fragment.app;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/** Stand-in for the Play services task helpers: run a callable as a task, and wait for a task. */
public final class u_2 {
    private u_2() {
    }

    public static n0.n_2 g(Executor executor, Callable<?> callable) {
        n0.n_2 task = new n0.n_2();
        executor.execute(() -> {
            try {
                task.complete(callable.call(), null);
            } catch (Exception e) {
                task.complete(null, e);
            }
        });
        return task;
    }

    public static Object e(n0.n_2 task) throws Exception {
        return task.await();
    }

    public static Object f(n0.n_2 task) throws Exception {
        return task.await();
    }
}
