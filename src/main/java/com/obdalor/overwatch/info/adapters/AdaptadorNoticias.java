/*
 * Shows a list of Noticia items, each row with a title and an image fetched from the item's image
 * address through the Ion library. The caller supplies a pixel width in the constructor, and every
 * image is resized to that width. Rows are recycled through a ViewHolder tag. Each bind sets the
 * row container to half opacity, starts the image load and sets the title.
 */
package com.obdalor.overwatch.info.adapters;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdalor.overwatch.info.R;
import com.obdalor.overwatch.info.clases.Noticia;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;

public class AdaptadorNoticias extends BaseAdapter {

    private Activity activity;
    private ArrayList<Noticia> Noticias;
    /**
     * Target pixel width for resizing every news image; set once in the constructor and shared by
     * all rows.
     */
    private int width = 0;
    private int height = 0;

    /**
     * The first two arguments are width and then height, before the activity and the data list.
     */
    public AdaptadorNoticias(int anchura, int altura, Activity activity, ArrayList<Noticia> data){
        Noticias=data;
        this.activity=activity;
        width=anchura;
        height = altura;
    }

    public static class ViewHolder
    {
        ImageView newsimage;
        TextView newstitulo;
        RelativeLayout Linear;
    }

    @Override
    public int getCount() {
        // A null data list gives zero rows instead of a NullPointerException.
        if (Noticias == null)
            return 0;
        else
            return Noticias.size();
    }

    @Override
    public String getItem(int position) {
        return Noticias.get(position).toString();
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
            /* Llenamos la vista con las imgenes */
            convertView = inflater.inflate(R.layout.adaptador_noticias, parent, false);
            holder.newsimage = (ImageView) convertView.findViewById(R.id.imagenews);
            holder.newstitulo = (TextView) convertView.findViewById(R.id.txttitulo);
            holder.Linear = (RelativeLayout) convertView.findViewById(R.id.linearnoticia);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
        }


        // Reapplied on every bind, so every row container, new or recycled, is drawn at 50%
        // opacity.
        holder.Linear.setAlpha(0.5f);
        Log.e("width", String.valueOf(width));
        // Ion loads the image asynchronously into the ImageView. The placeholder drawable shows
        // until the download finishes, resizeWidth scales the decoded image to the stored width,
        // and fitCenter fits it inside the view while keeping its aspect ratio.
        Ion.with(holder.newsimage)
                .fitCenter()
                .resizeWidth(width)
                .placeholder(R.drawable.default_logo_news)
                .load(Noticias.get(position).getImage())
                ;

        holder.newstitulo.setText(Noticias.get(position).getTitle());

        return convertView;
    }
}
