/*
 * Lists the spells of one Heroe, one row per entry of its getListaspells() list, read again on
 * every call. Rows are recycled through a ViewHolder kept in the view's tag. Each getView call
 * refills the icon, the name joined to its key, the description and three optional stat lines. It
 * also wires a button that opens the spell's video link. A field whose value is exactly "-" is
 * hidden rather than shown, and the second icon appears only when the spell's getUlti() value
 * equals "SI".
 */
package com.obdalor.overwatch.info.adapters;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdalor.overwatch.info.R;
import com.obdalor.overwatch.info.clases.Heroe;

public class AdaptadorListaSpells extends BaseAdapter {

    private Activity activity;
    /**
     * All counts, items and row values come from this hero's spell list at call time, so no
     * separate copy of the spells is kept.
     */
    private Heroe HeroeCreate;

    public AdaptadorListaSpells(Activity activity, Heroe data){
        HeroeCreate=data;
        this.activity=activity;
    }

    public static class ViewHolder
    {
        ImageView spellsicon,spellsiconUlti;
        TextView spellsname;
        TextView spellsdescrp;
        TextView spelldamage;
        TextView spellcd;
        TextView spellfrase;
        TextView tecla;
        Button preview;
    }

    @Override
    public int getCount() {
        return HeroeCreate.getListaspells().size();
    }

    @Override
    public String getItem(int position) {
        // Returns the spell entry's toString text rather than the entry.
        return HeroeCreate.getListaspells().get(position).toString();
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        LayoutInflater inflater = activity.getLayoutInflater();
        if(convertView == null)
        {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.activity_heroes_spell_list, parent, false);

            holder.spellsicon=(ImageView)convertView.findViewById(R.id.avatarspell);
            holder.spellsiconUlti=(ImageView)convertView.findViewById(R.id.avatarspellulti);
            holder.spellsname=(TextView)convertView.findViewById(R.id.txttextspell);
            holder.spellsdescrp=(TextView)convertView.findViewById(R.id.txtdescription1spell);
            holder.preview=(Button)convertView.findViewById(R.id.button);
            holder.spelldamage=(TextView)convertView.findViewById(R.id.txttextspelldamage);
            holder.spellcd=(TextView)convertView.findViewById(R.id.txttextspellCD);
            holder.spellfrase=(TextView)convertView.findViewById(R.id.txttextspellfrase);
            holder.tecla=(TextView)convertView.findViewById(R.id.txt_spell_tecla);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
        }

        // A new listener replaces the old one on each bind; without this, a recycled row's button
        // would still open the video of the spell it showed before.
        holder.preview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The video string is parsed as a URI and sent in an ACTION_VIEW intent, so
                // whichever app handles that URI opens it; if no app can handle it, startActivity
                // throws ActivityNotFoundException.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(HeroeCreate.getListaspells().get(position).getVideo())));
            }
        });

        holder.spellsicon.setImageResource(activity.getResources().getIdentifier(HeroeCreate.getListaspells().get(position).getAvatar(), "drawable", activity.getPackageName()));

        // Exact, case-sensitive match: only "SI" shows the second icon, and any other value, such
        // as "si" or "NO", hides it.
        if(HeroeCreate.getListaspells().get(position).getUlti().equals("SI"))
        {
            holder.spellsiconUlti.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE keeps the icon's space in the layout, so the row's other views do not
            // shift between spells with and without it.
            holder.spellsiconUlti.setVisibility(View.INVISIBLE);
        }

        // Name and key are joined with " - ", e.g. name "Dash" and key "E" give "Dash - E".
        holder.spellsname.setText(HeroeCreate.getListaspells().get(position).getName()+" - "+HeroeCreate.getListaspells().get(position).getTecla());
        holder.spellsdescrp.setText(HeroeCreate.getListaspells().get(position).getDescripcion());

        // "-" marks a missing value. Visibility is set in both branches because a recycled row may
        // have been hidden for an earlier spell, and setting only the text would leave it hidden.
        if(!HeroeCreate.getListaspells().get(position).getDamage().equals("-"))
        {
            holder.spelldamage.setText(HeroeCreate.getListaspells().get(position).getDamage());
            holder.spelldamage.setVisibility(View.VISIBLE);
        }else {
            holder.spelldamage.setVisibility(View.INVISIBLE);
        }
        if(!HeroeCreate.getListaspells().get(position).getCD().equals("-"))
        {
            holder.spellcd.setText(HeroeCreate.getListaspells().get(position).getCD());
            holder.spellcd.setVisibility(View.VISIBLE);
        }else {
            holder.spellcd.setVisibility(View.INVISIBLE);
        }
        if(!HeroeCreate.getListaspells().get(position).getFrase().equals("-"))
        {
            holder.spellfrase.setText(HeroeCreate.getListaspells().get(position).getFrase());
            holder.spellfrase.setVisibility(View.VISIBLE);
        }else {
            holder.spellfrase.setVisibility(View.INVISIBLE);
        }


        // The key label is always cleared; the key appears only inside the name text set above.
        holder.tecla.setText("");


        return convertView;
    }
}
