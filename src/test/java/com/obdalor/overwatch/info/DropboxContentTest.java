/*
 * Robolectric tests of the hero screens' downloadable highlights, sprays and emotes and of the
 * wallpaper screens, all served by LocalDropbox from the sample folder under the stubs.dir
 * property. Each test starts the server first and puts it back online afterwards. The online
 * helper switches network failure on and off through a system property that the server reads.
 * Screens are reached through HeroesTest and Screens helpers, and background loads are awaited
 * with Screens.waitFor. Tests check the files under OverwatchInfo on external storage, both what
 * gets saved and that a failed download leaves nothing behind.
 */
package com.obdalor.overwatch.info;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obdalor.overwatch.info.activities.Activity_All_Heroes;
import com.obdalor.overwatch.info.activities.Activity_Heroe_Selected;
import com.obdalor.overwatch.info.activities.Activity_Wallpapers;
import com.obdalor.overwatch.info.activities.Activity_Wallpapers_All_Heroes;
import com.obdalor.overwatch.info.activities.Activity_Wallpapers_full;
import com.obdalor.overwatch.info.adapters.AdaptadorBailes;
import com.obdalor.overwatch.info.adapters.AdaptadorJugadasDestaadas;
import com.obdalor.overwatch.info.clases.ImagenCarga;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubs.LocalDropbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Highlights, sprays, emotes and wallpapers, against the stand-in Dropbox server and its sample
 * folder (one hero: Soldier: 76).
 */
@RunWith(RobolectricTestRunner.class)
public class DropboxContentTest {

    /**
     * Grid position of a hero that has no folder in the sample content; HeroesTest.SOLDIER is the
     * hero with files.
     */
    static final int MERCY = 0;

    @Before
    public void startDropbox() {
        // Started before every test, so each screen can reach the server with the sample folder.
        LocalDropbox.start(new File(System.getProperty("stubs.dir"), "dropbox"));
    }

    @After
    public void backOnline() {
        // Clears the offline flag, so a test that fails while offline cannot leave the next tests
        // offline.
        online(true);
    }

    private static void online(boolean online) {
        // The property holds the inverse of the argument: true means offline.
        System.setProperty(LocalDropbox.OFFLINE_PROPERTY, String.valueOf(!online));
    }

    /**
     * Opens the given tab of the hero screen and presses its load button. In these tests tabs 6, 7
     * and 8 are highlights, sprays and emotes.
     */
    private static View loadTab(Activity_Heroe_Selected hero, int tab) {
        View page = HeroesTest.tab(hero, tab);
        page.findViewById(R.id.btn_load_jugadas).performClick();
        return page;
    }

    @Test
    public void highlightsPageTheHerosVideosWithNames() {
        Activity_Heroe_Selected hero = HeroesTest.openHero(HeroesTest.SOLDIER);
        final ViewPager pager = loadTab(hero, 6).findViewById(R.id.btn_victory_pager);
        // The pager gets its adapter only once the background load has ended.
        Screens.waitFor(hero, () -> pager.getAdapter() != null);
        assertTrue(pager.getAdapter() instanceof AdaptadorJugadasDestaadas);
        assertEquals(2, pager.getAdapter().getCount());
        // Lets the pager lay out its first page before that page's caption is read.
        Screens.idle();
        assertEquals("rocket_jump", ((TextView) pager.getChildAt(0).findViewById(R.id.txt_name)).getText().toString());
    }

