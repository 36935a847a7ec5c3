package com.obdalor.overwatch.info.utils;

import android.content.Context;

/**
 * Device utils.
 */
public class UtilsDevice {
    /**
     * Returns device width.
     *
     * @param context Context.
     * @return Device width.
     */
    public static int getScreenWidth(Context context) {
        // Raw pixels, not dp, taken from the current configuration, so the value changes after
        // rotation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
