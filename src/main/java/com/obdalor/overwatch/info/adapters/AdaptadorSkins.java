/*
 * Pages through a list of Skin entries, one full-screen page each, showing the name, the price and
 * an image decoded from a drawable resource. instantiateItem builds each page, adds it to the
 * container and returns the page view itself as the page's key. That is why isViewFromObject can
 * compare by identity. destroyItem removes that same view when the pager discards the page.
 */
package com.obdalor.overwatch.info.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdalor.overwatch.info.R;
import com.obdalor.overwatch.info.clases.Skin;

import java.util.ArrayList;

public class AdaptadorSkins extends PagerAdapter {
    // Declare Variables
    private Context _activity;
    /**
     * Each page reads the name, the price text and the image's drawable name from the entry at its
     * position.
     */
    private ArrayList<Skin> _imagePaths;

    public AdaptadorSkins(Context activity,
                          ArrayList<Skin> imagePaths) {
        this._activity = activity;
        this._imagePaths = imagePaths;
    }

    @Override
    public int getCount() {
        return this._imagePaths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Only a Context is held, so the inflater is fetched as a system service.
        LayoutInflater inflater = (LayoutInflater) _activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView;
        TextView textViewName;
        TextView textViewPrice;


        itemView = inflater.inflate(R.layout.layout_fullscreen_image, container,
                false);
        textViewName = (TextView) itemView.findViewById(R.id.txt_name);
        textViewPrice = (TextView) itemView.findViewById(R.id.txt_price);

        // The price text is matched exactly: "75" gets one color, "250" a second, and "1000" or
        // "3000" a third. Any other price keeps the layout's default color, and because each page
        // is freshly inflated, no earlier color can carry over.
        if (_imagePaths.get(position).getPrecio().equals("75")){
            textViewPrice.setTextColor(Color.parseColor("#5F9DF5"));
        } else
        if (_imagePaths.get(position).getPrecio().equals("250")){
            textViewPrice.setTextColor(Color.parseColor("#C21FB7"));
        } else
        if (_imagePaths.get(position).getPrecio().equals("1000") || _imagePaths.get(position).getPrecio().equals("3000")){
            textViewPrice.setTextColor(Color.parseColor("#E9C24C"));
        }

        textViewName.setText(_imagePaths.get(position).getNombre());
        textViewPrice.setText(_imagePaths.get(position).getPrecio());

        TouchImageView imgDisplay = (TouchImageView) itemView
                .findViewById(R.id.imgDisplay);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // ARGB_8888 decodes full colour with alpha, and inScaled = false keeps the resource's own
        // pixel size, without density scaling.
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        opts.inScaled = false;
        // Resolves the skin's image name to a drawable id at runtime; the result is 0 when no
        // drawable has that name.
        int resourceID = _activity.getResources().getIdentifier(_imagePaths.get(position).getImage(), "drawable", _activity.getPackageName());
        Bitmap myBitmap = BitmapFactory.decodeResource(_activity.getResources(), resourceID, opts);
        imgDisplay.setImageBitmap(myBitmap);

        // The page must be added to the container before it is returned, or the pager has nothing
        // to display for it.
        container.addView(itemView);

        return itemView;




    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        // The cast requires the root of layout_fullscreen_image to be a RelativeLayout; any other
        // root makes it throw ClassCastException.
        container.removeView((RelativeLayout) object);
    }
}