    @Test
    public void aHeroWithoutFolderEndsInAnErrorToast() {
        Activity_Heroe_Selected hero = HeroesTest.openHero(MERCY);
        loadTab(hero, 6);
        // A hero with no folder gives only an "Error" toast, and the wait fails if the toast never
        // appears.
        Screens.waitFor(hero, () -> "Error".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void spraysOfTheHeroAndOfAllDownloadAndShare() {
        Activity_Heroe_Selected hero = HeroesTest.openHero(HeroesTest.SOLDIER);
        final View page = loadTab(hero, 7);
        final GridView grid = page.findViewById(R.id.gridview_sprays);
        final TextView header = page.findViewById(R.id.TextoCabecera);
        // The load counts as done once the grid holds four sprays and the header shows
        // txtSpraysDownload2.
        Screens.waitFor(hero, () -> grid.getAdapter().getCount() == 4 && header.getText().toString().equals(hero.getString(R.string.txtSpraysDownload2)));
        assertEquals(View.GONE, page.findViewById(R.id.RelativeLoading).getVisibility());

        // The hero's own spray comes from its folder, the others from /Sprays/all.
        for (int position : new int[]{0, 3}) {
            // Each tap downloads the spray and then shares it through a chooser. Position 0 comes
            // from the hero's folder and position 3 from the shared folder.
            Screens.tap(grid, position);
            Screens.waitFor(hero, () -> shadowOf(hero).peekNextStartedActivity() != null);
            assertEquals(Intent.ACTION_CHOOSER, Screens.started(hero).getAction());
        }
        // After sharing, both files must be on disk and not empty.
        File sprays = new File(Environment.getExternalStorageDirectory(), "OverwatchInfo/sprays");
        assertTrue(new File(sprays, "soldier76_spray1.png").length() > 0);
        assertTrue(new File(sprays, "all_spray2.png").length() > 0);
    }

    @Test
    public void spraysWithoutNetworkSayErrorAndCanBeTriedAgain() {
        Activity_Heroe_Selected hero = HeroesTest.openHero(HeroesTest.SOLDIER);
        final View page = HeroesTest.tab(hero, 7);
        final View load = page.findViewById(R.id.btn_load_jugadas);
        final GridView grid = page.findViewById(R.id.gridview_sprays);
        final TextView header = page.findViewById(R.id.TextoCabecera);
        // Offline before the first load, so the load fails, the loading view goes and the load
        // button is shown again for a retry.
        online(false);
        load.performClick();
        Screens.waitFor(hero, () -> load.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.RelativeLoading).getVisibility());
        assertEquals("Error", ShadowToast.getTextOfLatestToast());

        online(true);
        load.performClick();
        Screens.waitFor(hero, () -> grid.getAdapter().getCount() == 4 && header.getText().toString().equals(hero.getString(R.string.txtSpraysDownload2)));
        // A download cut off leaves no file that a later tap would share as it is.
        online(false);
        // The header going back to its done text marks the end of the failed download, before the
        // file and the started activities are checked.
        Screens.tap(grid, 3);
        Screens.waitFor(hero, () -> header.getText().toString().equals(hero.getString(R.string.txtSpraysDownload2)));
        File spray = new File(Environment.getExternalStorageDirectory(), "OverwatchInfo/sprays/all_spray2.png");
        assertFalse(spray.exists());
        assertNull(shadowOf(hero).getNextStartedActivity());
        online(true);
        // The same tap while online downloads the spray again and shares it.
        Screens.tap(grid, 3);
        Screens.waitFor(hero, () -> shadowOf(hero).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_CHOOSER, Screens.started(hero).getAction());
        assertTrue(spray.length() > 0);
    }

    @Test
    public void leavingTheHeroWhileSpraysAndEmotesLoadDropsTheirResults() throws InterruptedException {
        // Reaches the heroes section from the home grid and taps the hero. The detail screen is
        // then built from the started intent, so the test holds its controller and can drive its
        // lifecycle.
        Activity_All_Heroes heroes = Screens.section(1, Activity_All_Heroes.class);
        Screens.tap((GridView) heroes.findViewById(R.id.gridview), HeroesTest.SOLDIER);
        ActivityController<Activity_Heroe_Selected> screen = Robolectric.buildActivity(Activity_Heroe_Selected.class, Screens.started(heroes)).setup();
        View sprays = HeroesTest.tab(screen.get(), 7);
        View emotes = HeroesTest.tab(screen.get(), 8);
        sprays.findViewById(R.id.btn_load_jugadas).performClick();
        emotes.findViewById(R.id.btn_load_jugadas).performClick();
        // Both loads end in the background; what they hand to the main thread waits there.
        CountDownLatch loaded = new CountDownLatch(1);
        // A task on the serial AsyncTask executor runs only after the tasks queued before it. The
        // latch opening therefore means both loads' background work has finished.
        AsyncTask.SERIAL_EXECUTOR.execute(loaded::countDown);
        assertTrue(loaded.await(20, TimeUnit.SECONDS));

        // Destroys the screen before the main looper runs, so the queued results arrive after
        // destroy; idle then delivers them.
        screen.pause().stop().destroy();
        Screens.idle();
        // The emotes pager must still have no adapter, which shows the late result was dropped.
        assertNull(((ViewPager) emotes.findViewById(R.id.btn_victory_pager)).getAdapter());
    }

    @Test
    public void emotesPageWithArrows() {
        Activity_Heroe_Selected hero = HeroesTest.openHero(HeroesTest.SOLDIER);
        View page = loadTab(hero, 8);
        final ViewPager pager = page.findViewById(R.id.btn_victory_pager);
        Screens.waitFor(hero, () -> pager.getAdapter() != null);
        // The emotes tab uses the pager subclass that passes no names.
        assertTrue(pager.getAdapter() instanceof AdaptadorBailes);
        assertEquals(2, pager.getAdapter().getCount());
        View left = page.findViewById(R.id.btn_victory_izquierda);
        View right = page.findViewById(R.id.btn_victory_derecha);
        assertEquals(View.VISIBLE, right.getVisibility());
        // The right arrow moves one page. On the last of the two pages it hides and the left arrow
        // shows.
        right.performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.INVISIBLE, right.getVisibility());
        assertEquals(View.VISIBLE, left.getVisibility());
    }

