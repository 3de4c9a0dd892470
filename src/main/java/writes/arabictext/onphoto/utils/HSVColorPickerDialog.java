/*
 * Builds an AlertDialog holding a drawn hue and saturation wheel above a brightness slider. One
 * float[3] holds hue, saturation and value: wheel touches write the first two, the slider writes
 * the third, and the wheel draws its marker from all three. OK turns the array into an opaque
 * colour at the moment it is tapped.
 */
package writes.arabictext.onphoto.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * A colour picker: a wheel whose angle is the hue and whose distance from the centre is the
 * saturation, and a bar for the brightness. OK hands the colour to the listener; Cancel picks none.
 */
public class HSVColorPickerDialog extends AlertDialog {

    /**
     * Hue 0 to 360, saturation and value 0 to 1, edited in place by both views and read by OK.
     */
    private final float[] hsv = new float[3];
    private final SeekBar brightness;

    public HSVColorPickerDialog(Context context, int initialColor, final OnColorSelectedListener listener) {
        super(context);
        // The picker opens at the given colour; its alpha is dropped, since HSVToColor returns an
        // opaque colour.
        Color.colorToHSV(initialColor, hsv);

        float density = context.getResources().getDisplayMetrics().density;
        // 16 dp padding and a 240 dp square wheel; at density 2 that is 32 px and 480 px.
        int padding = Math.round(16 * density);
        int wheelSize = Math.round(240 * density);

        final HueSaturationWheel wheel = new HueSaturationWheel(context);
        LinearLayout.LayoutParams wheelParams = new LinearLayout.LayoutParams(wheelSize, wheelSize);
        wheelParams.gravity = Gravity.CENTER_HORIZONTAL;

        brightness = new SeekBar(context);
        brightness.setMax(100);
        // Value 0 to 1 maps to progress 0 to 100, e.g. 0.37 to 37. It is set before the listener
        // is attached, so no callback fires here.
        brightness.setProgress(Math.round(hsv[2] * 100));
        brightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Also runs for setProgress calls from code, which is how the wheel's brightness
                // reset reaches the array.
                hsv[2] = progress / 100f;
                // The wheel is painted at full brightness; only its marker colour depends on this
                // value.
                wheel.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        content.addView(wheel, wheelParams);
        content.addView(brightness, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setView(content);

        setButton(BUTTON_POSITIVE, "OK", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Reads the array when OK is tapped, so the latest touch or slider move wins; the
                // listener must be non-null by then.
                listener.colorSelected(Color.HSVToColor(hsv));
            }
        });
        // A null click listener lets Cancel close the dialog with no callback.
        setButton(BUTTON_NEGATIVE, "Cancel", (OnClickListener) null);
    }

    public interface OnColorSelectedListener {
        void colorSelected(Integer color);
    }

    /** Hue round the circle, saturation from the centre out; the marker shows the colour picked. */
    private class HueSaturationWheel extends View {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        HueSaturationWheel(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The wheel fills the largest circle in the view; before layout its size is 0 and
            // nothing is drawn.
            float cx = getWidth() / 2f, cy = getHeight() / 2f, radius = Math.min(cx, cy);
            if (radius <= 0) {
                return;
            }
            // The previous draw left the paint in stroke style from the marker outline.
            paint.setStyle(Paint.Style.FILL);
            // Colours 60 degrees apart, running clockwise on screen, matching the angle
            // onTouchEvent gets with y pointing down.
            paint.setShader(new SweepGradient(cx, cy, new int[]{Color.RED, Color.YELLOW, Color.GREEN,
                    Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED}, null));
            canvas.drawCircle(cx, cy, radius, paint);
            // White at the centre fading to transparent at the rim, so saturation rises from 0 at
            // the centre to 1 at the edge.
            paint.setShader(new RadialGradient(cx, cy, radius, Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP));
            canvas.drawCircle(cx, cy, radius, paint);
            paint.setShader(null);

            double angle = Math.toRadians(hsv[0]);
            // Puts the marker back at the touched point: hue 90 and saturation 0.5 on a 120 px
            // radius put it 60 px straight below the centre.
            float mx = cx + (float) (Math.cos(angle) * hsv[1] * radius);
            float my = cy + (float) (Math.sin(angle) * hsv[1] * radius);
            float markerRadius = radius / 12;
            paint.setColor(Color.HSVToColor(hsv));
            canvas.drawCircle(mx, my, markerRadius, paint);
            paint.setStyle(Paint.Style.STROKE);
            // The outline is a quarter of the marker's radius wide and drawn in black.
            paint.setStrokeWidth(markerRadius / 4);
            paint.setColor(Color.BLACK);
            canvas.drawCircle(mx, my, markerRadius, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float cx = getWidth() / 2f, cy = getHeight() / 2f, radius = Math.min(cx, cy);
            float dx = event.getX() - cx, dy = event.getY() - cy;
            // With y down, atan2 runs clockwise: a touch straight below the centre gives 90, one
            // straight above gives -90, stored as 270.
            float hue = (float) Math.toDegrees(Math.atan2(dy, dx));
            hsv[0] = hue < 0 ? hue + 360 : hue;
            // Distance over radius, capped at 1, so a touch beyond the rim still picks full
            // saturation at that angle.
            hsv[1] = Math.min(1f, (float) Math.hypot(dx, dy) / radius);
            if (brightness.getProgress() == 0) {
                // no hue shows at no brightness: a pick from the wheel lights it up
                brightness.setProgress(brightness.getMax());
            }
            invalidate();
            // Returning true keeps the gesture's move events coming, so dragging updates the pick.
            return true;
        }
    }
}
