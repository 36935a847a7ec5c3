package com.obdalor.overwatch.info.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.obdalor.overwatch.info.R;
import com.obdalor.overwatch.info.clases.DropboxClientFactory;
import com.obdalor.overwatch.info.clases.ImagenCarga;
import com.dropbox.core.DbxException;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows one wallpaper full screen and lets the user download it, set it or share it. All three use
 * the same local file, OverwatchInfo/wallpaper/<image name> under external storage. That name is
 * also the file name inside the hero's Dropbox folder.
 */
public class Activity_Wallpapers_full extends AppCompatActivity {

    /**
     * Request code passed to requestPermissions for the storage permission.
     */
    public static int REQUEST_WRITE_EXTERNAL_STORAGE = 1;
    ProgressDialog dlg2;
    private ImagenCarga imagen;
    private String NombreCarpetaHeroe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_full);

        // Inizializamos el token de dropbox
        DropboxClientFactory.init(getResources().getString(R.string.token));

        // Cogemos la imagen que nos envian
        imagen = (ImagenCarga) getIntent().getSerializableExtra("imagen");
        // Both extras come from Activity_Wallpapers. getURL() is the temporary Dropbox link used
        // for the preview, and NombreCarpetaHeroe is the normalised folder name used for
        // downloads.
        NombreCarpetaHeroe = getIntent().getStringExtra("NombreCarpetaHeroe");

        // Ventana Idle
        MostrarVentana();

        // Mostramos la imagen a pantalla completa
        final ImageView ivImagenHeroe = (ImageView) findViewById(R.id.imageView4);

        // Barra de descarga
        final ProgressDialog dlg = new ProgressDialog(Activity_Wallpapers_full.this);
        dlg.setTitle("Loading...");
        dlg.setIndeterminate(false);
        dlg.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dlg.show();

        // Ion drives the horizontal dialog's progress. The callback runs on success and on error,
        // so the dialog closes either way.
        Ion.with(this).load(imagen.getURL()).progressDialog(dlg).withBitmap().deepZoom().intoImageView(ivImagenHeroe).setCallback(new FutureCallback<ImageView>() { // Que hacer cuando termine de cargar
            @Override
            public void onCompleted(Exception e, ImageView result) {
                dlg.cancel();
            }
        });

        // Anuncios
        AdView mAdView = (AdView) findViewById(R.id.ad_view);
        mAdView.loadAd(new AdRequest.Builder().build());
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Only builds the spinner shared by the three download tasks. It is shown when a download
     * starts and dismissed in that task's onPostExecute. It is not cancelable, so the user waits
     * for the task.
     */
    private void MostrarVentana() {
        dlg2 = new ProgressDialog(Activity_Wallpapers_full.this);
        dlg2.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dlg2.setCancelable(false);
        dlg2.setMessage("Loading...");
    }

    public void DownloadWallpaper(View view) {
        // When permission is missing this only shows the explanation dialog and returns, so the
        // user has to tap again after granting.
        if (isStoragePermissionGranted() == true) {
            // Creamos las carpetas
            CrearCarpetasFinal();

            //Comprueba si existe la imagen
            String path = Environment.getExternalStorageDirectory().toString() + "/OverwatchInfo/wallpaper/" + imagen.getNombre();
            // The file's existence is the cache check: when it is present, no download is made.
            File file = new File(path);

            if (!file.exists()) {
                //Llamada a la descarga del fichero
                dlg2.show();
                DownloadTask dt = new DownloadTask();
                dt.execute();
            } else {
                Toast.makeText(this, getResources().getString(R.string.ImageExist), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void SelectWallpaper(View view) {
        if (isStoragePermissionGranted() == true) {
            // Creamos las carpetas
            CrearCarpetasFinal();

            //Comprueba si existe la imagen
            String path = Environment.getExternalStorageDirectory().toString() + "/OverwatchInfo/wallpaper/" + imagen.getNombre();
            File file = new File(path);

            if (!file.exists()) {
                //Llamada a la descarga del fichero
                dlg2.show();
                setWallpaper st = new setWallpaper();
                st.execute();
            } else {
                // Already on disk, so the chooser opens without downloading.
                Wallpaper();
            }
        }
    }

    /**
     * Downloads the image to the shared path, then opens the wallpaper chooser once the spinner is
     * dismissed, if the download succeeded.
     */
    private class setWallpaper extends AsyncTask<String, Integer, String> {
        protected String doInBackground(String... urls) {

            FileOutputStream outStream = null;

            // IMAGEN
            String pathBack = Environment.getExternalStorageDirectory().toString() + "/OverwatchInfo/wallpaper/" + imagen.getNombre();
            try {
                outStream = new FileOutputStream(pathBack);

                try {
                    DropboxClientFactory.getClient().files().download("/Wallpapers/" + NombreCarpetaHeroe + "/" + imagen.getNombre()).download(outStream);
                } finally {
                    outStream.close();
                }

            } catch (IOException | DbxException e) {
                e.printStackTrace();
                // A failed download leaves no file, so a later tap downloads it again.
                new File(pathBack).delete();
                return e.toString();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            dlg2.dismiss();

            // The chooser opens only on a downloaded file.
            if (result == null) {
                Wallpaper();
            }
        }
    }

    private void Wallpaper() {
        String wallpaper = Environment.getExternalStorageDirectory() + "/OverwatchInfo/wallpaper/" + imagen.getNombre();
        File file = new File(wallpaper);
        Uri uri = Uri.fromFile(file);

        // ATTACH_DATA with an image type lets the user pick the app that applies it. The
        // "mimeType" extra repeats the type for receivers that read it there.
        Intent it = new Intent(Intent.ACTION_ATTACH_DATA);
        it.addCategory(Intent.CATEGORY_DEFAULT);
        it.setDataAndType(uri, "image/jpeg");
        it.putExtra("mimeType", "image/jpeg");
        startActivity(it);
    }

    public void ShareWallpaper(View view) {
        if (isStoragePermissionGranted() == true) {
            // Creamos las carpetas
            CrearCarpetasFinal();

            //Comprueba si existe la imagen
            String path = Environment.getExternalStorageDirectory().toString() + "/OverwatchInfo/wallpaper/" + imagen.getNombre();
            File file = new File(path);

            if (!file.exists()) {
                //Llamada a la descarga del fichero
                dlg2.show();
                Share st = new Share();
                st.execute();
                // The chooser opens when Share has the file on disk.
                return;
            }

            final Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/jpg");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            startActivity(Intent.createChooser(intent, getResources().getString(R.string.txtShareImage)));
        }
    }

    /**
     * Same download as DownloadTask; on success the chooser opens.
     */
    private class Share extends AsyncTask<String, Integer, String> {
        protected String doInBackground(String... urls) {

            FileOutputStream outStream = null;

            // IMAGEN
            String pathBack = Environment.getExternalStorageDirectory().toString() + "/OverwatchInfo/wallpaper/" + imagen.getNombre();
            try {
                outStream = new FileOutputStream(pathBack);

                try {
                    DropboxClientFactory.getClient().files().download("/Wallpapers/" + NombreCarpetaHeroe + "/" + imagen.getNombre()).download(outStream);
                } finally {
                    outStream.close();
                }

            } catch (Exception e) {
                Log.d("error internet", e.toString());
                // A failed download leaves no file, so a later tap downloads it again.
                new File(pathBack).delete();
                return (e.toString());
            }

            return null;

        }


        @Override
        protected void onPostExecute(String result) {

            Log.d("Devolver", String.valueOf(result));
            dlg2.dismiss();
            // Downloaded: the file is found now, and the chooser opens.
            if (result == null) {
                ShareWallpaper(null);
            }

        }

    }

    /**
     * Permisos
     */
    public boolean isStoragePermissionGranted() {
        // Esta función comprueba si estan los permisos activados de lo contrario pedira permiso para acceder al STORAGE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // Reached only on API 23 and up. Lower versions grant the permission at install.
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {

                // Returns false while the explanation is shown. The system request is made only
                // when "Next" is pressed.
                new AlertDialog.Builder(Activity_Wallpapers_full.this)
                        .setMessage(Html.fromHtml(getResources().getString(R.string.permisos))).setPositiveButton("Next", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityCompat.requestPermissions(Activity_Wallpapers_full.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_EXTERNAL_STORAGE);
                            }
                        }).show();

                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only one permission is requested, so the first result decides. Denying it, or a request
        // interrupted with no result, closes this screen.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            CrearCarpetasFinal();
        } else {
            finish();
        }

    }

    /**
     * Parent folder first: mkdir creates one level only, so the subfolders need /OverwatchInfo to
     * exist already.
     */
    private void CrearCarpetasFinal() {

        //Compruebo si existe la carpeta, si no existe la crea, de lo contrario no
        File file = new File(Environment.getExternalStorageDirectory() + "/OverwatchInfo");
        if (!file.exists()) {
            file.mkdir();
        }

        //Compruebo si existe la carpeta, si no existe la crea, de lo contrario no
        File file2 = new File(Environment.getExternalStorageDirectory() + "/OverwatchInfo" + "/skins");
        if (!file2.exists()) {
            file2.mkdir();
        }

        //Compruebo si existe la carpeta, si no existe la crea, de lo contrario no
        File file3 = new File(Environment.getExternalStorageDirectory() + "/OverwatchInfo" + "/wallpaper");
        if (!file3.exists()) {
            file3.mkdir();
        }

        //Compruebo si existe la carpeta, si no existe la crea, de lo contrario no
        File file4 = new File(Environment.getExternalStorageDirectory() + "/OverwatchInfo" + "/victory");
        if (!file4.exists()) {
            file4.mkdir();
        }
    }

    /**
     * Saves the image and reports "correcto" on success or the exception text on failure.
     */
    private class DownloadTask extends AsyncTask<String, Integer, String> {
        protected String doInBackground(String... urls) {

            FileOutputStream outStream = null;

            // IMAGEN
            String pathBack = Environment.getExternalStorageDirectory().toString() + "/OverwatchInfo/wallpaper/" + imagen.getNombre();
            try {
                outStream = new FileOutputStream(pathBack);

                try {
                    DropboxClientFactory.getClient().files().download("/Wallpapers/" + NombreCarpetaHeroe + "/" + imagen.getNombre()).download(outStream);
                } finally {
                    outStream.close();
                }
            } catch (Exception e) {
                Log.d("error internet", e.toString());
                // A failed download leaves no file, so a later tap downloads it again.
                new File(pathBack).delete();
                return (e.toString());
            }

            return "correcto";
        }

        @Override
        protected void onPostExecute(String result) {

            Log.d("Devolver", String.valueOf(result));
            dlg2.dismiss();

            // Only the success value shows the toast; an error string just closes the dialog.
            if (result.equals("correcto")) {

                // Muestra mensaje
                Toast.makeText(Activity_Wallpapers_full.this, "Downloaded", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
