package com.obdalor.overwatch.info.activities;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Window;
import android.widget.ImageView;

import com.obdalor.overwatch.info.R;
import com.obdalor.overwatch.info.adapters.TouchImageView;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

/**
 * Full-screen landscape viewer. A "tipo" of 1, which is also the default when the extra is
 * missing, treats "map" as a URL to download. Any other value treats "map" as a drawable name.
 */
public class Activity_Maps_Selected_Zoom extends AppCompatActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Orientation and the no-title feature are both requested before setContentView, because
        // requestWindowFeature throws once content has been added.
        super.onCreate(savedInstanceState);

        // Fijo la pantalla en horizontal
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        //Quito el titulo a la activity
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Coloco el layout de la activity
        setContentView(R.layout.activity__maps__selected__zoom);



        // Recibo el mapa a pintar
        String Mapa = getIntent().getStringExtra("map");
        int Tipo = getIntent().getIntExtra("tipo",1);


        if (Tipo == 1) {
            // Asigno el ImageView a un varibale
            final ImageView mapa = (ImageView) findViewById(R.id.mapa_zom);

            //Creo un objeto ProgressDialong
            final ProgressDialog dlg = new ProgressDialog(this);

            //Cofiguro el text del objeto ProgressDialog y su tipo
            dlg.setTitle(getResources().getString(R.string.txt_Loading));
            dlg.setIndeterminate(false);              // ProgressDialog no indeterminado
            dlg.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);  // Estado del ProgressDialog para barras horizontales
            dlg.show();

            // Cargo la imagen y la pinto en ImageView
            Ion.with(Activity_Maps_Selected_Zoom.this)
                    .load(Mapa)
                    .progressDialog(dlg)
                    .setLogging("DeepZoom", Log.VERBOSE)
                    .withBitmap()
                    .deepZoom()
                    .intoImageView(mapa)
                    .setCallback(new FutureCallback<ImageView>() {


                        @Override
                        public void onCompleted(Exception e, ImageView result) {
                            // This runs on success and on failure alike. The dialog closes either
                            // way, and e is not inspected.
                            dlg.cancel();

                        }
                    });
        } else {
            // The view with id mapa_zom must be a TouchImageView for this cast to succeed.
            TouchImageView mapa = (TouchImageView) findViewById(R.id.mapa_zom);

            BitmapFactory.Options bo = new BitmapFactory.Options();
            bo.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // With inScaled off, the bitmap keeps the file's pixel size and is not scaled to
            // screen density. ARGB_8888 costs 4 bytes per pixel, so a 1920x1080 image takes about
            // 8.3 MB.
            bo.inScaled = false;

            mapa.setImageBitmap(BitmapFactory.decodeResource(getResources(), getResources().getIdentifier(Mapa, "drawable", getPackageName()), bo));

        }
    }


}
