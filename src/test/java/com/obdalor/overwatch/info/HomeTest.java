/*
 * Robolectric tests for the home screen and what it opens directly: the nine-cell section grid,
 * setup on first start, the news subscription, the player search dialog and the settings screen.
 * Each test opens home through Screens.home, and several first write the default shared
 * preferences through preferences() to steer what that start does.
 */
package com.obdalor.overwatch.info;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.EditTextPreference;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.obdalor.overwatch.info.activities.Activity_Ajustes;
import com.obdalor.overwatch.info.activities.Activity_Main;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Default shared preferences of the test application, the store the screens read, so values
     * written here before Screens.home take effect on that start.
     */
    private SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void homeShowsNineSectionsAndCopiesTheDatabase() {
        Activity_Main main = Screens.home();
        assertNotNull(main.getSupportActionBar());
        GridView grid = main.findViewById(R.id.grid_main);
        assertEquals(9, grid.getAdapter().getCount());
        assertEquals("Heroes", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.txt_main)).getText().toString());
        assertEquals("Settings", ((TextView) grid.getAdapter().getView(8, null, grid).findViewById(R.id.txt_main)).getText().toString());
        // The first start stores data version 52 and copies the bundled database owbbdd into the
        // app's database path; a non-empty file shows the copy ran.
        assertEquals(52, preferences().getInt("VERSION", 0));
        assertTrue(new File(main.getDatabasePath("owbbdd").getPath()).length() > 0);
    }

    @Test
    public void newsTopicIsSubscribedOnlyWithTheSettingOn() {
        Screens.home();
        // With no stored setting the first start must not subscribe; once the switch is stored as
        // on, a second start must add the news topic.
        assertFalse(FirebaseMessaging.getInstance().getSubscribedTopics().contains("news"));
        preferences().edit().putBoolean("notifications_new_message", true).commit();
        Screens.home();
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("news"));
    }

    @Test
    public void searchPlayerSavesTheTagAndOpensTheCareerPage() {
        // With no tag saved yet, the stored e-mail fills the tag field of the search dialog.
        preferences().edit().putString("email", "player#2112").commit();
        Activity_Main main = Screens.home();
        Screens.tap((GridView) main.findViewById(R.id.grid_main), 7);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText tag = dialog.findViewById(R.id.btag);
        assertEquals("player#2112", tag.getText().toString());
        ((Spinner) dialog.findViewById(R.id.spinner_region)).setSelection(1);
        ((Spinner) dialog.findViewById(R.id.spinner_platform)).setSelection(2);
        ((Spinner) dialog.findViewById(R.id.spinner_Idioma)).setSelection(1);
        // With region 1, platform 2 and language 1 chosen, the search stores the tag with '#'
        // turned into '-' and opens the career page, whose address carries that language, platform
        // and region and starts the tag with a capital.
        dialog.findViewById(R.id.button4).performClick();

        assertEquals("player-2112", preferences().getString("btag", ""));
        Intent view = Screens.started(main);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://playoverwatch.com/es-es/career/psn/us/Player-2112", view.getDataString());

        // The saved tag now wins over the e-mail.
        Screens.tap((GridView) main.findViewById(R.id.grid_main), 7);
        assertEquals("player-2112", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.btag)).getText().toString());
    }

    @Test
    public void settingsHoldThePreferencesAndBackReturnsHome() {
        Activity_Main main = Screens.home();
        // Cell 8 is Settings: home finishes as settings opens, so back from settings must start
        // home again instead of returning to it.
        Screens.tap((GridView) main.findViewById(R.id.grid_main), 8);
        assertTrue(main.isFinishing());
        Activity_Ajustes ajustes = Screens.next(main, Activity_Ajustes.class);
        assertTrue(ajustes.findPreference("notifications_new_message") instanceof SwitchPreference);
        assertTrue(ajustes.findPreference("email") instanceof EditTextPreference);

        ajustes.onBackPressed();
        assertEquals(Activity_Main.class.getName(), shadowOf(ajustes).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ajustes.isFinishing());
    }
}
