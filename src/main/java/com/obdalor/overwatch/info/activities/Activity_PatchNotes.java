/*
 * Lists patch notes as they arrive from the Firebase realtime database and opens a tapped note
 * full screen. The same list field backs the adapter and is indexed by the click listener. Each
 * child-added event appends to it, hides the loading view and refreshes the list, while other
 * child events and cancellation do nothing. A tap passes the note's title and text to
 * Activity_Noticia_Full as the "Titulo" and "Cuerpo" extras, which that screen reads by those
 * keys.
 */
package com.obdalor.overwatch.info.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obdalor.overwatch.info.R;
import com.obdalor.overwatch.info.adapters.AdaptadorNotasParche;
import com.obdalor.overwatch.info.clases.NotasParche;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;

/**
 * Patch note titles fed by child-added events from the "PatchNotes" node; a tap opens the whole
 * note in Activity_Noticia_Full.
 */
public class Activity_PatchNotes extends AppCompatActivity {

    private ArrayList<NotasParche> ListaNotas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the stats layout for its loading overlay and ListaNoticias list, as the videos
        // screen does.
        setContentView(R.layout.activity_player_stats2);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        setTitle(getResources().getString(R.string.txt_PatchNotes));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        final View loading = findViewById(R.id.RelativeLoading);
        ListView lista = (ListView) findViewById(R.id.ListaNoticias);
        final AdaptadorNotasParche mAdapter = new AdaptadorNotasParche(this, ListaNotas);
        lista.setAdapter(mAdapter);

        FirebaseDatabase.getInstance().getReference().child("PatchNotes").addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                // Notes are appended in the order the events arrive, so a tapped position matches
                // the note at that index.
                ListaNotas.add(dataSnapshot.getValue(NotasParche.class));
                // Hidden on the first note. If no note ever arrives, whether the node is empty or
                // the read fails, the loading view stays shown.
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
                Intent abrir = new Intent(Activity_PatchNotes.this, Activity_Noticia_Full.class);
                // These key names must match the ones Activity_Noticia_Full reads.
                abrir.putExtra("Titulo", ListaNotas.get(position).getTitle());
                abrir.putExtra("Cuerpo", ListaNotas.get(position).getText());
                startActivity(abrir);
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
