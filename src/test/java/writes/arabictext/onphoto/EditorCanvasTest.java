/*
 * Robolectric tests that drive EditorActivity's canvas (flEditor) with synthetic touch events and
 * judge each result by drawing the canvas into a bitmap and locating pixels of a chosen colour.
 * openEditor writes a 300x200 blue photo as the editor's background. typeAndOk plays the round
 * trip through FontText_Activity and its static fields. ink() reduces a drawing to a count,
 * bounding box and centroid, which the tests compare before and after each gesture. The shared
 * clock gives every event a rising timestamp, and the gaps in tap and drag decide whether two taps
 * form a double tap.
 */
package writes.arabictext.onphoto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.function.IntPredicate;

import writes.arabictext.onphoto.imagesticker.StickerImageView;
import writes.arabictext.onphoto.stickers.StickerView;
import writes.arabictext.onphoto.stickers.TextSticker;

@RunWith(RobolectricTestRunner.class)
// a phone tall enough that the 3:2 photo fills the canvas's width between the banner and the tool bar
@Config(qualifiers = "w320dp-h640dp")
public class EditorCanvasTest {
    /**
     * Near-black, mostly opaque pixels, used to find typed text before any colour is chosen.
     */
    private static final IntPredicate DARK = p -> Color.red(p) < 80 && Color.green(p) < 80 && Color.blue(p) < 80 && Color.alpha(p) > 200;
    // text colours (at the opacity 200, over the blue photo) that the icons do not have
    private static final IntPredicate YELLOW = p -> Color.red(p) > 150 && Color.green(p) > 150 && Color.blue(p) < 100;
    private static final IntPredicate MAGENTA = p -> Color.red(p) > 150 && Color.green(p) < 80 && Color.blue(p) > 150;
    /**
     * The photo's own blue, used to tell where the photo shows.
     */
    private static final IntPredicate BLUE = p -> Color.blue(p) > 200 && Color.red(p) < 60 && Color.green(p) < 60;

    private File pictures;
    private EditorActivity editor;
    private View canvas;
    /**
     * Event time base in milliseconds; it only grows, so no two gestures share or reverse
     * timestamps.
     */
    private long clock = 10_000;

    @Before
    public void openEditor() throws Exception {
        // the text editor's typeface is static and outlives other tests' text editors
        FontText_Activity.face = Typeface.DEFAULT;
        pictures = TestSupport.phoneStorage();
        // Written before the activity is built; 300x200 gives the 3:2 ratio the @Config height
        // relies on.
        TestSupport.writePicture(new File(pictures, "tempBackgroung.jpg"), 300, 200, Color.BLUE);
        editor = Robolectric.buildActivity(EditorActivity.class).setup().get();
        // One more idle so layout and posted work finish before the canvas size is read.
        shadowOf(Looper.getMainLooper()).idle();
        canvas = editor.findViewById(R.id.flEditor);
    }

