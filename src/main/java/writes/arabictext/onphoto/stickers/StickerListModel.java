/*
 * Pairs a StickerView with a flag marking a text sticker; both are set through plain setters.
 */
package writes.arabictext.onphoto.stickers;

public class StickerListModel {
    private StickerView stickers;
    private boolean isTextSticker;

    public void setStickers(StickerView stickers) {
        this.stickers = stickers;
    }

    public void setIsTextSticker(boolean isTextSticker) {
        this.isTextSticker = isTextSticker;
    }
}
