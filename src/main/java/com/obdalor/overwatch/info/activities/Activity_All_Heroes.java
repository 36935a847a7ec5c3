/*
 * Shows every hero from the local database in a grid and opens the detail screen for the one
 * tapped. The grid is filled once in onCreate from getListaHeroes, called with the name and role
 * column names taken from string resources. The field keeps that list so the click handler can
 * turn a grid position back into a hero id. The tap then reads the whole hero in the device
 * language and passes it on as the "extraValue" extra. Each database use opens its own
 * DatabaseManager and closes it right after the read.
 */
package com.obdalor.overwatch.info.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.obdalor.overwatch.info.R;
import com.obdalor.overwatch.info.adapters.AdaptadorListaAllHeroes;
import com.obdalor.overwatch.info.clases.DatabaseManager;
import com.obdalor.overwatch.info.clases.Heroe;

import java.util.ArrayList;

/**
 * Grid of all heroes read from the local database. A tap loads the whole hero and opens
 * Activity_Heroe_Selected with it.
 */
public class Activity_All_Heroes extends AppCompatActivity {

    /**
     * Filled in onCreate and read by the click listener. Grid positions match indexes here because
     * this same list backs the adapter.
     */
    private ArrayList<Heroe> heroes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_all_heroes);

        // Toolbar (vinculamos y llamamos)
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        setTitle(getResources().getString(R.string.txt_Heroes));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Cogemos los nombres de los heroes
        DatabaseManager db = new DatabaseManager(this);
        heroes = db.getListaHeroes(getResources().getString(R.string.sql_name), getResources().getString(R.string.sql_rol));
        db.close();

        GridView gridview = (GridView) findViewById(R.id.gridview);
        gridview.setAdapter(new AdaptadorListaAllHeroes(this, heroes));
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                DatabaseManager db = new DatabaseManager(Activity_All_Heroes.this);
                // Loads the hero again by id, with the language resource, so the next screen gets
                // the full record and not the grid's list item.
                Heroe heroe = db.getHeroeSeleccionado(heroes.get(position).getId(), getResources().getString(R.string.idioma));
                db.close();

                Intent intent = new Intent(Activity_All_Heroes.this, Activity_Heroe_Selected.class);
                intent.putExtra("extraValue", heroe);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up closes this screen and returns to whichever screen opened it.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
