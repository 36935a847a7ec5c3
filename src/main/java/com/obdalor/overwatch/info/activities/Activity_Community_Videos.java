/*
 * Lists community videos as they arrive from the Firebase realtime database and opens a tapped one
 * in whatever app handles its address. The list field is shared by the adapter, the child listener
 * and the click listener. Each child-added event appends one Video, hides the loading view and
 * refreshes the adapter, so list positions follow the order the events arrive. Change, removal,
 * move and cancel events do nothing, so the list only grows while the screen is open.
 */
package com.obdalor.overwatch.info.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obdalor.overwatch.info.R;
import com.obdalor.overwatch.info.adapters.AdaptadorVideosComunidad;
import com.obdalor.overwatch.info.clases.Video;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;

/**
 * Community videos fed by child-added events from the "Videos" node; a tap opens the video's
 * address.
 */
public class Activity_Community_Videos extends AppCompatActivity {

    /**
     * Backs the adapter and is indexed by the click listener. Only onChildAdded adds to it.
     */
    private ArrayList<Video> ListaVideos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares the stats screen's layout for its loading overlay and the ListaNoticias list.
        setContentView(R.layout.activity_player_stats2);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        setTitle(getResources().getString(R.string.txt_CommunityVideos));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        final View loading = findViewById(R.id.RelativeLoading);
        ListView lista = (ListView) findViewById(R.id.ListaNoticias);
        final AdaptadorVideosComunidad mAdapter = new AdaptadorVideosComunidad(this, ListaVideos);
        lista.setAdapter(mAdapter);

        FirebaseDatabase.getInstance().getReference().child("Videos").addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                ListaVideos.add(dataSnapshot.getValue(Video.class));
                // Hidden on the first child. If the node is empty or the read is cancelled, no
                // event comes and the loading view stays shown.
                loading.setVisibility(View.GONE);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {
            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ACTION_VIEW on the parsed url lets the system pick the app. The url is taken
                // from the snapshot as it is.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ListaVideos.get(position).getUrl())));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
