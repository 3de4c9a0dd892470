/*
 * Fits a string into the sticker's bounds and draws it over a background drawable. Setters only
 * record values; resizeText turns size, alignment and width into a StaticLayout by binary search,
 * draw builds that layout on demand once setText has cleared it, and applyPaint copies typeface,
 * colour, alpha and shadow onto the one shared TextPaint before each layout and each draw.
 * setshader puts an optional gradient on the same paint, so it must run after the colours and line
 * height are set.
 */
package writes.arabictext.onphoto.stickers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

/**
 * Typed text or a poetry quote, drawn inside its drawable's bounds with the text editor's
 * typeface, colours, opacity, size, alignment and shadow.
 */
public class TextSticker extends Sticker {
    private static final float MIN_TEXT_SIZE_SP = 6;

    /**
     * Used only to turn sp sizes into pixels with the display metrics.
     */
    private final Context context;
    /**
     * One paint for measuring and drawing; each layoutAt call leaves its trial size on it.
     */
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private Drawable drawable;
    /**
     * Starts empty rather than null so StaticLayout always gets text.
     */
    private String text = "";
    private Typeface typeface;
    private int textColor = Color.BLACK, textColor2 = Color.BLACK, alpha = 255;
    private float textSize;
    private int shadowX, shadowY, shadowRadius, shadowColor;
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    private int lineCount;
    private boolean multicolor;
    private StaticLayout layout;

    public TextSticker(Context context) {
        this.context = context;
    }

    @Override
    public void draw(Canvas canvas) {
        // Bounds follow the current sticker size on every draw; setDrawable must have run before
        // the first draw.
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
        // Only setText clears the layout, so a size, alignment or typeface set later shows only
        // after the next resizeText call.
        if (layout == null) {
            resizeText();
        }
        // The layout draws with this same paint, so colour, alpha and shadow changed since it was
        // built still show.
        applyPaint();
        canvas.save();
        // Text laid out at the minimum size can still be taller than the sticker; the clip cuts it
        // at the bounds.
        canvas.clipRect(0, 0, getWidth(), getHeight());
        // Centres the text vertically: a 200 px high sticker with a 120 px layout shifts it 40 px
        // down; a taller layout gives a negative shift and its top is clipped.
        canvas.translate(0, (getHeight() - layout.getHeight()) / 2f);
        layout.draw(canvas);
        canvas.restore();
    }

    private void applyPaint() {
        textPaint.setTypeface(typeface);
        textPaint.setColor(textColor);
        textPaint.setAlpha(alpha);
        textPaint.setShadowLayer(shadowRadius, shadowX, shadowY, shadowColor);
    }

    private StaticLayout layoutAt(float sizePixels) {
        textPaint.setTextSize(sizePixels);
        // Wraps at the sticker's width with no extra line spacing, so only the height changes with
        // size, which is what resizeText searches on.
        return new StaticLayout(text, textPaint, getWidth(), alignment, 1f, 0f, false);
    }

    /**
     * Sets the largest text size at which the text fits the bounds, no larger than the size set
     * (with no size set, as large as fits).
     */
    public TextSticker resizeText() {
        // The typeface must be on the paint before measuring, or widths would come from the
        // previous one.
        applyPaint();
        float low = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE_SP,
                context.getResources().getDisplayMetrics());
        // Without a set size the sticker's height is the ceiling.
        float high = textSize > 0 ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                context.getResources().getDisplayMetrics()) : getHeight();
        // Takes the ceiling at once when it fits or is not above the 6 sp floor; a set size below
        // 6 sp is thus used as it is.
        if (layoutAt(high).getHeight() <= getHeight() || high <= low) {
            low = high;
        } else {
            // Twelve halvings narrow the range 4096-fold: from 18 px to 150 px the gap ends near
            // 0.03 px. low always holds a size that fits, or the floor when none does.
            for (int i = 0; i < 12; i++) {
                float middle = (low + high) / 2;
                if (layoutAt(middle).getHeight() <= getHeight()) {
                    low = middle;
                } else {
                    high = middle;
                }
            }
        }
        // The last layoutAt call sets the paint's size, so it must be the chosen one for draw to
        // match.
        layout = layoutAt(low);
        return this;
    }

    /** The gradient from the text colour to the second colour over the line height, or none. */
    public TextSticker setshader() {
        // Runs from y 0 to y lineCount, and CLAMP keeps the second colour below that; colours
        // changed after this call stay out of the gradient until it runs again.
        textPaint.setShader(multicolor
                ? new LinearGradient(0, 0, 0, lineCount, textColor, textColor2, Shader.TileMode.CLAMP)
                : null);
        return this;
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
        // Clearing the layout makes the next draw refit the new text.
        layout = null;
        return this;
    }

    public String getText() {
        return text;
    }

    public TextSticker setTextColor(int color) {
        textColor = color;
        return this;
    }

    public int getTextColor() {
        return textColor;
    }

    public TextSticker setTextcolor2(int color) {
        textColor2 = color;
        return this;
    }

    public int getTextcolor2() {
        return textColor2;
    }

    public TextSticker setTypeface(Typeface typeface) {
        this.typeface = typeface;
        return this;
    }

    public Typeface getTypeFace() {
        return typeface;
    }

    /**
     * 0 to 255; applyPaint sets it after the colour, so it overrides the colour's own alpha.
     */
    public TextSticker setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    public int getTextAlpha() {
        return alpha;
    }

    /** The size in sp that the text editor gives; resizeText never goes above it. */
    public TextSticker setTextSize(float size) {
        textSize = size;
        return this;
    }

    public float getTextsize() {
        return textSize;
    }

    /**
     * Writes the same field as setTextSize; whichever runs last wins.
     */
    public TextSticker setMaxTextSize(float size) {
        textSize = size;
        return this;
    }

    /**
     * Shadow offsets in pixels, passed to the shadow layer as dx and dy.
     */
    public TextSticker setTextShadowAngle(int x, int y) {
        shadowX = x;
        shadowY = y;
        return this;
    }

    public int getshadowX() {
        return shadowX;
    }

    public int getshadowY() {
        return shadowY;
    }

    /**
     * A radius of 0 turns the shadow layer off at the next applyPaint.
     */
    public TextSticker setRadius(int radius) {
        shadowRadius = radius;
        return this;
    }

    public int getRadius() {
        return shadowRadius;
    }

    public TextSticker setTextShadowColor(int color) {
        shadowColor = color;
        return this;
    }

    public int getshadowColor() {
        return shadowColor;
    }

    /** The shadow's blur, the same radius that setRadius sets. */
    public TextSticker setTextShadowBlur(int blur) {
        shadowRadius = blur;
        return this;
    }

    public TextSticker setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
        return this;
    }

    /** The height in pixels of the text editor's lines, over which the gradient runs. */
    public TextSticker setLineCount(int lineCount) {
        this.lineCount = lineCount;
        return this;
    }

    public int getLineCount() {
        return lineCount;
    }

    public TextSticker setMulticolor(boolean multicolor) {
        this.multicolor = multicolor;
        return this;
    }

    public boolean isMultcolor() {
        return multicolor;
    }
}
