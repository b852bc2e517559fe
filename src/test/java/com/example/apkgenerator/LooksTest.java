package com.example.apkgenerator;

import static com.example.apkgenerator.LocalSite.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Insets;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.TextView;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LooksTest {
    private final MainActivity activity = LocalSite.start();
    private final View gear = activity.findViewById(R.id.gear);

    @After
    public void tearDown() {
        MainActivity.gearHidden = false;
    }

    private ViewGroup openSheet() {
        gear.performClick();
        return activity.launcherSheet.findViewById(R.id.look_items);
    }

    private void tap(int id) {
        activity.launcherSheet.findViewById(id).performClick();
        idle();
    }

    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private int state(String alias) {
        return activity.getPackageManager().getComponentEnabledSetting(
                new ComponentName(activity, "com.example.apkgenerator." + alias));
    }

    @Test
    public void gearDragsAndOpensTheSheetWithTheCurrentLookMarked() {
        assertEquals(View.VISIBLE, gear.getVisibility());
        for (int[] step : new int[][] {{MotionEvent.ACTION_DOWN, 5}, {MotionEvent.ACTION_MOVE, -5000}, {MotionEvent.ACTION_UP, -5000}}) {
            gear.dispatchTouchEvent(MotionEvent.obtain(0, 0, step[0], 5, step[1], 0));
        }
        assertEquals(activity.refreshLayout.getPaddingTop() - gear.getTop(), gear.getTranslationY(), 0.5f);
        assertNull(activity.launcherSheet);

        ViewGroup items = openSheet();
        assertTrue(activity.launcherSheet.isShowing());
        assertEquals(2, items.getChildCount());
        assertEquals("Site", ((TextView) items.getChildAt(0).findViewById(R.id.app_label)).getText().toString());
        assertTrue(items.getChildAt(0).isSelected());
        assertFalse(items.getChildAt(1).isSelected());
        View content = (View) items.getParent();
        int padding = content.getPaddingBottom();
        content.dispatchApplyWindowInsets(new WindowInsets.Builder()
                .setInsets(WindowInsets.Type.navigationBars(), Insets.of(0, 0, 0, 48)).build());
        assertEquals(padding + 48, content.getPaddingBottom());

        // The current look only closes the sheet
        items.getChildAt(0).performClick();
        idle();
        assertNull(activity.launcherSheet);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void applyingAnotherLookSwitchesTheAliasesThenGuidesOnce() {
        openSheet().getChildAt(1).performClick();
        idle();
        assertNull(activity.launcherSheet);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getText(R.string.switch_title), shadowOf(confirm).getTitle());
        assertTrue(((TextView) confirm.findViewById(R.id.switch_warning)).getText().toString().contains("Site Night"));

        confirm();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state("LookNight"));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state("LookClassic"));

        TextView title = activity.guideDialog.findViewById(R.id.guide_title);
        TextView action = activity.guideDialog.findViewById(R.id.guide_action);
        ViewGroup tabs = activity.guideDialog.findViewById(R.id.guide_tabs);
        assertEquals(activity.getText(R.string.guide_title_pair), title.getText());
        assertTrue(tabs.getChildAt(0).isSelected());
        action.performClick();
        assertTrue(tabs.getChildAt(1).isSelected());
        action.performClick();
        assertEquals(activity.getText(R.string.done), action.getText());
        assertEquals(View.INVISIBLE, activity.guideDialog.findViewById(R.id.guide_skip).getVisibility());
        action.performClick();
        idle();
        assertNull(activity.guideDialog);

        // Back to the first look: the guide was seen
        openSheet().getChildAt(0).performClick();
        confirm();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state("LookClassic"));
        assertNull(activity.guideDialog);
    }

    @Test
    public void skippingOrCancellingTheGuideMarksItSeen() {
        for (boolean skip : new boolean[] {true, false}) {
            activity.prefs.edit().clear().apply();
            // First to the second look, then back to the first
            openSheet().getChildAt(skip ? 1 : 0).performClick();
            confirm();
            if (skip) {
                activity.guideDialog.findViewById(R.id.guide_skip).performClick();
            } else {
                activity.guideDialog.cancel();
            }
            idle();
            assertNull(activity.guideDialog);
            assertTrue(activity.prefs.getBoolean("look_guide_shown", false));
        }
    }

    @Test
    public void hideForNowHidesTheGearUntilTheProcessEnds() {
        openSheet();
        tap(R.id.look_hide_now);
        assertEquals(View.GONE, gear.getVisibility());
        assertNull(activity.launcherSheet);
        assertEquals(View.GONE, LocalSite.start().findViewById(R.id.gear).getVisibility());
        MainActivity.gearHidden = false;
        assertEquals(View.VISIBLE, LocalSite.start().findViewById(R.id.gear).getVisibility());
    }

    @Test
    public void neverShowWritesTheMarkerOrSaysItCouldNot() throws Exception {
        File dir = activity.getNoBackupFilesDir();
        assertTrue(dir.delete() && dir.createNewFile());
        openSheet();
        tap(R.id.look_hide_never);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getText(R.string.never_title), shadowOf(ask).getTitle());
        confirm();
        assertEquals(activity.getString(R.string.gear_not_saved), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, gear.getVisibility());

        assertTrue(dir.delete() && dir.mkdir());
        openSheet();
        tap(R.id.look_hide_never);
        confirm();
        assertTrue(new File(dir, "look_gear_never").exists());
        assertEquals(activity.getString(R.string.gear_hidden), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, gear.getVisibility());
        MainActivity.gearHidden = false;
        assertEquals(View.GONE, LocalSite.start().findViewById(R.id.gear).getVisibility());
    }
}
