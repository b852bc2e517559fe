package app.handlers;

import I.q0_2;

import android.view.View;

import com.example.apkgenerator.MainActivity;

public final class PaddingInsetsListener implements I.s_2 {

    public final int inset;

    public PaddingInsetsListener(int inset) {
        this.inset = inset;
    }

    @Override
    public final q0_2 e(View view, q0_2 insets) {
        int bottom = insets.a.f(2).d;
        view.setPadding(
                view.getPaddingLeft(),
                view.getPaddingTop(),
                view.getPaddingRight(),
                inset + bottom);
        return insets;
    }
}
