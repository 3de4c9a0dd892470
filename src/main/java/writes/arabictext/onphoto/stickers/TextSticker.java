package writes.arabictext.onphoto.stickers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;

public class TextSticker extends Sticker {
    private Drawable drawable;
    private String text;

    public TextSticker(Context context) {
    }

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    public TextSticker setDrawable(Drawable drawable) {
        this.drawable = drawable;
        return this;
    }

    public TextSticker setText(String text) {
        this.text = text;
        return this;
    }

    public String getText() {
        return text;
    }

    public TextSticker setTextColor(int color) {
        return this;
    }

    public int getTextColor() {
        return 0;
    }

    public TextSticker setTextcolor2(int color) {
        return this;
    }

    public int getTextcolor2() {
        return 0;
    }

    public TextSticker setTypeface(Typeface typeface) {
        return this;
    }

    public Typeface getTypeFace() {
        return null;
    }

    public TextSticker setAlpha(int alpha) {
        return this;
    }

    public int getTextAlpha() {
        return 255;
    }

    public TextSticker setTextSize(float size) {
        return this;
    }

    public float getTextsize() {
        return 0;
    }

    public TextSticker setMaxTextSize(float size) {
        return this;
    }

    public TextSticker setTextShadowAngle(int x, int y) {
        return this;
    }

    public int getshadowX() {
        return 0;
    }

    public int getshadowY() {
        return 0;
    }

    public TextSticker setRadius(int radius) {
        return this;
    }

    public int getRadius() {
        return 0;
    }

    public TextSticker setTextShadowColor(int color) {
        return this;
    }

    public int getshadowColor() {
        return 0;
    }

    public TextSticker setTextShadowBlur(int blur) {
        return this;
    }

    public TextSticker setTextAlign(Layout.Alignment alignment) {
        return this;
    }

    public TextSticker setLineCount(int lineCount) {
        return this;
    }

    public int getLineCount() {
        return 0;
    }

    public TextSticker setMulticolor(boolean multicolor) {
        return this;
    }

    public boolean isMultcolor() {
        return false;
    }

    public TextSticker setshader() {
        return this;
    }

    public TextSticker resizeText() {
        return this;
    }
}
