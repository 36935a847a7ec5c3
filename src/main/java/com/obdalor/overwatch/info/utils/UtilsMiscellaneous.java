package com.obdalor.overwatch.info.utils;

import android.content.Context;
import android.content.res.TypedArray;

/**
 * Miscellaneous utils.
 */
public class UtilsMiscellaneous {
    /**
     * Gets dimension size from theme attribute.
     *
     * @param context   Context.
     * @param attribute Attribute.
     * @return Dimension size from theme attribute.
     */
    public static int getThemeAttributeDimensionSize(Context context, int attribute) {
        TypedArray styledAttributes = null;
        try {
            styledAttributes = context.getTheme().obtainStyledAttributes(new int[]{attribute});
            // Index 0 is the only requested attribute; returns 0 when the theme leaves it
            // undefined.
            return styledAttributes.getDimensionPixelSize(0, 0);
        } finally {
            // Recycled even if the lookup throws; stays null when obtaining the attributes failed.
            if (styledAttributes != null) styledAttributes.recycle();
        }
    }
}
