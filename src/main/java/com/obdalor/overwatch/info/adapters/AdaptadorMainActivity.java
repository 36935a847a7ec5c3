/*
 * Binds a list of objets_fragment_main entries to rows made of an image and a caption from
 * R.layout.adapter_main_activity. Rows are inflated only when no recycled view is passed in, with
 * their child views cached in a ViewHolder tag. Each call then sets the caption from getName and
 * the image from getImage, which is looked up as a drawable resource name in the app's own
 * package.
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
import com.obdalor.overwatch.info.clases.objets_fragment_main;

import java.util.ArrayList;

public class AdaptadorMainActivity extends BaseAdapter {

    private Activity activity;

    private ArrayList<objets_fragment_main> list;

    public AdaptadorMainActivity(Activity activity, ArrayList<objets_fragment_main> list){
        this.list = list;
        this.activity=activity;
    }

    public static class ViewHolder
    {
        ImageView img_main;

        TextView texto_main;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public String getItem(int position) {
        // Returns the entry's toString text, not the entry.
        return list.get(position).toString();
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        LayoutInflater inflater = activity.getLayoutInflater();

        // Inflate and look up child views only for brand-new rows; recycled rows reuse the holder
        // saved in their tag.
        if(convertView == null)
        {
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.adapter_main_activity, parent, false);

            holder.img_main = (ImageView) convertView.findViewById(R.id.img_main);
            holder.texto_main = (TextView) convertView.findViewById(R.id.txt_main);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
        }
        // getIdentifier turns a drawable name into its resource id at runtime and returns 0 when
        // no drawable has that name.
        holder.img_main.setImageResource(activity.getResources().getIdentifier(list.get(position).getImage(), "drawable", activity.getPackageName()));
        holder.texto_main.setText(list.get(position).getName());

        return convertView;
    }
}
