/*
 * Shows the received hero's skins in a ViewPager with left and right arrows, and lets the user
 * save or share the skin on the current page. Each skin's image name, from HeroeRecibido's skin
 * list, names both the drawable to copy and the target file OverwatchInfo/skins/<name>.jpg on
 * external storage. The arrow click handlers, changeimageslider and the page-change listener all
 * read the pager's current item and the list size to decide which arrows stay visible. Save and
 * Compartir copy the drawable only when the target file is missing, so a skin already on storage
 * is reused.
 */
package com.obdalor.overwatch.info.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.obdalor.overwatch.info.R;
import com.obdalor.overwatch.info.adapters.AdaptadorSkins;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import static com.obdalor.overwatch.info.activities.Activity_Heroe_Selected.HeroeRecibido;

/**
 * Reads the hero through the statically imported HeroeRecibido, so that field must already hold a
 * hero with a skin list when onCreateView runs.
 */
public class ActivityHeroeSelectedSkins extends Fragment implements AdapterView.OnItemSelectedListener, ViewSwitcher.ViewFactory {

    /**
     * Its current item is the index into the skin list that the arrows, Save and Compartir all
     * use.
     */
    private ViewPager viewPager;

    /**
     * An arrow is hidden at an end of the list, so its click can't be used to step past that end.
     */
    private ImageView leftArrowImageView, rightArrowImageView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.activity_heroe_selected_skins, container, false);
        // The adapter and the resource lookups need the activity, so with none attached no view is
        // returned.
        if (getActivity() == null)
            return null;
        viewPager = v.findViewById(R.id.pager);
        Button Compartir = v.findViewById(R.id.btn_skin_share);
        Button Guardar = v.findViewById(R.id.btn_skin_save);
        //Creamos el adaptador de los skins
        AdaptadorSkins adaptador = new AdaptadorSkins(getActivity(), HeroeRecibido.getListaskins());
        viewPager.setAdapter(adaptador);
        viewPager.setCurrentItem(0);
        leftArrowImageView = v.findViewById(R.id.imageView1);
        rightArrowImageView = v.findViewById(R.id.imageView2);
        // With a single skin there is no other page, so both arrows are hidden, and
        // changeimageslider keeps them hidden.
        if (HeroeRecibido.getListaskins().size() == 1) {
            leftArrowImageView.setVisibility(View.INVISIBLE);
            rightArrowImageView.setVisibility(View.INVISIBLE);
        }

        Compartir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Compartir();
            }
        });
        Guardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Save();
            }
        });

        leftArrowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stepping back always leaves a page after the current one, so the right arrow can
                // show again; if the move reaches index 0, the left arrow is hidden. ViewPager
                // clamps setCurrentItem to the valid range.
                rightArrowImageView.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                if (viewPager.getCurrentItem() == 0)
                    leftArrowImageView.setVisibility(View.INVISIBLE);
            }
        });
        rightArrowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Mirrors the left arrow: with 4 skins, moving from page 2 to page 3 reaches size
                // - 1 = 3 and hides the right arrow.
                leftArrowImageView.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);

                if (viewPager.getCurrentItem() == HeroeRecibido.getListaskins().size() - 1)
                    rightArrowImageView.setVisibility(View.INVISIBLE);
            }
        });
        // Swipes change the page without going through the arrow handlers, so each selected page
        // reruns changeimageslider; setCurrentItem from an arrow also reports the new page here.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                changeimageslider();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        return v;
    }

    /**
     * Recomputes both arrows from the current index. One skin hides both, the last page hides
     * right, the first page hides left, and any page strictly between shows both. With 3 skins,
     * index 1 matches none of the first branches, and the final check makes both arrows visible.
     */
    private void changeimageslider() {

        if (HeroeRecibido.getListaskins().size() == 1) {
            leftArrowImageView.setVisibility(View.INVISIBLE);
            rightArrowImageView.setVisibility(View.INVISIBLE);
        } else if (viewPager.getCurrentItem() == HeroeRecibido.getListaskins().size() - 1) {
            rightArrowImageView.setVisibility(View.INVISIBLE);
            leftArrowImageView.setVisibility(View.VISIBLE);
        } else if (viewPager.getCurrentItem() == 0) {
            leftArrowImageView.setVisibility(View.INVISIBLE);
            rightArrowImageView.setVisibility(View.VISIBLE);
        }
        if (viewPager.getCurrentItem() > 0 && viewPager.getCurrentItem() < HeroeRecibido.getListaskins().size() - 1) {
            leftArrowImageView.setVisibility(View.VISIBLE);
            rightArrowImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Copies the current skin's drawable to OverwatchInfo/skins/<image>.jpg and toasts success or
     * error; if that file already exists, nothing is copied and an already-exists toast is shown.
     */
    private void Save() {

        File dirImages = new File(Environment.getExternalStorageDirectory().toString() + "/OverwatchInfo/skins");
        if (!dirImages.exists()) {

            // mkdirs also creates OverwatchInfo when it is not there yet.
            dirImages.mkdirs();
        }
        // The file name is the skin's image name, the same string used below to look up the
        // drawable.
        File file2 = new File(Environment.getExternalStorageDirectory().toString() + "/OverwatchInfo/skins/" + HeroeRecibido.getListaskins().get(viewPager.getCurrentItem()).getImage() + ".jpg");

        if (!file2.exists()) {
            // getIdentifier resolves the drawable by name at run time and returns 0 when none has
            // that name; openRawResource then throws, and the catch below handles it.
            int resId = getResources().getIdentifier(HeroeRecibido.getListaskins().get(viewPager.getCurrentItem()).getImage(), "drawable", getActivity().getPackageName());
            OutputStream out = null;
            String Imageguardada = Environment.getExternalStorageDirectory().toString() + "/OverwatchInfo/skins/" + HeroeRecibido.getListaskins().get(viewPager.getCurrentItem()).getImage() + ".jpg";
            try {
                out = new FileOutputStream(Imageguardada);
                // Opened once the copy can be written, so the finally below closes both.
                InputStream in = getResources().openRawResource(resId);
                // Copies in 1 KB chunks; read returns -1 at the end of the stream, which ends the
                // loop.
                byte[] buff = new byte[1024];
                int read = 0;

                try {
                    while ((read = in.read(buff)) > 0) {
                        out.write(buff, 0, read);
                    }
                } finally {
                    // Both streams are closed in every case.
                    in.close();
                    out.close();
                }
                // Reached only when the copy and both closes have succeeded.
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.ImageSaved), Toast.LENGTH_SHORT).show();
            } catch (Exception exception) {
                Log.e("Error", exception.toString());
                // Nothing half written stays to pass for the saved image.
                file2.delete();
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.Error), Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.ImageExist), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Makes the same copy as Save when the file is missing, without the saved toast. It then
     * offers the file through an ACTION_SEND chooser, unless the copy failed.
     */
    private void Compartir() {

        File dirImages = new File(Environment.getExternalStorageDirectory().toString() + "/OverwatchInfo/skins");


        if (!dirImages.exists()) {

            dirImages.mkdirs();
        }
        // Same path as Save, so a skin saved earlier is shared without being copied again.
        File file2 = new File(Environment.getExternalStorageDirectory().toString() + "/OverwatchInfo/skins/" + HeroeRecibido.getListaskins().get(viewPager.getCurrentItem()).getImage() + ".jpg");


        if (!file2.exists()) {
            int resId = getResources().getIdentifier(HeroeRecibido.getListaskins().get(viewPager.getCurrentItem()).getImage(), "drawable", getActivity().getPackageName());
            OutputStream out = null;
            String Imageguardada = Environment.getExternalStorageDirectory().toString() + "/OverwatchInfo/skins/" + HeroeRecibido.getListaskins().get(viewPager.getCurrentItem()).getImage() + ".jpg";
            try {
                out = new FileOutputStream(Imageguardada);
                // Opened once the copy can be written, so the finally below closes both.
                InputStream in = getResources().openRawResource(resId);
                byte[] buff = new byte[1024];
                int read = 0;

                try {
                    while ((read = in.read(buff)) > 0) {
                        out.write(buff, 0, read);
                    }
                } finally {
                    in.close();
                    out.close();
                }
            } catch (Exception exception) {
                Log.e("Error", exception.toString());
                // Nothing half written is shared, now or later.
                file2.delete();
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.Error), Toast.LENGTH_SHORT).show();
                return;
            }

        }

        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("image/jpg");
        i.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file2));
        startActivity(Intent.createChooser(i, getResources().getString(R.string.txtShareImage)));


    }

    @Override
    public View makeView() {
        return null;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
