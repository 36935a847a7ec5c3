/*
 * Shows a list of ImagenCarga entries, one image per row, each downloaded from the entry's URL
 * through the Ion library. Rows come from R.layout.adapter_heroe_sprays and are recycled through a
 * ViewHolder tag. Every bind starts a new asynchronous load that decodes the picture to a fixed
 * 100 by 160 pixel bitmap and places it in the row's ImageView.
 */
package com.obdalor.overwatch.info.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obdalor.overwatch.info.R;
import com.obdalor.overwatch.info.clases.ImagenCarga;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;

public class AdaptadorSprays extends BaseAdapter {

    private Activity activity;
    private ArrayList<ImagenCarga> ListaImagenes;

    public AdaptadorSprays(Activity activity, ArrayList<ImagenCarga> data){
        ListaImagenes=data;
        this.activity=activity;
    }

    public static class ViewHolder
    {
        ImageView imagen;
    }

    @Override
    public int getCount() {
        // One row per image entry in the list passed to the constructor.
        return ListaImagenes.size();
    }

    @Override
    public String getItem(int position) {
        // Returns the entry's toString text, not the ImagenCarga itself.
        return ListaImagenes.get(position).toString();
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        LayoutInflater inflater = activity.getLayoutInflater();

        if(convertView == null)
        {
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.adapter_heroe_sprays, parent, false);

            holder.imagen = (ImageView) convertView.findViewById(R.id.img_spray);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
        }
        // Every spray is decoded at this fixed size whatever the row's actual dimensions, which
        // keeps the bitmaps small and equal in size.
        int width = 100;
        int height = 160;
        // Ion fetches the URL off the main thread, resizes the bitmap to 100 by 160, and fitCenter
        // fits it into the view keeping its aspect ratio.
        Ion.with(activity)
                .load(ListaImagenes.get(position).getURL())
                .withBitmap()
                .resize(width,height)
                .fitCenter()
                .intoImageView(holder.imagen);
        return convertView;
    }
}
