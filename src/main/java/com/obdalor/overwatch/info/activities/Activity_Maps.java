/*
 * Lists the game's maps and opens a detail screen for the one tapped. onCreate sets the layout,
 * configures the toolbar through initialise, loads the banner ad, then fills NombresMapa with
 * twenty-three Maps entries. Each entry pairs a localized name with a localized map type string.
 * AdaptadorMaps renders that list, and the click listener reads the same list by position to pass
 * the chosen map's name to Activity_Maps_Selected. The toolbar's home button closes the activity.
 */
package com.obdalor.overwatch.info.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obdalor.overwatch.info.R;
import com.obdalor.overwatch.info.adapters.AdaptadorMaps;
import com.obdalor.overwatch.info.clases.Maps;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class Activity_Maps extends AppCompatActivity {

    private AdView mAdView;
    /**
     * Kept as a field so the click listener can read the same entries the adapter was given. It is
     * filled once, in onCreate.
     */
    private ArrayList<Maps> NombresMapa;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initialise and the view lookups below depend on this layout holding the toolbar, the ad
        // view and the list.
        setContentView(R.layout.fragment_map);
        initialise();
        //AdMob
        mAdView = (AdView) findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The ad view is made visible only after an ad finishes loading.
        mAdView.setAdListener(new AdListener() {
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setVisibility(View.VISIBLE);
            }
        });

        NombresMapa = new ArrayList<>();
        // Each entry is a name plus one of the Map_Tipe strings. Several maps share a type, so the
        // type groups maps and does not identify one. The adds run in display order, which the
        // click handler relies on.
        NombresMapa.add(new Maps(getResources().getString(R.string.Map_Name_Oasis),getResources().getString(R.string.Map_Tipe_3)));
        NombresMapa.add(new Maps(getResources().getString(R.string.Map_Name_Dorado),getResources().getString(R.string.Map_Tipe_2)));
        NombresMapa.add(new Maps(getResources().getString(R.string.Map_Name_Gibraltar),getResources().getString(R.string.Map_Tipe_2)));
        NombresMapa.add(new Maps(getResources().getString(R.string.Map_Name_Route),getResources().getString(R.string.Map_Tipe_2)));
        NombresMapa.add(new Maps(getResources().getString(R.string.Map_Name_Junkertown),getResources().getString(R.string.Map_Tipe_2)));
        NombresMapa.add(new Maps(getResources().getString(R.string.Map_Name_Lijiang),getResources().getString(R.string.Map_Tipe_3)));
        NombresMapa.add(new Maps(getResources().getString(R.string.Map_Name_Nepal),getResources().getString(R.string.Map_Tipe_3)));
        NombresMapa.add(new Maps(getResources().getString(R.string.Map_Name_Ilios),getResources().getString(R.string.Map_Tipe_3)));
        NombresMapa.add(new Maps(getResources().getString(R.string.Map_Name_Temple),getResources().getString(R.string.Map_Tipe_4)));
        NombresMapa.add(new Maps(getResources().getString(R.string.Map_Name_Volskaya),getResources().getString(R.string.Map_Tipe_4)));
        NombresMapa.add(new Maps(getResources().getString(R.string.Map_Name_Hanamura),getResources().getString(R.string.Map_Tipe_4)));
        NombresMapa.add(new Maps(getResources().getString(R.string.Map_Name_Horizon),getResources().getString(R.string.Map_Tipe_4)));
        NombresMapa.add(new Maps(getResources().getString(R.string.Map_Name_Eichenwalde),getResources().getString(R.string.Map_Tipe_5)));
        NombresMapa.add(new Maps(getResources().getString(R.string.Map_Name_BlizzWorld),getResources().getString(R.string.Map_Tipe_5)));
        NombresMapa.add(new Maps(getResources().getString(R.string.Map_Name_Hollywood),getResources().getString(R.string.Map_Tipe_5)));
        NombresMapa.add(new Maps(getResources().getString(R.string.Map_Name_Kings),getResources().getString(R.string.Map_Tipe_5)));
        NombresMapa.add(new Maps(getResources().getString(R.string.Map_Name_Numbani),getResources().getString(R.string.Map_Tipe_5)));
        NombresMapa.add(new Maps(getResources().getString(R.string.Map_Name_Antarctica),getResources().getString(R.string.Map_Tipe_1)));
        NombresMapa.add(new Maps(getResources().getString(R.string.Map_Name_BlackForest),getResources().getString(R.string.Map_Tipe_1)));
        NombresMapa.add(new Maps(getResources().getString(R.string.Map_Name_Castillo),getResources().getString(R.string.Map_Tipe_1)));
        NombresMapa.add(new Maps(getResources().getString(R.string.Map_Name_Necropolis),getResources().getString(R.string.Map_Tipe_1)));
        NombresMapa.add(new Maps(getResources().getString(R.string.Map_Name_Guillard),getResources().getString(R.string.Map_Tipe_6)));
        NombresMapa.add(new Maps(getResources().getString(R.string.Map_Name_Ayutthaya),getResources().getString(R.string.Map_Tipe_7)));
        ListView Mapas = (ListView) findViewById(R.id.list_maps);
        // The adapter gets this same list, so every position the ListView reports indexes
        // NombresMapa directly.
        Mapas.setAdapter(new AdaptadorMaps(Activity_Maps.this, NombresMapa));
        Mapas.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent Selected = new Intent(Activity_Maps.this, Activity_Maps_Selected.class);
                // Only the localized name is sent, under the key Nombre, and the receiving
                // activity gets nothing else about the map. Tapping the first row sends the
                // Map_Name_Oasis string.
                Selected.putExtra("Nombre",NombresMapa.get(position).getNombre());
                startActivity(Selected);
            }
        });
    }

    //Inicializamos Vistas.
    private void initialise() {
        // The toolbar is installed as the support action bar before the title is set. The up arrow
        // is enabled only when getSupportActionBar returns a bar.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(getResources().getString(R.string.txt_Maps));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the shared menu2 resource, and returning true lets the menu show.
        getMenuInflater().inflate(R.menu.menu2, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow arrives as android.R.id.home and closes this screen. Any other item goes to
        // the default handling.
        if(item.getItemId() == android.R.id.home){
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
