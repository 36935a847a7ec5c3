/*
 * Shows a list of Heroe objects as rows of a name and an avatar image. getView inflates
 * R.layout.lista_heroes only when the list view passes no recycled row. It caches the two child
 * views in a ViewHolder stored as the row's tag, then fills them for the requested position. The
 * avatar string is used as a drawable resource name and resolved to an id at runtime.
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
import com.obdalor.overwatch.info.clases.Heroe;

import java.util.ArrayList;

public class AdaptadorListaAllHeroes extends BaseAdapter {

    private Activity activity;
    /**
     * Kept as passed in, not copied, so the list's size at each getCount call decides how many
     * rows exist.
     */
    private ArrayList<Heroe> ListaHeroes;

    public AdaptadorListaAllHeroes(Activity activity, ArrayList<Heroe> datos){
        ListaHeroes=datos;
        this.activity=activity;
    }

    public static class ViewHolder
    {
        TextView txtNombreHeroe;
        ImageView ImagenHeroe;
    }

    @Override
    public int getCount() {
        return ListaHeroes.size();
    }

    @Override
    public String getItem(int position) {
        return ListaHeroes.get(position).getNombre();
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        LayoutInflater inflater = activity.getLayoutInflater();
        // A null convertView means no row is available for reuse, so the layout is inflated and
        // its views are looked up once and cached in the tag.
        if(convertView == null)
        {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.lista_heroes, parent, false);

            holder.txtNombreHeroe = (TextView) convertView.findViewById(R.id.NombreHeroe);
            holder.ImagenHeroe= (ImageView) convertView.findViewById(R.id.ImagenHeroe);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
        }
        // Both views are set on every call, for new and recycled rows alike, so a reused row never
        // keeps the previous hero's text or image.
        holder.txtNombreHeroe.setText(ListaHeroes.get(position).getNombre());
        holder.ImagenHeroe.setImageResource(activity.getResources().getIdentifier(ListaHeroes.get(position).getAvatar(), "drawable", activity.getPackageName()));

        return convertView;
    }
}
