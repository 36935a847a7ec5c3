/*
 * Shows four arcade modes, built from string and drawable resources, in a grid. Tapping a mode
 * shows its title, description and image in a dialog, except the last entry, which opens the brawl
 * screen. The list is built in onCreate and shared, as a final local, by the adapter and the click
 * listener, so a position means the same entry in both. Images are found by drawable name at run
 * time rather than by resource id.
 */
package com.obdalor.overwatch.info.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdalor.overwatch.info.R;
import com.obdalor.overwatch.info.adapters.TouchImageView;
import com.obdalor.overwatch.info.clases.Arcade;

import java.util.ArrayList;

/**
 * Grid of the arcade modes. A tap shows the mode in the brawl dialog; the brawl entry, the last
 * one, opens Activity_Brawl instead.
 */
public class Activity_Arcade extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the brawl layout, so the grid is looked up as grid_brawl.
        setContentView(R.layout.activity_activity_brawl);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        setTitle(getResources().getString(R.string.txt_Arcade));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Argument order is image, name, title, description.
        final ArrayList<Arcade> arcade = new ArrayList<>();
        arcade.add(new Arcade("arcade_mystery", getString(R.string.Arcade_Mystery), getString(R.string.Arcade_Mystery_Titulo), getString(R.string.Arcade_Mystery_1)));
        arcade.add(new Arcade("arcade_nolimits", getString(R.string.Arcade_NoLimits), getString(R.string.Arcade_NoLimits_Titulo), getString(R.string.Arcade_NoLimits_1)));
        arcade.add(new Arcade("arcade_elimination", getString(R.string.Arcade_Elimination), getString(R.string.Arcade_Elimination_Titulo), getString(R.string.Arcade_Elimination_1)));
        arcade.add(new Arcade("arcade_brawl", getString(R.string.txt_BrawlMode), getString(R.string.Arcade_Brawl_Titulo), getString(R.string.Arcade_Brawl_1)));

        GridView gridArcade = (GridView) findViewById(R.id.grid_brawl);
        // An anonymous ArrayAdapter binds each cell itself in the home grid's cell layout. It
        // shows the mode's drawable, found by name with getIdentifier (which gives 0 when no
        // drawable has that name), and the mode's name.
        gridArcade.setAdapter(new ArrayAdapter<Arcade>(this, R.layout.adapter_main_activity, arcade) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell is reused and only rebound. With no view holder, each bind looks
                // both views up again.
                if (convertView == null)
                    convertView = getLayoutInflater().inflate(R.layout.adapter_main_activity, parent, false);
                ((ImageView) convertView.findViewById(R.id.img_main)).setImageResource(getResources().getIdentifier(arcade.get(position).getImagen(), "drawable", getPackageName()));
                ((TextView) convertView.findViewById(R.id.txt_main)).setText(arcade.get(position).getNombre());
                return convertView;
            }
        });
        gridArcade.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The brawl entry is found by being last, not by its name. A mode added after it
                // would open Activity_Brawl, and the brawl entry would get a dialog instead.
                if (position == arcade.size() - 1) {
                    startActivity(new Intent(Activity_Arcade.this, Activity_Brawl.class));
                    return;
                }
                // Builds a new dialog on each tap, with no title bar and closable by touching
                // outside it. It holds a zoomable image under the title and description.
                Dialog dialog = new Dialog(Activity_Arcade.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.zoom_braw_mode);
                dialog.setCanceledOnTouchOutside(true);
                ((TextView) dialog.findViewById(R.id.texto_titulo)).setText(arcade.get(position).getTitulo());
                ((TextView) dialog.findViewById(R.id.texto_descripcion)).setText(arcade.get(position).getDescripcion());
                ((TouchImageView) dialog.findViewById(R.id.img_zoom)).setImageResource(getResources().getIdentifier(arcade.get(position).getImagen(), "drawable", getPackageName()));
                dialog.show();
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
