// Stand-in for cn.finalteam.galleryfinal.ThemeConfig of GalleryFinal (not served by Maven
// Central). The picker screens are not part of the stand-in, so a theme holds no colours; the
// code only builds the default one.
package cn.finalteam.galleryfinal;

public class ThemeConfig {

    private ThemeConfig() {
    }

    public static class Builder {

        public ThemeConfig build() {
            return new ThemeConfig();
        }
    }
}
