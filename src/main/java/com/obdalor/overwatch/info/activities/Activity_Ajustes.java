package com.obdalor.overwatch.info.activities;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.obdalor.overwatch.info.R;

/**
 * Settings the app reads from the default shared preferences: the news notifications switch and
 * the e-mail that prefills the player search. The home screen finishes itself before opening
 * this one, so back opens it again.
 */
public class Activity_Ajustes extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.pref_ajustes);
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, Activity_Main.class));
        finish();
    }
}
