/*
 * Shows the detail screen for one map named by the "Nombre" intent extra. onCreate loads a banner
 * ad and sets up the toolbar. A switch on that name then stores an image URL and a video URL in
 * fields and passes resource names and strings to DibujarMapa, which fills the texts and two
 * images. The click handlers read those fields later: zoom and zoomnormal open
 * Activity_Maps_Selected_Zoom in drawable or URL mode, and ViewMapTricks opens the video.
 */
package com.obdalor.overwatch.info.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdalor.overwatch.info.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Only onCreate and onOptionsItemSelected are lifecycle or framework overrides; the other public
 * methods take a View and read the fields that onCreate's switch filled.
 */
public class Activity_Maps_Selected extends AppCompatActivity {

    /** VARIABLES **/
    private String MapaRecibido; // Nombre del mapa recibido
    /**
     * Bound in onCreate before DibujarMapa runs, because that method writes into this view and
     * DescripcionMapa without checking them.
     */
    private TextView TipoMapa; // Tipo de mapa
    private TextView DescripcionMapa; // Descripcion del mapa
    /**
     * Remote image chosen by the switch and handed unchanged to the zoom screen by zoomnormal; it
     * stays null when the received name matches no case.
     */
    private String url; // Url de la imagen a cargar en zoom
    /**
     * Video link set in the same switch case as url; it is read only by ViewMapTricks.
     */
    private String tricks; // Url del video de trucos del mapa
    /**
     * Kept as a field so the AdListener can change its visibility after the asynchronous load
     * finishes.
     */
    private AdView mAdView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity__maps__selected);

        // Precondition: the starting intent carries a "Nombre" extra. The switch below is on this
        // String, so a null value throws NullPointerException. A name matching no case leaves url,
        // tricks and the views as the layout set them.
        MapaRecibido = getIntent().getStringExtra("Nombre");


        mAdView = (AdView) findViewById(R.id.ad_view);



        // A default request with no targeting options added.
        AdRequest adRequest = new AdRequest.Builder()

                .build();


        mAdView.loadAd(adRequest);
        // The listener only makes the ad visible once an ad has actually loaded, so a failed load
        // leaves the view with whatever visibility the layout gave it.
        mAdView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                mAdView.setVisibility(View.VISIBLE);

            }
        });


        // Inicio las referencias a los 2 txtView
        TipoMapa = (TextView)findViewById(R.id.txt_Tipo_Mapa);
        DescripcionMapa = (TextView)findViewById(R.id.txt_Description_Mapa);

        // Runs before the switch so the toolbar is already the action bar when DibujarMapa calls
        // setTitle.
        initialise(); // Método para la toolbar

        // Aquí realizo es switch de cada mapa para asignarle sus datos
        switch (MapaRecibido)
        {
            // Each case sets url and tricks, then calls DibujarMapa with the main drawable name
            // (double underscore), the title, a type string, the description, and a zoom drawable
            // name (single underscore) or "nada". Example: "Route 66" passes "map__route66" and
            // "map_route66".
            case "Dorado":
                url = "https://i.ytimg.com/vi/a6MIx65WXgQ/maxresdefault.jpg";
                tricks = "https://www.youtube.com/watch?v=Xst-EXCNsmc";
                DibujarMapa("map__dorado",getResources().getString(R.string.Map_Name_Dorado),
                        getResources().getString(R.string.Map_Tipe_2),getResources().getString(R.string.Map_Dorado),"map_dorado");
                break;
            case "Gibraltar":
                url = "http://www.buffed.de/screenshots/1020x/2016/05/Gibraltar-gross-1--buffed.jpg";
                tricks= "https://www.youtube.com/watch?v=fCVGJUGmcwc";
                DibujarMapa("map__gibraltar",getResources().getString(R.string.Map_Name_Gibraltar),
                        getResources().getString(R.string.Map_Tipe_2),getResources().getString(R.string.Map_Gibraltar),"map_gibraltar");
                break;
            case "Route 66":
                url = "https://i.ytimg.com/vi/TaOHCHtHOZw/maxresdefault.jpg";
                tricks= "https://www.youtube.com/watch?v=JFM-JRJfcsY";
                DibujarMapa("map__route66",getResources().getString(R.string.Map_Name_Route),
                        getResources().getString(R.string.Map_Tipe_2),getResources().getString(R.string.Map_Route),"map_route66");
                break;
            case "Lijiang":
                url = "http://post.phinf.naver.net/20160407_262/14600150791272NEQ2_PNG/I5gp560jkdGTsT23Y49CxUGKj_fs.jpg";
                tricks= "https://www.youtube.com/watch?v=uupk3noAm4I";
                DibujarMapa("map__lijiang",getResources().getString(R.string.Map_Name_Lijiang),
                        getResources().getString(R.string.Map_Tipe_3),getResources().getString(R.string.Map_Lijiang),"map_lijiang");
                break;
            case "Nepal":
                url = "http://images.mein-mmo.de/magazin/medien/2016/07/Overwatch-Nepal-Loading-Screen.jpg";
                tricks= "https://www.youtube.com/watch?v=qooxMwN66Uc";
                DibujarMapa("map__nepal",getResources().getString(R.string.Map_Name_Nepal),
                        getResources().getString(R.string.Map_Tipe_3),getResources().getString(R.string.Map_Nepal),"map_nepal");
                break;
            case "Ilios":
                url = "https://i.ytimg.com/vi/-OhEeFjCgkA/maxresdefault.jpg";
                tricks= "https://www.youtube.com/watch?v=tw2r5MuDdwU";
                DibujarMapa("map__ilios",getResources().getString(R.string.Map_Name_Ilios),
                        getResources().getString(R.string.Map_Tipe_3),getResources().getString(R.string.Map_Ilios),"nada");
                break;
            case "Temple of Anubis":
                url = "http://www.powned.it/wp-content/uploads/2016/02/Temple_of_Anubis_003.jpg";
                tricks= "https://www.youtube.com/watch?v=iwwV_np3pHQ";
                DibujarMapa("map__templeofanubis",getResources().getString(R.string.Map_Name_Temple),
                        getResources().getString(R.string.Map_Tipe_4),getResources().getString(R.string.Map_Temple),"map_templeofanubis");
                break;
            case "Volskaya":
                url = "https://images.blizzheart.com/2015/09/11958190_407774749412176_3351066759742478576_o.jpg";
                tricks= "https://www.youtube.com/watch?v=uhZASU35TnQ";
                DibujarMapa("map__volskaya",getResources().getString(R.string.Map_Name_Volskaya),
                        getResources().getString(R.string.Map_Tipe_4),getResources().getString(R.string.Map_Volskaya),"map_volskaya");
                break;
            case "Hanamura":
                url = "https://i.ytimg.com/vi/H8_VgDJNOMQ/maxresdefault.jpg";
                tricks= "https://www.youtube.com/watch?v=UOC4hCKzE94";
                DibujarMapa("map__hanamura",getResources().getString(R.string.Map_Name_Hanamura),
                        getResources().getString(R.string.Map_Tipe_4),getResources().getString(R.string.Map_Hanamura),"map_hanamura");

                break;
            case "Hollywood":
                url = "http://vignette2.wikia.nocookie.net/overwatch/images/9/97/Hollywood_fixedres.jpg/revision/latest?cb=20160418005735";
                tricks= "https://www.youtube.com/watch?v=haOzOiifFAI";
                DibujarMapa("map__hollywood",getResources().getString(R.string.Map_Name_Hollywood),
                        getResources().getString(R.string.Map_Tipe_5),getResources().getString(R.string.Map_Hollywood),"map_hollywood");
                break;
            case "Kings row":
                url = "http://vgbr.com/wp-content/uploads/2015/10/overwatch-beta-5-1024x640.jpg";
                tricks= "https://www.youtube.com/watch?v=NAHF0hHV85c";
                DibujarMapa("map__kingsrow",getResources().getString(R.string.Map_Name_Kings),
                        getResources().getString(R.string.Map_Tipe_5),getResources().getString(R.string.Map_Kings),"map_kingsrow");

                break;
            case "Numbani":
                url = "https://i.ytimg.com/vi/dG3osjy1GPM/maxresdefault.jpg";
                tricks= "https://www.youtube.com/watch?v=jI6u5P95L_c";
                DibujarMapa("map__numbani",getResources().getString(R.string.Map_Name_Numbani),
                        getResources().getString(R.string.Map_Tipe_5),getResources().getString(R.string.Map_Numbani),"map_numbani");
                break;
            case "Eichenwalde":
                url = "https://cyberpowerpc.files.wordpress.com/2016/08/eichenwalde-overwatch.jpg?w=700";
                tricks= "https://www.youtube.com/watch?v=YJPdZjSaCmQ";
                DibujarMapa("map__eichenwalde",getResources().getString(R.string.Map_Name_Eichenwalde),
                        getResources().getString(R.string.Map_Tipe_5),getResources().getString(R.string.Map_Eichenwalde),"nada");
                break;
            case "Antarctica":
                url = "http://66.media.tumblr.com/aa9ac7c75f6c7dfe27d785d4ce3acf6b/tumblr_og4yg0Bsq71uspvyto1_1280.png";
                tricks= "https://www.youtube.com/watch?v=DdEAjDutjmk";
                DibujarMapa("map__antarctica",getResources().getString(R.string.Map_Name_Antarctica),
                        getResources().getString(R.string.Map_Tipe_1),getResources().getString(R.string.Map_Antarctica),"nada");
                break;
            case "Oasis":
                url = "https://pbs.twimg.com/media/CydrYuxXgAU6hmQ.jpg";
                tricks = "https://www.youtube.com/watch?v=r6NYlT3NaPE";
                DibujarMapa("map__oasis",getResources().getString(R.string.Map_Name_Oasis),
                        getResources().getString(R.string.Map_Tipe_3),getResources().getString(R.string.Map_Oasis),"nada");
                break;
            case "Black Forest":
                url = "https://res.cloudinary.com/pvplive/image/upload/fl_lossy,f_auto/article_images/OW_Anniversary_001_png_jpgcopy.jpg";
                tricks = "https://www.youtube.com/watch?v=Gk_rzPF6c_4";
                DibujarMapa("map__blackforest",getResources().getString(R.string.Map_Name_BlackForest),
                        getResources().getString(R.string.Map_Tipe_1),getResources().getString(R.string.Map_Forest),"nada");
                break;
            case "Castillo":
                url = "http://cdn1.twinfinite.net/wp-content/uploads/2017/05/overwatch-castillo.jpg";
                tricks = "https://www.youtube.com/watch?v=XBrWVLHwcns";
                DibujarMapa("map__castillo",getResources().getString(R.string.Map_Name_Castillo),
                        getResources().getString(R.string.Map_Tipe_1),getResources().getString(R.string.Map_Castillo),"nada");
                break;
            case "Necropolis":
                url = "https://res.cloudinary.com/pvplive/image/upload/fl_lossy,f_auto/article_images/OW_Anniversary_014_png_jpgcopy.jpg";
                tricks = "https://www.youtube.com/watch?v=LqT0NG_MUBY";
                DibujarMapa("map__necropolis",getResources().getString(R.string.Map_Name_Necropolis),
                        getResources().getString(R.string.Map_Tipe_1),getResources().getString(R.string.Map_Necropolis),"nada");
                break;
            // The label contains "â", which zoom() replaces with "a" when it builds the drawable
            // name, giving "map_chateauguillard".
            case "Château Guillard":
                url = "http://i.imgur.com/8MuUicI.jpg";
                tricks = "https://www.youtube.com/watch?v=FfSicu6albQ";
                DibujarMapa("map__chateauguillard",getResources().getString(R.string.Map_Name_Guillard),
                        getResources().getString(R.string.Map_Tipe_6),getResources().getString(R.string.Map_Guillard),"nada");
                break;
            case "Junkertown":
                url = "https://cdn3.vox-cdn.com/uploads/chorus_asset/file/9088215/OVR_Junkertown_007.jpg";
                tricks = "https://www.youtube.com/watch?v=FTkH21GSSJM";
                DibujarMapa("map__junkertown",getResources().getString(R.string.Map_Name_Junkertown),
                        getResources().getString(R.string.Map_Tipe_2),getResources().getString(R.string.Map_Junkertown),"nada");
                break;
            case "Blizzard World":
                url = "https://i.ytimg.com/vi/g-HMi8T3axY/maxresdefault.jpg";
                tricks = "https://www.youtube.com/watch?v=Ii3Hce3_fOw";
                DibujarMapa("map__blizzardworld",getResources().getString(R.string.Map_Name_BlizzWorld),
                        getResources().getString(R.string.Map_Tipe_5),getResources().getString(R.string.Map_BlizzWorld),"nada");
                break;
            case "Horizon Lunar Colony":
                url = "https://cdn.vox-cdn.com/thumbor/u5_Cj_blq0WPuXoGV06BQGMrhSU=/0x0:1280x720/1600x900/cdn.vox-cdn.com/uploads/chorus_image/image/55237131/overwatch_horizon_lunary_colony.0.jpeg";
                tricks = "https://www.youtube.com/watch?v=tQGFUnRhW1U";
                DibujarMapa("map__horizonlunarcolony",getResources().getString(R.string.Map_Name_Horizon),
                        getResources().getString(R.string.Map_Tipe_4),getResources().getString(R.string.Map_Horizon),"nada");
                break;
            case "Ayutthaya":
                url = "https://d1u5p3l4wpay3k.cloudfront.net/overwatch_gamepedia/8/8f/Ayutthayapic.jpeg?version=ac67ae5b0fce79e3b6c07bae1905fb08";
                tricks = "https://www.youtube.com/watch?v=HgGdUL0UE-8";
                DibujarMapa("map__ayutthaya",getResources().getString(R.string.Map_Name_Ayutthaya),
                        getResources().getString(R.string.Map_Tipe_7),getResources().getString(R.string.Map_Ayutthaya),"nada");
                break;

        }
    }

    /**
     * Opens the video link stored in tricks with an ACTION_VIEW intent, so whichever installed app
     * handles that link shows it; tricks is only set when the switch matched the received name.
     */
    public void ViewMapTricks(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(tricks));
        startActivity(intent);
    }
    /** TOOLBAR **/

    // Toolbar con el botón de atrás
    private void initialise() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // The null check guards the up-arrow setup in case no support action bar is available
        // after setSupportActionBar.
        if(getSupportActionBar()!=null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /** IMAGENES **/

    // Método para dibujar todas las imagenes
    private void DibujarMapa (String mapa, String Titulo, String mapatipo, String textodescripcion, String mapazoom)
    {
        // Fills the title and both text views; TipoMapa and DescripcionMapa must already be bound,
        // which onCreate does before reaching the switch.
        setTitle(Titulo);
        TipoMapa.setText(mapatipo);
        DescripcionMapa.setText(textodescripcion);

        // Asigno la imagen
        ImageView imagen = (ImageView)findViewById(R.id.imgImagenMapa);
        // The drawable is looked up by name at run time; getIdentifier returns 0 when no resource
        // of that name exists, so each name passed from the switch must match a drawable's file
        // name exactly.
        imagen.setImageResource(getResources().getIdentifier(mapa, "drawable", getPackageName()));

        // Configuro la imagen de abajo (zoom)
        ImageView imagezoom = (ImageView)findViewById(R.id.imgZoomMapa);

        // Both the label and the zoom image become INVISIBLE rather than GONE, so they keep their
        // space in the layout.
        if(mapazoom.equals("nada"))
        {
            TextView texto = (TextView)findViewById(R.id.textView6);
            texto.setVisibility(View.INVISIBLE);
            imagezoom.setVisibility(View.INVISIBLE);
        }

        // Runs whether or not the view was hidden just above; for a real zoom name it loads that
        // drawable the same way as the main image.
        imagezoom.setImageResource(getResources().getIdentifier(mapazoom, "drawable", getPackageName()));

    }

    /** CLICKS EVENT **/

    public void zoom (View view)
    {
        // Mode 2 makes the zoom screen decode a local drawable by name at full resolution
        // (ARGB_8888, no density scaling) into a TouchImageView instead of downloading anything.
        Intent intent = new Intent (this,Activity_Maps_Selected_Zoom.class);
        intent.putExtra("tipo",2);
        // The name is lower-cased, stripped of spaces, has "â" replaced by "a" and gets the prefix
        // "map_". Example: "Kings row" becomes "map_kingsrow", the same name the switch passes to
        // DibujarMapa as mapazoom.
        intent.putExtra("map", "map_"+MapaRecibido.toLowerCase().replace(" ","").replace("â","a"));
        startActivity(intent);
    }

    public void zoomnormal (View view)
    {
        Intent intent = new Intent (this,Activity_Maps_Selected_Zoom.class);
        // Mode 1 makes the zoom screen download this URL with Ion into a deep-zoom ImageView,
        // showing a horizontal progress dialog that is cancelled in the completion callback.
        intent.putExtra("tipo",1);
        intent.putExtra("map", url);
        startActivity(intent);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        // The toolbar's up arrow reports android.R.id.home; finish() returns to the screen that
        // started this one.
        if (id == android.R.id.home) {finish(); return true;}  // Poner el icono en el atrás
        return super.onOptionsItemSelected(item);
    }
}
