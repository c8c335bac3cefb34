// Stand-in for cn.finalteam.galleryfinal.ImageLoader of GalleryFinal (not served by Maven
// Central): the image loading hook an app hands to GalleryFinal through CoreConfig.
package cn.finalteam.galleryfinal;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public interface ImageLoader {

    /**
     * Shows the image at path (a local file path) in imageView, scaled to about width x height,
     * with defaultDrawable shown until it is loaded.
     */
    void displayImage(String path, ImageView imageView, Drawable defaultDrawable, int width, int height);

    void clearMemoryCache();
}
