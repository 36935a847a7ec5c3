package com.obdalor.overwatch.info;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;

import com.obdalor.overwatch.info.activities.Activity_Main;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Walks the app as its users do: from the launcher through its own screens.
 */
final class Screens {

    private Screens() {
    }

    static Activity_Main home() {
        return Robolectric.setupActivity(Activity_Main.class);
    }

    /** Taps the row or cell at position, as a finger would. */
    static void tap(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
    }

    /** Opens home section n (counted from 1, as in JOBS.md) and returns the screen it starts. */
    static <T extends Activity> T section(int n, Class<T> screen) {
        Activity_Main main = home();
        tap((AdapterView<?>) main.findViewById(R.id.grid_main), n - 1);
        return next(main, screen);
    }

    /** Builds the screen that from asked to start, checking that it is of the expected class. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = started(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Presses the button that reads label, as wired in its layout. */
    static void press(View root, String label) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(label, 1, found.size());
        found.get(0).performClick();
    }

    static Intent started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        return intent;
    }

    /** The page fragment at position of the pager, after showing it. */
    static View page(FragmentActivity activity, ViewPager pager, int position) {
        pager.setCurrentItem(position, false);
        idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (("android:switcher:" + pager.getId() + ":" + position).equals(fragment.getTag())) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page " + position);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper, and draws the screen (Ion starts loading only when drawn), until the
     * background work the app started makes done true.
     */
    static void waitFor(Activity activity, BooleanSupplier done) {
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 500; i++) {
            idle();
            if (done.getAsBoolean()) {
                return;
            }
            activity.getWindow().getDecorView().draw(new Canvas(bitmap));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }
}
