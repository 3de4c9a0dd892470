/*
 * Checks the poetry picker end to end under Robolectric: the editor opens the picker for a result,
 * a tapped quote comes back as a text sticker, and the picker's colour dialog sets the colour that
 * the editor's Color button later gives the selected sticker. Helpers read and tap list rows
 * through the RecyclerView, and idle() drains the main looper after each action so posted work has
 * run before the next assertion. The picked colour is kept in FontText_Activity.color, a static
 * field shared across screens, so the colour steps must run before the sticker's Color button is
 * pressed.
 */
package writes.arabictext.onphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import writes.arabictext.onphoto.stickers.TextSticker;

@RunWith(RobolectricTestRunner.class)
public class PoetryTest {

    /**
     * Runs the tasks due on the main looper; clicks and scrolls post their effects, so the tests
     * call this before reading views.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of row pos of the poetry list, after tapping it when tap is true. */
    private static String row(Activity a, int pos, boolean tap) {
        RecyclerView list = a.findViewById(R.id.RecyclerList);
        // A row needs a view holder before it can be read; scrolling and then idling binds it, and
        // without that findViewHolderForAdapterPosition returns null.
        list.scrollToPosition(pos);
        idle();
        TextView txt = list.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.txt);
        // The text is read before the tap, since a tap can replace the list's contents; the caller
        // gets the label it tapped, not what shows afterwards.
        String text = txt.getText().toString();
        if (tap) {
            txt.performClick();
            idle();
        }
        return text;
    }

    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.TextMain_Tv)).getText().toString();
    }

    /**
     * Depth-first search that returns the first SeekBar in v's tree, or null when there is none.
     */
    private static SeekBar seekBarIn(View v) {
        if (v instanceof SeekBar) {
            return (SeekBar) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                SeekBar found = seekBarIn(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the colour dialog, touches its wheel at (fx, fy) of its size, sets the brightness. */
    private static AlertDialog pick(Activity poetry, float fx, float fy, int brightness) {
        poetry.findViewById(R.id.color).performClick();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        SeekBar bar = seekBarIn(dialog.getWindow().getDecorView());
        // The wheel is taken to be the first child of the SeekBar's parent, so the dialog layout
        // must keep that order.
        View wheel = ((ViewGroup) bar.getParent()).getChildAt(0);
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, at fractions of the wheel's size: (0.5, 0.5) is its centre and
        // (1, 0.5) its right edge.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                wheel.getWidth() * fx, wheel.getHeight() * fy, 0));
        bar.setProgress(brightness);
        // No button is pressed here, so each caller chooses OK or Cancel.
        return dialog;
    }

    @Test
    public void aQuoteBecomesATextStickerAndTheColourButtonAppliesThePickedColour() throws Exception {
        File pictures = TestSupport.phoneStorage();
        TestSupport.writePicture(new File(pictures, "tempBackgroung.jpg"), 300, 400, Color.BLUE);
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class).setup().get();

        // back from the categories returns with nothing added
        editor.findViewById(R.id.Linshayari).performClick();
        Intent in = shadowOf(editor).getNextStartedActivityForResult().intent;
        MainPoetry_Activity poetry = Robolectric.buildActivity(MainPoetry_Activity.class, in).setup().get();
        assertEquals("Categories", title(poetry));
        poetry.onBackPressed();
        assertTrue(poetry.isFinishing());
        // Back from the category list finishes the picker with RESULT_CANCELED, and handing that
        // to the editor must add no sticker.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(poetry).getResultCode());
        shadowOf(editor).receiveResult(in, Activity.RESULT_CANCELED, null);
        assertTrue(editor.stickerView.stickers.isEmpty());

        editor.findViewById(R.id.Linshayari).performClick();
        in = shadowOf(editor).getNextStartedActivityForResult().intent;
        poetry = Robolectric.buildActivity(MainPoetry_Activity.class, in).setup().get();
        // Tapping category row 3 opens that category and the header takes its name; Back_Iv then
        // returns to the list without finishing the activity.
        assertEquals("Rain", row(poetry, 3, true));
        assertEquals("Rain", title(poetry));
        poetry.findViewById(R.id.Back_Iv).performClick();
        assertEquals("Categories", title(poetry));
        assertEquals("Love", row(poetry, 0, false));
        assertFalse(poetry.isFinishing());

        // hue 90 at half saturation (half way down from the centre), half brightness
        AlertDialog dialog = pick(poetry, 0.5f, 0.75f, 50);
        assertEquals("Pick a color", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The expected colour is built the same way: hue 90, saturation 0.5, and value 0.5 from
        // progress 50.
        int picked = Color.HSVToColor(new float[]{90, 0.5f, 0.5f});
        assertEquals(picked, FontText_Activity.color);
        // a pure red at the right edge, then Cancel: nothing is picked
        pick(poetry, 1f, 0.5f, 100).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // Cancel leaves the static colour as OK set it, so the red touch is dropped.
        assertEquals(picked, FontText_Activity.color);

        // Row 0 opens the first category; tapping row 2 in it picks that quote and finishes the
        // picker with RESULT_OK.
        row(poetry, 0, true);
        String quote = row(poetry, 2, true);
        assertTrue(poetry.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(poetry).getResultCode());
        // The result intent carries no extras, so the quote reaches the editor's sticker by a path
        // other than this intent; only its text is compared.
        shadowOf(editor).receiveResult(in, Activity.RESULT_OK, new Intent());
        assertEquals(1, editor.stickerView.stickers.size());
        TextSticker sticker = (TextSticker) editor.stickerView.stickers.get(0);
        assertEquals(quote, sticker.getText());

        // Marking the sticker as handled makes it the target of the Color button, which must give
        // it the colour picked earlier.
        editor.stickerView.handlingSticker = sticker;
        editor.findViewById(R.id.Color).performClick();
        assertEquals(picked, sticker.getTextColor());
    }
}
