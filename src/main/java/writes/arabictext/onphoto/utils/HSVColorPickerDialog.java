package writes.arabictext.onphoto.utils;

import android.app.AlertDialog;
import android.content.Context;

public class HSVColorPickerDialog extends AlertDialog {

    public HSVColorPickerDialog(Context context, int initialColor, OnColorSelectedListener listener) {
        super(context);
    }

    public interface OnColorSelectedListener {
        void colorSelected(Integer color);
    }
}
