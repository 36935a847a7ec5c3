/*
 * Builds ViewPager pages, each holding a video from a list of URIs with its own media controller
 * and an optional caption from a parallel list of names. Pages are inflated when the pager asks
 * for them and removed when it drops them. The page view itself is the key object, so
 * isViewFromObject compares by identity.
 */
package com.obdalor.overwatch.info.adapters;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.obdalor.overwatch.info.R;

import java.util.ArrayList;

/**
 * ViewPager pages, one video per link with the name at the same index under it. Without names
 * (the emotes pager) the name line stays empty.
 */
public class AdaptadorJugadasDestaadas extends PagerAdapter {

    private Context _activity;
    private ArrayList<Uri> _videos;
    /**
     * May be null. When given, it needs at least as many entries as the video list, because each
     * page reads the same index from both.
     */
    private ArrayList<String> _nombres;

    public AdaptadorJugadasDestaadas(Context activity, ArrayList<Uri> videos, ArrayList<String> nombres) {
        this._activity = activity;
        this._videos = videos;
        this._nombres = nombres;
    }

    @Override
    public int getCount() {
        return _videos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = LayoutInflater.from(_activity).inflate(R.layout.layout_video_page, container, false);

        VideoView video = (VideoView) itemView.findViewById(R.id.video_page);
        video.setMediaController(new MediaController(_activity));
        // Only sets the video source; playback is started by the user through the controller.
        video.setVideoURI(_videos.get(position));

        if (_nombres != null) {
            ((TextView) itemView.findViewById(R.id.txt_name)).setText(_nombres.get(position));
        }

        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