    @Test
    public void typedTextGoesOnThePhotoAndTouchMovesFlipsZoomsAndDeletesIt() {
        editor.findViewById(R.id.Lintext).performClick();
        // A single L: its stem sits to one side of the centre, which lets the flip check below see
        // mirroring.
        typeAndOk("L", () -> FontText_Activity.size = 0);
        StickerView view = editor.findViewById(R.id.sticker_view);
        TextSticker sticker = (TextSticker) view.stickers.get(0);
        assertEquals("L", sticker.getText());

        // the text is drawn inside its box in the middle, on the photo that shows around it
        float[] text = ink(picture(), DARK);
        float[] c = sticker.getMappedCorners();
        // text[0] is the dark pixel count; over 200 means a glyph was really drawn.
        assertTrue(text[0] > 200);
        // Mapped corners are x,y pairs with 0,1 the top left and 6,7 the bottom right; the ink's
        // bounding box must lie within them.
        assertTrue(text[1] >= c[0] && text[2] >= c[1] && text[3] <= c[6] && text[4] <= c[7]);
        // The box centre lies within 1 pixel of the canvas centre, so a new sticker is placed
        // centred across.
        assertEquals(canvas.getWidth() / 2f, (c[0] + c[6]) / 2, 1);
        // Pixel 5 in from the left at mid height is still photo blue, so the photo spans the
        // width.
        assertTrue(BLUE.test(picture().getPixel(5, canvas.getHeight() / 2)));

        // dragging moves it with the finger
        float[] center = sticker.getMappedCenter();
        // Starting the drag on the sticker's centre makes the sticker, not the photo, the target.
        drag(center[0], center[1], center[0] + 40, center[1] + 20);
        float[] moved = ink(picture(), DARK);
        // Indices 5 and 6 are the centroid, steadier than the edges under anti-aliasing; it must
        // move by the drag's 40 and 20 within 2 pixels.
        assertEquals(text[5] + 40, moved[5], 2);
        assertEquals(text[6] + 20, moved[6], 2);

        // the flip icon (right top) mirrors it: the L's stem goes from the left half to the right
        center = sticker.getMappedCenter();
        // Checked before flipping, so the later right-half check proves the flip changed
        // something.
        assertTrue(moved[5] < center[0] - 3);
        c = sticker.getMappedCorners();
        // The 1000 ms gap keeps this tap from pairing with an earlier one as a double tap.
        tap(c[2], c[3], 1000);
        float[] flipped = ink(picture(), DARK);
        assertTrue(flipped[5] > center[0] + 3);

        // the zoom icon (right bottom), dragged to 1.5 times its distance from the centre
        drag(c[6], c[7], center[0] + 1.5f * (c[6] - center[0]), center[1] + 1.5f * (c[7] - center[1]));
        float[] zoomed = ink(picture(), DARK);
        // Ink width (index 3 − 1) and height (4 − 2) each grow by 1.5 within 3 pixels.
        assertEquals(1.5f * (flipped[3] - flipped[1]), zoomed[3] - zoomed[1], 3);
        assertEquals(1.5f * (flipped[4] - flipped[2]), zoomed[4] - zoomed[2], 3);

        // the delete icon (left top) takes it away
        c = sticker.getMappedCorners();
        tap(c[0], c[1], 1000);
        assertTrue(view.stickers.isEmpty());
        // With no match, ink's edges stay at their sentinels and the centroid is NaN, so only the
        // count is compared.
        assertEquals(0, ink(picture(), DARK)[0], 0);

        // with no sticker under the finger, a drag moves the photo and a pinch zooms it
        int middle = canvas.getHeight() / 2;
        // After the 30 px move, pixel 10 at mid height and the corner at 5,5 are transparent,
        // showing the photo itself moved.
        drag(100, middle, 130, middle);
        assertEquals(0, Color.alpha(picture().getPixel(10, middle)));
        assertEquals(0, Color.alpha(picture().getPixel(5, 5)));
        // The half span grows from 50 to 400, an eightfold spread about the centre; the enlarged
        // photo covers pixel 10 again.
        pinch(canvas.getWidth() / 2f, middle, 50, 400);
        assertTrue(BLUE.test(picture().getPixel(10, middle)));
    }

