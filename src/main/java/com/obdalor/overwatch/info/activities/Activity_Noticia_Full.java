/*
 * Renders a title and an HTML body handed over in the starting intent. Callers such as the patch
 * notes list must put both extras under these exact keys. Up in the action bar just finishes the
 * screen.
 */
package com.obdalor.overwatch.info.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.widget.TextView;

import com.obdalor.overwatch.info.R;

/**
 * Shows one news item or patch note: the "Titulo" extra as the title and the "Cuerpo" extra,
 * parsed as HTML, as the text.
 */
public class Activity_Noticia_Full extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noticia_full);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        setTitle(getIntent().getStringExtra("Titulo"));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        TextView cuerpo = (TextView) findViewById(R.id.txt_cuerpo);
        // The body's tags become styled spans in the TextView, so markup is not shown as raw text.
        cuerpo.setText(Html.fromHtml(getIntent().getStringExtra("Cuerpo")));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
