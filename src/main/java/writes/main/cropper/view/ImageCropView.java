package writes.main.cropper.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Shows a bitmap under a fixed crop frame of the ratio setAspectRatio gives (until then, the
 * bitmap's own ratio). The user drags and pinch-zooms the bitmap under the frame; the frame
 * always stays inside the bitmap. getCroppedImage returns the part of the bitmap in the frame.
 */
public class ImageCropView extends ImageView {

    private static final float MAX_ZOOM = 8f;

    private Bitmap bitmap;
    private int aspectX, aspectY;
    /** Centre of the framed part, in bitmap pixels. */
    private float centerX, centerY;
    /** 1 shows the largest part of the frame's ratio that the bitmap holds. */
    private float zoom = 1f;

    private float lastX, lastY;
    private final ScaleGestureDetector scaleDetector;
    private final Paint shade = new Paint();
    private final Paint border = new Paint();
    private final Matrix matrix = new Matrix();
    private final RectF frame = new RectF();

    public ImageCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        shade.setColor(0x99000000);
        border.setColor(Color.WHITE);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        zoom = 1f;
        if (bm != null) {
            centerX = bm.getWidth() / 2f;
            centerY = bm.getHeight() / 2f;
        }
        super.setImageBitmap(bm);
        invalidate();
    }

    public void setAspectRatio(int x, int y) {
        aspectX = x;
        aspectY = y;
        clamp();
        invalidate();
    }

    /** The framed part of the bitmap, or null when there is no bitmap. */
    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        float[] size = cropSize();
        int width = Math.max(1, Math.min(bitmap.getWidth(), Math.round(size[0])));
        int height = Math.max(1, Math.min(bitmap.getHeight(), Math.round(size[1])));
        int left = Math.max(0, Math.min(bitmap.getWidth() - width, Math.round(centerX - size[0] / 2)));
        int top = Math.max(0, Math.min(bitmap.getHeight() - height, Math.round(centerY - size[1] / 2)));
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }

    /** Width and height of the framed part in bitmap pixels. */
    private float[] cropSize() {
        float bw = bitmap.getWidth(), bh = bitmap.getHeight();
        float rx = aspectX > 0 && aspectY > 0 ? aspectX : bw;
        float ry = aspectX > 0 && aspectY > 0 ? aspectY : bh;
        float width = bw * ry <= bh * rx ? bw : bh * rx / ry;
        return new float[]{width / zoom, width * ry / rx / zoom};
    }

    /** Keeps the zoom in range and the framed part inside the bitmap. */
    private void clamp() {
        if (bitmap == null) {
            return;
        }
        zoom = Math.max(1f, Math.min(MAX_ZOOM, zoom));
        float[] size = cropSize();
        centerX = Math.max(size[0] / 2, Math.min(bitmap.getWidth() - size[0] / 2, centerX));
        centerY = Math.max(size[1] / 2, Math.min(bitmap.getHeight() - size[1] / 2, centerY));
    }

    /** The frame in view pixels, the largest of its ratio inside the view's padded area. */
    private void layoutFrame() {
        float[] size = cropSize();
        float margin = 16 * getResources().getDisplayMetrics().density;
        float availW = Math.max(1, getWidth() - 2 * margin), availH = Math.max(1, getHeight() - 2 * margin);
        float scale = Math.min(availW / size[0], availH / size[1]);
        float w = size[0] * scale, h = size[1] * scale;
        frame.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
    }

    /** View pixels per bitmap pixel. */
    private float viewScale() {
        return frame.width() / cropSize()[0];
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float before = viewScale();
        // the bitmap point under the focus stays under it
        float fx = centerX + (focusX - frame.centerX()) / before;
        float fy = centerY + (focusY - frame.centerY()) / before;
        zoom *= factor;
        clamp();
        float after = viewScale();
        centerX = fx - (focusX - frame.centerX()) / after;
        centerY = fy - (focusY - frame.centerY()) / after;
        clamp();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        layoutFrame();
        scaleDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // the pointer that stays down when one of two is lifted
        int index = action == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
        float x = event.getX(index), y = event.getY(index);
        if (action == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
            float scale = viewScale();
            centerX -= (x - lastX) / scale;
            centerY -= (y - lastY) / scale;
            clamp();
            invalidate();
        }
        lastX = x;
        lastY = y;
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            super.onDraw(canvas);
            return;
        }
        layoutFrame();
        float scale = viewScale();
        matrix.setScale(scale, scale);
        matrix.postTranslate(frame.centerX() - centerX * scale, frame.centerY() - centerY * scale);
        setImageMatrix(matrix);
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), frame.top, shade);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), shade);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, shade);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, shade);
        canvas.drawRect(frame, border);
    }
}
