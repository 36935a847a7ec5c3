/*
 * Shows the selected hero's golden weapon picture in a TouchImageView, decoding a drawable
 * resource looked up by a name built from the hero held in Activity_Heroe_Selected.HeroeRecibido.
 */
package com.obdalor.overwatch.info.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obdalor.overwatch.info.R;
import com.obdalor.overwatch.info.activities.Activity_Heroe_Selected;
import com.obdalor.overwatch.info.adapters.TouchImageView;

public class ActivityHeroeSelectedGolderWeapon extends Fragment {

    public ActivityHeroeSelectedGolderWeapon() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goldenweapon, container, false);

        // getActivity() is used below for resources and the package name, so without a host no
        // view is returned.
        if (getActivity() == null) {
            return null;
        }

        Bitmap drawableBitmap;
        TouchImageView weaponImage = (TouchImageView) view.findViewById(R.id.golderweapon);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes at 32-bit colour and with density scaling turned off, so the bitmap keeps the
        // pixel size of the resource itself.
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inScaled = false;

        // Drawable name is "dorada" plus the lower-cased hero name without dots, spaces and
        // colons, "ö" turned into "o"; "Ab.Cd" gives "doradaabcd".
        drawableBitmap = BitmapFactory.decodeResource(getActivity().getResources(), getActivity().getResources()
                .getIdentifier("dorada" + Activity_Heroe_Selected.HeroeRecibido.getNombre().
                                toLowerCase().replace(".", "").replace(" ", "").replace(":", "").replace("\u00f6","o"),
                        "drawable", getActivity().getPackageName()), options);

        weaponImage.setImageBitmap(drawableBitmap);

        return view;
    }
}
