/*
 * Keeps the photo's placement in the ImageView's own matrix. fitImage resets it to a centred fit
 * whenever the drawable or view size changes and records that scale; pinches then scale the matrix
 * between one and four times the fit, and one-finger moves translate it.
 */
package writes.arabictext.onphoto.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/** The editor's photo: shown whole in the middle, then pinch-zoomed (up to 4 times) and dragged. */
public class TouchImageView extends ImageView {
    /**
     * Relative to fitScale, not to the photo's pixel size.
     */
    private static final float MAX_ZOOM = 4;
    private final ScaleGestureDetector scaleDetector;
    /**
     * fitScale is the fit's scale and the zoom floor: a 1000×2000 photo in a 500×800 view gives
     * min(0.5, 0.4) = 0.4, so zoom runs from 0.4 to 1.6. lastX and lastY hold the tracked
     * pointer's previous position.
     */
    private float fitScale, lastX, lastY;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                Matrix matrix = new Matrix(getImageMatrix());
                float[] values = new float[9];
                matrix.getValues(values);
                // Only the x scale is read; it equals the y scale because the matrix only ever
                // gets equal-factor scales and translations.
                float scale = Math.max(fitScale, Math.min(fitScale * MAX_ZOOM, values[Matrix.MSCALE_X] * detector.getScaleFactor()));
                // The step that reaches the clamped scale: at 0.4 a pinch of 0.8 would give 0.32,
                // clamped to 0.4, so the factor is 1 and nothing changes.
                float factor = scale / values[Matrix.MSCALE_X];
                // Scaling about the pinch focus keeps the point between the fingers still.
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Fitting again here drops any zoom or pan left from the previous picture.
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    private void fitImage() {
        Drawable drawable = getDrawable();
        // Before layout the width is 0 and onSizeChanged does the fit later; drawables with no
        // intrinsic width are left as they are.
        if (drawable == null || getWidth() == 0 || drawable.getIntrinsicWidth() <= 0) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        fitScale = Math.min((float) getWidth() / drawable.getIntrinsicWidth(), (float) getHeight() / drawable.getIntrinsicHeight());
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Follows the highest-index pointer; when that pointer is lifting, the one before it is
        // used so the drag doesn't jump to a leaving finger.
        int last = event.getPointerCount() - 1;
        if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
            last = event.getActionIndex() == last ? last - 1 : last;
        }
        float x = event.getX(last), y = event.getY(last);
        // No panning while a pinch is in progress; the scale detector moves the image then.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !scaleDetector.isInProgress()) {
            Matrix matrix = new Matrix(getImageMatrix());
            matrix.postTranslate(x - lastX, y - lastY);
            setImageMatrix(matrix);
        }
        // Recorded on every event, the first touch included, so the first move shifts by the
        // distance from where the finger went down.
        lastX = x;
        lastY = y;
        return true;
    }
}
