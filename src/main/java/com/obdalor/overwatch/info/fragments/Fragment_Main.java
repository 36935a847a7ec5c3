/*
 * The app's main menu: a grid of nine entries, each opening another screen by its position. When
 * it is created, it clears the local database once for each change of the version constant. It
 * also subscribes to a Firebase news topic when the notifications preference is on. Position 7
 * opens a dialog that builds a player career URL from a tag, platform, region and language and
 * opens it with ACTION_VIEW. The SharedPreferences field is set in onCreateView and used by the
 * dialog, so onCreateView must run first.
 */
package com.obdalor.overwatch.info.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;

import com.obdalor.overwatch.info.R;
import com.obdalor.overwatch.info.activities.Activity_Ajustes;
import com.obdalor.overwatch.info.activities.Activity_All_Heroes;
import com.obdalor.overwatch.info.activities.Activity_Arcade;
import com.obdalor.overwatch.info.activities.Activity_Community_Videos;
import com.obdalor.overwatch.info.activities.Activity_Maps;
import com.obdalor.overwatch.info.activities.Activity_Noticia;
import com.obdalor.overwatch.info.activities.Activity_PatchNotes;
import com.obdalor.overwatch.info.activities.Activity_Wallpapers_All_Heroes;
import com.obdalor.overwatch.info.adapters.AdaptadorMainActivity;
import com.obdalor.overwatch.info.clases.DatabaseManager;
import com.obdalor.overwatch.info.clases.objets_fragment_main;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.List;

public class Fragment_Main extends Fragment {

