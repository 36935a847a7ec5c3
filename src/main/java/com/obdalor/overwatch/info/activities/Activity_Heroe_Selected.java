/*
 * Shows one hero across nine swipeable tabs, taking the hero as a serialized Heroe from the
 * launching intent. onCreate locks portrait, stores the hero in the static HeroeRecibido, loads
 * the banner ad, and attaches a FragmentPagerAdapter whose tab titles and page fragments share one
 * index order. The TabLayout takes its labels from that adapter. PlayTrailer opens the hero's
 * trailer address using the stored hero.
 */
package com.obdalor.overwatch.info.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.obdalor.overwatch.info.R;
import com.obdalor.overwatch.info.clases.Heroe;
import com.obdalor.overwatch.info.fragments.ActivityHeroeSelectedEmotes;
import com.obdalor.overwatch.info.fragments.ActivityHeroeSelectedGolderWeapon;
import com.obdalor.overwatch.info.fragments.ActivityHeroeSelectedJugadaDestacada;
import com.obdalor.overwatch.info.fragments.ActivityHeroeSelectedLore;
import com.obdalor.overwatch.info.fragments.ActivityHeroeSelectedSkins;
import com.obdalor.overwatch.info.fragments.ActivityHeroeSelectedSpells;
import com.obdalor.overwatch.info.fragments.ActivityHeroeSelectedSprays;
import com.obdalor.overwatch.info.fragments.ActivityHeroeSelectedStats;
import com.obdalor.overwatch.info.fragments.ActivityHeroeSelectedVictory;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Activity_Heroe_Selected extends AppCompatActivity {

    /**
     * This field is static, so every instance shares it and each run of onCreate replaces it.
     * Anything reading it sees the most recently opened hero, or null if the intent carried no
     * such extra.
     */
    public static Heroe HeroeRecibido ;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_heroe_selected);
        // This extra key must match the one the launching code uses.
        HeroeRecibido = (Heroe)getIntent().getSerializableExtra("extraValue");
        //AdMob
        mAdView = (AdView) findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The ad view is shown only once an ad has loaded.
        mAdView.setAdListener(new AdListener() {
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setVisibility(View.VISIBLE);
            }
        });

        //Contenedor principal deslizante
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new SampleFragmentPagerAdapter(getSupportFragmentManager()));
        // Up to seven pages on each side of the current one stay alive. With nine pages, all are
        // kept while on page 4; on page 0 only pages 1 to 7 are kept, and page 8 is rebuilt when
        // the user reaches it.
        viewPager.setOffscreenPageLimit(7);

        //Contenido con deslizador
        TabLayout tabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
        // Tab labels come from getPageTitle, so the adapter must be set before this call.
        tabLayout.setupWithViewPager(viewPager);
    }

    //Inflamos los fragment
    private class SampleFragmentPagerAdapter extends FragmentPagerAdapter {

        /**
         * Nine titles are read from the outer activity's resources when the adapter is built. The
         * array length drives getCount, so each entry needs a matching case in getItem at the same
         * index.
         */
        private String tabTitles[] = new String[] {
                getResources().getString(R.string.txt_Information),
                getResources().getString(R.string.txt_Spells),
                getResources().getString(R.string.txt_Lore),
                getResources().getString(R.string.txt_Golder_Weapon),
                getResources().getString(R.string.txt_Skins),
                getResources().getString(R.string.txt_VictoryPose),
                getResources().getString(R.string.txt_HighlightIntro),
                getResources().getString(R.string.txt_Sprays),
                getResources().getString(R.string.txt_Emotes)
        };

        SampleFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Case numbers follow the tabTitles order: position 0 gives the stats fragment under
            // the first title, and position 8 gives the emotes one.
            switch (position) {
                case 0:
                    return new ActivityHeroeSelectedStats();
                case 1:
                    return new ActivityHeroeSelectedSpells();
                case 2:
                    return new ActivityHeroeSelectedLore();
                case 3:
                    return new ActivityHeroeSelectedGolderWeapon();
                case 4:
                    return new ActivityHeroeSelectedSkins();
                case 5:
                    return new ActivityHeroeSelectedVictory();
                case 6:
                    return new ActivityHeroeSelectedJugadaDestacada();
                case 7:
                    return new ActivityHeroeSelectedSprays();
                case 8:
                    return new ActivityHeroeSelectedEmotes();
            }
            // This is reached only for a position outside 0 to 8, and getCount of nine never leads
            // the pager to ask for one.
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

    }

    public void PlayTrailer(View v){
        // Builds an ACTION_VIEW intent from the hero's trailer string and lets the system pick an
        // app that handles that URI. It depends on onCreate having set HeroeRecibido.
        Intent intent = new Intent(Intent.ACTION_VIEW , Uri.parse(HeroeRecibido.getTrailer()));
        startActivity(intent);
    }
}
