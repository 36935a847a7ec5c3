/*
 * Lists NotasParche entries, showing only each entry's title in R.layout.adaptador_notas_parche. A
 * row is inflated only when no recycled view is passed in; its single TextView is cached in a
 * ViewHolder tag and its text is reset on every call.
 */
package com.obdalor.overwatch.info.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdalor.overwatch.info.R;
import com.obdalor.overwatch.info.clases.NotasParche;

import java.util.ArrayList;

public class AdaptadorNotasParche extends BaseAdapter {

    private Activity activity;
    private ArrayList<NotasParche> Notas;

    public AdaptadorNotasParche(Activity activity, ArrayList<NotasParche> data){
        Notas=data;
        this.activity=activity;
    }

    /**
     * Holds the one TextView of a row so recycled rows skip findViewById.
     */
    private static class ViewHolder
    {
        TextView newstitulo;
    }

    @Override
    public int getCount() {
        return Notas.size();
    }

    @Override
    public String getItem(int position) {
        // Returns the entry's toString text, not the NotasParche object.
        return Notas.get(position).toString();
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        LayoutInflater inflater = activity.getLayoutInflater();

        // A null convertView means a new row must be inflated and tagged with its holder.
        if(convertView == null)
        {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adaptador_notas_parche, parent, false);

            holder.newstitulo = (TextView) convertView.findViewById(R.id.nombre_nota);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
        }

        // Set on every call so a recycled row shows the title for its new position.
        holder.newstitulo.setText(Notas.get(position).getTitle());
        return convertView;
    }

}
