package writes.arabictext.onphoto.stickers;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public abstract class Sticker {

    public abstract void draw(Canvas canvas);

    public abstract Drawable getDrawable();
}
