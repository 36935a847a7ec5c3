/*
 * Shows the selected hero's history, read from Activity_Heroe_Selected.HeroeRecibido, in a
 * TextView; Html.fromHtml turns the markup in that text into styled text.
 */
package com.obdalor.overwatch.info.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdalor.overwatch.info.R;
import com.obdalor.overwatch.info.activities.Activity_Heroe_Selected;

public class ActivityHeroeSelectedLore extends Fragment {
    public ActivityHeroeSelectedLore() {

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragments_lore, container, false);

        // The host is checked before the view is filled, and without one no view is returned.
        if (getActivity() == null) {
            return null;
        }

        TextView texto = (TextView) view.findViewById(R.id.textLore);

        texto.setText(Html.fromHtml(Activity_Heroe_Selected.HeroeRecibido.getHistoria()));

        return view;
    }



}
