/*
 * Shows heroes read from a local database in a grid and, on a tap, opens the wallpaper screen for
 * that hero, passing its name as "extraValue". An interstitial ad may come first: when one is
 * loaded and GlobalVariables.hayPubli is set, the tap only shows the ad, and the ad's close
 * handler opens the screen instead. The tapped name is kept in nombreSeleccionado so both paths
 * send the same hero. Toolbar menu items filter the grid by role, and choosing the role already
 * shown restores the full list.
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
import android.widget.GridView;

import com.obdalor.overwatch.info.R;
import com.obdalor.overwatch.info.adapters.AdaptadorListaAllHeroes;
import com.obdalor.overwatch.info.clases.DatabaseManager;
import com.obdalor.overwatch.info.clases.GlobalVariables;
import com.obdalor.overwatch.info.clases.Heroe;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class Activity_Wallpapers_All_Heroes extends AppCompatActivity {

    private GridView gridview;
    private AdaptadorListaAllHeroes mAdapter;
    private ArrayList<Heroe> heroes;
    private DatabaseManager db;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    /**
     * Set on each tap and read later by the interstitial close handler, which runs after the tap
     * handler has returned.
     */
    private String nombreSeleccionado;
    /**
     * 0 means unfiltered and 1 to 4 is the role last loaded by LoadHeroes. It starts at 0 because
     * int fields default to 0, which matches the full list loaded in onCreate.
     */
    private int roleselected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_all_heroes);

        initialise();

        gridview = (GridView) findViewById(R.id.gridview);

        // Base de datos
        db = new DatabaseManager(this);

        // Publicidad
        mAdView = (AdView) findViewById(R.id.ad_view);
        mAdView.loadAd(new AdRequest.Builder().build());
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setVisibility(View.VISIBLE);
            }
        });

        // ArrayList de heroes
        heroes = db.getListaHeroes(getResources().getString(R.string.sql_name), getResources().getString(R.string.sql_rol)); // Cogemos los nombres de los heroes

        // The list is fully read before closing. LoadHeroes calls db again for every filter
        // change.
        db.close();

        // Adaptador personalizado
        mAdapter = new AdaptadorListaAllHeroes(this, heroes);

        // Vinculamos la GridView con el adaptador
        gridview.setAdapter(mAdapter);

        // position indexes heroes. LoadHeroes replaces heroes and the adapter together, so a tap
        // after filtering still picks the hero shown in that cell.
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                // Al seleccionar un heroe comprobamos que tiene publicidad y se carga para mostrarla, si no lanza el heroe.
                nombreSeleccionado = heroes.get(position).getNombre();

                // mInterstitialAd is created further down in onCreate, but taps only arrive after
                // onCreate returns, so it is set by then. Both conditions must hold for the ad to
                // show; otherwise the wallpaper screen opens at once.
                if (mInterstitialAd.isLoaded() && GlobalVariables.hayPubli) {
                    mInterstitialAd.show();
                } else {
                    //No esta cargado Enviamos el intent con el heroe
                    Intent startNewActivityOpen = new Intent(Activity_Wallpapers_All_Heroes.this, Activity_Wallpapers.class);
                    startNewActivityOpen.putExtra("extraValue", nombreSeleccionado);
                    startActivity(startNewActivityOpen);
                }


            }
        });

        // Declaramos la publicidad Intersticial grande
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.AnunciosPantallaGrande));

        // For a tap that showed an ad, closing the ad is what opens the wallpaper screen. A new ad
        // is requested first so a later tap can show one too.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Recargamos para la siguente
                mInterstitialAd.loadAd(new AdRequest.Builder().build());

                // Enviamos el intent con el heroe
                Intent startNewActivityOpen = new Intent(Activity_Wallpapers_All_Heroes.this, Activity_Wallpapers.class);
                startNewActivityOpen.putExtra("extraValue", nombreSeleccionado);
                startActivity(startNewActivityOpen);
            }
        });

        // Cargamos la publicidad intersticial
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * TOOLBAR
     */
    private void initialise() {
        // Toolbar (vinculamos y llamamos)
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Título de la pantalla
        setTitle(getResources().getString(R.string.txt_Wallpaper));

        // Habilitamos el botón
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up navigation is handled before the role switch, so it never reaches the filters.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        switch (item.getItemId()) {
            case R.id.action_Attack:
                CargarAtaque();
                return true;
            case R.id.action_Defense:
                CargarDefensa();
                return true;
            case R.id.action_Tank:
                CargarTanque();
                return true;
            case R.id.action_support:
                CargarApoyo();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Each of these four methods toggles one role. If that role is already shown, LoadHeroes(0)
     * restores all heroes; otherwise that role is loaded. For example, with roleselected 0, Attack
     * loads 1 and Attack again loads 0, while Defense after Attack loads 2 directly.
     */
    public void CargarAtaque(){
        if(roleselected == 1){
            LoadHeroes(0);
        }else{
            LoadHeroes(1);
        }
    }

    public void CargarDefensa(){
        if(roleselected == 2){
            LoadHeroes(0);
        }else{
            LoadHeroes(2);
        }
    }

    public void CargarTanque(){
        if(roleselected == 3){
            LoadHeroes(0);
        }else{
            LoadHeroes(3);
        }
    }

    public void CargarApoyo(){
        if(roleselected == 4){
            LoadHeroes(0);
        }else{
            LoadHeroes(4);
        }
    }

    /**
     * eleccion 0 reads the full list, and 1 to 4 each read one role through anadirTipoHeroe with
     * the matching role string. Any other value leaves heroes as it was but still rebuilds the
     * adapter and stores the value in roleselected.
     */
    private void LoadHeroes(int eleccion){
        switch (eleccion) {
            case 0:
                heroes = db.getListaHeroes(getResources().getString(R.string.sql_name), getResources().getString(R.string.sql_rol));
                break;
            case 1:
                heroes = db.anadirTipoHeroe(getResources().getString(R.string.sql_name), getResources().getString(R.string.sql_rol),
                        getResources().getString(R.string.RolAtaque));
                break;
            case 2:
                heroes = db.anadirTipoHeroe(getResources().getString(R.string.sql_name), getResources().getString(R.string.sql_rol),
                        getResources().getString(R.string.RolDefensa));
                break;
            case 3:
                heroes = db.anadirTipoHeroe(getResources().getString(R.string.sql_name), getResources().getString(R.string.sql_rol),
                        getResources().getString(R.string.RolTanque));
                break;
            case 4:
                heroes = db.anadirTipoHeroe(getResources().getString(R.string.sql_name), getResources().getString(R.string.sql_rol),
                        getResources().getString(R.string.RolApoyo));
                break;
        }

        db.close();

        // Adaptador personalizado
        mAdapter = new AdaptadorListaAllHeroes(this, heroes);

        // Vinculamos la GridView con el adaptador
        gridview.setAdapter(mAdapter);

        // Notificación GridView
        mAdapter.notifyDataSetChanged();

        // Stored last, so the next Cargar call compares against the role now on screen.
        roleselected = eleccion;
    }
}
