/*
 * Converts a dp length to whole pixels by handing off to DisplayUtil.dpToPx.
 */
package com.mm.activity;

import android.content.Context;

import wheel.kit.base.util.DisplayUtil;

public class DensityUtils {
    public static int dpToPx(Context context, float dp) {
        return DisplayUtil.dpToPx(context, dp);
    }
}
