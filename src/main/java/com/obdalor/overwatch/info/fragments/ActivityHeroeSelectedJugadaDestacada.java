/*
 * Lets the user load, on a button tap, each clip in the Dropbox folder /Jugadas/<hero folder>
 * together with its name, then page through them in a ViewPager with left and right arrows.
 * onCreateView sets up the Dropbox client, builds the folder name from the hero in
 * Activity_Heroe_Selected.HeroeRecibido and wires the listeners. The button clears both lists and
 * starts LlamadaPI, whose background step walks the listing page by page and adds a name and a
 * temporary link for each entry. onPostExecute then gives both lists to an
 * AdaptadorJugadasDestaadas adapter, or shows an error toast and the button again. The arrows
 * follow the current page through their own clicks and changeimageslider.
 */
package com.obdalor.overwatch.info.fragments;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.obdalor.overwatch.info.R;
import com.obdalor.overwatch.info.activities.Activity_Heroe_Selected;
import com.obdalor.overwatch.info.adapters.AdaptadorJugadasDestaadas;
import com.obdalor.overwatch.info.clases.DropboxClientFactory;
import com.dropbox.core.v2.files.GetTemporaryLinkResult;
import com.dropbox.core.v2.files.ListFolderResult;
import com.dropbox.core.v2.files.Metadata;

import java.util.ArrayList;

public class ActivityHeroeSelectedJugadaDestacada extends Fragment implements AdapterView.OnItemSelectedListener, ViewSwitcher.ViewFactory {
    private ArrayList<Uri> videos;
    private ViewPager viewPager;
    private String NombreCarpetaHeroe;
    /**
     * Entry names with ".mp4" removed, so "clip.mp4" becomes "clip"; shown with the clip at the
     * same index.
     */
    private ArrayList<String> Nombre_Jugadas;
    private ImageView leftArrowImageView, rightArrowImageView;
    private RelativeLayout loading;
    /**
     * The running load, kept so onDestroyView can cancel it; null until the first tap.
     */
    private AsyncTask<String, Integer, String> llamada;


