/*
 * Robolectric tests for the maps list, one map with its two zoom screens, and the arcade grid with
 * its brawl list. Map tests open the maps section and pick rows through openMap; arcade tests open
 * the arcade grid, where cell 0 shows a dialog and cell 3 opens the brawl screen. Dialog contents
 * are read from the latest dialog shown, so each check comes right after the tap that opens its
 * dialog.
 */
package com.obdalor.overwatch.info;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obdalor.overwatch.info.activities.Activity_Arcade;
import com.obdalor.overwatch.info.activities.Activity_Brawl;
import com.obdalor.overwatch.info.activities.Activity_Maps;
import com.obdalor.overwatch.info.activities.Activity_Maps_Selected;
import com.obdalor.overwatch.info.activities.Activity_Maps_Selected_Zoom;
import com.obdalor.overwatch.info.adapters.TouchImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class MapsArcadeTest {

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Taps the row at position and returns the map screen that tap starts; the loop below reuses
     * the same maps screen for every row.
     */
    private static Activity_Maps_Selected openMap(Activity_Maps maps, int position) {
        Screens.tap((ListView) maps.findViewById(R.id.list_maps), position);
        return Screens.next(maps, Activity_Maps_Selected.class);
    }

    @Test
    public void mapsListShowsTheMapsWithTheirType() {
        Activity_Maps maps = Screens.section(3, Activity_Maps.class);
        ListView list = maps.findViewById(R.id.list_maps);
        // The list holds 23 maps; row 3 is Route 66, which the zoom test also opens.
        assertEquals(23, list.getAdapter().getCount());
        View route = list.getAdapter().getView(3, null, list);
        assertEquals("Route 66", text(route, R.id.nombre_mapa));
        assertEquals("Escort", text(route, R.id.descripcion_mapa));
        assertNotNull(((ImageView) route.findViewById(R.id.imagen_mapa)).getDrawable());
    }

    @Test
    public void everyMapOpensWithItsOwnTitleTypeAndText() {
        Activity_Maps maps = Screens.section(3, Activity_Maps.class);
        ListView list = maps.findViewById(R.id.list_maps);
        // Each row's name and type are read before the tap, so the opened screen is matched to its
        // row and not to fixed strings; the name is also the message of the drawable check, so a
        // failure names the map.
        for (int position = 0; position < list.getAdapter().getCount(); position++) {
            String name = text(list.getAdapter().getView(position, null, list), R.id.nombre_mapa);
            Activity_Maps_Selected map = openMap(maps, position);
            assertEquals(name, map.getTitle().toString());
            assertEquals(text(list.getAdapter().getView(position, null, list), R.id.descripcion_mapa), text(map.getWindow().getDecorView(), R.id.txt_Tipo_Mapa));
            assertNotNull(name, ((ImageView) map.findViewById(R.id.imgImagenMapa)).getDrawable());
            // Only Blizzard World has its description checked, against its string resource.
            if (name.equals("Blizzard World")) {
                assertEquals(map.getString(R.string.Map_BlizzWorld), text(map.getWindow().getDecorView(), R.id.txt_Description_Mapa));
            }
        }
    }

    @Test
    public void mapShowsTricksAndBothZooms() {
        Activity_Maps maps = Screens.section(3, Activity_Maps.class);
        Activity_Maps_Selected route = openMap(maps, 3);
        // Route 66 has a zoom image, so its zoom button shows; row 0 at the end hides it.
        assertEquals(View.VISIBLE, route.findViewById(R.id.imgZoomMapa).getVisibility());
        Screens.press(route.getWindow().getDecorView(), "Tricks");
        Intent tricks = Screens.started(route);
        assertEquals(Intent.ACTION_VIEW, tricks.getAction());
        assertEquals("https://www.youtube.com/watch?v=JFM-JRJfcsY", tricks.getDataString());

        // The zoom button opens the zoom screen with its image already present, unlike the map
        // picture below.
        route.findViewById(R.id.imgZoomMapa).performClick();
        Activity_Maps_Selected_Zoom bundled = Screens.next(route, Activity_Maps_Selected_Zoom.class);
        assertNotNull(((TouchImageView) bundled.findViewById(R.id.mapa_zom)).getDrawable());

        // No internet here: the remote image fails and its dialog closes.
        route.findViewById(R.id.imgImagenMapa).performClick();
        // The map picture opens the zoom screen with a ProgressDialog; the waitFor condition is
        // that dialog no longer showing.
        final Activity_Maps_Selected_Zoom remote = Screens.next(route, Activity_Maps_Selected_Zoom.class);
        final Dialog loading = ShadowDialog.getLatestDialog();
        assertEquals(ProgressDialog.class, loading.getClass());
        Screens.waitFor(remote, () -> !loading.isShowing());

        // A map without a zoom image hides it.
        Activity_Maps_Selected oasis = openMap(maps, 0);
        assertEquals(View.INVISIBLE, oasis.findViewById(R.id.imgZoomMapa).getVisibility());
    }

    @Test
    public void arcadeShowsTheModesAndOpensTheBrawls() {
        Activity_Arcade arcade = Screens.section(2, Activity_Arcade.class);
        GridView grid = arcade.findViewById(R.id.grid_brawl);
        assertEquals(4, grid.getAdapter().getCount());
        // Cell 0 is the Mystery heroes mode; its tap shows a dialog, which is dismissed before the
        // next tap.
        assertEquals("Mystery heroes", text(grid.getAdapter().getView(0, null, grid), R.id.txt_main));

        Screens.tap(grid, 0);
        Dialog mode = ShadowDialog.getLatestDialog();
        assertEquals("A new hero every life", text(mode.getWindow().getDecorView(), R.id.texto_titulo));
        mode.dismiss();

        // Cell 3 opens the brawl screen instead of a dialog.
        Screens.tap(grid, 3);
        Screens.next(arcade, Activity_Brawl.class);
    }

    @Test
    public void brawlsShowTheirDialog() {
        Activity_Arcade arcade = Screens.section(2, Activity_Arcade.class);
        Screens.tap((GridView) arcade.findViewById(R.id.grid_brawl), 3);
        GridView grid = Screens.next(arcade, Activity_Brawl.class).findViewById(R.id.grid_brawl);
        // The brawl screen lists ten brawls; tapping row 2 shows its name, its rule and a zoomable
        // image in a dialog.
        assertEquals(10, grid.getAdapter().getCount());
        Screens.tap(grid, 2);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Highly offensive", text(dialog.getWindow().getDecorView(), R.id.texto_titulo));
        assertEquals("Only offense heroes may be picked.", text(dialog.getWindow().getDecorView(), R.id.texto_descripcion));
        assertNotNull(((TouchImageView) dialog.findViewById(R.id.img_zoom)).getDrawable());
    }
}
