/*
 * Builds PopupWindows with one shared setup: an optional animation, a blank background, focus and
 * outside touches enabled. The full-screen variant passes MATCH_PARENT for both width and height.
 */
package com.zenvafen.lib.utils;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

public class PopupWinFactory {

    public static PopupWindow getFullScreenPopupWin(View view, int animationStyle) {
        return getCustemPopupWin(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, animationStyle);
    }

    public static PopupWindow getCustemPopupWin(View layout, int width, int height, int animationStyle) {
        PopupWindow popupWindow = new PopupWindow(layout, width, height);
        // 0 means no style is passed, so the window keeps its default animation.
        if (animationStyle != 0) {
            popupWindow.setAnimationStyle(animationStyle);
        }
        popupWindow.setBackgroundDrawable(new BitmapDrawable());  //若不设置背景则不触发touch事件
        // 设置弹出窗体可点击
        popupWindow.setFocusable(true);
        // Outside touches are delivered to the window, which with the background set lets a tap
        // outside dismiss it.
        popupWindow.setOutsideTouchable(true);
        return popupWindow;
    }

}
