package writes.arabictext.onphoto.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Button;

/** One key of the text editor's own keyboard; its tag is what it types. */
public class KeyboardButton extends Button {

    public KeyboardButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sizes the key: width in pixels (a share of the window), height in dp. */
    public void setLayoutParams(int width, int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = width;
        params.height = Math.round(height * getResources().getDisplayMetrics().density);
        setLayoutParams(params);
    }
}
