package my.altenor.display;

import my.altenor.AssetsHolder;

/**
 * The size name of the screen: the folder of the resolution chosen by the assets holder's
 * resolver ("large" for the biggest art set).
 */
public class ScreenProfile {

    private static final ScreenProfile instance = new ScreenProfile();

    public String sizeName = "";

    public static ScreenProfile get() {
        if (AssetsHolder.simpleResolver != null) {
            instance.sizeName = AssetsHolder.simpleResolver.getDefaultResolution().folder;
        }
        return instance;
    }
}
