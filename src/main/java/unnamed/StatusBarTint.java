/*
 * Adds a hidden full-width view to the activity's decor view when constructed, as tall as the
 * status bar. setEnabled shows or hides it, and setColor paints its background.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** A coloured view under a translucent status bar (Android 4.4), as high as the status bar. */
public class StatusBarTint {
    private final View view;

    public StatusBarTint(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        view = new View(activity);
        view.setVisibility(View.GONE);
        // With no gravity in these params, the view sits at the top of the decor.
        decor.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                StatusBarUtil.getStatusBarHeight(activity.getResources())));
    }

    public void setEnabled(boolean enabled) {
        view.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setColor(int color) {
        view.setBackgroundColor(color);
    }
}
