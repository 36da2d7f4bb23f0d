// Stand-in for ImageLoader of Banner (com.youth.banner 1.4.x API), not served by Maven Central.
// The Banner asks it for one view per image and to show the image in it.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
