/*
 * Lists news items from the Firebase Realtime Database "News" node, newest id first, under a
 * banner ad and a toolbar with a back arrow. onCreate waits for the first layout pass to measure
 * the ListView, then builds AdaptadorNoticias over the shared list and calls cargar. cargar
 * attaches a child listener that adds, sorts and trims items as they arrive. A tap opens the
 * item's text as a YouTube link, or passes title and body to Activity_Noticia_Full.
 */
package com.obdalor.overwatch.info.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.obdalor.overwatch.info.R;
import com.obdalor.overwatch.info.adapters.AdaptadorNoticias;
import com.obdalor.overwatch.info.clases.Noticia;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class Activity_Noticia extends AppCompatActivity {


    // VARIABLES
    private RelativeLayout loading;
    private ListView ListaNoticias;
    /**
     * Shared by the adapter, the click listener and cargar's callbacks. It is replaced once in
     * onGlobalLayout before the adapter is built, so after that all three use the same instance.
     */
    private ArrayList<Noticia> ListaDeLasNoticias = new ArrayList<>();
    private AdaptadorNoticias mAdapter;
    /**
     * Measured size of the ListView handed to the adapter; width and height stay 0 until
     * onGlobalLayout fills them.
     */
    private int width;
    private int height;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_stats2);

        initialise();

        loading = (RelativeLayout)findViewById(R.id.RelativeLoading);
        ListaNoticias = (ListView)findViewById(R.id.ListaNoticias);


        mAdView = (AdView) findViewById(R.id.ad_view);

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mAdView.loadAd(adRequest);
        // The ad view is only made visible after a successful load; on failure it keeps the
        // layout's visibility.
        mAdView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                mAdView.setVisibility(View.VISIBLE);

            }
        });


        // Measured sizes are 0 before layout, so building the adapter and loading wait for the
        // first global layout pass. The listener removes itself first so this runs once. The
        // pre-Jelly Bean branch calls the older name of the same removal method.
        ListaNoticias.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            ListaNoticias.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        } else {
                            ListaNoticias.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }

                        width = ListaNoticias.getMeasuredWidth();
                        height = ListaNoticias.getMeasuredHeight();

                        ListaDeLasNoticias = new ArrayList<Noticia>();
                        mAdapter = new AdaptadorNoticias(width, height, Activity_Noticia.this , ListaDeLasNoticias);
                        ListaNoticias.setAdapter(mAdapter);
                        cargar();
                    }
                });

        ListaNoticias.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // An item whose text starts with a YouTube URL opens in whatever app handles that
                // link; any other text is treated as the article body.
                if (ListaDeLasNoticias.get(position).getText().startsWith("https://www.youtube.com")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ListaDeLasNoticias.get(position).getText()));
                    startActivity(intent);
                } else {

                    Intent abrir = new Intent(Activity_Noticia.this, Activity_Noticia_Full.class);
                    abrir.putExtra("Titulo", ListaDeLasNoticias.get(position).getTitle());
                    abrir.putExtra("Cuerpo", ListaDeLasNoticias.get(position).getText());
                    startActivity(abrir);
                }




            }

        });
    }

    private void cargar()
    {
        try {

            // The listener stays attached: onChildAdded fires once for each existing child and
            // then for every child added later.
            FirebaseDatabase database = FirebaseDatabase.getInstance();
            DatabaseReference myRefNoticias = database.getReference().child("News");

            myRefNoticias.addChildEventListener(new ChildEventListener() {
                @Override
                public void onChildAdded(DataSnapshot dataSnapshot, String s) {

                    if (dataSnapshot != null) {
                        Noticia Noticia = dataSnapshot.getValue(Noticia.class);

                        ListaDeLasNoticias.add(Noticia);

                        // Re-sorting after each insert keeps the list newest-first even when
                        // children arrive out of id order, so the trim below drops the lowest id.
                        Collections.sort(ListaDeLasNoticias, new NoticiaIdComparator());

                        // Keeps at most 26 items: past that, the last one, the lowest id, is removed.
                        if (ListaDeLasNoticias.size() > 26)
                        {
                            ListaDeLasNoticias.remove(ListaDeLasNoticias.size() - 1);
                        }

                        // Only the first arrival hides the loading overlay; later ones leave it as
                        // is.
                        if (ListaDeLasNoticias.size() == 1) {
                            loading.setVisibility(View.GONE);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }

                // Edits, removals and moves on the server are not applied, so the list only grows,
                // up to the cap, while the activity lives.
                @Override
                public void onChildChanged(DataSnapshot dataSnapshot, String s) {

                }

                @Override
                public void onChildRemoved(DataSnapshot dataSnapshot) {

                }

                @Override
                public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                }



                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });

        }catch (Exception e)
        {
            // Catches failures while getting the reference and attaching the listener; exceptions
            // thrown later inside the callbacks are not caught here.
            Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
        }

    }




    // Ordena las noticias por id de mayor a menor
    private class NoticiaIdComparator implements Comparator<Noticia> {
        @Override
        public int compare(Noticia left, Noticia right) {
            // For left id 3 and right id 7 the result is 4, which is positive, so left sorts after
            // right and 7 comes first.
            return right.getId() - left.getId();
        }
    }



    /** TOOLBAR **/

    // Toolbar con el botón de atrás
    private void initialise() {

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // Sets the screen title after the toolbar becomes the action bar.
        setTitle(getResources().getString(R.string.txt_News));
        if(getSupportActionBar()!=null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu2, menu);


        // Returning true makes the inflated menu show.
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();



        // The up arrow reports android.R.id.home; finish() returns to the previous screen.
        if (id == android.R.id.home) {finish(); return true;}  // Poner el icono en el atrás

        return super.onOptionsItemSelected(item);
    }
}
