/*
 * Shows a hero's victory images in a ViewPager, with left and right arrows and buttons to save or
 * share the image on screen. The image list is never copied: it is read each time from the static
 * Activity_Heroe_Selected.HeroeRecibido, so pager pages, arrow limits and saved file names all
 * index the same list. Arrow clicks move the pager and hide or show the arrows. Page changes,
 * including swipes, run changeimageslider to set the arrows again from the current page. Save and
 * Compartir both copy the current item's drawable, found by the name from getImage(), into
 * OverwatchInfo/victory on external storage as that name plus ".jpg", and sharing sends that file.
 */
package com.obdalor.overwatch.info.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.obdalor.overwatch.info.R;
import com.obdalor.overwatch.info.activities.Activity_Heroe_Selected;
import com.obdalor.overwatch.info.adapters.AdaptadorSkins;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class ActivityHeroeSelectedVictory extends Fragment implements AdapterView.OnItemSelectedListener, ViewSwitcher.ViewFactory {

    /**
     * Kept as a field because the click handlers, changeimageslider, Save and Compartir all read
     * its current item.
     */
    private ViewPager viewPager;
    /**
     * Fields rather than locals so changeimageslider can change their visibility after
     * onCreateView returns.
     */
    private ImageView leftArrowImageView, rightArrowImageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_heroe_selected_victory, container, false);

        // Without a host activity no view is returned, because the adapter and the resource
        // lookups below need one.
        if (getActivity() == null )
            return null;

        viewPager = v.findViewById(R.id.btn_victory_pager);
        final Button mButtonShare = v.findViewById(R.id.btn_victory_share);
        final Button mButtonSave = v.findViewById(R.id.btn_victory_save);


        // The adapter gets the same list that later sets arrow limits and save paths, so page
        // index i is always list item i.
        AdaptadorSkins mAdapter = new AdaptadorSkins(getActivity(), Activity_Heroe_Selected.HeroeRecibido.getListaVictory());

        viewPager.setAdapter(mAdapter);
        viewPager.setCurrentItem(0);

        leftArrowImageView = v.findViewById(R.id.btn_victory_izquierda);
        rightArrowImageView = v.findViewById(R.id.btn_victory_derecha);

        // A single image has no page to move to, so both arrows are hidden from the start.
        if (Activity_Heroe_Selected.HeroeRecibido.getListaVictory().size() == 1) {
            leftArrowImageView.setVisibility(View.INVISIBLE);
            rightArrowImageView.setVisibility(View.INVISIBLE);
        }

        mButtonShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Compartir();
            }
        });

        mButtonSave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Save();
            }
        });

        leftArrowImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Any step left leaves a page to the right, so the right arrow comes back.
                rightArrowImageView.setVisibility(View.VISIBLE);

                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                // Example with 3 images: from page 1 a click selects page 0, and the left arrow
                // hides.
                if (viewPager.getCurrentItem() == 0)
                    leftArrowImageView.setVisibility(View.INVISIBLE);

            }
        });

        rightArrowImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                leftArrowImageView.setVisibility(View.VISIBLE);

                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                // The last index is size - 1. With 3 images, a click from page 1 selects page 2
                // and hides the right arrow.
                if (viewPager.getCurrentItem() == Activity_Heroe_Selected.HeroeRecibido.getListaVictory().size() - 1)
                    rightArrowImageView.setVisibility(View.INVISIBLE);

            }
        });


        // Swipes bypass the arrow handlers, so page selection is what keeps the arrows matching
        // the page.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {
            }

            public void onPageScrolled(int position, float offset, int offsetPixels) {
            }

            public void onPageSelected(int position) {
                changeimageslider();
            }
        });
        return v;
    }

    @Override
    public View makeView() {
        return null;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Visibility depends only on the current page and the list size. Example with 4 images: page 0
     * hides left and shows right, page 3 hides right and shows left, and pages 1 and 2 get both
     * from the last check.
     */
    private void changeimageslider() {

        if (Activity_Heroe_Selected.HeroeRecibido.getListaVictory().size() == 1) {
            leftArrowImageView.setVisibility(View.INVISIBLE);
            rightArrowImageView.setVisibility(View.INVISIBLE);
        } else if (viewPager.getCurrentItem() == Activity_Heroe_Selected.HeroeRecibido.getListaVictory().size() - 1) {
            rightArrowImageView.setVisibility(View.INVISIBLE);
            leftArrowImageView.setVisibility(View.VISIBLE);
        } else if (viewPager.getCurrentItem() == 0) {
            leftArrowImageView.setVisibility(View.INVISIBLE);
            rightArrowImageView.setVisibility(View.VISIBLE);
        }
        // Middle pages fall through the chain above untouched, so this separate check shows both
        // arrows for them.
        if (viewPager.getCurrentItem() > 0 && viewPager.getCurrentItem() < Activity_Heroe_Selected.HeroeRecibido.getListaVictory().size() - 1) {
            leftArrowImageView.setVisibility(View.VISIBLE);
            rightArrowImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Creates the folder one level at a time, since mkdir makes only the last part of a path. An
     * existing file is never overwritten; the user gets the ImageExist toast instead.
     */
    private void Save() {
        File directorio = new File(Environment.getExternalStorageDirectory().toString() + "/OverwatchInfo");
        if (!directorio.exists()) {
            directorio.mkdir();
        }
        File directorio2 = new File(Environment.getExternalStorageDirectory().toString() + "/OverwatchInfo/victory");

        if (!directorio2.exists()) {
            directorio2.mkdir();
        }
        // The file name is the current item's getImage() value plus ".jpg", the same name used to
        // look up the drawable below.
        File file = new File(Environment.getExternalStorageDirectory().toString() + "/OverwatchInfo/victory/" + Activity_Heroe_Selected.HeroeRecibido.getListaVictory().get(viewPager.getCurrentItem()).getImage() + ".jpg");
        if (!file.exists()) {
            // getIdentifier returns 0 when no drawable has that name. openRawResource then throws,
            // and the catch deletes the empty file and shows the error toast.
            int id_imagen = getResources().getIdentifier(Activity_Heroe_Selected.HeroeRecibido.getListaVictory().get(viewPager.getCurrentItem()).getImage(), "drawable", getActivity().getPackageName());
            OutputStream out = null;

            String mPath = Environment.getExternalStorageDirectory().toString() + "/OverwatchInfo/victory/" + Activity_Heroe_Selected.HeroeRecibido.getListaVictory().get(viewPager.getCurrentItem()).getImage() + ".jpg";

            try {
                out = new FileOutputStream(mPath);
                // Opened once the copy can be written, so the finally below closes both.
                InputStream in = getResources().openRawResource(id_imagen);

                // Copies in 1024-byte chunks. read returns -1 at end of stream, which ends the
                // loop.
                int read = 0;
                byte[] bytes = new byte[1024];

                try {
                    while ((read = in.read(bytes)) > 0) {
                        out.write(bytes, 0, read);
                    }
                } finally {
                    in.close();
                    out.close();
                }
                // Reached only after every chunk was written and both streams closed without an
                // exception.
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.ImageSaved), Toast.LENGTH_SHORT).show();

            } catch (Exception exception) {
                // Nothing half written stays to pass for the saved image.
                file.delete();
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.Error), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.ImageExist), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shares the current image through the system chooser. If the file is not there yet it is
     * written first to the same path Save uses, because the share points at that file; when that
     * copy fails, nothing is shared.
     */
    private void Compartir() {
        File directorio = new File(Environment.getExternalStorageDirectory().toString() + "/OverwatchInfo");
        if (!directorio.exists()) {
            directorio.mkdir();
        }
        File directorio2 = new File(Environment.getExternalStorageDirectory().toString() + "/OverwatchInfo/victory");

        if (!directorio2.exists()) {
            directorio2.mkdir();
        }
        // When the file already exists it is shared as it is, with no new copy.
        File file = new File(Environment.getExternalStorageDirectory().toString() + "/OverwatchInfo/victory/" + Activity_Heroe_Selected.HeroeRecibido.getListaVictory().get(viewPager.getCurrentItem()).getImage() + ".jpg");

        if (!file.exists()) {
            int id_imagen = getResources().getIdentifier(Activity_Heroe_Selected.HeroeRecibido.getListaVictory().get(viewPager.getCurrentItem()).getImage(), "drawable", getActivity().getPackageName());
            OutputStream out = null;

            String mPath = Environment.getExternalStorageDirectory().toString() + "/OverwatchInfo/victory/" + Activity_Heroe_Selected.HeroeRecibido.getListaVictory().get(viewPager.getCurrentItem()).getImage() + ".jpg";
            try {
                out = new FileOutputStream(mPath);
                // Opened once the copy can be written, so the finally below closes both.
                InputStream in = getResources().openRawResource(id_imagen);

                int read = 0;
                byte[] bytes = new byte[1024];

                try {
                    while ((read = in.read(bytes)) > 0) {
                        out.write(bytes, 0, read);
                    }
                } finally {
                    in.close();
                    out.close();
                }

            } catch (Exception exception) {
                // Nothing half written is shared, now or later.
                file.delete();
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.Error), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("image/jpg");
        shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(file));
        startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.txtShareImage)));
    }
}
