/*
 * TextSticker is drawn into bitmaps, and the test finds which rows hold ink, meaning pixels with
 * alpha above 128. From those rows and the colour of the most opaque pixel near them it checks
 * that resizeText fits the text inside the sticker without going past the size set. It also checks
 * that multicolor mode shades the lines from the first colour at the top to the second at the
 * bottom.
 */
package writes.arabictext.onphoto.stickers;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import writes.arabictext.onphoto.R;

@RunWith(RobolectricTestRunner.class)
public class TextStickerTest {

    private static TextSticker sticker(String text, float size) {
        TextSticker sticker = new TextSticker(RuntimeEnvironment.getApplication());
        // draw() sizes its bitmap from the sticker's getWidth and getHeight, so a drawable is set
        // before any drawing.
        sticker.setDrawable(ContextCompat.getDrawable(RuntimeEnvironment.getApplication(), R.drawable.sticker_transparent_background));
        return sticker.setText(text).setTextColor(Color.RED).setTextSize(size);
    }

    /** Rows of the drawn sticker that hold text: the first and the last. */
    private static int[] inkRows(Bitmap bitmap) {
        // −1 stays in both slots when no row holds ink. The break moves on to the next row once
        // one inked pixel is found.
        int first = -1, last = -1;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (Color.alpha(bitmap.getPixel(x, y)) > 128) {
                    first = first < 0 ? y : first;
                    last = y;
                    break;
                }
            }
        }
        return new int[]{first, last};
    }

    private static Bitmap draw(TextSticker sticker) {
        Bitmap bitmap = Bitmap.createBitmap(sticker.getWidth(), sticker.getHeight(), Bitmap.Config.ARGB_8888);
        sticker.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void resizeTextFitsTheBoxButStaysWithinTheSizeSet() {
        // a short word keeps the size set (20 sp at mdpi: under 20 pixels of ink), though more would fit
        int[] rows = inkRows(draw(sticker("Hi", 20).resizeText()));
        // rows[0] ≥ 0 proves something was drawn at all.
        assertTrue(rows[0] >= 0 && rows[1] - rows[0] < 20);

        // a long text at a size too large shrinks until all its lines fit, with room above and below
        Bitmap bitmap = draw(sticker("one two three four five six seven eight nine ten", 200).resizeText());
        rows = inkRows(bitmap);
        // Top above 0 and bottom below the last row mean the ink touches neither edge. A span over
        // a third of the height rules out text shrunk to a thin strip.
        assertTrue(rows[0] > 0 && rows[1] < bitmap.getHeight() - 1 && rows[1] - rows[0] > bitmap.getHeight() / 3);
    }

    @Test
    public void multicolorPaintsAGradientDownTheLinesAndPlainTextOneColour() {
        TextSticker sticker = sticker("HH", 0).setTextcolor2(Color.BLUE).setLineCount(200);
        sticker.setMulticolor(true).setshader().resizeText();
        Bitmap bitmap = draw(sticker);
        int[] rows = inkRows(bitmap);
        // Sampling two rows inside the ink avoids the lighter anti-aliased edge rows of the
        // glyphs.
        int top = color(bitmap, rows[0] + 2), bottom = color(bitmap, rows[1] - 2);
        assertTrue(Color.red(top) > Color.blue(top) && Color.blue(bottom) > Color.red(bottom));

        sticker.setMulticolor(false).setshader();
        // The rows from the first drawing are reused; between the two drawings only the multicolor
        // flag and the shader changed.
        bottom = color(draw(sticker), rows[1] - 2);
        assertTrue(Color.red(bottom) > 200 && Color.blue(bottom) < 50);
    }

    /** The most opaque pixel of the row. */
    private static int color(Bitmap bitmap, int y) {
        // best starts at 0, which has alpha 0, so any visible pixel replaces it; on equal alpha
        // the leftmost pixel is kept.
        int best = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            best = Color.alpha(bitmap.getPixel(x, y)) > Color.alpha(best) ? bitmap.getPixel(x, y) : best;
        }
        return best;
    }
}
