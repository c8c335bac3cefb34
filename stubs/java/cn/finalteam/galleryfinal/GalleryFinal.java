// Stand-in for cn.finalteam.galleryfinal.GalleryFinal of GalleryFinal (not served by Maven
// Central). init keeps the configuration; the picker screens are not part of the stand-in and
// nothing in the code opens them.
package cn.finalteam.galleryfinal;

public class GalleryFinal {

    private static CoreConfig sCoreConfig;

    public static void init(CoreConfig coreConfig) {
        sCoreConfig = coreConfig;
    }
}
