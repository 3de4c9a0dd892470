package writes.arabictext.onphoto.keyboard;

import android.view.MotionEvent;
import android.view.View;

public class RepeatListener implements View.OnTouchListener {

    public RepeatListener(int initialInterval, int normalInterval, View.OnClickListener clickListener) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
