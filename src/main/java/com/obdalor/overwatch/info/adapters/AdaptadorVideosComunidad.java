/*
 * Shows a list of community Video entries, each row with a thumbnail image and a title. Rows come
 * from R.layout.adapter_videos_community and are recycled through a ViewHolder tag. Each bind asks
 * the Ion library to load the entry's getImagen address into the thumbnail view, with a bundled
 * placeholder shown meanwhile, and sets the title from getTitulo.
 */
package com.obdalor.overwatch.info.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdalor.overwatch.info.R;
import com.obdalor.overwatch.info.clases.Video;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;

public class AdaptadorVideosComunidad extends BaseAdapter {

    private Activity activity;
    private ArrayList<Video> ListaVideos;

    public AdaptadorVideosComunidad(Activity activity, ArrayList<Video> data){
        ListaVideos=data;
        this.activity=activity;
    }

    public static class ViewHolder
    {
        ImageView imagen;

        TextView txtTitulo;
    }

    @Override
    public int getCount() {
        return ListaVideos.size();
    }

    @Override
    public String getItem(int position) {
        // Returns the entry's toString text, not the Video object.
        return ListaVideos.get(position).toString();
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        LayoutInflater inflater = activity.getLayoutInflater();

        // Only new rows are inflated and have their views looked up; recycled ones reuse the
        // tagged holder.
        if(convertView == null)
        {
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.adapter_videos_community, parent, false);

            holder.imagen = (ImageView) convertView.findViewById(R.id.userVideoThumbImageView);

            holder.txtTitulo = (TextView) convertView.findViewById(R.id.userVideoTitleTextView);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
        }
        // The load is started on every bind, so a recycled row first shows the placeholder and
        // then this entry's thumbnail instead of the old one.
        Ion.with(holder.imagen).placeholder(R.drawable.baner_final).load(ListaVideos.get(position).getImagen());

        // The title is set on each bind so recycled rows match their new position.
        holder.txtTitulo.setText(ListaVideos.get(position).getTitulo());

        return convertView;
    }

}
