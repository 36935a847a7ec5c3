/*
 * Robolectric tests for the screens that list data from a realtime database: news, patch notes and
 * community videos. Each test opens its section, lets the list fill, then checks the order of rows
 * and what a tap opens. The second news test points the system property firebase.database.file at
 * a generated file for its run and puts the old value back in a finally block, so later tests read
 * the sample tree again.
 */
package com.obdalor.overwatch.info;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obdalor.overwatch.info.activities.Activity_Community_Videos;
import com.obdalor.overwatch.info.activities.Activity_Noticia;
import com.obdalor.overwatch.info.activities.Activity_Noticia_Full;
import com.obdalor.overwatch.info.activities.Activity_PatchNotes;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;

/**
 * News, patch notes and community videos from the sample tree in stubs/firebase.json.
 */
@RunWith(RobolectricTestRunner.class)
public class RealtimeTest {

    /**
     * Gives each test a fresh folder for a generated database file, removed after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Builds the row at position through the adapter and reads the text of one TextView in it.
     */
    private static String title(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void newsNewestFirstOpenVideoOrFullText() {
        Activity_Noticia news = Screens.section(7, Activity_Noticia.class);
        final ListView list = news.findViewById(R.id.ListaNoticias);
        // The list fills asynchronously, so the test waits for an adapter holding all three sample
        // news; the loading panel must then be GONE.
        Screens.waitFor(news, () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        assertEquals(View.GONE, news.findViewById(R.id.RelativeLoading).getVisibility());
        assertEquals("New hero trailer", title(list, 0, R.id.txttitulo));
        assertEquals("Winter event", title(list, 1, R.id.txttitulo));
        assertEquals("Season one starts", title(list, 2, R.id.txttitulo));

        // Tapping the first news opens its video as a view intent; tapping the second opens the
        // full-text screen.
        Screens.tap(list, 0);
        Intent video = Screens.started(news);
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("https://www.youtube.com/watch?v=newhero0001", video.getDataString());

        Screens.tap(list, 1);
        Activity_Noticia_Full full = Screens.next(news, Activity_Noticia_Full.class);
        assertEquals("Winter event", full.getTitle().toString());
        assertEquals("Snowball fights and new skins until January.", ((TextView) full.findViewById(R.id.txt_cuerpo)).getText().toString().trim());
    }

    @Test
    public void newsKeepsTheTwentySixNewest() throws Exception {
        // Thirty news arrive oldest first, as the database delivers them in key order.
        StringBuilder json = new StringBuilder("{\"News\": {");
        for (int id = 1; id <= 30; id++) {
            // Keys n01 to n30 are zero-padded so their string order matches the ids; unpadded, n10
            // would sort before n2 and the news would not arrive oldest first.
            json.append(id > 1 ? "," : "").append(String.format("\"n%02d\": {\"id\": %d, \"title\": \"News %d\", \"text\": \"\", \"image\": \"http://127.0.0.1:9/news.png\"}", id, id, id));
        }
        File file = folder.newFile("news.json");
        Files.write(file.toPath(), json.append("}}").toString().getBytes(StandardCharsets.UTF_8));
        // The previous path is kept so the finally block can set it back even when an assertion
        // fails.
        String sample = System.getProperty("firebase.database.file");
        System.setProperty("firebase.database.file", file.getPath());
        try {
            Activity_Noticia news = Screens.section(7, Activity_Noticia.class);
            final ListView list = news.findViewById(R.id.ListaNoticias);
            Screens.waitFor(news, () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
            // Of 30 news only 26 are kept, newest first: position 0 must be News 30 and position
            // 25 News 5.
            assertEquals(26, list.getAdapter().getCount());
            for (int position = 0; position < 26; position++) {
                assertEquals("News " + (30 - position), title(list, position, R.id.txttitulo));
            }
        } finally {
            System.setProperty("firebase.database.file", sample);
        }
    }

    @Test
    public void patchNotesOpenInFull() {
        Activity_PatchNotes notes = Screens.section(6, Activity_PatchNotes.class);
        ListView list = notes.findViewById(R.id.ListaNoticias);
        Screens.idle();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Patch 1.2", title(list, 1, R.id.nombre_nota));
        assertEquals(View.GONE, notes.findViewById(R.id.RelativeLoading).getVisibility());

        // A patch note opens the same full-text screen as a news item, titled with the note's
        // name.
        Screens.tap(list, 1);
        Activity_Noticia_Full full = Screens.next(notes, Activity_Noticia_Full.class);
        assertEquals("Patch 1.2", full.getTitle().toString());
        assertEquals("Barrier health raised to 2000.", ((TextView) full.findViewById(R.id.txt_cuerpo)).getText().toString().trim());
    }

    @Test
    public void communityVideosOpenTheirAddress() {
        Activity_Community_Videos videos = Screens.section(4, Activity_Community_Videos.class);
        ListView list = videos.findViewById(R.id.ListaNoticias);
        Screens.idle();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Support tips", title(list, 1, R.id.userVideoTitleTextView));

        // Tapping a video row starts an intent whose data is that video's address.
        Screens.tap(list, 1);
        assertEquals("https://www.youtube.com/watch?v=community02", Screens.started(videos).getDataString());
    }
}
