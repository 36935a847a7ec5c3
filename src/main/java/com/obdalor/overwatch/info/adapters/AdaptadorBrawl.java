/*
 * Binds a list of PlayMode entries to grid cells, each showing the drawable that the mode names
 * and the mode's name. It uses the home grid's cell layout and a view holder, so recycled cells
 * skip the view lookups. getItem returns the mode's name rather than the mode itself.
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
import com.obdalor.overwatch.info.clases.PlayMode;

import java.util.List;

/**
 * Grid of brawl modes, each its drawable (named by getImage()) and its name, in the home grid's
 * cell layout.
 */
public class AdaptadorBrawl extends BaseAdapter {

    private Activity activity;
    private List<PlayMode> ListaModos;

    public AdaptadorBrawl(Activity activity, List<PlayMode> data){
        ListaModos=data;
        this.activity=activity;
    }

    /**
     * Holds a cell's two views and is kept in the cell's tag, so a recycled cell gets them back
     * without findViewById.
     */
    public static class ViewHolder
    {
        ImageView imagen;
        TextView nombre;
    }

    @Override
    public int getCount() {
        return ListaModos.size();
    }

    @Override
    public String getItem(int position) {
        return ListaModos.get(position).getNombre();
    }

    /**
     * Every item reports id 0, so ids cannot tell items apart.
     */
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
            convertView = inflater.inflate(R.layout.adapter_main_activity, parent, false);

            holder.imagen = (ImageView) convertView.findViewById(R.id.img_main);
            holder.nombre = (TextView) convertView.findViewById(R.id.txt_main);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
        }
        // Looks the drawable up by name at bind time. getIdentifier gives 0 when no drawable has
        // that name.
        holder.imagen.setImageResource(activity.getResources().getIdentifier(ListaModos.get(position).getImage(), "drawable", activity.getPackageName()));
        holder.nombre.setText(ListaModos.get(position).getNombre());

        return convertView;
    }
}
