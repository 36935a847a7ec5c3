/*
 * Fills the stats layout from HeroeRecibido in one pass. Difficulty becomes a three-star rating;
 * damage, mobility, survival and cooperation become progress bars; health, shield, armor and total
 * become numbers. The avatar drawable is found by name, and the real name with age, the base and
 * the role are built from localized labels.
 */
package com.obdalor.overwatch.info.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obdalor.overwatch.info.R;

import static com.obdalor.overwatch.info.activities.Activity_Heroe_Selected.HeroeRecibido;

public class ActivityHeroeSelectedStats extends Fragment {


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragments_stats, container, false);
        if (getActivity() == null)
            return null;
        RatingBar ratingBar = v.findViewById(R.id.rating);
        // Three stars with a max of 3, so a difficulty of 2 fills two stars.
        ratingBar.setNumStars(3);
        ratingBar.setMax(3);
        ratingBar.setDrawingCacheBackgroundColor(Color.YELLOW);
        ratingBar.setRating(HeroeRecibido.getDificultad());
        ImageView AvatarHeroe = v.findViewById(R.id.avatarhero);
        ProgressBar ProgressDamage = v.findViewById(R.id.ProgressBar01);
        ProgressBar ProgressMovility = v.findViewById(R.id.ProgressBar02);
        ProgressBar ProgressSurvival = v.findViewById(R.id.ProgressBar03);
        ProgressBar ProgressCooperation = v.findViewById(R.id.ProgressBar04);
        // The values go straight into setProgress and are read against each bar's max from the
        // layout; ProgressBar clamps values outside 0..max.
        ProgressDamage.setProgress(HeroeRecibido.getDamage());
        ProgressMovility.setProgress(HeroeRecibido.getMovility());
        ProgressSurvival.setProgress(HeroeRecibido.getSurvival());
        ProgressCooperation.setProgress(HeroeRecibido.getCooperation());
        TextView TvHealth = v.findViewById(R.id.txt_heal_value);
        TextView TvShield = v.findViewById(R.id.txt_shield_value);
        TextView Tvarmor = v.findViewById(R.id.txt_armor_value);
        TextView Tvtotal = v.findViewById(R.id.txt_total_value);
        // String.valueOf keeps the value as text, since an int passed to setText would be looked
        // up as a string resource id.
        TvHealth.setText(String.valueOf(HeroeRecibido.getHealth()));
        TvShield.setText(String.valueOf(HeroeRecibido.getShield()));
        Tvarmor.setText(String.valueOf(HeroeRecibido.getArmor()));
        Tvtotal.setText(String.valueOf(HeroeRecibido.getHpTotal()));
        // getIdentifier returns 0 when no drawable has the avatar's name.
        AvatarHeroe.setImageResource(getActivity().getResources().getIdentifier(HeroeRecibido.getAvatar(), "drawable", getActivity().getPackageName()));
        TextView RealName = v.findViewById(R.id.txt_realname_finish);
        TextView BaseadeOperaciones = v.findViewById(R.id.txt_lugar);
        // The view with id txt_Age receives the role line; the age goes into the real-name line as
        // "<real name>, (<HeroeAge label> <age>)".
        TextView Funcion = v.findViewById(R.id.txt_Age);
        RealName.setText(HeroeRecibido.getNombrereal() + ", (" + getActivity().getResources().getString(R.string.HeroeAge) + " " + HeroeRecibido.getEdad() + ")");
        BaseadeOperaciones.setText(getActivity().getResources().getString(R.string.HeroeBase) + "  " + HeroeRecibido.getBasedeoperaciones());
        Funcion.setText(getActivity().getResources().getString(R.string.HeroeRole) + "  " + HeroeRecibido.getFuncion());


        return v;
    }
}
