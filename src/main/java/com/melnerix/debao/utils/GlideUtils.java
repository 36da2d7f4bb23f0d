package com.melnerix.debao.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public final class GlideUtils {

    private GlideUtils() {
    }

    /**
     * Loads the picture at url into imageView; a null url leaves the view empty.
     */
    public static void load(Context context, String url, ImageView imageView) {
        Glide.with(context != null ? context : imageView.getContext()).load(url).into(imageView);
    }
}
