/*
 * Both decoders work in two passes: a bounds-only pass reads the size, sampleSize picks a power of
 * two, and the real decode applies it. The EXIF orientation tag then goes through rotate. Every
 * method is static and no state is kept between calls.
 */
package writes.arabictext.onphoto.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a photo sampled down to the size the screen needs and turns it upright as its EXIF
 * orientation says.
 */
public class AdjustBitmap {

    /** The picked photo at uri, its longer side brought near maxSize, turned upright. */
    public static Bitmap getCorrectlyOrientedImage(Context context, Uri uri, int maxSize) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds-only pass fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        // A decoder reads its stream through, so the Uri is opened afresh for each of the three
        // reads.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        int longer = Math.max(options.outWidth, options.outHeight);
        // The longer side is passed for both dimensions, so only it is compared with maxSize: 4000
        // with maxSize 1000 gives 4, and the longer side decodes to 1000.
        options.inSampleSize = sampleSize(longer, longer, maxSize, maxSize);
        options.inJustDecodeBounds = false;
        Bitmap bitmap;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        // Content that BitmapFactory cannot decode comes back null and is turned into an
        // IOException.
        if (bitmap == null) {
            throw new IOException("not a picture: " + uri);
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return rotate(bitmap, new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL));
        }
    }

    /** The photo in file, sampled down while it is larger than maxHeight by maxWidth. */
    public static Bitmap decodeFile(File file, int maxHeight, int maxWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // If the file cannot be read, outWidth and outHeight are -1, sampleSize returns 1 and the
        // second decodeFile returns null.
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight, maxWidth, maxHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    /** The bitmap decoded from file, turned as the file's EXIF orientation says. */
    public static Bitmap adjustImageOrientation(File file, Bitmap bitmap) {
        try {
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            return rotate(bitmap, exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL));
        } catch (IOException e) {
            return bitmap;
        }
    }

    private static int sampleSize(int width, int height, int maxWidth, int maxHeight) {
        int sample = 1;
        // Doubles only while both halved sides stay at or above their limits: 4000x3000 with
        // 1000x1000 stops at 2 (2000x1500), because 3000/4 is 750.
        while (width / (sample * 2) >= maxWidth && height / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        return sample;
    }

    private static Bitmap rotate(Bitmap bitmap, int orientation) {
        int degrees;
        // Only the three pure rotations turn the picture; the normal, unknown and mirrored
        // orientations return the bitmap unchanged.
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degrees = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degrees = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degrees = 270;
                break;
            default:
                return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Filtering smooths the rotated pixels; 90 or 270 swaps the sides, so 300x200 becomes
        // 200x300.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
