package writes.arabictext.onphoto.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class KeyboardButton extends Button {

    public KeyboardButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutParams(int width, int height) {
    }
}
