/*
 * Adds a hidden View at the top of the activity's decor view, as tall as the system status bar.
 * Callers show it and set its colour to tint the area behind a translucent status bar. The view is
 * added once, in the constructor, and the two setters only change its visibility and background.
 */
package tormevex.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 在透明状态栏下方放一个同样高度的 View，用来给状态栏上色
 */
public class SystemBarTintManager {

    private final Activity activity;
    private final View statusBarTintView;

    public SystemBarTintManager(Activity activity) {
        this.activity = activity;
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        int height = 0;
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system has no status_bar_height dimen, which leaves the
        // view 0 px tall.
        if (id > 0) {
            height = activity.getResources().getDimensionPixelSize(id);
        }
        statusBarTintView = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height);
        params.gravity = Gravity.TOP;
        statusBarTintView.setLayoutParams(params);
        statusBarTintView.setVisibility(View.GONE);
        decorView.addView(statusBarTintView);
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        statusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setStatusBarTintResource(int res) {
        statusBarTintView.setBackgroundColor(activity.getResources().getColor(res));
    }
}
