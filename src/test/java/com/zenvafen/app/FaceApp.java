package com.zenvafen.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * The external face app (package com.zenvafen) on the host: installed at a version, and its capture
 * screen answered with a photo of a person, a small PNG of that person's own colour (the same person
 * always gives the same photo).
 */
final class FaceApp {

    static void install(int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.zenvafen";
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.zenvafen";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Waits for the activity to open the capture screen, then hands back a photo of person.
     */
    static void capture(Activity activity, String person) throws Exception {
        Intent capture = started(activity, "com.zenvafen.app.face.recognition.FaceDiscernActivity");
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("photoPath", photo(person)));
    }

    /**
     * Waits for the activity to start a screen of this class (for a result or not) and returns its
     * intent, skipping the screens started before (the started list is the whole application's).
     */
    static Intent started(Activity activity, String className) throws Exception {
        ShadowActivity shadow = shadowOf(activity);
        Intent[] found = new Intent[1];
        Wait.until(() -> {
            for (ShadowActivity.IntentForResult next; found[0] == null && (next = shadow.getNextStartedActivityForResult()) != null; ) {
                if (next.intent.getComponent() != null && className.equals(next.intent.getComponent().getClassName())) {
                    found[0] = next.intent;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static String photo(String person) throws IOException {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) {
                image.setRGB(x, y, person.hashCode() & 0xFFFFFF);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face-" + person + ".png");
        ImageIO.write(image, "png", file);
        return file.getPath();
    }
}
