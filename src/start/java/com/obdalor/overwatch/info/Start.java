package com.obdalor.overwatch.info;

import android.widget.GridView;
import android.widget.TextView;

import com.obdalor.overwatch.info.activities.Activity_Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import stubs.LocalDropbox;

/**
 * Starts the app under Robolectric, its host here, from the launcher activity, with the stand-ins
 * of stubs/ (the local Dropbox server and sample folder; the realtime database's sample tree is
 * named by the build), and prints what the home screen shows. Run it with the README's command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        LocalDropbox.start(new File(System.getProperty("stubs.dir"), "dropbox"));
        Activity_Main main = Robolectric.setupActivity(Activity_Main.class);
        GridView grid = main.findViewById(R.id.grid_main);
        System.out.println(main.getSupportActionBar().getTitle());
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            System.out.println((i + 1) + ". " + ((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.txt_main)).getText());
        }
    }
}