    @Test
    public void doubleTapEditsTheTextAndColorAndTypefaceApplyTheTextEditorsLast() {
        editor.findViewById(R.id.Lintext).performClick();
        // Every option gets a non-zero value, so the double-tap check can tell restored values
        // from the zeros set before it.
        typeAndOk("Hi", () -> {
            FontText_Activity.size = 60;
            FontText_Activity.x = 3;
            FontText_Activity.y = 4;
            FontText_Activity.shadoRediuse = 5;
            FontText_Activity.shadowcolor = Color.CYAN;
            FontText_Activity.alpha = 200;
        });
        StickerView view = editor.findViewById(R.id.sticker_view);
        TextSticker sticker = (TextSticker) view.stickers.get(0);
        float[] center = sticker.getMappedCenter();
        assertTrue(ink(picture(), DARK)[0] > 50);

        // a double tap opens the text editor with the sticker's own values
        FontText_Activity.size = FontText_Activity.x = FontText_Activity.y = FontText_Activity.shadoRediuse = 0;
        FontText_Activity.shadowcolor = FontText_Activity.alpha = 0;
        // The second DOWN comes 100 ms after the first UP, close enough for a double tap, while
        // the first comes after a 1000 ms pause.
        tap(center[0], center[1], 1000);
        tap(center[0], center[1], 100);
        // peek leaves the request queued, so typeAndOk below takes the same request.
        Intent request = shadowOf(editor).peekNextStartedActivityForResult().intent;
        assertEquals(FontText_Activity.class.getName(), request.getComponent().getClassName());
        assertEquals("Hi", request.getStringExtra("Msg"));
        assertEquals(60, FontText_Activity.size);
        assertEquals(3, FontText_Activity.x);
        assertEquals(4, FontText_Activity.y);
        assertEquals(5, FontText_Activity.shadoRediuse);
        assertEquals(Color.CYAN, FontText_Activity.shadowcolor);
        assertEquals(200, FontText_Activity.alpha);

        // a new colour and OK: the sticker turns yellow
        typeAndOk(null, () -> FontText_Activity.color = Color.YELLOW);
        // The sticker's dark ink is gone and over 50 yellow pixels appear.
        assertEquals(0, ink(picture(), DARK)[0], 0);
        assertTrue(ink(picture(), YELLOW)[0] > 50);

        // the Color button applies the text editor's last colour, Typeface its last typeface
        FontText_Activity.color = Color.MAGENTA;
        editor.findViewById(R.id.Color).performClick();
        float regular = ink(picture(), MAGENTA)[0];
        assertTrue(regular > 50);
        FontText_Activity.face = Typeface.DEFAULT_BOLD;
        editor.findViewById(R.id.Typeface).performClick();
        // Bold strokes cover more pixels: at least 5 percent more magenta than the regular face
        // drew.
        assertTrue(ink(picture(), MAGENTA)[0] > regular * 1.05f);
    }