    private static Activity_Wallpapers_All_Heroes wallpaperHeroes() {
        // Section 5 of the home grid is the wallpaper heroes list.
        return Screens.section(5, Activity_Wallpapers_All_Heroes.class);
    }

    @Test
    public void wallpaperHeroesFilterByRoleAndOpenTheHero() {
        Activity_Wallpapers_All_Heroes heroes = wallpaperHeroes();
        GridView grid = heroes.findViewById(R.id.gridview);
        assertEquals(4, grid.getAdapter().getCount());
        // Choosing a role filters the grid. Choosing the same role again, as with Attack below,
        // shows all four heroes once more.
        heroes.onOptionsItemSelected(new RoboMenuItem(R.id.action_Tank));
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("Reinhardt", grid.getAdapter().getItem(0));
        heroes.onOptionsItemSelected(new RoboMenuItem(R.id.action_Attack));
        assertEquals("Soldier: 76", grid.getAdapter().getItem(0));
        heroes.onOptionsItemSelected(new RoboMenuItem(R.id.action_Attack));
        assertEquals(4, grid.getAdapter().getCount());

        Screens.tap(grid, HeroesTest.SOLDIER);
        Intent open = Screens.started(heroes);
        assertEquals(Activity_Wallpapers.class.getName(), open.getComponent().getClassName());
        // The wallpaper screen receives the hero's display name in extraValue, not an id.
        assertEquals("Soldier: 76", open.getStringExtra("extraValue"));
    }

    @Test
    public void aHeroWithoutWallpapersEndsTheLoading() {
        Activity_Wallpapers_All_Heroes heroes = wallpaperHeroes();
        Screens.tap((GridView) heroes.findViewById(R.id.gridview), MERCY);
        Activity_Wallpapers wallpapers = Screens.next(heroes, Activity_Wallpapers.class);
        final ProgressBar loading = wallpapers.findViewById(R.id.Barra_Carga_Background);
        // With no wallpapers the progress bar must still go away, and the grid stays empty.
        Screens.waitFor(wallpapers, () -> loading.getVisibility() == View.GONE);
        assertEquals(0, ((GridView) wallpapers.findViewById(R.id.grid_backgrounds)).getAdapter().getCount());
    }

