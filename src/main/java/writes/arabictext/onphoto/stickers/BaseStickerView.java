/*
 * Keeps one ordered list of stickers and a selected one, draws them after the child views, and
 * runs one gesture at a time as a mode set on ACTION_DOWN, applied on ACTION_MOVE and resolved in
 * onUp. Subclasses supply the three hooks: whether icons show, what selection does, and how event
 * codes reach their listener. Every move rebuilds the sticker's matrix from the copy taken at the
 * down event.
 */
package writes.arabictext.onphoto.stickers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * What StickerView and StickerImageView share. Draws the stickers over the photo; a touch selects
 * the top sticker under the finger and dragging moves it; while the icons show, the selected
 * sticker's icons delete it (left top), zoom and rotate it (right bottom) and flip it (right top).
 */
public abstract class BaseStickerView<S extends Sticker> extends FrameLayout {
    /**
     * Event codes passed to notifyListener; subclasses map them to their listener's callbacks.
     */
    protected static final int ADDED = 0, CLICKED = 1, DELETED = 2, DRAG_FINISHED = 3,
            ZOOM_FINISHED = 4, FLIPPED = 5, DOUBLE_TAPPED = 6;
    /**
     * iconAt returns ICON_DELETE + i, so the three icon modes have to stay consecutive and in the
     * same order as the icon arrays.
     */
    private static final int NONE = 0, DRAG = 1, ICON_DELETE = 2, ICON_ZOOM = 3, ICON_FLIP = 4;
    // per icon (delete, zoom, flip): the corner it sits on, its colour, its word
    private static final int[] ICON_CORNERS = {0, 6, 2};
    private static final int[] ICON_COLORS = {0xFFE53935, 0xFF1E88E5, 0xFF43A047};
    private static final String[] ICON_WORDS = {"Del", "Size", "Flip"};

    /**
     * List order is drawing order: the last sticker draws on top and is hit-tested first.
     */
    public final List<S> stickers = new ArrayList<>();
    /**
     * May still name a sticker that has left the list; selected() checks that.
     */
    public S handlingSticker;

    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 14 dp circles; iconAt accepts touches up to 1.5 times this, 21 dp.
     */
    private final float iconRadius;
    /**
     * A finger that stays within this distance of the down point counts as a tap, not a drag.
     */
    private final int touchSlop;
    /**
     * Snapshot taken at ACTION_DOWN; each move sets the matrix from it, so offsets and scales
     * measure from the down point instead of adding up.
     */
    private final Matrix downMatrix = new Matrix();
    private boolean locked, constrained, moved;
    private int mode = NONE;
    private float downX, downY, centerX, centerY, startDistance, startAngle;
    private S lastClicked;
    private long lastClickTime;

