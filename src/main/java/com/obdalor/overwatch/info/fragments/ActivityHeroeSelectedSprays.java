/*
 * Lists a hero's sprays stored in a Dropbox account and shares any spray the user taps. Pressing
 * Load starts two LlamadaPI tasks, one listing /Sprays/<hero folder> and one /Sprays/all. Each
 * fetches a temporary link per entry and adds it to ListaImagenes on the UI thread for the grid.
 * Taps are ignored while DescargaFin is false; it becomes true when the "all" listing reaches its
 * last entry or a DownloadTask finishes. A tapped spray is downloaded to OverwatchInfo/sprays if
 * it isn't there yet, then shared through an ACTION_SEND chooser, and every task started is kept
 * in tareas for onDestroyView to cancel.
 */
package com.obdalor.overwatch.info.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obdalor.overwatch.info.R;
import com.obdalor.overwatch.info.adapters.AdaptadorSprays;
import com.obdalor.overwatch.info.clases.DropboxClientFactory;
import com.obdalor.overwatch.info.clases.ImagenCarga;
import com.dropbox.core.v2.files.GetTemporaryLinkResult;
import com.dropbox.core.v2.files.ListFolderResult;
import com.dropbox.core.v2.files.Metadata;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static com.obdalor.overwatch.info.activities.Activity_Heroe_Selected.HeroeRecibido;

public class ActivityHeroeSelectedSprays extends Fragment {

