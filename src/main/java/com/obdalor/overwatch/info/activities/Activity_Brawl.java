/*
 * Shows a grid of brawl play modes and opens a zoomable detail dialog for the one tapped. onCreate
 * builds the screen in order: the layout, the toolbar through initialise, the banner ad, then a
 * fixed list of PlayMode entries handed to AdaptadorBrawl. The click listener captures that same
 * list and reads the tapped entry's name, description and drawable name to fill the dialog. The
 * toolbar's home button closes the activity.
 */
package com.obdalor.overwatch.info.activities;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.obdalor.overwatch.info.R;
import com.obdalor.overwatch.info.adapters.AdaptadorBrawl;
import com.obdalor.overwatch.info.adapters.TouchImageView;
import com.obdalor.overwatch.info.clases.PlayMode;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class Activity_Brawl extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initialise and the findViewById calls below run, since all
        // of them look up views in it.
        setContentView(R.layout.activity_activity_brawl);
        initialise();
        //AdMob
        final AdView mAdView = (AdView) findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The banner is made visible only from onAdLoaded, so if the load fails the ad view keeps
        // whatever visibility the layout gives it.
        mAdView.setAdListener(new AdListener() {
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setVisibility(View.VISIBLE);
            }
        });

        GridView gridViewBrawl = (GridView) findViewById(R.id.grid_brawl);
        //Adaptador brawl
        final List<PlayMode> brawl = new ArrayList<>();
        brawl.add(new PlayMode(getResources().getString(R.string.Brawl_Mayhem), getResources().getString(R.string.Brawl_Mayhem_1), "arcade"));
        brawl.add(new PlayMode(getResources().getString(R.string.Brawl_MOBA), getResources().getString(R.string.Brawl_MOBA_1), "mobawatch"));
        brawl.add(new PlayMode(getResources().getString(R.string.Brawl_Offensive), getResources().getString(R.string.Brawl_Offensive_1), "highlyoffensive"));
        brawl.add(new PlayMode(getResources().getString(R.string.Brawl_Defensive), getResources().getString(R.string.Brawl_Defensive_1), "overlydefensive"));
        brawl.add(new PlayMode(getResources().getString(R.string.Brawl_Tanks), getResources().getString(R.string.Brawl_Tanks_1), "tanksalot"));
        brawl.add(new PlayMode(getResources().getString(R.string.Brawl_Support), getResources().getString(R.string.Brawl_Support_1), "showyoursupport"));
        brawl.add(new PlayMode(getResources().getString(R.string.Brawl_Soldiers), getResources().getString(R.string.Brawl_Soldiers_1), "wereallsolidersnow"));
        brawl.add(new PlayMode(getResources().getString(R.string.Brawl_High), getResources().getString(R.string.Brawl_High_1), "highnoon"));
        brawl.add(new PlayMode(getResources().getString(R.string.Brawl_Justice), getResources().getString(R.string.Brawl_Justice_1), "justicerainsfromabove"));
        brawl.add(new PlayMode(getResources().getString(R.string.Brawl_Shimada), getResources().getString(R.string.Brawl_Shimada_1),"shimadabros"));
        gridViewBrawl.setAdapter(new AdaptadorBrawl(this, brawl));
        gridViewBrawl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // position indexes the brawl list directly, so tapping the third cell (position 2)
            // shows the third entry added, as long as AdaptadorBrawl lays items out in list order.
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                final Dialog dialog = new Dialog(Activity_Brawl.this);
                // The title bar has to be dropped before the dialog's content view is set.
                // Touching outside the dialog dismisses it.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.zoom_braw_mode);
                dialog.setCanceledOnTouchOutside(true);
                TextView Nombre = (TextView) dialog.findViewById(R.id.texto_titulo);
                Nombre.setText(String.valueOf(brawl.get(position).getNombre()));
                TextView Descripcion = (TextView) dialog.findViewById(R.id.texto_descripcion);
                Descripcion.setText(brawl.get(position).getDescripcion());
                final TouchImageView ImagenModo = (TouchImageView) dialog.findViewById(R.id.img_zoom);
                // With inScaled false the drawable is decoded at its stored pixel size, with no
                // scaling for screen density. ARGB_8888 keeps full colour, so the zoom view gets
                // the full detail.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                options.inScaled = false;
                // The image is found by name at run time through getIdentifier, so the PlayMode's
                // image string must match a drawable in this package.
                Bitmap bm = BitmapFactory.decodeResource(getResources(),getResources().getIdentifier(brawl.get(position).getImage(), "drawable", getPackageName()), options);
                ImagenModo.setImageBitmap(bm);
                dialog.show();
            }
        });
    }

    //Inicializamos Vistas.
    private void initialise() {
        // The toolbar becomes the support action bar before the title is set and the up arrow is
        // enabled. getSupportActionBar is checked for null before either call.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(getResources().getString(R.string.txt_BrawlMode));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu2, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow reports android.R.id.home, and finishing returns to the previous screen.
        // Any other item falls through to the default handling.
        if(item.getItemId() == android.R.id.home){
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
