/*
 * Wraps a Drawable as a picture sticker; each draw stretches it to its intrinsic size and applies
 * the stored alpha, so only the sticker's matrix decides where it appears.
 */
package writes.arabictext.onphoto.imagesticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class DrawableStickerImage extends StickerImage {
    private final Drawable drawable;
    /**
     * 0 to 255, opaque by default, set on the drawable again at every draw.
     */
    private int alpha = 255;

    public DrawableStickerImage(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void draw(Canvas canvas) {
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.setAlpha(alpha);
        drawable.draw(canvas);
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    public DrawableStickerImage setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }
}
