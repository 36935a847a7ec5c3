/*
 * Application class whose onCreate sets the static flag hayPubli to true each time the process
 * starts.
 */
package com.obdalor.overwatch.info.clases;

import android.support.multidex.MultiDexApplication;

public class GlobalVariables extends MultiDexApplication{
    public static boolean hayPubli;

    @Override
    public void onCreate() {
        super.onCreate();
        hayPubli=true;
    }
}
