/*
 * Shows a list of Maps entries as rows with an image, a name and a description. The Maps object
 * carries no image reference. Instead, the drawable is found by a resource name built from the
 * map's name, so adding a map requires a drawable whose name follows that pattern. Rows are
 * recycled through a ViewHolder stored in the view tag and refilled on every call.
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
import com.obdalor.overwatch.info.clases.Maps;

import java.util.ArrayList;

public class AdaptadorMaps extends BaseAdapter {

    private Activity activity;
    private ArrayList<Maps> NombresMapa;

    public AdaptadorMaps(Activity activity, ArrayList<Maps> data){
        NombresMapa=data;
        this.activity=activity;
    }

    public static class ViewHolder
    {
        ImageView img_mapa;
        TextView nombremapa;
        TextView descripcionmapa;
    }

    @Override
    public int getCount() {
        return NombresMapa.size();
    }

    @Override
    public String getItem(int position) {
        // Returns the map's description rather than the Maps object.
        return NombresMapa.get(position).getDescription();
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
            convertView = inflater.inflate(R.layout.layout_maps, parent, false);

            holder.img_mapa = (ImageView) convertView.findViewById(R.id.imagen_mapa);
            holder.nombremapa = (TextView) convertView.findViewById(R.id.nombre_mapa);
            holder.descripcionmapa = (TextView) convertView.findViewById(R.id.descripcion_mapa);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
        }
        // The drawable name is the map name lowercased, with spaces removed and "â" replaced by
        // "a", prefixed with "map__"; for example, "Some Map" becomes "some map", then "somemap",
        // then "map__somemap". Lowercasing runs first, so an uppercase "Â" also ends up as "a";
        // all other characters are kept as they are.
        holder.img_mapa.setImageResource(activity.getResources().getIdentifier("map__"+NombresMapa.get(position).getNombre().toLowerCase().replace(" ","").replace("\u00e2","a"), "drawable", activity.getPackageName()));
        holder.nombremapa.setText(NombresMapa.get(position).getNombre());
        holder.descripcionmapa.setText(NombresMapa.get(position).getDescription());



        return convertView;
    }
}