    @Test
    public void pictureStickerFadesWithTheSeekAndSaveWritesWhatTheViewerShows() throws Exception {
        Bitmap red = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        // A 60x60 opaque red bitmap added straight to the image sticker layer.
        editor.setImageSticker(red);
        shadowOf(Looper.getMainLooper()).idle();
        // Adding an image sticker opens the transparency bar.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.RelTransparencySeek).getVisibility());

        // the user slides the transparency to the middle: red and the blue photo mix
        View seek = editor.findViewById(R.id.TransparencySeek);
        clock += 1000;
        // A tap at the middle of the seek bar, one second after earlier events, moves its progress
        // to about half.
        touch(seek, MotionEvent.ACTION_DOWN, seek.getWidth() / 2f, seek.getHeight() / 2f);
        touch(seek, MotionEvent.ACTION_UP, seek.getWidth() / 2f, seek.getHeight() / 2f);
        StickerImageView images = editor.findViewById(R.id.sticker_Imageview);
        float[] center = images.stickers.get(0).getMappedCenter();
        int mixed = picture().getPixel((int) center[0], (int) center[1]);
        // Half-faded red over blue leaves red and blue within 40 of each other, and red above 80
        // shows the sticker still draws.
        assertEquals(Color.red(mixed), Color.blue(mixed), 40);
        assertTrue(Color.red(mixed) > 80);

        editor.findViewById(R.id.Lintext).performClick();
        typeAndOk("Hi", () -> { });

        // the canvas keeps its size, and the text its spot, as the bar closes and the tools open
        int height = canvas.getHeight();
        float[] hi = ink(picture(), DARK);
        // Each click opens or closes a bottom panel; after 100 ms of idling, the canvas height and
        // the text's ink (within 0.5 px) must not have changed.
        for (int id : new int[]{R.id.Close_Transparency, R.id.LinColorEffect, R.id.Linbg}) {
            editor.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertEquals(height, canvas.getHeight());
            assertArrayEquals(hi, ink(picture(), DARK), 0.5f);
        }

        // with the app's folder gone the save fails: the editor says so and keeps the work
        File folder = new File(pictures, editor.getString(R.string.app_name));
        // File.delete only removes an empty folder, and it must succeed here or the failure path
        // would go untested.
        assertTrue(folder.delete());
        editor.findViewById(R.id.Save_Iv).performClick();
        Dialog saving = ShadowDialog.getLatestDialog();
        // The progress dialog closing marks the end of the save attempt; 20000 ms is the limit
        // given.
        TestSupport.idleUntil(() -> !saving.isShowing(), 20_000);
        assertEquals("Something went wrong! Please try again later.", ShadowToast.getTextOfLatestToast());
        // Both sticker layers still hold their one sticker, so a failed save discards nothing.
        assertTrue(!editor.isFinishing() && images.stickers.size() == 1);
        assertEquals(1, ((StickerView) editor.findViewById(R.id.sticker_view)).stickers.size());

        assertTrue(folder.mkdir());
        editor.findViewById(R.id.Save_Iv).performClick();
        // A successful save shows as the editor finishing after it started the viewer.
        TestSupport.idleUntil(editor::isFinishing, 20_000);
        Intent viewer = shadowOf(editor).getNextStartedActivity();
        assertEquals(ViewImage_Activity.class.getName(), viewer.getComponent().getClassName());
        File saved = new File(viewer.getStringExtra("imgPath"));
        assertEquals(new File(pictures, editor.getString(R.string.app_name)), saved.getParentFile());
        // Snap_, digits, .png: the same pattern as the pictures CreationsTest writes.
        assertTrue(saved.getName().matches("Snap_\\d+\\.png"));

        // the photo, trimmed of the empty space around it, with both stickers and no icons
        Bitmap png = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(canvas.getWidth(), png.getWidth());
        // The 300x200 photo scaled to the canvas width W is W × 200 / 300 high; for example 450
        // wide gives 300, with 2 px allowed for rounding.
        assertEquals(Math.round(canvas.getWidth() * 200 / 300f), png.getHeight(), 2);
        assertTrue(BLUE.test(png.getPixel(3, 3)));
        float[] savedHi = ink(png, DARK);
        // The photo sits centred vertically, so its top is half the leftover height; canvas y
        // minus photoTop gives y in the file.
        float photoTop = (canvas.getHeight() - png.getHeight()) / 2f;
        // x needs no shift because the photo spans the full width.
        assertEquals(hi[1], savedHi[1], 1);
        assertEquals(hi[2] - photoTop, savedHi[2], 2);
        assertEquals(hi[4] - photoTop, savedHi[4], 2);
        // Over 500 pixels where red and blue are mixed and green is low: the faded red sticker was
        // saved.
        assertTrue(ink(png, p -> Color.red(p) > 80 && Math.abs(Color.red(p) - Color.blue(p)) < 40 && Color.green(p) < 40)[0] > 500);
        // Green-dominant pixels would mean on-screen controls were drawn into the file; there must
        // be none.
        assertEquals(0, ink(png, p -> Color.green(p) > 140 && Color.red(p) < 100 && Color.blue(p) < 100)[0], 0);
    }

