package com.obdalor.overwatch.info.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obdalor.overwatch.info.R;
import com.obdalor.overwatch.info.adapters.AdaptadorSprays;
import com.obdalor.overwatch.info.clases.DropboxClientFactory;
import com.obdalor.overwatch.info.clases.ImagenCarga;
import com.dropbox.core.v2.files.GetTemporaryLinkResult;
import com.dropbox.core.v2.files.ListFolderResult;
import com.dropbox.core.v2.files.Metadata;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

/**
 * Lists one hero's wallpapers from Dropbox in a grid and opens the tapped one in
 * Activity_Wallpapers_full.
 */
public class Activity_Wallpapers extends AppCompatActivity {

    private GridView List_background;
    private ProgressBar cargaimagen;
    private AdView mAdView;
    private String NombreHeroe;
    private ArrayList<ImagenCarga> ListaImagenes;
    private AdaptadorSprays back_adapter;
    private TextView cantidad;
    private DescargarImagenes downloadTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backgrounds);

        Intent in = getIntent();
        // Turns the display name into the Dropbox folder name by removing spaces, dots and colons,
        // changing "ö" to "o" and lowercasing, so "Soldier: 76" becomes "soldier76". The extra
        // must be present, since a null here throws.
        NombreHeroe = in.getStringExtra("extraValue")
                .replace(" ","")
                .replace(".","")
                .replace("ö","o")
                .replace(":","")
                .toLowerCase();

        // Runs after NombreHeroe is set because the toolbar title includes it.
        initialise();

        // Binds the views before the ad and grid lines below use them, and starts the listing
        // task.
        ObjectDeclaration();

        // Anuncios
        mAdView.loadAd(new AdRequest.Builder().build());
        mAdView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setVisibility(View.VISIBLE);
            }
        });

        List_background.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final Intent intent2 = new Intent(Activity_Wallpapers.this, Activity_Wallpapers_full.class);
                // position indexes ListaImagenes, the same list the adapter was built on. The item
                // travels as a serializable extra.
                intent2.putExtra("imagen", ListaImagenes.get(position));
                intent2.putExtra("NombreCarpetaHeroe", NombreHeroe);
                startActivity(intent2);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listing stops with the screen.
        downloadTask.cancel(true);
    }


    /**
     * Lists the hero's folder, then asks for a temporary link for each entry, one request each.
     * Returns the exception text on failure and "correcto" on success.
     */
    private class DescargarImagenes extends AsyncTask<String, Integer, String> {
        protected String doInBackground(String... urls) {

            try {
                ListFolderResult result = DropboxClientFactory.getClient().files().listFolder("/Wallpapers/" + NombreHeroe);

                for (Metadata metadata : result.getEntries()) {

                    final GetTemporaryLinkResult linkResult = DropboxClientFactory.getClient().files().getTemporaryLink(metadata.getPathLower());
                    final ImagenCarga imagen = new ImagenCarga(metadata.getName(), linkResult.getLink());

                    // Esconde el progressbar
                    if (result.getEntries().indexOf(metadata) == result.getEntries().size() - 1) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                cargaimagen.setVisibility(View.GONE);
                            }
                        });
                    }

                    if (isCancelled()) {
                        return null;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The grid reads ListaImagenes on the UI thread, so it grows here.
                            ListaImagenes.add(imagen);
                            // Binds the adapter as soon as five links exist so the grid fills
                            // early, and notifies each later entry. Folders with fewer than five
                            // entries are bound only in onPostExecute.
                            if (ListaImagenes.size() == 5) {
                                back_adapter = new AdaptadorSprays(Activity_Wallpapers.this, ListaImagenes);
                                List_background.setAdapter(back_adapter);

                                // Notificación ListView
                                back_adapter.notifyDataSetChanged();
                            } else if (back_adapter != null) {
                                back_adapter.notifyDataSetChanged();
                            }
                        }
                    });
                }

                // Para la descarga si el usuario cancela la tarea
                if (isCancelled()) {
                    return null;
                }

            } catch (Exception e) {
                return e.toString();
            }

            return "correcto";
        }

        @Override
        protected void onPostExecute(String result) {
            // Esconde el contador
            if (result != null) {

                // Adaptador (lo vinculamos)
                if (back_adapter == null) {
                    // The adapter may already exist from the five-item bind, so it is created only
                    // if still missing.
                    back_adapter = new AdaptadorSprays(Activity_Wallpapers.this, ListaImagenes);
                    List_background.setAdapter(back_adapter);
                }
                // Notificación ListView
                back_adapter.notifyDataSetChanged();
                // An error string also reaches here, so links fetched before a failure are still
                // shown. An error or an empty folder never reaches the last entry, so the
                // progress bar is hidden here too.
                cantidad.setVisibility(View.GONE);
                cargaimagen.setVisibility(View.GONE);
            }
        }
    }

    private void ObjectDeclaration() {
        List_background = (GridView)findViewById(R.id.grid_backgrounds);
        cargaimagen = (ProgressBar) findViewById(R.id.Barra_Carga_Background);
        mAdView = (AdView) findViewById(R.id.ad_view);
        cantidad = (TextView) findViewById(R.id.txt_count_img);

        ListaImagenes = new ArrayList<ImagenCarga>();

        // Carga el listado
        DropboxClientFactory.init(getResources().getString(R.string.token));
        // Started only after the client is initialised with the token, because the task calls
        // getClient().
        downloadTask = new DescargarImagenes();
        downloadTask.execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * TOOLBAR
     */
    private void initialise() {
        // Toolbar (vinculamos y llamamos)
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Anyadimos en el título el nombre del heroe
        setTitle(getResources().getString(R.string.txt_Wallpaper) + " - " + NombreHeroe);

        // Habilitamos el botón
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }
}
