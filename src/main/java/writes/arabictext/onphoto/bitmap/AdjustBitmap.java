package writes.arabictext.onphoto.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.IOException;

public class AdjustBitmap {

    public static Bitmap getCorrectlyOrientedImage(Context context, Uri uri, int maxSize) throws IOException {
        return null;
    }

    public static Bitmap decodeFile(File file, int maxHeight, int maxWidth) {
        return null;
    }

    public static Bitmap adjustImageOrientation(File file, Bitmap bitmap) {
        return bitmap;
    }
}
