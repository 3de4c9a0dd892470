/*
 * Robolectric runs FontText_Activity and checks what the user sees after each action. It covers
 * the on-screen keyboard and the keyboard choice kept in shared preferences. It covers the font,
 * size, colour, shadow, style and opacity controls, a font download that is cut short, voice input
 * through VoiceRecognitionActivity, and the round trip from EditorActivity that turns the typed
 * text into a sticker. The helpers open the activity, click, and read the field. The fonts and
 * download tests also read the static fields FontText_Activity.face, color and color2, so those
 * values carry over from one activity instance to the next.
 */
package writes.arabictext.onphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import writes.arabictext.onphoto.stickers.TextSticker;
import writes.arabictext.onphoto.utils.ColorPicker;

@RunWith(RobolectricTestRunner.class)
public class TextEditorTest {

    /**
     * setup() takes the activity through create, start, resume and visible, so its views exist and
     * their listeners are set before any click.
     */
    private static FontText_Activity open() {
        return Robolectric.buildActivity(FontText_Activity.class).setup().get();
    }

    /**
     * Idling the main looper after the click runs whatever the click posted, so the next assertion
     * sees its effect.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a) {
        return ((EditText) a.findViewById(R.id.edit)).getText().toString();
    }

    /**
     * The looper is not idled here, so anything the touch handler posts waits until the test
     * advances the clock itself; the backspace timing checks depend on that.
     */
    private static void touch(View v, int action) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
    }

    /** Taps the colour swatch at pos in the given row, as the user does. */
    private static void pickColour(Activity a, int rowId, int pos) {
        // Without a measure and layout the row has no attached children, and
        // findViewHolderForAdapterPosition gives null for a position with no attached holder,
        // which would throw on the last line.
        RecyclerView row = a.findViewById(rowId);
        row.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST), View.MeasureSpec.UNSPECIFIED);
        row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
        // Scrolling and then idling binds the holder for pos even when it lies beyond the first
        // screenful of swatches.
        row.scrollToPosition(pos);
        shadowOf(Looper.getMainLooper()).idle();
        row.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.color_Iv).performClick();
    }

    @Test
    public void keyboardTypesShiftsNumbersRepeatsBackspaceAndHides() {
        FontText_Activity a = open();
        TextView q = a.findViewById(R.id.xQ);
        assertEquals("ض", q.getText().toString());
        assertEquals(Color.BLACK, q.getCurrentTextColor());
        assertEquals(Color.BLACK, ((TextView) a.findViewById(R.id.xBack)).getCurrentTextColor());
        // Nine key clicks follow, and the expected text has nine characters, so each of these keys
        // adds exactly one character. Which character depends on whether xChange or xNum was
        // toggled before the click.
        click(a, R.id.xQ);
        click(a, R.id.xT);
        click(a, R.id.xSpace);
        click(a, R.id.xChange);
        assertEquals("َ", q.getText().toString());
        click(a, R.id.xQ);
        click(a, R.id.xX);
        click(a, R.id.xB);
        click(a, R.id.xChange);
        click(a, R.id.xNum);
        assertEquals("١", q.getText().toString());
        click(a, R.id.xQ);
        click(a, R.id.xW);
        click(a, R.id.xE);
        assertEquals("ضف َظآ١٢٣", text(a));

        // backspace: one at once, one after 400 ms, then one every 100 ms until let go
        View back = a.findViewById(R.id.xBack);
        // ACTION_DOWN deletes one character at once, before the looper runs at all.
        touch(back, MotionEvent.ACTION_DOWN);
        assertEquals("ضف َظآ١٢", text(a));
        // Splitting 400 ms into 399 and 1 pins the first repeat to exactly 400 ms: one millisecond
        // early nothing more is deleted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(399));
        assertEquals("ضف َظآ١٢", text(a));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals("ضف َظآ١", text(a));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("ضف َظآ", text(a));
        touch(back, MotionEvent.ACTION_UP);
        // Two further seconds that delete nothing show the repeat is cancelled on ACTION_UP, not
        // merely slowed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("ضف َظآ", text(a));
        // kasra, kasratan, sukun and "=" type no space after them
        click(a, R.id.xNum);
        click(a, R.id.xS);
        click(a, R.id.xD);
        click(a, R.id.xC);
        click(a, R.id.xNum);
        click(a, R.id.xS);
        // The exact match would fail if any of the last four keys had added a trailing space.
        assertEquals("ضف َظآٍِْ=", text(a));

        assertEquals(View.VISIBLE, a.findViewById(R.id.xK1).getVisibility());
        click(a, R.id.xDone);
        assertEquals(View.GONE, a.findViewById(R.id.xK1).getVisibility());
    }

    @Test
    public void keyboardChoiceIsKept() {
        FontText_Activity a = open();
        click(a, R.id.KeyChangePress_Iv);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(0);
        // The default passed to getBoolean is the opposite of the expected value, so this passes
        // only if item 0 really wrote false under the key.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(a).getBoolean("eng_filipino_flag", true));
        assertEquals(View.GONE, a.findViewById(R.id.xK1).getVisibility());
        // A fresh activity also starts with xK1 hidden, so the choice is read back from
        // preferences and is not just held in the first instance.
        assertEquals(View.GONE, open().findViewById(R.id.xK1).getVisibility());

        click(a, R.id.KeyChangePress_Iv);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // Here the default is false, so only a stored true from item 1 passes.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(a).getBoolean("eng_filipino_flag", false));
        assertEquals(View.VISIBLE, open().findViewById(R.id.xK1).getVisibility());
    }

    @Test
    public void fontsSizeColoursShadowStyleAndOpacityChangeTheText() {
        FontText_Activity a = open();
        EditText edit = a.findViewById(R.id.edit);
        edit.setText("بلا");
        List<Typeface> faces = new ArrayList<>();
        List<Float> widths = new ArrayList<>();
        for (int id : new int[]{R.id.fonts_1, R.id.fonts_2, R.id.fonts_3, R.id.fonts_4, R.id.fonts_5, R.id.fonts_6}) {
            click(a, id);
            assertNotNull(edit.getTypeface());
            // Each font button sets the static FontText_Activity.face and gives the field that
            // same typeface. The faces list checks that the six typefaces are all different.
            assertEquals(FontText_Activity.face, edit.getTypeface());
            assertFalse(faces.contains(edit.getTypeface()));
            faces.add(edit.getTypeface());
            widths.add(edit.getPaint().measureText("بلا"));
        }
        // A single fallback typeface would measure the same word at the same width, so differing
        // widths show the font files were loaded.
        assertNotEquals(widths.get(0), widths.get(5)); // the asset files are really drawn

        ((SeekBar) a.findViewById(R.id.SizeSeek)).setProgress(40);
        // The progress is read as sp, so the size in pixels is 40 × scaledDensity; for example 40
        // px when scaledDensity is 1.
        assertEquals(40 * a.getResources().getDisplayMetrics().scaledDensity, edit.getTextSize(), 0.01);

        // Swatch position i in each colour row shows palette.get(i), which is what lets the swatch
        // positions be compared with palette values.
        List<Integer> palette = ColorPicker.HSVColors();
        click(a, R.id.Color_Iv);
        pickColour(a, R.id.ColorRecyclerView, 6);
        assertEquals((int) palette.get(6), edit.getCurrentTextColor());

        // two colours: the second swatch sets the bottom colour of a gradient
        click(a, R.id.Mutilne_cb);
        // Turning on Mutilne_cb puts a shader on the field's paint.
        assertNotNull(edit.getPaint().getShader());
        click(a, R.id.img2);
        pickColour(a, R.id.ColorRecyclerView, 9);
        // After img2 the picked swatch goes to color2 while color keeps the earlier pick.
        assertEquals((int) palette.get(6), FontText_Activity.color);
        assertEquals((int) palette.get(9), FontText_Activity.color2);
        click(a, R.id.ShadowColor_Iv);
        pickColour(a, R.id.shadowRecyclerView, 3);
        // A shadow pick made while two colours are on must not overwrite color2.
        assertEquals((int) palette.get(9), FontText_Activity.color2); // the shadow colour leaves the text's colours
        click(a, R.id.Mutilne_cb);
        // Turning the checkbox off again removes the shader, so the text goes back to one flat
        // colour.
        assertNull(edit.getPaint().getShader());

        click(a, R.id.ShadowColor_Iv);
        pickColour(a, R.id.shadowRecyclerView, 3);
        ((SeekBar) a.findViewById(R.id.UpShadow_seek)).setProgress(55);
        ((SeekBar) a.findViewById(R.id.Reduase_seek)).setProgress(12);
        assertEquals((int) palette.get(3), edit.getShadowColor());
        assertEquals(4f, edit.getShadowDx(), 0);
        assertEquals(-6f, edit.getShadowDy(), 0);
        // The radius equals the Reduase_seek progress of 12. The dx of 4 and dy of −6 are the
        // values expected from UpShadow_seek at 55.
        assertEquals(12f, edit.getShadowRadius(), 0);

        click(a, R.id.Bold_Iv);
        // The latest dialog is the style dialog that the Bold_Iv click just opened.
        android.app.Dialog style = ShadowDialog.getLatestDialog();
        style.findViewById(R.id.radioBoldItalic).performClick();
        style.findViewById(R.id.Done).performClick();
        assertEquals(Typeface.BOLD_ITALIC, edit.getTypeface().getStyle());
        // Done both applies the style and dismisses the dialog.
        assertFalse(style.isShowing());

        ((SeekBar) a.findViewById(R.id.multine_seek)).setProgress(51);
        // Opacity progress 51 is expected to give alpha 0.2.
        assertEquals(0.2f, edit.getAlpha(), 0.001);
    }

    @Test
    public void aFontDownloadCutShortLeavesNoFileAndKeepsTheFont() throws IOException {
        // Port 0 lets the system pick a free port, which is read back through
        // getAddress().getPort().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // A length of 0 means a chunked body of unknown length. Throwing after 3000 bytes ends
            // the exchange without the final chunk, so the client sees a download cut short.
            ex.sendResponseHeaders(200, 0);
            ex.getResponseBody().write(new byte[3000]);
            ex.getResponseBody().flush();
            throw new IOException("connection lost");
        });
        server.start();
        try {
            FontText_Activity a = open();
            a.fontitems.add("http://127.0.0.1:" + server.getAddress().getPort() + "/Cut.ttf");
            View thumb = new View(a);
            thumb.setId(R.id.imgFonts);
            // face is set to DEFAULT first, so the final check shows that the failed download left
            // it unchanged.
            FontText_Activity.face = Typeface.DEFAULT;
            a.onItemClick(0, thumb, null, false);
            android.app.Dialog progress = ShadowDialog.getLatestDialog();
            // The download runs off the main thread; idleUntil keeps running the looper until the
            // progress dialog closes, or fails after 15 s.
            TestSupport.idleUntil(() -> !progress.isShowing(), 15000);
            // No partial file may stay under files/Fonts after the failure.
            assertFalse(new File(a.getFilesDir(), "Fonts/Cut.ttf").exists());
            assertEquals(Typeface.DEFAULT, FontText_Activity.face);
        } finally {
            // stop(0) frees the port at once, even when an assertion above has failed.
            server.stop(0);
        }
    }

    @Test
    public void voiceInputPutsTheRecognisedTextInTheField() {
        FontText_Activity a = open();
        click(a, R.id.btnMice);
        // btnMice starts VoiceRecognitionActivity for a result.
        Intent voice = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(VoiceRecognitionActivity.class.getName(), voice.getComponent().getClassName());

        VoiceRecognitionActivity v = Robolectric.buildActivity(VoiceRecognitionActivity.class, voice).setup().get();
        Intent ask = shadowOf(v).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, ask.getAction());
        // That activity in turn asks the system recognizer, with the language set to ar-AE.
        assertEquals("ar-AE", ask.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        Intent answer = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("مرحبا بكم", "مرحبا")));
        // This plays the recognizer's answer with two candidates; only the first is expected in
        // the field.
        shadowOf(v).receiveResult(ask, Activity.RESULT_OK, answer);
        assertTrue(v.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(v).getResultCode());

        // The result handed back to the editor carries no data, yet the field gets the text, so
        // the text reaches it by a route other than this intent.
        shadowOf(a).receiveResult(voice, Activity.RESULT_OK, null);
        assertEquals("مرحبا بكم", text(a));

        // the recognizer heard nothing
        VoiceRecognitionActivity none = Robolectric.buildActivity(VoiceRecognitionActivity.class, voice).setup().get();
        // A cancelled recognizer still finishes the activity, and passes RESULT_CANCELED on.
        shadowOf(none).receiveResult(shadowOf(none).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(none.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(none).getResultCode());
    }

    @Test
    public void editorTextButtonAddsTheTypedTextAsASticker() throws Exception {
        File pictures = TestSupport.phoneStorage();
        // The picture is written to the phone's Pictures folder before EditorActivity is built.
        TestSupport.writePicture(new File(pictures, "tempBackgroung.jpg"), 300, 400, Color.BLUE);
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class).setup().get();

        click(editor, R.id.Lintext);
        Intent in = shadowOf(editor).getNextStartedActivityForResult().intent;
        FontText_Activity a = Robolectric.buildActivity(FontText_Activity.class, in).setup().get();
        // With an empty field, Correct_Iv shows a toast and keeps the activity open.
        click(a, R.id.Correct_Iv);
        assertEquals("Please enter Text", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        click(a, R.id.xG);
        click(a, R.id.Correct_Iv);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The result again carries no data; the editor still adds one sticker whose text is the
        // typed character.
        shadowOf(editor).receiveResult(in, Activity.RESULT_OK, null);
        assertEquals(1, editor.stickerView.stickers.size());
        assertEquals("ب", ((TextSticker) editor.stickerView.stickers.get(0)).getText());

        click(editor, R.id.Lintext);
        in = shadowOf(editor).getNextStartedActivityForResult().intent;
        a = Robolectric.buildActivity(FontText_Activity.class, in).setup().get();
        click(a, R.id.xG);
        // Cancel_Iv returns RESULT_CANCELED even though text was typed, and the sticker count
        // stays at 1.
        click(a, R.id.Cancel_Iv);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        shadowOf(editor).receiveResult(in, Activity.RESULT_CANCELED, null);
        assertEquals(1, editor.stickerView.stickers.size());
    }
}