    /**
     * Null until onCreateView runs; showSearchDialog and its OK button read and write it.
     */
    private SharedPreferences sp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_main, container, false);

        if (getActivity() == null )
            return null;

        sp = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // Without this, onCreateOptionsMenu below would not be called for this fragment.
        setHasOptionsMenu(true);

        //VERSION------------------------------------------------------------------------------------

            int version = 52;

            // A missing key reads as 0, so a first install also clears the database. Example:
            // stored 51, constant 52, so the database is cleared and 52 is stored; on the next
            // launch they match and nothing happens.
            if (sp.getInt("VERSION", 0) != version) {
                DatabaseManager bd = new DatabaseManager(getActivity());
                bd.borrarbbdd();
                bd.close();

                sp.edit().putInt("VERSION",version).apply();
            }

        // The preference defaults to false, so there is no subscription until the user turns it
        // on.
        if (sp.getBoolean("notifications_new_message", false)) {
            try {
                FirebaseMessaging.getInstance().subscribeToTopic("news");
            } catch (IllegalStateException e) {
                Log.d("firebase", String.valueOf(e));
            }
        }

        GridView mGridview = (GridView) v.findViewById(R.id.grid_main);

        // The order of these nine entries sets the grid positions that the switch below relies on.
        // Adding or reordering an entry means changing the matching case too. The second argument
        // is a name string handed to the adapter.
        ArrayList<objets_fragment_main> items_fragment_mains = new ArrayList<>();
        items_fragment_mains.add(new objets_fragment_main(getString(R.string.txt_Heroes), "iconheroes"));
        items_fragment_mains.add(new objets_fragment_main(getString(R.string.txt_Arcade), "arcade_main"));
        items_fragment_mains.add(new objets_fragment_main(getString(R.string.txt_Maps), "maptest"));
        items_fragment_mains.add(new objets_fragment_main(getString(R.string.txt_CommunityVideos), "ylogo_main"));
        items_fragment_mains.add(new objets_fragment_main(getString(R.string.txt_Wallpaper), "wallpapers2"));
        items_fragment_mains.add(new objets_fragment_main(getString(R.string.txt_PatchNotes), "img_settings"));
        items_fragment_mains.add(new objets_fragment_main(getString(R.string.txt_News), "logonews"));
        items_fragment_mains.add(new objets_fragment_main(getString(R.string.txt_SearchPlater), "iconseatch"));
        items_fragment_mains.add(new objets_fragment_main(getString(R.string.txt_Settings), "iconsettings"));

        mGridview.setAdapter(new AdaptadorMainActivity(getActivity(), items_fragment_mains));

        //-----Listener Grid-----//

        mGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapter, View arg1, int position, long arg3) {

                // Positions 0 to 6 start a screen, 7 opens the search dialog and 8 opens settings.
                switch (position){
                    case 0:

                        startActivity(new Intent(getActivity ( ), Activity_All_Heroes.class));

                        break;
                    case 1:
                        startActivity(new Intent(getActivity ( ), Activity_Arcade.class));
                        break;
                    case 2:
                        startActivity(new Intent(getActivity ( ), Activity_Maps.class));
                        break;
                    case 3:
                        startActivity(new Intent(getActivity ( ), Activity_Community_Videos.class));
                        break;
                    case 4:
                        startActivity(new Intent(getActivity ( ), Activity_Wallpapers_All_Heroes.class));
                        break;
                    case 5:
                        startActivity(new Intent(getActivity ( ), Activity_PatchNotes.class));
                        break;
                    case 6:
                        startActivity(new Intent(getActivity ( ), Activity_Noticia.class));
                        break;
                    case 7:
                        showSearchDialog(getActivity());
                        break;
                    case 8:
                        // The host activity is finished before settings starts, so it does not
                        // stay on the back stack under settings.
                        getActivity().finish();
                        startActivity(new Intent(getActivity ( ), Activity_Ajustes.class));
                        break;
                    default:
                        break;
                }
            }
        });


        return v;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops any items already in the menu, so only the menu2 items show.
        menu.clear();
        inflater.inflate(R.menu.menu2, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Builds and shows the player search dialog. It needs sp to be set, so it can only be called
     * after onCreateView.
     */
    public void showSearchDialog(Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_profile_seatch);
        dialog.setCanceledOnTouchOutside(true);
        final EditText btag1 = dialog.findViewById(R.id.btag);
        // Prefilled from "email" first. A saved non-empty "btag" below takes its place.
        btag1.setText(sp.getString("email", ""));
        final Spinner region = dialog.findViewById(R.id.spinner_region);
        List<String> lregion = new ArrayList<String>();
        // These strings go straight into the URL, so each one must be a valid path segment for the
        // career page.
        lregion.add("eu");
        lregion.add("us");
        lregion.add("kr");
        lregion.add("cn");
        ArrayAdapter<String> dataAdapterRegion = new ArrayAdapter<>(getActivity(),android.R.layout.simple_spinner_item,lregion);
        dataAdapterRegion.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        region.setAdapter(dataAdapterRegion);


        final Spinner platform = dialog.findViewById(R.id.spinner_platform);
        List<String> lplatform = new ArrayList<String>();
        lplatform.add("pc");
        lplatform.add("xbl");
        lplatform.add("psn");
        ArrayAdapter<String> dataAdapterPlatform = new ArrayAdapter<>(getActivity(),android.R.layout.simple_spinner_item,lplatform);
        dataAdapterPlatform.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        platform.setAdapter(dataAdapterPlatform);

        final Spinner idiomas = dialog.findViewById(R.id.spinner_Idioma);
        // The spinner shows the CantidadIdiomas labels, but the URL takes the entry at the same
        // index from R.array.idiomas. The two arrays must match in length and order.
        ArrayAdapter<String> Adapteridiomas=new ArrayAdapter<>(getActivity(),android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.CantidadIdiomas));
        Adapteridiomas.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        idiomas.setAdapter(Adapteridiomas);


        if (!sp.getString("btag","").equals("")) {
            btag1.setText(sp.getString("btag", ""));
        }
        Button btn_ok = dialog.findViewById(R.id.button4);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed first; its views can still be read below.
                dialog.dismiss();
                String b = String.valueOf(btag1.getText());
                // "#" becomes "-", for example "Name#1234" gives "Name-1234". The tag is saved in
                // that form, so the next prefill shows the dash.
                b=b.replace("#","-");
                 sp.edit().putString("btag",b).apply();
                // Capitalise the first letter of the tag; an empty tag stays empty
                String Url = "https://playoverwatch.com/" + getResources().getStringArray(R.array.idiomas)[idiomas.getSelectedItemPosition()] + "/career/" + platform.getSelectedItem() + "/" + region.getSelectedItem() + "/" + (b.isEmpty() ? "" : b.substring(0, 1).toUpperCase() + b.substring(1));
                // Example: tag "name-1234" on pc in eu gives ".../career/pc/eu/Name-1234", after
                // the language segment from idiomas.
                Intent b1 = new Intent(Intent.ACTION_VIEW);
                b1.setData(Uri.parse(Url));
                startActivity(b1);
            }
        });

        dialog.show();
    }
}