    public ActivityHeroeSelectedJugadaDestacada() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_heroe_selected_jugada_destacada, container, false);

        // Resources read below need a host activity, so without one no view is returned.
        if (getActivity() == null) {
            return null;
        }

        // videos and Nombre_Jugadas grow together, so index i in one matches index i in the other.
        videos = new ArrayList<>();
        Nombre_Jugadas = new ArrayList<>();
        // Sets up the client that LlamadaPI reaches through DropboxClientFactory.getClient(),
        // before any load can start.
        DropboxClientFactory.init(getResources().getString(R.string.token));
        viewPager = (ViewPager) view.findViewById(R.id.btn_victory_pager);
        loading = (RelativeLayout)view.findViewById(R.id.RelativeLoading);
        leftArrowImageView = (ImageView) view.findViewById(R.id.btn_victory_izquierda);
        rightArrowImageView = (ImageView) view.findViewById(R.id.btn_victory_derecha);
        // Spaces, dots and colons are removed, "ö" becomes "o", then the result is lower-cased;
        // "Ab. C:d" gives "abcd".
        NombreCarpetaHeroe = Activity_Heroe_Selected.HeroeRecibido.getNombre().replace(" ", "").replace(".", "").replace("\u00f6","o").replace(":", "").toLowerCase();

        final Button load_games = (Button) view.findViewById(R.id.btn_load_jugadas);

        load_games.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both lists are emptied together so that their indexes still line up after the
                // new load.
                videos.clear();
                Nombre_Jugadas.clear();
                loading.setVisibility(View.VISIBLE);
                // Hidden while loading so a second load cannot start alongside; it comes back only
                // in the error branch of onPostExecute.
                load_games.setVisibility(View.INVISIBLE);
                llamada = new LlamadaPI().execute();
            }
        });
        viewPager.setCurrentItem(0);

        if (videos.size() == 1) {
            leftArrowImageView.setVisibility(View.INVISIBLE);
            rightArrowImageView.setVisibility(View.INVISIBLE);
        }

        leftArrowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rightArrowImageView.setVisibility(View.VISIBLE);
                // Going back always leaves a page after this one, hence the right arrow shown
                // above; from page 1 this lands on page 0 and hides the left arrow.
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                if (viewPager.getCurrentItem() == 0)
                    leftArrowImageView.setVisibility(View.INVISIBLE);

            }
        });

        rightArrowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                leftArrowImageView.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                // With 3 clips, a tap from page 1 lands on page 2, which equals 3 - 1, so the
                // right arrow is hidden.
                if (viewPager.getCurrentItem() == videos.size() - 1)
                    rightArrowImageView.setVisibility(View.INVISIBLE);

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes reach here as well as arrow taps, so the arrows follow the page either
                // way.
                changeimageslider();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The load belongs to this view: what it would hand back is dropped with it.
        if (llamada != null) {
            llamada.cancel(true);
        }
    }

    @Override
    public View makeView() {
        return null;
    }

    /**
     * With one clip both arrows are hidden, on the last page only the right one, on the first only
     * the left, and any page strictly between shows both; with 3 clips, page 0 hides left, page 1
     * shows both, page 2 hides right.
     */
    private void changeimageslider() {

        if (videos.size() == 1) {
            leftArrowImageView.setVisibility(View.INVISIBLE);
            rightArrowImageView.setVisibility(View.INVISIBLE);
        } else if (viewPager.getCurrentItem() == videos.size() - 1) {
            rightArrowImageView.setVisibility(View.INVISIBLE);
            leftArrowImageView.setVisibility(View.VISIBLE);
        } else if (viewPager.getCurrentItem() == 0) {
            leftArrowImageView.setVisibility(View.INVISIBLE);
            rightArrowImageView.setVisibility(View.VISIBLE);
        }
        if (viewPager.getCurrentItem() > 0 && viewPager.getCurrentItem() < videos.size() - 1) {
            leftArrowImageView.setVisibility(View.VISIBLE);
            rightArrowImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns null when the listing and every link succeed and the exception text otherwise;
     * onPostExecute picks its branch from that.
     */
    private class LlamadaPI extends AsyncTask<String, Integer, String> {


        @Override
        protected String doInBackground(String... tex) {
            try {
                // Once the task is cancelled, AsyncTask calls onCancelled rather than
                // onPostExecute, so this string never reaches onPostExecute.
                if (isCancelled()) {
                    return "correcto";
                }

                // First page of the folder listing; later pages come from its cursor below.
                ListFolderResult result = DropboxClientFactory.getClient().files().listFolder("/Jugadas/"+ NombreCarpetaHeroe);

                while (true) {
                    for (Metadata metadata : result.getEntries()) {

                    // The name is added before its link is fetched; if that request throws, the
                    // load goes to the error branch, where neither list is read, and the next tap
                    // clears both.
                    Nombre_Jugadas.add(metadata.getName().replace(".mp4",""));

                    // One extra request per entry, turning its lower-cased path into a temporary
                    // link.
                    GetTemporaryLinkResult temporaryLinkResult = DropboxClientFactory.getClient().files().getTemporaryLink(metadata.getPathLower());
                    videos.add(Uri.parse(temporaryLinkResult.getLink()));

                    }

                    // One pass per page of the listing, until the last page.
                    if (!result.getHasMore()) {
                        return null;
                    }
                    result = DropboxClientFactory.getClient().files().listFolderContinue(result.getCursor());
                }

            } catch (Exception e) {

                // The text is never shown; onPostExecute only tests it against null.
                return e.toString();
            }

        }

        @Override
        protected void onPostExecute(String s) {
            if (s == null) {
                // Keeps as many pages on each side as there are clips, so no page is torn down
                // while paging.
                viewPager.setOffscreenPageLimit(Nombre_Jugadas.size());
                rightArrowImageView.setVisibility(View.VISIBLE);
                AdaptadorJugadasDestaadas adaptador = new AdaptadorJugadasDestaadas(getActivity(), videos, Nombre_Jugadas);
                viewPager.setAdapter(adaptador);
                // Only this branch removes the loading view with GONE; the error branch hides it
                // with INVISIBLE, which still keeps its space.
                loading.setVisibility(View.GONE);
            } else {

                loading.setVisibility(View.INVISIBLE);
                Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                // Load is shown again, so the user can try again.
                getView().findViewById(R.id.btn_load_jugadas).setVisibility(View.VISIBLE);
            }

        }
    }


    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
