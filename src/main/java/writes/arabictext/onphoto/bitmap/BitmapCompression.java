package writes.arabictext.onphoto.bitmap;

/**
 * The name the editor calls AdjustBitmap's decoding by; the code is AdjustBitmap's.
 */
public class BitmapCompression extends AdjustBitmap {
}
