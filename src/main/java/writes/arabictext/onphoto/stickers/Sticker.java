package writes.arabictext.onphoto.stickers;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

/**
 * Something placed over the photo: it draws itself in its drawable's bounds, and its matrix puts
 * those bounds on the sticker view (moved, zoomed, rotated).
 */
public abstract class Sticker {
    private final Matrix matrix = new Matrix();
    private boolean flipped;

    /** Draws in the sticker's own bounds, (0, 0, getWidth(), getHeight()). */
    public abstract void draw(Canvas canvas);

    public abstract Drawable getDrawable();

    public int getWidth() {
        return getDrawable().getIntrinsicWidth();
    }

    public int getHeight() {
        return getDrawable().getIntrinsicHeight();
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public boolean isFlipped() {
        return flipped;
    }

    /** Mirrors the sticker left to right in its place. */
    public void flip() {
        flipped = !flipped;
    }

    /** The corners on the view, as x, y pairs: left-top, right-top, left-bottom, right-bottom. */
    public float[] getMappedCorners() {
        float[] corners = {0, 0, getWidth(), 0, 0, getHeight(), getWidth(), getHeight()};
        matrix.mapPoints(corners);
        return corners;
    }

    public float[] getMappedCenter() {
        float[] center = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(center);
        return center;
    }

    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }

    /** Draws the sticker where its matrix puts it on the view. */
    public void drawOnView(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        if (flipped) {
            canvas.scale(-1, 1, getWidth() / 2f, getHeight() / 2f);
        }
        draw(canvas);
        canvas.restore();
    }
}
