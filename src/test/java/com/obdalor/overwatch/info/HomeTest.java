package com.obdalor.overwatch.info;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.GridView;
import android.widget.TextView;

import com.obdalor.overwatch.info.activities.Activity_Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void homeShowsNineSectionsAndCopiesTheDatabase() {
        Activity_Main main = Robolectric.setupActivity(Activity_Main.class);
        GridView grid = main.findViewById(R.id.grid_main);
        assertEquals(9, grid.getAdapter().getCount());
        assertEquals("Settings", ((TextView) grid.getAdapter().getView(8, null, grid).findViewById(R.id.txt_main)).getText().toString());
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(main);
        assertEquals(52, sp.getInt("VERSION", 0));
        assertTrue(new File(main.getDatabasePath("owbbdd").getPath()).length() > 0);
    }
}
