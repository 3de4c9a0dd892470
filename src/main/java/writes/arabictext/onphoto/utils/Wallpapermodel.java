package writes.arabictext.onphoto.utils;

/**
 * One picture of the online lists: its name, where it is loaded from, its thumbnail, and whether
 * it comes from the app's assets.
 */
public class Wallpapermodel {
    private final String name;
    private final String path;
    private final String thumbnail;
    private final boolean isfromassets;

    public Wallpapermodel(String name, String path, String thumbnail, boolean isfromassets) {
        this.name = name;
        this.path = path;
        this.thumbnail = thumbnail;
        this.isfromassets = isfromassets;
    }

    public String getPath() {
        return path;
    }

    public boolean isIsfromassets() {
        return isfromassets;
    }
}
