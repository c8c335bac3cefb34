// Stand-in for ImageSelector of the donkingliang ImageSelector library (not served by Maven
// Central): builds the picking of the phone's pictures (one or several, with or without a photo
// taken now) and starts its screen, ImageSelectorActivity, which hands the paths back under
// SELECT_RESULT.
package com.donkingliang.imageselector.utils;

import android.app.Activity;
import android.content.Intent;

public class ImageSelector {

    public static final String SELECT_RESULT = "select_result";
    static final String KEY_USE_CAMERA = "use_camera";
    static final String KEY_SINGLE = "single";

    private ImageSelector() {
    }

    public static ImageSelectorBuilder builder() {
        return new ImageSelectorBuilder();
    }

    public static class ImageSelectorBuilder {

        private boolean useCamera;
        private boolean single;

        public ImageSelectorBuilder useCamera(boolean useCamera) {
            this.useCamera = useCamera;
            return this;
        }

        public ImageSelectorBuilder setSingle(boolean single) {
            this.single = single;
            return this;
        }

        public void start(Activity activity, int requestCode) {
            Intent intent = new Intent(activity, ImageSelectorActivity.class);
            intent.putExtra(KEY_USE_CAMERA, useCamera);
            intent.putExtra(KEY_SINGLE, single);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
