/*
 * Holds static state and helpers used across screens: the fields pass the picked photo and working
 * bitmaps from one screen to the next, and the methods save, convert, trim and mask bitmaps, hide
 * the keyboard and check the network.
 */
package writes.arabictext.onphoto.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * What the screens share: the picked photo, the bitmaps handed between them, and small helpers.
 */
public class Utils {
    /** The photo picked in the gallery; null when the camera wrote the temp file. */
    public static Uri selectedImageUri;
    /**
     * Bitmaps passed between screens; each stays in memory until a screen overwrites or clears it.
     */
    public static Bitmap tempbitmap, Stickerbmp, bgbmp, Overlaybmp, Framebmp, bmp;

    /**
     * Writes the cropped photo to Pictures/tempBackgroung.jpg, the file that Crop_Activity and
     * EditorActivity read back when no Uri is selected.
     */
    public static void saveBitmapImage(Bitmap bitmap) {
        // The result of mkdirs is not checked, so a folder that can't be made shows up as the
        // IOException below.
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, "tempBackgroung.jpg"))) {
            // Quality 100; each call overwrites the same file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            // Failure is only printed; the caller cannot tell that the file was not written.
            e.printStackTrace();
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With nothing focused, the decor view still gives a window token for the hide call.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            // Returns the drawable's own bitmap, not a copy, so drawing into the result changes
            // the drawable too.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size report -1 and get a 1×1 bitmap instead of a failing
        // createBitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Rect bounds = drawable.copyBounds();
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        // Restores the old bounds so the drawable's placement elsewhere is unchanged.
        drawable.setBounds(bounds);
        return bitmap;
    }

    /** Cuts away the fully transparent rows and columns around the picture. */
    public static Bitmap TrimBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int left = width, top = height, right = -1, bottom = -1;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // The top byte is the alpha; any non-zero alpha counts as content.
                if ((pixels[y * width + x] >>> 24) != 0) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        // A fully transparent picture never sets right, so it comes back unchanged.
        if (right < 0) {
            return bitmap;
        }
        // Bounds are inclusive: content in columns 3 to 7 and rows 2 to 4 gives a 5×3 bitmap at
        // (3, 2).
        return Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1);
    }

    /** The light-mask picture, scaled to the mask, kept only where the mask is opaque. */
    public static Bitmap overlay(Bitmap mask, Bitmap picture) {
        Bitmap result = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // The picture is stretched to the mask's size, ignoring its own aspect ratio.
        canvas.drawBitmap(picture, null, new Rect(0, 0, mask.getWidth(), mask.getHeight()), new Paint(Paint.FILTER_BITMAP_FLAG));
        Paint maskPaint = new Paint();
        // DST_IN scales the picture by the mask's alpha, so a half-transparent mask pixel halves
        // the picture's opacity there.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(mask, 0, 0, maskPaint);
        return result;
    }
}