    public BaseStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        iconRadius = 14 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        iconPaint.setTextAlign(Paint.Align.CENTER);
        iconPaint.setTextSize(9 * density);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(density);
    }

    protected abstract boolean iconsShown();

    protected abstract void notifyListener(int event, S sticker);

    /** A sticker was added or picked by touch. */
    protected abstract void onStickerSelected();

    /** Adds the sticker in the middle of the view and selects it. */
    public BaseStickerView<S> addSticker(final S sticker) {
        // Before layout the width is 0, which would make the scale 0, so placing waits for a
        // posted run after layout.
        if (getWidth() > 0) {
            place(sticker);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    place(sticker);
                    invalidate();
                }
            });
        }
        // Appended last, the new sticker draws on top.
        stickers.add(sticker);
        handlingSticker = sticker;
        onStickerSelected();
        notifyListener(ADDED, sticker);
        invalidate();
        return this;
    }

    private void place(S sticker) {
        Matrix matrix = sticker.getMatrix();
        // Half the fit-to-view scale: a 500x500 sticker in a 1000x800 view gets min(2, 1.6)/2 =
        // 0.8, so 400x400, centred, because the scale pivots on the view centre.
        float scale = Math.min((float) getWidth() / sticker.getWidth(), (float) getHeight() / sticker.getHeight()) / 2;
        matrix.setTranslate((getWidth() - sticker.getWidth()) / 2f, (getHeight() - sticker.getHeight()) / 2f);
        matrix.postScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
    }

    /** Puts the sticker in the selected one's place, with its position, size, angle and flip. */
    public boolean replace(S sticker) {
        // Fails when nothing selected is in the list or no sticker is given.
        int index = stickers.indexOf(handlingSticker);
        if (index < 0 || sticker == null) {
            return false;
        }
        if (sticker != handlingSticker) {
            // Copying the matrix gives the same left-top, scale and angle; a sticker of another
            // intrinsic size spans its own width and height from there. flip only toggles, so it
            // is called just when the two states differ.
            sticker.getMatrix().set(handlingSticker.getMatrix());
            if (sticker.isFlipped() != handlingSticker.isFlipped()) {
                sticker.flip();
            }
            stickers.set(index, sticker);
            handlingSticker = sticker;
        }
        invalidate();
        return true;
    }

    /** A locked view neither shows icons nor answers touches. */
    public BaseStickerView<S> setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
        return this;
    }

    /** A constrained sticker keeps its centre inside the view when dragged. */
    public BaseStickerView<S> setConstrained(boolean constrained) {
        this.constrained = constrained;
        return this;
    }

    /**
     * null when the selected sticker was removed from the public list.
     */
    private S selected() {
        return stickers.contains(handlingSticker) ? handlingSticker : null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw first, so stickers always cover the child views.
        super.dispatchDraw(canvas);
        for (S sticker : stickers) {
            sticker.drawOnView(canvas);
        }
        S sticker = selected();
        if (sticker == null || locked || !iconsShown()) {
            return;
        }
        float[] c = sticker.getMappedCorners();
        // Four segments, left-top to right-top to right-bottom to left-bottom and back, so the
        // border follows the rotated box.
        canvas.drawLines(new float[]{c[0], c[1], c[2], c[3], c[2], c[3], c[6], c[7],
                c[6], c[7], c[4], c[5], c[4], c[5], c[0], c[1]}, borderPaint);
        for (int i = 0; i < ICON_CORNERS.length; i++) {
            float x = c[ICON_CORNERS[i]], y = c[ICON_CORNERS[i] + 1];
            iconPaint.setColor(ICON_COLORS[i]);
            canvas.drawCircle(x, y, iconRadius, iconPaint);
            iconPaint.setColor(Color.WHITE);
            // ascent is negative, so subtracting half of ascent + descent puts the text's middle
            // on the circle's centre.
            canvas.drawText(ICON_WORDS[i], x, y - (iconPaint.ascent() + iconPaint.descent()) / 2, iconPaint);
        }
    }

    private int iconAt(float x, float y) {
        S sticker = selected();
        if (sticker == null || !iconsShown()) {
            return NONE;
        }
        float[] c = sticker.getMappedCorners();
        for (int i = 0; i < ICON_CORNERS.length; i++) {
            if (Math.hypot(x - c[ICON_CORNERS[i]], y - c[ICON_CORNERS[i] + 1]) <= iconRadius * 1.5f) {
                // Icon i maps to mode ICON_DELETE + i.
                return ICON_DELETE + i;
            }
        }
        return NONE;
    }

    private S stickerAt(float x, float y) {
        // Walks from the top of the list down, so the topmost sticker under the finger wins.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    private float angle(float x, float y) {
        // Degrees from the sticker centre to the point, in -180..180.
        return (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets touches reach the views below.
        if (locked) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                moved = false;
                // Icons are tested before stickers, so an icon takes the touch even over another
                // sticker.
                mode = iconAt(x, y);
                if (mode == NONE) {
                    handlingSticker = stickerAt(x, y);
                    invalidate();
                    // A touch on empty space clears the selection; returning false stops the rest
                    // of the gesture coming here.
                    if (handlingSticker == null) {
                        return false;
                    }
                    onStickerSelected();
                    mode = DRAG;
                }
                // In an icon mode handlingSticker is non-null, since iconAt returns NONE when
                // nothing is selected.
                downMatrix.set(handlingSticker.getMatrix());
                float[] center = handlingSticker.getMappedCenter();
                centerX = center[0];
                centerY = center[1];
                startDistance = (float) Math.hypot(x - centerX, y - centerY);
                startAngle = angle(x, y);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Sticky: once the finger has gone past the slop, the gesture stays a move.
                moved |= Math.hypot(x - downX, y - downY) > touchSlop;
                Matrix matrix = handlingSticker.getMatrix();
                if (mode == DRAG && moved) {
                    matrix.set(downMatrix);
                    matrix.postTranslate(x - downX, y - downY);
                    if (constrained) {
                        float[] c = handlingSticker.getMappedCenter();
                        // Pulls the centre back inside the view: a centre at x = -30 shifts 30 px
                        // right.
                        matrix.postTranslate(Math.min(Math.max(c[0], 0), getWidth()) - c[0],
                                Math.min(Math.max(c[1], 0), getHeight()) - c[1]);
                    }
                } else if (mode == ICON_ZOOM) {
                    // Ratio of current to starting distance from the centre: 100 px at down and
                    // 150 now gives 1.5 times the size at down, turned by the change of angle
                    // about the same centre.
                    float scale = (float) Math.hypot(x - centerX, y - centerY) / startDistance;
                    matrix.set(downMatrix);
                    matrix.postScale(scale, scale, centerX, centerY);
                    matrix.postRotate(angle(x, y) - startAngle, centerX, centerY);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // Delete and flip act only if the finger is lifted on the same icon it pressed, so
                // sliding off cancels them.
                onUp(iconAt(x, y), event.getEventTime());
                mode = NONE;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private void onUp(int iconUnderFinger, long time) {
        S sticker = handlingSticker;
        // Delete and flip released away from their icon fire nothing.
        if (mode == ICON_DELETE && iconUnderFinger == ICON_DELETE) {
            stickers.remove(sticker);
            handlingSticker = null;
            notifyListener(DELETED, sticker);
        } else if (mode == ICON_FLIP && iconUnderFinger == ICON_FLIP) {
            sticker.flip();
            notifyListener(FLIPPED, sticker);
        } else if (mode == ICON_ZOOM) {
            notifyListener(ZOOM_FINISHED, sticker);
        } else if (mode == DRAG && moved) {
            notifyListener(DRAG_FINISHED, sticker);
        } else if (mode == DRAG) {
            // A second tap on the same sticker within the double-tap timeout is a double tap;
            // clearing lastClicked makes a third tap a plain click again.
            if (sticker == lastClicked && time - lastClickTime <= ViewConfiguration.getDoubleTapTimeout()) {
                lastClicked = null;
                notifyListener(DOUBLE_TAPPED, sticker);
            } else {
                lastClicked = sticker;
                lastClickTime = time;
                notifyListener(CLICKED, sticker);
            }
        }
    }
}
