package com.obdalor.overwatch.info.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.obdalor.overwatch.info.fragments.Fragment_Main;

/**
 * Launcher: holds the home screen, Fragment_Main, under the action bar.
 */
public class Activity_Main extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a re-creation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new Fragment_Main()).commit();
        }
    }
}
