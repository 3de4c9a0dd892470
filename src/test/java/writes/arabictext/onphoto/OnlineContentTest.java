/*
 * Robolectric tests of the editor's network-fed lists (backgrounds, stickers, light masks, frames)
 * and of the text editor's font list. setUp clears Utils.selectedImageUri, writes a grey 120x160
 * background and starts WebService on port 80 over the stubs.data folder; tearDown stops it and
 * tears Glide down. Most tests wait with idleUntil for a list's item count or a loaded bitmap, tap
 * a row, and compare pixels with near(). Others cut the network, stop the service or serve an
 * empty folder, and one binds the two list adapters directly.
 */
package writes.arabictext.onphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import standin.WebService;
import writes.arabictext.onphoto.adapter.FrameListAdapter;
import writes.arabictext.onphoto.adapter.LightMaskListAdapter;
import writes.arabictext.onphoto.imagesticker.DrawableStickerImage;
import writes.arabictext.onphoto.imagesticker.StickerImageView;
import writes.arabictext.onphoto.utils.ColorPicker;
import writes.arabictext.onphoto.utils.Utils;
import writes.arabictext.onphoto.utils.Wallpapermodel;

/** The editor's and the text editor's online lists, fed by the stand-in web service (stubs/server). */
@RunWith(RobolectricTestRunner.class)
public class OnlineContentTest {
    private static final int SKY2 = Color.rgb(63, 81, 181);
    private static final int LOVE1 = Color.rgb(244, 67, 54);
    private static final int LIGHT1 = Color.rgb(255, 241, 118);
    private static final int FRAME1 = Color.rgb(255, 193, 7);
    private static final int PANEL = Color.rgb(0xEC, 0xEF, 0xF1);
    private static final int PLACEHOLDER = Color.rgb(0xCF, 0xD8, 0xDC);
    private static final int SERIF_THUMB = Color.rgb(141, 110, 99);
    /**
     * Limit in milliseconds handed to idleUntil for waits on network-backed loads.
     */
    private static final long WAIT = 15000;

    /**
     * Read from the stubs.data system property; if it is unset, new File(null) throws a
     * NullPointerException when each test instance is created.
     */
    private final File data = new File(System.getProperty("stubs.data"));
    private WebService service;

    @Before
    public void setUp() throws IOException {
        // Static, so it would otherwise carry a previous test's choice into the editor.
        Utils.selectedImageUri = null;
        File pictures = TestSupport.phoneStorage();
        TestSupport.writePicture(new File(pictures, "tempBackgroung.jpg"), 120, 160, Color.GRAY);
        // Started before each test, so every editor built here finds it listening.
        service = WebService.start(80, data);
    }

    @After
    public void tearDown() {
        if (service != null) {
            service.stop();
        }
        // Glide keeps process-wide state; tearing it down keeps one test's cached bitmaps and
        // requests out of the next.
        Glide.tearDown();
    }

    @Test
    public void backgroundsOpenWithTheEditorSearchAndShowThePickedOne() {
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class).setup().get();
        RecyclerView categories = editor.findViewById(R.id.recycleBKGCategory);
        RecyclerView backgrounds = editor.findViewById(R.id.recyclerviewBKG);
        // Two backgrounds for the first category and three categories, as served from stubs.data.
        TestSupport.idleUntil(() -> count(backgrounds) == 2, WAIT);
        assertEquals(3, count(categories));
        assertEquals(View.VISIBLE, editor.findViewById(R.id.linearBKGCategiory).getVisibility());

        // Both categories hold two items, so the old adapter is kept to tell the new category's
        // list from the first.
        RecyclerView.Adapter<?> flowers = backgrounds.getAdapter();
        row(categories, 2).performClick();
        TestSupport.idleUntil(() -> backgrounds.getAdapter() != flowers && count(backgrounds) == 2, WAIT);
        row(backgrounds, 1).findViewById(R.id.ImgBkg).performClick();
        ImageView shown = editor.findViewById(R.id.ivPhotoImage);
        TestSupport.idleUntil(() -> bitmap(shown) != null, WAIT);
        assertEquals(View.VISIBLE, shown.getVisibility());
        // The picked background shows in ivPhotoImage while the zoomable photo is hidden as
        // INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.ZoomableImageView).getVisibility());
        assertColor(SKY2, bitmap(shown).getPixel(5, 5));

