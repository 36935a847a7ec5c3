/*
 * Lists the received hero's spells: onCreateView binds an AdaptadorListaSpells built on
 * HeroeRecibido to the layout's list view, and returns no view when no activity is attached.
 */
package com.obdalor.overwatch.info.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.obdalor.overwatch.info.R;
import com.obdalor.overwatch.info.adapters.AdaptadorListaSpells;

import static com.obdalor.overwatch.info.activities.Activity_Heroe_Selected.HeroeRecibido;

public class ActivityHeroeSelectedSpells extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragments_spells, container, false);
        if (getActivity() == null)
            return null;
        // The adapter receives the whole hero rather than a list, so which rows appear is decided
        // inside the adapter.
        AdaptadorListaSpells mAdaptadorlista=new AdaptadorListaSpells(getActivity(),HeroeRecibido);
        mAdaptadorlista.notifyDataSetChanged();
        ListView lista=v.findViewById(R.id.gridviewlistspells);
        lista.setAdapter(mAdaptadorlista);

        return v;
    }
}