    /**
     * Shared by the grid adapter and both listing tasks; it is cleared and added to only on the UI
     * thread.
     */
    private ArrayList<ImagenCarga> ListaImagenes;
    private AdaptadorSprays back_adapter;
    /**
     * The hero name with spaces, dots and colons removed, ö turned into o, and lower-cased;
     * "Soldier: 76" becomes "soldier76". It names the hero's Dropbox folder.
     */
    private String NombreCarpetaHeroe;
    /**
     * Gate for grid taps: false until the listing finishes and again while a download runs.
     */
    private boolean DescargaFin;
    private TextView TextoCabecera;
    private RelativeLayout loading;
    /**
     * Every AsyncTask this fragment starts; entries stay after a task ends and are dropped only in
     * onDestroyView.
     */
    private ArrayList<AsyncTask<String, Integer, String>> tareas = new ArrayList<>();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The loads belong to this view: what they would hand back is dropped with it.
        for (AsyncTask<String, Integer, String> tarea : tareas) {
            // cancel(true) also interrupts the worker thread. onPostExecute is then skipped, and
            // LlamadaPI checks isCancelled between entries.
            tarea.cancel(true);
        }
        tareas.clear();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_heroe_selected_sprays, container, false);
        if (getActivity() == null)
            return null;
        DescargaFin = false;
        NombreCarpetaHeroe = HeroeRecibido.getNombre().replace(" ", "").replace(".", "").replace("\u00f6", "o").replace(":", "").toLowerCase();
        GridView gridViewBackground = v.findViewById(R.id.gridview_sprays);
        loading = v.findViewById(R.id.RelativeLoading);
        TextoCabecera = v.findViewById(R.id.TextoCabecera);

        // The client both tasks use comes from DropboxClientFactory, set up here from a string
        // resource before any task can start.
        DropboxClientFactory.init(getResources().getString(R.string.token));

        ListaImagenes = new ArrayList<>();
        back_adapter = new AdaptadorSprays(getActivity(), ListaImagenes);
        gridViewBackground.setAdapter(back_adapter);
        gridViewBackground.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                if (DescargaFin) {
                    TextoCabecera.setText(getActivity().getResources().getString(R.string.txtSpraysDownload3));
                    // The tapped entry's file name is both the local file name and the Dropbox
                    // file name.
                    Comprobar(ListaImagenes.get(position).getNombre());

                }
            }
        });
        final Button CargarJugada = v.findViewById(R.id.btn_load_jugadas);
        CargarJugada.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {

                // Hides Load and empties earlier results, so a reload starts from an empty grid;
                // Load comes back only when the "all" listing fails.
                loading.setVisibility(View.VISIBLE);
                CargarJugada.setVisibility(View.INVISIBLE);
                ListaImagenes.clear();
                back_adapter.notifyDataSetChanged();
                TextoCabecera.setVisibility(View.VISIBLE);
                // Both tasks append to the same ListaImagenes. The hero folder task is started
                // first.
                tareas.add(new LlamadaPI(NombreCarpetaHeroe).execute());
                tareas.add(new LlamadaPI("all").execute());
            }
        });

        return v;
    }

    /**
     * Downloads the spray only when OverwatchInfo/sprays/<name> is missing, and otherwise shares
     * the stored file at once; DownloadTask shares it after a successful download.
     */
    private void Comprobar(String Nombre) {

        File dirImages = new File(Environment.getExternalStorageDirectory().toString() + "/OverwatchInfo/sprays");


        if (!dirImages.exists()) {

            dirImages.mkdirs();
        }
        File file = new File(Environment.getExternalStorageDirectory().toString() + "/OverwatchInfo/sprays/" + Nombre);
        if (!file.exists()) {
            tareas.add(new DownloadTask(Nombre).execute());
        } else {
            Compartir(Nombre);
        }
    }

    /**
     * Doesn't check the file itself; it is called only from Comprobar's existing-file branch and
     * after a successful download.
     */
    private void Compartir(String nombre) {
        File file2 = new File(Environment.getExternalStorageDirectory().toString() + "/OverwatchInfo/sprays/" + nombre);

        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("image/jpg");
        i.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file2));
        startActivity(Intent.createChooser(i, getResources().getString(R.string.txtShareImage)));
    }


    /**
     * Fetches one spray into OverwatchInfo/sprays and returns "correcto" or the exception text;
     * the name comes from the constructor, not from the execute arguments.
     */
    private class DownloadTask extends AsyncTask<String, Integer, String> {


        private String url;

        DownloadTask(String Url) {

            url = Url;
        }

        @Override
        protected String doInBackground(String... sUrl) {

            try {
                Log.e("DFESCARGAR", "/Sprays/" + NombreCarpetaHeroe + "/" + url);
                // Closes the tap gate while the download runs; onPostExecute opens it again
                // whatever the result.
                DescargaFin = false;
                // Names containing NombreCarpetaHeroe are fetched from the hero's folder, and other
                // names from /Sprays/all/.
                if (!url.toLowerCase().contains(NombreCarpetaHeroe.toLowerCase()) && !url.toLowerCase().contains("d.va")) {
                    FileOutputStream fileOutputStream2 = new FileOutputStream(Environment.getExternalStorageDirectory() + "/OverwatchInfo/sprays/" + url);
                    try {
                        DropboxClientFactory.getClient().files().download("/Sprays/all/" + url).download(fileOutputStream2);
                    } finally {
                        fileOutputStream2.close();
                    }
                } else {
                    FileOutputStream fileOutputStream2 = new FileOutputStream(Environment.getExternalStorageDirectory() + "/OverwatchInfo/sprays/" + url);
                    try {
                        DropboxClientFactory.getClient().files().download("/Sprays/" + NombreCarpetaHeroe + "/" + url).download(fileOutputStream2);
                    } finally {
                        fileOutputStream2.close();
                    }

                }
                return "correcto";
            } catch (Exception e) {

                Log.e("error internet", e.toString());
                // A download cut off leaves no file, so the next tap downloads it again.
                new File(Environment.getExternalStorageDirectory() + "/OverwatchInfo/sprays/" + url).delete();
                return e.toString();
            }
        }

        @Override
        protected void onPostExecute(String result) {
            Log.d("Devolver", String.valueOf(result));
            // Runs on the UI thread, so it can reset the header set at tap time and start the
            // share directly.
            TextoCabecera.setText(getActivity().getResources().getString(R.string.txtSpraysDownload2));
            DescargaFin = true;
            if (result.equals("correcto")) {
                Compartir(url);
            } else {
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.Error), Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Lists one Dropbox folder under /Sprays page by page, turning each entry into an ImagenCarga
     * with a temporary link; it returns "correcto", null when cancelled, or the exception text.
     */
    private class LlamadaPI extends AsyncTask<String, Integer, String> {

        private String nombre;

        private LlamadaPI(String Nombre) {
            nombre = Nombre;
        }

        protected String doInBackground(String... urls) {
            try {
                ListFolderResult result = DropboxClientFactory.getClient().files().listFolder("/Sprays/" + nombre);
                // One pass per page of the listing, until the last page.
                while (true) {
                    for (Metadata metadata : result.getEntries()) {
                        // One extra request per entry, made on the worker thread before that entry
                        // is shown.
                        GetTemporaryLinkResult link = DropboxClientFactory.getClient().files().getTemporaryLink(metadata.getPathLower());
                        final ImagenCarga imagen = new ImagenCarga(metadata.getName(), link.getLink());

                        // Only the "all" task can end the loading state. It does so at the last
                        // entry of its own listing.
                        if (result.getEntries().indexOf(metadata) == result.getEntries().size() - 1 && !result.getHasMore() && nombre.equals("all")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loading.setVisibility(View.GONE);
                                    DescargaFin = true;
                                    TextoCabecera.setText(R.string.txtSpraysDownload2);
                                }
                            });
                        }
                        // Stops before posting this entry's add, so no further entries from a
                        // cancelled task reach the list.
                        if (this.isCancelled()) {
                            return null;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The grid reads the shared list on the UI thread, so it grows here.
                                ListaImagenes.add(imagen);
                                back_adapter.notifyDataSetChanged();
                            }
                        });

                    }
                    if (this.isCancelled()) {
                        return null;

                    }
                    if (!result.getHasMore()) {
                        return "correcto";
                    }
                    // The cursor of the page just read fetches the next page.
                    result = DropboxClientFactory.getClient().files().listFolderContinue(result.getCursor());

                }
            } catch (Exception e) {
                return e.toString();
            }
        }


        /**
         * Skipped for cancelled tasks. A failed hero-folder listing only refreshes the grid, with
         * no toast and no Load button shown again.
         */
        protected void onPostExecute(String result) {
            if (result != null) {
                back_adapter.notifyDataSetChanged();
            }
            // A failed "all" listing never reaches its last entry: the loading ends here and Load
            // is shown again, so the user can try again.
            if (nombre.equals("all") && result != null && !result.equals("correcto")) {
                loading.setVisibility(View.GONE);
                getView().findViewById(R.id.btn_load_jugadas).setVisibility(View.VISIBLE);
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.Error), Toast.LENGTH_SHORT).show();
            }

        }
    }
}
