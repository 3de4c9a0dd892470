package writes.arabictext.onphoto.imagesticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public abstract class StickerImage {

    public abstract void draw(Canvas canvas);

    public abstract Drawable getDrawable();
}
