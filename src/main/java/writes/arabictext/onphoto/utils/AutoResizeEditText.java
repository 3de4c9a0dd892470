/*
 * An EditText with only the two-argument constructor that layout inflation calls; it adds no
 * behaviour.
 */
package writes.arabictext.onphoto.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class AutoResizeEditText extends EditText {

    public AutoResizeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