    private static Activity_Wallpapers_full wallpaperFull() {
        Activity_Wallpapers_All_Heroes heroes = wallpaperHeroes();
        Screens.tap((GridView) heroes.findViewById(R.id.gridview), HeroesTest.SOLDIER);
        Activity_Wallpapers wallpapers = Screens.next(heroes, Activity_Wallpapers.class);
        final GridView grid = wallpapers.findViewById(R.id.grid_backgrounds);
        // Waits for the adapter and both sample wallpapers before tapping the first one.
        Screens.waitFor(wallpapers, () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        Screens.tap(grid, 0);
        return Screens.next(wallpapers, Activity_Wallpapers_full.class);
    }

    @Test
    public void heroWallpapersOpenFullScreen() {
        final Activity_Wallpapers_full full = wallpaperFull();
        final ImageView preview = full.findViewById(R.id.imageView4);
        // The preview counts as loaded once its drawable has the width asserted here.
        Screens.waitFor(full, () -> preview.getDrawable() != null && preview.getDrawable().getIntrinsicWidth() == 48);
        // The intent carries the image record and the hero's folder name.
        assertEquals("soldier76_wallpaper1.png", ((ImagenCarga) full.getIntent().getSerializableExtra("imagen")).getNombre());
        assertEquals("soldier76", full.getIntent().getStringExtra("NombreCarpetaHeroe"));
    }

    @Test
    public void fullWallpaperDownloadsOnceSetsAndShares() {
        // Grants storage permission first; without it, Download shows the reason instead, as the
        // last test checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final Activity_Wallpapers_full full = wallpaperFull();
        Screens.press(full.getWindow().getDecorView(), "Download");
        Screens.waitFor(full, () -> "Downloaded".equals(ShadowToast.getTextOfLatestToast()));
        File saved = new File(Environment.getExternalStorageDirectory(), "OverwatchInfo/wallpaper/soldier76_wallpaper1.png");
        assertTrue(saved.length() > 0);
        // A second download finds the saved file and only shows a toast.
        Screens.press(full.getWindow().getDecorView(), "Download");
        assertEquals("The image is already saved", ShadowToast.getTextOfLatestToast());

        // Set starts ACTION_ATTACH_DATA and Share starts a chooser, both using the file already
        // saved.
        Screens.press(full.getWindow().getDecorView(), "Set");
        assertEquals(Intent.ACTION_ATTACH_DATA, Screens.started(full).getAction());
        Screens.press(full.getWindow().getDecorView(), "Share");
        assertEquals(Intent.ACTION_CHOOSER, Screens.started(full).getAction());
    }

    @Test
    public void fullWallpaperWithoutNetworkKeepsNoFileAndSharesOnlyOnceDownloaded() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final Activity_Wallpapers_full full = wallpaperFull();
        File saved = new File(Environment.getExternalStorageDirectory(), "OverwatchInfo/wallpaper/soldier76_wallpaper1.png");
        online(false);
        // Each action needs the file first. Offline, each one shows a progress dialog that closes
        // with no file saved and nothing started.
        for (String button : new String[]{"Download", "Set", "Share"}) {
            Screens.press(full.getWindow().getDecorView(), button);
            final Dialog spinner = ShadowDialog.getLatestDialog();
            Screens.waitFor(full, () -> !spinner.isShowing());
            assertFalse(button, saved.exists());
            assertNull(button, shadowOf(full).getNextStartedActivity());
        }

        online(true);
        Screens.press(full.getWindow().getDecorView(), "Share");
        // Share while online does not start the chooser at once, only after the download ends.
        assertNull(shadowOf(full).peekNextStartedActivity());
        Screens.waitFor(full, () -> shadowOf(full).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_CHOOSER, Screens.started(full).getAction());
        assertTrue(saved.length() > 0);
    }

    @Test
    public void withoutStoragePermissionTheReasonIsShown() {
        Activity_Wallpapers_full full = wallpaperFull();
        Screens.press(full.getWindow().getDecorView(), "Download");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().startsWith("Storage"));
        // Without the permission nothing is written, and the wallpaper folder is not even created.
        assertTrue(!new File(Environment.getExternalStorageDirectory(), "OverwatchInfo/wallpaper").exists());
    }
}
