/*
 * Turns a held touch into repeated clicks: ACTION_DOWN clicks once and schedules repeat, which
 * reschedules itself before each click until ACTION_UP or ACTION_CANCEL removes it. With 400 and
 * 100 the clicks fall at 0, 400, 500 and 600 ms, and so on.
 */
package writes.arabictext.onphoto.keyboard;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

/**
 * Clicks at once when a key is pressed, again after initialInterval, then every normalInterval
 * until the key is let go (the backspace key).
 */
public class RepeatListener implements View.OnTouchListener {

    /**
     * The main looper runs the repeated clicks on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int initialInterval;
    private final int normalInterval;
    private final View.OnClickListener clickListener;
    private View downView;

    private final Runnable repeat = new Runnable() {
        @Override
        public void run() {
            // Rescheduling before the click keeps the chain going even when the click takes time.
            handler.postDelayed(this, normalInterval);
            clickListener.onClick(downView);
        }
    };

    public RepeatListener(int initialInterval, int normalInterval, View.OnClickListener clickListener) {
        this.initialInterval = initialInterval;
        this.normalInterval = normalInterval;
        this.clickListener = clickListener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Drops any chain left from an earlier press so two never run together.
                handler.removeCallbacks(repeat);
                downView = view;
                view.setPressed(true);
                handler.postDelayed(repeat, initialInterval);
                clickListener.onClick(view);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(repeat);
                view.setPressed(false);
                downView = null;
                break;
        }
        // Consuming every event keeps the rest of the gesture coming here; the view's own click
        // handling sees none of it.
        return true;
    }
}
