package com.brinodex.dk_ty;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Full-screen activities do not resize for the soft keyboard (adjustResize is ignored). This
 * shrinks the content view to the visible area while the keyboard is up and restores it after.
 */
public class AndroidBug5497Workaround {

    private final View child;
    private final FrameLayout.LayoutParams params;
    private int lastHeight;

    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        child = content.getChildAt(0);
        params = (FrameLayout.LayoutParams) child.getLayoutParams();
        child.getViewTreeObserver().addOnGlobalLayoutListener(this::resize);
    }

    private void resize() {
        Rect r = new Rect();
        child.getWindowVisibleDisplayFrame(r);
        int visible = r.bottom - r.top;
        if (visible == lastHeight) {
            return;
        }
        int full = child.getRootView().getHeight();
        // 键盘占屏幕四分之一以上视为弹出
        params.height = full - visible > full / 4 ? visible : FrameLayout.LayoutParams.MATCH_PARENT;
        child.requestLayout();
        lastHeight = visible;
    }
}
