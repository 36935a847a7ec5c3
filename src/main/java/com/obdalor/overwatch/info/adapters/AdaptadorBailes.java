package com.obdalor.overwatch.info.adapters;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;

/**
 * The emotes pager: the same video pages as the highlights, without names.
 */
public class AdaptadorBailes extends AdaptadorJugadasDestaadas {

    public AdaptadorBailes(Context activity, ArrayList<Uri> videos) {
        super(activity, videos, null);
    }
}
