/*
 * Declares no fields or methods, so its instances carry no data.
 */
package writes.arabictext.onphoto.imagesticker;

public class TextStickerImage {
}
