package I;

import android.graphics.Insets;
import android.view.WindowInsets;

/** Stand-in for the support library's insets implementation; types use WindowInsets.Type's bits. */
public final class o0_2 {
    private final WindowInsets insets;

    public o0_2(WindowInsets insets) {
        this.insets = insets;
    }

    public Sides f(int types) {
        return new Sides(insets.getInsets(types));
    }

    /** Left, top, right and bottom, in pixels. */
    public static final class Sides {
        public final int a;
        public final int b;
        public final int c;
        public final int d;

        Sides(Insets insets) {
            this.a = insets.left;
            this.b = insets.top;
            this.c = insets.right;
            this.d = insets.bottom;
        }
    }
}
