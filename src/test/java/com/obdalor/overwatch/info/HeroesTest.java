/*
 * Robolectric tests for the hero section: each test walks from the heroes grid into one hero's
 * screen and checks one page of that screen's tab pager, its intents and its toasts. All tests but
 * the first start from openHero and tab, which chain Screens calls so each test opens the same
 * hero from the same grid cell. The helpers text, values, drag, pinch and twoFingers read views or
 * feed built-up touch events through the activity's window. The saving tests write under the
 * external storage directory, and the unwritable-storage test blocks that folder with a plain file
 * before it opens the hero.
 */
package com.obdalor.overwatch.info;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obdalor.overwatch.info.activities.Activity_All_Heroes;
import com.obdalor.overwatch.info.activities.Activity_Heroe_Selected;
import com.obdalor.overwatch.info.adapters.TouchImageView;
import com.obdalor.overwatch.info.clases.Heroe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HeroesTest {

    /** Heroes sorted by name: Mercy, Reinhardt, Soldier: 76, Torbjörn. */
    static final int SOLDIER = 2;

    /**
     * Opens the heroes grid, taps the cell at position and returns the hero screen that tap
     * starts; positions follow the grid's name order, so SOLDIER is the third cell.
     */
    static Activity_Heroe_Selected openHero(int position) {
        Activity_All_Heroes heroes = Screens.section(1, Activity_All_Heroes.class);
        Screens.tap((GridView) heroes.findViewById(R.id.gridview), position);
        return Screens.next(heroes, Activity_Heroe_Selected.class);
    }

    /**
     * Moves the hero screen's tab pager to the given page through Screens.page and returns that
     * page's view; the tests use 0 for info, 1 abilities, 2 lore, 3 golden weapon, 4 skins and 5
     * victory poses.
     */
    static View tab(Activity_Heroe_Selected hero, int position) {
        return Screens.page(hero, (ViewPager) hero.findViewById(R.id.viewpager), position);
    }

    /**
     * Reads the text of the TextView with this id inside page as a plain String; an id that is
     * missing or not a TextView ends in an exception rather than a null result.
     */
    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void heroesGridOpensTheWholeHero() {
        // Position 1 given to Screens.section yields the heroes grid, which holds the four sample
        // heroes in name order, so index 3 is the last one.
        Activity_All_Heroes heroes = Screens.section(1, Activity_All_Heroes.class);
        GridView grid = heroes.findViewById(R.id.gridview);
        assertEquals(4, grid.getAdapter().getCount());
        assertEquals("Torbjörn", text(grid.getAdapter().getView(3, null, grid), R.id.NombreHeroe));

        // The tap sends the hero as the serializable extra named extraValue; the list sizes check
        // that its spells, skins and victory poses arrive with it.
        Screens.tap(grid, 3);
        Heroe heroe = (Heroe) Screens.started(heroes).getSerializableExtra("extraValue");
        assertEquals("Torbjörn", heroe.getNombre());
        assertEquals("Defense", heroe.getFuncion());
        assertEquals(2, heroe.getListaspells().size());
        assertEquals(2, heroe.getListaskins().size());
        assertEquals(2, heroe.getListaVictory().size());
    }

    @Test
    public void infoTabShowsTheStatsAndPlaysTheTrailer() {
        Activity_Heroe_Selected hero = openHero(SOLDIER);
        View info = tab(hero, 0);
        // These exact values come from the sample data for this hero; the role line keeps two
        // spaces after the colon, as the screen builds it.
        assertEquals(1f, ((RatingBar) info.findViewById(R.id.rating)).getRating(), 0f);
        assertEquals(70, ((ProgressBar) info.findViewById(R.id.ProgressBar01)).getProgress());
        assertEquals(40, ((ProgressBar) info.findViewById(R.id.ProgressBar04)).getProgress());
        assertEquals("200", text(info, R.id.txt_heal_value));
        assertEquals("John Doe, (Age 55)", text(info, R.id.txt_realname_finish));
        assertEquals("Role:  Offense", text(info, R.id.txt_Age));
        assertNotNull(((ImageView) info.findViewById(R.id.avatarhero)).getDrawable());

        Screens.press(info, "Trailer");
        assertEquals("https://www.youtube.com/watch?v=trailer0001", Screens.started(hero).getDataString());
    }

    @Test
    public void abilitiesMarkTheUltimateAndHideMissingValues() {
        Activity_Heroe_Selected hero = openHero(SOLDIER);
        // The rifle is a plain ability with damage and no quote, the visor is the ultimate with a
        // quote and no damage; each row hides the field its ability lacks with INVISIBLE, not
        // GONE, and shows the ultimate marker only on the visor.
        ListView list = tab(hero, 1).findViewById(R.id.gridviewlistspells);
        assertEquals(2, list.getAdapter().getCount());
        View rifle = list.getAdapter().getView(0, null, list);
        View visor = list.getAdapter().getView(1, null, list);
        assertEquals("Pulse rifle - LMB", text(rifle, R.id.txttextspell));
        assertEquals(View.INVISIBLE, rifle.findViewById(R.id.avatarspellulti).getVisibility());
        assertEquals(View.VISIBLE, visor.findViewById(R.id.avatarspellulti).getVisibility());
        assertEquals("19", text(rifle, R.id.txttextspelldamage));
        assertEquals(View.INVISIBLE, visor.findViewById(R.id.txttextspelldamage).getVisibility());
        assertEquals(View.INVISIBLE, rifle.findViewById(R.id.txttextspellfrase).getVisibility());
        assertEquals("Target locked!", text(visor, R.id.txttextspellfrase));

        // Each row's button opens that ability's own video, here the visor's.
        visor.findViewById(R.id.button).performClick();
        assertEquals("https://www.youtube.com/watch?v=ability0102", Screens.started(hero).getDataString());
    }

    @Test
    public void loreIsShownAsHtml() {
        // The lore is set from HTML; the check compares the plain text that results.
        View lore = tab(openHero(SOLDIER), 2);
        assertEquals("A lone soldier who keeps fighting after his unit was disbanded.", text(lore, R.id.textLore));
    }

    /**
     * Touches go through the hero screen's window, so the tab pager takes part as it does for a
     * user: while the weapon is zoomed a sideways drag pans it, at the fitted size it turns the tab.
     */
    @Test
    public void goldenWeaponZoomsWithAPinchAndPans() {
        Activity_Heroe_Selected hero = openHero(SOLDIER);
        ViewPager tabs = hero.findViewById(R.id.viewpager);
        TouchImageView weapon = tab(hero, 3).findViewById(R.id.golderweapon);
        assertNotNull(weapon.getDrawable());
        // Centre of the weapon in window coordinates, since the events go to the whole activity
        // window and not straight to the view.
        int[] at = new int[2];
        weapon.getLocationInWindow(at);
        float x = at[0] + weapon.getWidth() / 2f;
        float y = at[1] + weapon.getHeight() / 2f;

        // A first touch takes the fitted image over into the view's matrix.
        drag(hero, x, y, 0, 10);
        // Fit scale after the first touch; later scales are compared as ratios to it, which keeps
        // the checks apart from the view and image sizes.
        float[] before = values(weapon);
        // Fingers spread ten times as far apart: the zoom stops at four times the fit.
        pinch(hero, x, y, 180, 1800);
        // 180 to 1800 is a tenfold spread, yet the ratio must settle at 4 within 0.01.
        assertEquals(4f, values(weapon)[Matrix.MSCALE_X] / before[Matrix.MSCALE_X], 0.01f);

        // At four times the fit the image is wider than the view, so the 100-pixel drag to the
        // left must move the translation by exactly 100, within half a pixel, while the tab pager
        // stays on page 3.
        float panned = values(weapon)[Matrix.MTRANS_X];
        drag(hero, x, y, -100, 0);
        assertEquals(3, tabs.getCurrentItem());
        assertEquals(panned - 100, values(weapon)[Matrix.MTRANS_X], 0.5f);

        // Fingers closing to half three times: the zoom goes back no further than the fit.
        for (int i = 0; i < 3; i++) {
            // Each pinch halves the span, so with no limit the scale would go 4, 2, 1, then 0.5
            // times the fit; the check below expects it to stop at 1.
            pinch(hero, x, y, 350, 175);
        }
        assertEquals(before[Matrix.MSCALE_X], values(weapon)[Matrix.MSCALE_X], 0.01f);
        // At the fitted size the drag starts 100 pixels right of centre and moves 200 to the left,
        // and the pager must then settle on tab 4.
        drag(hero, x + 100, y, -200, 0);
        assertEquals(4, tabs.getCurrentItem());
    }

    /**
     * Copies the view's current image matrix into a fresh array of nine, read by Matrix indices
     * such as MSCALE_X and MTRANS_X.
     */
    private static float[] values(ImageView view) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return values;
    }

    /** One finger from (x, y) moved by (dx, dy) in ten steps. */
    private static void drag(Activity_Heroe_Selected hero, float x, float y, float dx, float dy) {
        // All events share the down time t; each move comes 20 ms later and covers another tenth
        // of the way, so a dx of -100 gives x-10, x-20 and on to x-100.
        long t = SystemClock.uptimeMillis();
        hero.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            hero.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
        }
        hero.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        Screens.idle();
    }

    /** Two fingers, one above the other around (x, y), from fromSpan apart to toSpan. */
    private static void pinch(Activity_Heroe_Selected hero, float x, float y, float fromSpan, float toSpan) {
        // Pointer ids 0 and 1 stay the same through the gesture so each finger can be followed
        // from event to event.
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        props[0].id = 0;
        props[1].id = 1;
        long t = SystemClock.uptimeMillis();
        // The first finger goes down alone at the top of the starting span, the same spot
        // twoFingers then gives pointer 0.
        hero.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y - fromSpan / 2, 0));
        // Pointer index 1 is shifted into the action bits so the event says that the second finger
        // has just gone down.
        hero.dispatchTouchEvent(twoFingers(t, t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), props, x, y, fromSpan));
        for (int i = 1; i <= 10; i++) {
            // The span changes in ten even steps; from 180 to 1800 it grows by 162 per step.
            hero.dispatchTouchEvent(twoFingers(t, t + i * 20, MotionEvent.ACTION_MOVE, props, x, y, fromSpan + (toSpan - fromSpan) * i / 10));
        }
        // The second finger lifts at 250 ms and the first at 260 ms at its last spot, so the
        // gesture ends in the same order as a real release.
        hero.dispatchTouchEvent(twoFingers(t, t + 250, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), props, x, y, toSpan));
        hero.dispatchTouchEvent(MotionEvent.obtain(t, t + 260, MotionEvent.ACTION_UP, x, y - toSpan / 2, 0));
        Screens.idle();
    }

    /**
     * Builds a two-pointer event with both fingers on the vertical line through x, span/2 above
     * and below y; span 180 at y 500 puts them at 410 and 590. The trailing arguments give no meta
     * or button state, precision 1 on both axes, device 0, and no edge flags, source or flags.
     */
    private static MotionEvent twoFingers(long down, long time, int action, MotionEvent.PointerProperties[] props, float x, float y, float span) {
        MotionEvent.PointerCoords a = new MotionEvent.PointerCoords();
        MotionEvent.PointerCoords b = new MotionEvent.PointerCoords();
        a.x = x;
        a.y = y - span / 2;
        b.x = x;
        b.y = y + span / 2;
        return MotionEvent.obtain(down, time, action, 2, props, new MotionEvent.PointerCoords[]{a, b}, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void skinsPageWithPriceColoursAndSaveOnce() {
        Activity_Heroe_Selected hero = openHero(SOLDIER);
        View skins = tab(hero, 4);
        // The skins tab has its own inner pager of three skins; the price colour differs from skin
        // to skin, and imageView1 is hidden on the first page.
        ViewPager pager = skins.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(Color.parseColor("#5F9DF5"), ((TextView) pager.getChildAt(0).findViewById(R.id.txt_price)).getCurrentTextColor());
        assertEquals(Color.parseColor("#C21FB7"), ((TextView) pager.getChildAt(1).findViewById(R.id.txt_price)).getCurrentTextColor());
        assertEquals(View.INVISIBLE, skins.findViewById(R.id.imageView1).getVisibility());

        // Two clicks on imageView2 move from page 0 to page 2, the last, where imageView2 hides
        // itself and imageView1 shows.
        skins.findViewById(R.id.imageView2).performClick();
        skins.findViewById(R.id.imageView2).performClick();
        Screens.idle();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.INVISIBLE, skins.findViewById(R.id.imageView2).getVisibility());
        assertEquals(View.VISIBLE, skins.findViewById(R.id.imageView1).getVisibility());

        // The third skin is the one on screen, so that is the file the save must write.
        saveAndShare(hero, skins, R.id.btn_skin_save, R.id.btn_skin_share, "skins/skin_soldier76_3.jpg");
    }

    @Test
    public void victoryPosesSaveOnceAndShare() {
        Activity_Heroe_Selected hero = openHero(SOLDIER);
        View victory = tab(hero, 5);
        assertEquals(2, ((ViewPager) victory.findViewById(R.id.btn_victory_pager)).getAdapter().getCount());
        // The save writes the first pose, the one shown when the tab opens.
        saveAndShare(hero, victory, R.id.btn_victory_save, R.id.btn_victory_share, "victory/victory_soldier76_1.jpg");
    }

    @Test
    public void victoryPoseOnUnwritableStorageIsNeitherSavedNorShared() throws IOException {
        // A file where the folder should be: no copy can be written there, whoever runs this.
        File storage = Environment.getExternalStorageDirectory();
        // The storage root must exist first, or createNewFile would throw for a missing parent
        // instead of testing the blocked folder.
        assertTrue(storage.isDirectory() || storage.mkdirs());
        // createNewFile returns false when the name already exists, so a folder or file left from
        // another run fails the test here instead of hiding the case.
        assertTrue(new File(storage, "OverwatchInfo").createNewFile());
        Activity_Heroe_Selected hero = openHero(SOLDIER);
        View victory = tab(hero, 5);
        // The save must toast Error, and sharing must then start no activity at all.
        victory.findViewById(R.id.btn_victory_save).performClick();
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
        victory.findViewById(R.id.btn_victory_share).performClick();
        assertNull(shadowOf(hero).getNextStartedActivity());
    }

    /**
     * Saves twice and shares once on the given page: the first save must write a non-empty file
     * under OverwatchInfo in external storage, the second must find it and only toast, and sharing
     * must start a chooser wrapping a send intent.
     */
    private static void saveAndShare(Activity_Heroe_Selected hero, View page, int save, int share, String file) {
        page.findViewById(save).performClick();
        assertEquals("Image saved", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "OverwatchInfo/" + file).length() > 0);
        page.findViewById(save).performClick();
        assertEquals("The image is already saved", ShadowToast.getTextOfLatestToast());

        page.findViewById(share).performClick();
        Intent chooser = Screens.started(hero);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }
}
