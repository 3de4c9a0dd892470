package writes.arabictext.onphoto.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

public class Utils {
    public static Uri selectedImageUri;
    public static Bitmap tempbitmap, Stickerbmp, bgbmp, Overlaybmp, Framebmp, bmp;

    public static void saveBitmapImage(Bitmap bitmap) {
    }

    public static boolean isNetworkAvailable(Context context) {
        return false;
    }

    public static void hideKeyboard(Activity activity) {
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        return null;
    }

    public static Bitmap TrimBitmap(Bitmap bitmap) {
        return bitmap;
    }

    public static Bitmap overlay(Bitmap mask, Bitmap picture) {
        return picture;
    }
}