        editor.findViewById(R.id.btnBKGSearch).performClick();
        assertFalse(TestSupport.showsWord(editor.getWindow().getDecorView(), "Find"));
        ((EditText) editor.findViewById(R.id.inputBKGSearch)).setText("SK");
        assertEquals(1, count(categories));
        editor.findViewById(R.id.btnBKGSClose).performClick();
        assertEquals(3, count(categories));
        assertEquals(View.GONE, editor.findViewById(R.id.LinForBKGSearch).getVisibility());
    }

    @Test
    public void stickerTapAddsAnImageStickerWhoseTransparencyTheSeekSets() {
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class).setup().get();
        editor.findViewById(R.id.Linsticker).performClick();
        RecyclerView stickers = editor.findViewById(R.id.recyclerviewStickers);
        TestSupport.idleUntil(() -> count(stickers) == 2, WAIT);
        assertEquals(2, count(editor.findViewById(R.id.recycleCategory)));

        row(stickers, 0).findViewById(R.id.ImgSticker).performClick();
        StickerImageView canvas = editor.findViewById(R.id.sticker_Imageview);
        // Waits until the downloaded image is the only sticker on the layer.
        TestSupport.idleUntil(() -> canvas.stickers.size() == 1, WAIT);
        DrawableStickerImage sticker = (DrawableStickerImage) canvas.stickers.get(0);
        Bitmap picture = ((BitmapDrawable) sticker.getDrawable()).getBitmap();
        assertColor(LOVE1, centre(picture));

        SeekBar seek = editor.findViewById(R.id.TransparencySeek);
        // The listener is called directly: with no sticker selected, tracking shows a toast and
        // the progress change leaves Utils.tempbitmap null.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(seek).getOnSeekBarChangeListener();
        canvas.handlingSticker = null;
        listener.onStartTrackingTouch(seek);
        assertEquals("please Pick the sticker!!", ShadowToast.getTextOfLatestToast());
        Utils.tempbitmap = null;
        listener.onProgressChanged(seek, 100, true);
        assertNull(Utils.tempbitmap);

        // With the sticker selected, Utils.tempbitmap becomes the very bitmap object the sticker
        // draws, as assertSame requires.
        canvas.handlingSticker = sticker;
        listener.onStartTrackingTouch(seek);
        listener.onProgressChanged(seek, 100, true);
        assertSame(picture, Utils.tempbitmap);
    }

    @Test
    public void overlayLaysTheMaskedLightOverThePhotoAndTheSeeksSetItsOpacity() {
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class).setup().get();
        editor.findViewById(R.id.Linoverlay).performClick();
        RecyclerView masks = editor.findViewById(R.id.LstLightMask);
        TestSupport.idleUntil(() -> count(masks) == 3, WAIT);
        ImageView none = row(masks, 0).findViewById(R.id.ImgLightMask);
        // the "none" entry, once loaded in place of the grey placeholder, shows on the panel
        TestSupport.idleUntil(() -> bitmap(none) != null && !near(PLACEHOLDER, centre(bitmap(none))), WAIT);
        assertFalse(near(PANEL, centre(bitmap(none))));

        row(masks, 1).findViewById(R.id.ImgLightMask).performClick();
        ImageView overlay = editor.findViewById(R.id.ivOverlay);
        TestSupport.idleUntil(() -> bitmap(overlay) != null, WAIT);
        Bitmap masked = bitmap(overlay);
        // The mask keeps the light colour in the middle and makes the corner fully transparent.
        assertColor(LIGHT1, centre(masked));
        assertEquals(0, Color.alpha(masked.getPixel(0, 0)));

        SeekBar light = editor.findViewById(R.id.SBLightOpecity);
        // Progress maps straight onto image alpha: 60 gives 60.
        shadowOf(light).getOnSeekBarChangeListener().onProgressChanged(light, 60, true);
        assertEquals(60, overlay.getImageAlpha());
        // the side slider, dragged down from its top to its middle, then up to its top again
        View side = editor.findViewById(R.id.LinOpecity);
        // Dragging from 2% to 50% of the height sets about half of 255 (128 within 16); back to 2%
        // gives the full 255.
        slide(side, 0.02f, 0.5f);
        assertEquals(128, overlay.getImageAlpha(), 16);
        slide(side, 0.5f, 0.02f);
        assertEquals(255, overlay.getImageAlpha());

        // Entry 0 removes the overlay bitmap.
        row(masks, 0).findViewById(R.id.ImgLightMask).performClick();
        TestSupport.idleUntil(() -> bitmap(overlay) == null, WAIT);
    }

    @Test
    public void framesLayTheFrameAndColourEffectTintsThePhoto() {
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class).setup().get();
        editor.findViewById(R.id.LinFrames).performClick();
        RecyclerView frames = editor.findViewById(R.id.LstFrame);
        TestSupport.idleUntil(() -> count(frames) == 3, WAIT);

        row(frames, 1).findViewById(R.id.ImgFrame).performClick();
        ImageView frame = editor.findViewById(R.id.MainFrame_Iv);
        TestSupport.idleUntil(() -> bitmap(frame) != null, WAIT);
        assertEquals(View.VISIBLE, frame.getVisibility());
        assertColor(FRAME1, bitmap(frame).getPixel(2, 2));
        // Pixel 120,160 of the frame is transparent, so the photo shows through there.
        assertEquals(0, Color.alpha(bitmap(frame).getPixel(120, 160)));
        row(frames, 0).findViewById(R.id.ImgFrame).performClick();
        // Entry 0 removes the frame bitmap.
        TestSupport.idleUntil(() -> bitmap(frame) == null, WAIT);

        editor.findViewById(R.id.LinColorEffect).performClick();
        RecyclerView colours = editor.findViewById(R.id.ColorRecyclerView);
        row(colours, 2).findViewById(R.id.drawcolor_Iv).performClick();
        // Index 2 of ColorPicker.EffectColors() is the colour of the tapped row 2, applied to the
        // photo with MULTIPLY.
        int tint = ColorPicker.EffectColors().get(2);
        ImageView photo = editor.findViewById(R.id.ZoomableImageView);
        assertEquals(new PorterDuffColorFilter(tint, PorterDuff.Mode.MULTIPLY), photo.getColorFilter());
    }

    @Test
    public void fontButtonListsThumbnailsAndATapDownloadsAndAppliesTheFont() {
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class).setup().get();
        // The first round loads the font list once and is cancelled without a result.
        FontText_Activity first = openTextEditor(editor);
        first.findViewById(R.id.Fontstyle_Iv).performClick();
        TestSupport.idleUntil(() -> count(first.findViewById(R.id.RecyclerFonts)) == 2, WAIT);
        first.findViewById(R.id.Cancel_Iv).performClick();

        // a second text of the same session lists the fonts afresh
        FontText_Activity text = openTextEditor(editor);
        text.findViewById(R.id.Fontstyle_Iv).performClick();
        RecyclerView fonts = text.findViewById(R.id.RecyclerFonts);
        // Waits for any items, then demands exactly two, so a list that repeated its entries would
        // fail.
        TestSupport.idleUntil(() -> count(fonts) > 0, WAIT);
        assertEquals(2, count(fonts));
        ImageView thumb = row(fonts, 1).findViewById(R.id.imgFonts);
        // Waits until the second thumbnail has replaced its placeholder with its own image.
        TestSupport.idleUntil(() -> bitmap(thumb) != null && near(SERIF_THUMB, centre(bitmap(thumb))), WAIT);

        // Cleared so that face turning non-null marks the downloaded font being applied.
        FontText_Activity.face = null;
        thumb.performClick();
        TestSupport.idleUntil(() -> FontText_Activity.face != null, WAIT);
        File font = new File(text.getFilesDir(), "Fonts/DejaVuSerif.ttf");
        // The file saved under the app's Fonts folder has the served file's length, and the text
        // field uses the very same Typeface.
        assertEquals(new File(data, "fonts/DejaVuSerif.ttf").length(), font.length());
        assertSame(FontText_Activity.face, FontText_Activity.edit.getTypeface());
    }

    @Test
    public void withNoNetworkEachListSaysSo() {
        Context app = RuntimeEnvironment.getApplication();
        // A null active network is what the app's connectivity check sees as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class).setup().get();
        for (int id : new int[]{R.id.Linsticker, R.id.Linoverlay, R.id.LinFrames}) {
            editor.findViewById(id).performClick();
        }
        // Three taps account for three toasts, so the fourth comes from the editor opening; the
        // background categories stay empty.
        assertEquals(4, ShadowToast.shownToastCount());
        assertEquals("No Internet Conection", ShadowToast.getTextOfLatestToast());

        FontText_Activity text = openTextEditor(editor);
        text.findViewById(R.id.Fontstyle_Iv).performClick();
        // The font list adds the fifth toast.
        assertEquals(5, ShadowToast.shownToastCount());
        assertEquals("No Internet Conection", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count(editor.findViewById(R.id.recycleBKGCategory)));
    }

    @Test
    public void withTheServiceDownTheEditorSaysSomethingWentWrong() {
        service.stop();
        service = null;
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class).setup().get();
        // 30000 ms allows the request to the stopped service to fail before the toast shows.
        TestSupport.idleUntil(() -> ShadowToast.shownToastCount() > 0, 30000);
        assertEquals("Something went wrong! Please try again later.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count(editor.findViewById(R.id.recycleBKGCategory)));
    }

    @Test
    public void emptyCategoryListsLeaveTheEditorOpen() throws IOException {
        service.stop();
        // The restarted service serves an empty temporary folder, so every list request finds
        // nothing.
        service = WebService.start(80, Files.createTempDirectory("empty").toFile());
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class).setup().get();
        // Each load shows a progress dialog; waiting for it to close proves the empty answer was
        // handled.
        Dialog backgrounds = ShadowDialog.getLatestDialog();
        TestSupport.idleUntil(() -> !backgrounds.isShowing(), WAIT);
        editor.findViewById(R.id.Linsticker).performClick();
        Dialog stickers = ShadowDialog.getLatestDialog();
        TestSupport.idleUntil(() -> !stickers.isShowing(), WAIT);
        assertEquals(0, count(editor.findViewById(R.id.recycleBKGCategory)));
        assertEquals(0, count(editor.findViewById(R.id.recycleCategory)));
        assertFalse(editor.isFinishing());
    }

    @Test
    public void searchedCategoriesShowTheirOwnSelectionNotTheFirstOnes() {
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class).setup().get();
        RecyclerView backgrounds = editor.findViewById(R.id.recycleBKGCategory);
        TestSupport.idleUntil(() -> count(backgrounds) == 3, WAIT);
        // Waits until row 0 is bound, so the list is laid out before searching.
        row(backgrounds, 0);
        // Sky, the one match, is not the picked category (Flowers is)
        ((EditText) editor.findViewById(R.id.inputBKGSearch)).setText("SK");
        assertUnpicked(row(backgrounds, 0));
        // picked while shown alone, Sky is the picked one once the search is closed
        row(backgrounds, 0).performClick();
        editor.findViewById(R.id.btnBKGSClose).performClick();
        assertUnpicked(row(backgrounds, 0));
        TextView sky = row(backgrounds, 2).findViewById(R.id.txtCategoryName);
        assertEquals(Color.parseColor("#10A4A8"), sky.getCurrentTextColor());

        editor.findViewById(R.id.Linsticker).performClick();
        RecyclerView stickers = editor.findViewById(R.id.recycleCategory);
        TestSupport.idleUntil(() -> count(stickers) == 2, WAIT);
        row(stickers, 0);
        ((EditText) editor.findViewById(R.id.inputSearch)).setText("sha");
        assertUnpicked(row(stickers, 0));
    }

    @Test
    public void aRowRecycledForAnotherItemKeepsNoTintOrSpinnerOfTheFormerOne() {
        Context app = RuntimeEnvironment.getApplication();
        String none = "file:///android_asset/none.png";
        // One holder rebound from position 0 (online) to 1 (asset), with loading false and
        // unpicked true for both.
        List<Wallpapermodel> items = Arrays.asList(new Wallpapermodel("online", none, none, false),
                new Wallpapermodel("asset", none, none, true));
        List<Boolean> loading = Arrays.asList(false, false);
        List<Boolean> unpicked = Arrays.asList(true, true);

        FrameListAdapter frames = new FrameListAdapter(app, items, loading, unpicked);
        FrameListAdapter.ViewHolderList1 frame = frames.createViewHolder(new FrameLayout(app), 0);
        frames.bindViewHolder(frame, 0);
        frames.bindViewHolder(frame, 1);
        // Rebinding must clear any colour filter the first bind set.
        assertNull(((ImageView) frame.itemView.findViewById(R.id.ImgFrame)).getColorFilter());

        LightMaskListAdapter masks = new LightMaskListAdapter(app, items, loading, unpicked);
        LightMaskListAdapter.ViewHolderList1 mask = masks.createViewHolder(new FrameLayout(app), 0);
        masks.bindViewHolder(mask, 0);
        // The online item shows the spinner; rebinding with the asset item must hide it again.
        assertEquals(View.VISIBLE, mask.itemView.findViewById(R.id.progressBar).getVisibility());
        masks.bindViewHolder(mask, 1);
        assertEquals(View.INVISIBLE, mask.itemView.findViewById(R.id.progressBar).getVisibility());
    }

    private static void assertUnpicked(View row) {
        // An unpicked row has a black name and an invisible spinner.
        assertEquals(Color.BLACK, ((TextView) row.findViewById(R.id.txtCategoryName)).getCurrentTextColor());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.progressBar).getVisibility());
    }

    private static FontText_Activity openTextEditor(EditorActivity editor) {
        editor.findViewById(R.id.Lintext).performClick();
        // Consumes the next start-for-result request and checks it targets FontText_Activity.
        Intent intent = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(FontText_Activity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(FontText_Activity.class, intent).setup().get();
    }

    /** A finger down at one fraction of the view's height, moved to another, then lifted. */
    private static void slide(View view, float from, float to) {
        // The down time is the real uptime; each event comes 20 ms after the previous one.
        long down = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        // Four y values: start, midpoint, end, and end again for the UP.
        float[] ys = {from, (from + to) / 2, to, to};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent event = MotionEvent.obtain(down, down + 20 * i, actions[i], x, ys[i] * view.getHeight(), 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    private static int count(RecyclerView list) {
        // A list with no adapter counts as empty, so waits can poll before the list is set up.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static View row(RecyclerView list, int position) {
        // A view holder exists only once the row is laid out; waiting avoids a null.
        TestSupport.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null, WAIT);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Bitmap bitmap(ImageView view) {
        Drawable drawable = view.getDrawable();
        // Null for drawables that are not BitmapDrawables; the waits treat that as not loaded.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    private static int centre(Bitmap bitmap) {
        // Masks and frames can be transparent at the edges, so the centre pixel is the one
        // compared.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static boolean near(int expected, int actual) {
        // Each channel must be within 7 and alpha exactly 255, so a translucent pixel never
        // matches.
        return Math.abs(Color.red(expected) - Color.red(actual)) < 8
                && Math.abs(Color.green(expected) - Color.green(actual)) < 8
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 8
                && Color.alpha(actual) == 255;
    }

    private static void assertColor(int expected, int actual) {
        // On failure, the message prints both colours as eight hex digits in ARGB order.
        assertTrue(String.format("expected #%08x, got #%08x", expected, actual), near(expected, actual));
    }
}
