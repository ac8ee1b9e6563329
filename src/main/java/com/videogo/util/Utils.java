package com.videogo.util;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.RelativeLayout;

/**
 * 工具类
 */
public class Utils {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * The size of a play view whose height is ratio times its width: the given local size in
     * portrait, the screen's width in landscape, made smaller where it would be higher than the
     * screen.
     */
    public static RelativeLayout.LayoutParams getPlayViewLp(double ratio, int orientation, int localWidth,
            int localHeight, int screenWidth, int screenHeight) {
        int width = localWidth;
        int height = localHeight;
        if (orientation != Configuration.ORIENTATION_PORTRAIT) {
            width = screenWidth;
            height = (int) (screenWidth * ratio);
        }
        if (height > screenHeight) {
            height = screenHeight;
            width = (int) (screenHeight / ratio);
        }
        return new RelativeLayout.LayoutParams(width, height);
    }
}