    /** In the text editor (opened by the last request): the text, the user's choices, OK. */
    private void typeAndOk(String text, Runnable choices) {
        // Takes the request off the queue, so each call uses one pending start; a text-editor
        // click must come first.
        Intent request = shadowOf(editor).getNextStartedActivityForResult().intent;
        FontText_Activity fontText = Robolectric.buildActivity(FontText_Activity.class, request).setup().get();
        if (text != null) {
            // edit is static, so this sets the text in the editor just built.
            FontText_Activity.edit.setText(text);
        }
        choices.run();
        fontText.findViewById(R.id.Correct_Iv).performClick();
        // After checking that OK set RESULT_OK, the result is handed back by hand with null data,
        // so nothing the editor applies can come from the result intent.
        assertEquals(Activity.RESULT_OK, shadowOf(fontText).getResultCode());
        shadowOf(editor).receiveResult(request, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Bitmap picture() {
        // A fresh bitmap the size of the canvas; draw() renders the photo and both sticker layers
        // as the screen would.
        Bitmap bitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        canvas.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Count, left, top, right, bottom and centre x, y of the pixels that match. */
    private static float[] ink(Bitmap bitmap, IntPredicate match) {
        // Sentinels 1e9 and -1 let the first match set all four edges; with no match n stays 0 and
        // the centroid becomes 0/0, NaN.
        float n = 0, sumX = 0, sumY = 0, left = 1e9f, top = 1e9f, right = -1, bottom = -1;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (match.test(bitmap.getPixel(x, y))) {
                    n++;
                    sumX += x;
                    sumY += y;
                    left = Math.min(left, x);
                    top = Math.min(top, y);
                    right = Math.max(right, x);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        return new float[]{n, left, top, right, bottom, sumX / n, sumY / n};
    }

    private void touch(View view, int action, float x, float y) {
        // Down time and event time are both the current clock; the last argument is the meta
        // state.
        MotionEvent event = MotionEvent.obtain(clock, clock, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private void tap(float x, float y, long after) {
        // The caller's gap comes before DOWN and 50 ms before UP; these gaps decide double-tap
        // detection.
        clock += after;
        touch(canvas, MotionEvent.ACTION_DOWN, x, y);
        clock += 50;
        touch(canvas, MotionEvent.ACTION_UP, x, y);
    }

    private void pinch(float x, float y, float fromHalfSpan, float toHalfSpan) {
        MotionEvent.PointerProperties[] fingers = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            fingers[i] = new MotionEvent.PointerProperties();
            fingers[i].id = i;
            fingers[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            at[i] = new MotionEvent.PointerCoords();
        }
        // The second finger's down and up carry pointer index 1 in the action's index bits, as
        // two-finger events need.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT,
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, MotionEvent.ACTION_UP};
        // One half span per event: with 50 to 400 they run 50, 50, 225, 400, 400, 400, 400, so the
        // spread widens over the two MOVEs.
        float[] halfSpans = {fromHalfSpan, fromHalfSpan, (fromHalfSpan + toHalfSpan) / 2, toHalfSpan, toHalfSpan, toHalfSpan, toHalfSpan};
        // All events of the pinch share this down time; each then advances the clock by 30 ms.
        long down = clock += 1000;
        for (int i = 0; i < actions.length; i++) {
            at[0].x = x - halfSpans[i];
            at[1].x = x + halfSpans[i];
            at[0].y = at[1].y = y;
            // Only the first DOWN and the final UP carry one pointer; every event between has both
            // fingers.
            int count = i == 0 || i == actions.length - 1 ? 1 : 2;
            MotionEvent event = MotionEvent.obtain(down, clock += 30, actions[i], count, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0);
            canvas.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    private void drag(float x0, float y0, float x1, float y1) {
        // DOWN after a one-second pause, then two MOVEs 50 ms apart (midpoint, then end), then UP
        // at the end without a further delay.
        clock += 1000;
        touch(canvas, MotionEvent.ACTION_DOWN, x0, y0);
        clock += 50;
        touch(canvas, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2);
        clock += 50;
        touch(canvas, MotionEvent.ACTION_MOVE, x1, y1);
        touch(canvas, MotionEvent.ACTION_UP, x1, y1);
    }
}
