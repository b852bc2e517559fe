package app.handlers;

import android.view.MotionEvent;
import android.view.View;

import com.example.apkgenerator.MainActivity;

public final class DragTouchListener implements View.OnTouchListener {
    public float startY;
    public float startTranslation;
    public boolean dragging;
    public final MainActivity activity;
    public final int slop;

    public DragTouchListener(MainActivity activity, int slop) {
        this.activity = activity;
        this.slop = slop;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int actionMasked = event.getActionMasked();
        if (actionMasked != 0) {
            if (actionMasked != 1) {
                if (actionMasked != 2) {
                    if (actionMasked != 3) {
                        return false;
                    }
                    view.setPressed(false);
                    this.dragging = false;
                    return true;
                }
                float deltaY = event.getRawY() - this.startY;
                if (!this.dragging && Math.abs(deltaY) > this.slop) {
                    this.dragging = true;
                    view.setPressed(false);
                }
                if (this.dragging) {
                    View parent = (View) view.getParent();
                    MainActivity mainActivity = this.activity;
                    // Keep the view inside the refresh layout's padded area.
                    view.setTranslationY(Math.max(mainActivity.refreshLayout.getPaddingTop() - view.getTop(), Math.min(parent.getHeight() - mainActivity.refreshLayout.getPaddingBottom() - view.getBottom(), this.startTranslation + deltaY)));
                    return true;
                }
            } else {
                view.setPressed(false);
                if (!this.dragging) {
                    view.performClick();
                }
            }
            return true;
        }
        this.startY = event.getRawY();
        this.startTranslation = view.getTranslationY();
        this.dragging = false;
        view.setPressed(true);
        return true;
    }
}
