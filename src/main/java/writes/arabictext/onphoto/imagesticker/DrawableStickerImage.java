package writes.arabictext.onphoto.imagesticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class DrawableStickerImage extends StickerImage {
    private final Drawable drawable;

    public DrawableStickerImage(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    public DrawableStickerImage setAlpha(int alpha) {
        return this;
    }
}
