package writes.arabictext.onphoto.imagesticker;

import writes.arabictext.onphoto.stickers.Sticker;

/** A picture sticker (stickers and pictures of the Stickers panel) on the StickerImageView. */
public abstract class StickerImage extends Sticker {
}
