/*
 * Drives the photo flow end to end under Robolectric: the start screen hands a gallery pick or
 * camera shot to the crop screen, whose Done or Skip opens the editor, and the editor's Add photo
 * runs the same crop screen for a result. Each test writes an 800x400 picture of red, green and
 * blue vertical bands and checks the editor's bitmap by its size and by which band shows at
 * sampled points. Utils.selectedImageUri is static state the flow clears after use, so setUp
 * resets it and several steps assert it is null.
 */
package writes.arabictext.onphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.exifinterface.media.ExifInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;

import writes.arabictext.onphoto.utils.Utils;

/** Start screen -> camera or gallery -> crop -> editor, and the editor's Add photo. */
@RunWith(RobolectricTestRunner.class)
public class StartCropTest {

    /**
     * Folder the test pictures are written to, set anew by setUp for each test.
     */
    private File pictures;

    @Before
    public void setUp() throws Exception {
        pictures = CreationsTest.phoneStorage();
        // The field is static, so a Uri left by one test would otherwise carry into the next.
        Utils.selectedImageUri = null;
    }

    /** 800x400: red left quarter, green middle half, blue right quarter. */
    private static Bitmap bands() {
        Bitmap bitmap = Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888);
        // Green fill first, then each of the 400 rows gets red at x 0..199 and blue at the
        // mirrored x 600..799, leaving green at x 200..599.
        bitmap.eraseColor(Color.GREEN);
        for (int y = 0; y < 400; y++) {
            for (int x = 0; x < 200; x++) {
                bitmap.setPixel(x, y, Color.RED);
                bitmap.setPixel(799 - x, y, Color.BLUE);
            }
        }
        return bitmap;
    }

    private File writeBands(String name) throws Exception {
        File file = new File(pictures, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG ignores the quality value and is lossless, so the bands keep exact colours until
            // the app scales them.
            bands().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static int color(Bitmap bitmap, float fx, float fy) {
        // Fractions map onto 0..size-1 so 1.0 stays in range; for a 375-wide photo, fx 0.02 gives
        // x = (int) 7.48 = 7.
        int p = bitmap.getPixel((int) (fx * (bitmap.getWidth() - 1)), (int) (fy * (bitmap.getHeight() - 1)));
        // The thresholds sort a pixel into one of the three bands despite JPEG and scaling blur;
        // anything else returns the raw pixel, so a failed assertion prints it.
        return Color.red(p) > 200 && Color.green(p) < 80 ? Color.RED
                : Color.green(p) > 200 && Color.red(p) < 80 ? Color.GREEN
                : Color.blue(p) > 200 && Color.red(p) < 80 ? Color.BLUE : p;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** The crop screen the last started intent of from opens, its frame ratio applied. */
    private static Crop_Activity crop(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(Crop_Activity.class.getName(), intent.getComponent().getClassName());
        Crop_Activity crop = Robolectric.buildActivity(Crop_Activity.class, intent).setup().get();
        // The frame ratio is applied by posted work, so the looper clock is advanced 600 ms before
        // the screen is used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return crop;
    }

    /** The photo the editor shows when opened by the crop screen's Done or Skip. */
    private static Bitmap editorPhoto(Crop_Activity crop, int button) {
        click(crop, button);
        Intent intent = shadowOf(crop).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(crop.isFinishing());
        // Leaving the crop screen must have cleared the shared selected Uri.
        assertNull(Utils.selectedImageUri);
        return photo(Robolectric.buildActivity(EditorActivity.class, intent).setup().get());
    }

    private static Bitmap photo(EditorActivity editor) {
        // Assumes the editor shows a BitmapDrawable; any other drawable fails the cast.
        return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.ZoomableImageView)).getDrawable()).getBitmap();
    }

    private StartMain_Activity pickFromGallery(File picture) {
        StartMain_Activity start = Robolectric.buildActivity(StartMain_Activity.class).setup().get();
        click(start, R.id.Gallery_Iv);
        Intent pick = shadowOf(start).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        // Answering the ACTION_PICK request with the file's Uri sends the start screen on to the
        // crop screen.
        shadowOf(start).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        return start;
    }

    @Test
    public void galleryThenDoneShowsTheSquareMiddle() throws Exception {
        Crop_Activity crop = crop(pickFromGallery(writeBands("picked.png")));
        assertTrue(crop.getIntent().getBooleanExtra("isFromMain", false));
        Bitmap photo = editorPhoto(crop, R.id.done);
        assertEquals(photo.getWidth(), photo.getHeight());
        // Skip shows 800x400 as 750x375 (scale 0.9375), so green covers about x 187..562, the
        // middle 375 pixels; a 375 square centred there is all green, hence all six samples near
        // the corners and centre read green.
        assertEquals(375, photo.getWidth());
        for (float f : new float[]{0.02f, 0.5f, 0.98f}) {
            assertEquals(Color.GREEN, color(photo, f, f));
            assertEquals(Color.GREEN, color(photo, f, 1 - f));
        }
    }

    @Test
    public void galleryThenSkipShowsTheWholePicture() throws Exception {
        Bitmap photo = editorPhoto(crop(pickFromGallery(writeBands("picked.png"))), R.id.skip);
        // 800x400 becomes 750x375, keeping the 2:1 ratio, so the bands fall under samples at 0.02,
        // 0.5 and 0.98 across.
        assertEquals(750, photo.getWidth());
        assertEquals(375, photo.getHeight());
        assertEquals(Color.RED, color(photo, 0.02f, 0.5f));
        assertEquals(Color.GREEN, color(photo, 0.5f, 0.5f));
        assertEquals(Color.BLUE, color(photo, 0.98f, 0.5f));
    }

    /** The camera writes a landscape JPEG tagged "turn 90"; the user drags it down, then Done. */
    @Test
    public void cameraPhotoIsTurnedDraggedAndCropped() throws Exception {
        StartMain_Activity start = Robolectric.buildActivity(StartMain_Activity.class).setup().get();
        // A leftover Uri from an earlier pick; the capture result must clear it.
        Utils.selectedImageUri = Uri.parse("content://left/over");
        click(start, R.id.Camera_Iv);
        Intent capture = shadowOf(start).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The app chooses where the camera writes, and the test writes the shot there through the
        // content resolver.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);

        File shot = new File(start.getCacheDir(), "shot.jpg");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            bands().compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        ExifInterface exif = new ExifInterface(shot.getAbsolutePath());
        // Tag 90 means the stored landscape picture is turned clockwise for display: the 800x400
        // bands become 400x800, with red on top and blue at the bottom.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        try (OutputStream out = start.getContentResolver().openOutputStream(output)) {
            out.write(Files.readAllBytes(shot.toPath()));
        }
        // No data intent is given, so the picture exists only in the output file.
        shadowOf(start).receiveResult(capture, Activity.RESULT_OK, null);
        assertNull(Utils.selectedImageUri);

        Crop_Activity crop = crop(start);
        View view = crop.findViewById(R.id.cropImageView);
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A downward drag of 2000 px, far past the picture's height, moves the visible part toward
        // the picture's top.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y + 2000, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y + 2000, 0));

        Bitmap photo = editorPhoto(crop, R.id.done);
        assertEquals(photo.getWidth(), photo.getHeight());
        assertEquals(375, photo.getWidth());
        // turned upright, the red quarter is on top; the square frame holds it and half the green
        assertEquals(Color.RED, color(photo, 0.5f, 0.1f));
        assertEquals(Color.GREEN, color(photo, 0.5f, 0.9f));
    }

    @Test
    public void cancelledPickStaysAndCropBackReturnsToStart() throws Exception {
        StartMain_Activity start = Robolectric.buildActivity(StartMain_Activity.class).setup().get();
        click(start, R.id.Gallery_Iv);
        // getNextStartedActivity consumes the pick intent, so the null check below shows the
        // cancel started nothing new.
        shadowOf(start).receiveResult(shadowOf(start).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(start).getNextStartedActivity());
        assertTrue(!start.isFinishing());

        Crop_Activity crop = crop(pickFromGallery(writeBands("picked.png")));
        click(crop, R.id.back);
        Intent back = shadowOf(crop).getNextStartedActivity();
        assertEquals(StartMain_Activity.class.getName(), back.getComponent().getClassName());
        // CLEAR_TOP returns to the start screen already on the task's back stack instead of
        // stacking another one.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(crop.isFinishing());

        // a picked file that is no picture closes the crop screen with a message
        File notes = new File(pictures, "notes.png");
        // Text bytes under a .png name cannot be decoded, and the crop screen must finish at once
        // with a toast.
        Files.write(notes.toPath(), "no picture".getBytes());
        assertTrue(crop(pickFromGallery(notes)).isFinishing());
        assertEquals("Something went wrong! Please try again later.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editorAddPhotoGalleryDoneReplacesThePhoto() throws Exception {
        Bitmap old = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        old.eraseColor(Color.BLUE);
        // Saved before the editor is built, so the editor opens with this 300x200 blue picture, as
        // the width check confirms.
        Utils.saveBitmapImage(old);
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class).setup().get();
        assertEquals(300, photo(editor).getWidth());

        Bitmap photo = addPhoto(editor, R.id.done);
        assertEquals(375, photo.getWidth());
        assertEquals(375, photo.getHeight());
        assertEquals(Color.GREEN, color(photo, 0.5f, 0.5f));

        // Skip hands the editor the whole picture that it saved, as Done hands the cropped one
        photo = addPhoto(editor, R.id.skip);
        assertEquals(750, photo.getWidth());
        assertEquals(375, photo.getHeight());
        // After the Skip round trip the shared Uri has been cleared again.
        assertNull(Utils.selectedImageUri);
    }

    /** The editor's Add photo, a gallery pick of the bands, then button on the crop screen. */
    private Bitmap addPhoto(EditorActivity editor, int button) throws Exception {
        click(editor, R.id.AddPhoto_Iv);
        ShadowDialog.getLatestDialog().findViewById(R.id.Gallery_Iv).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(writeBands("picked.png"))));
        // Once the pick returns, the editor itself starts the crop screen for a result, so the
        // crop intent is the next one started.
        Intent cropIntent = shadowOf(editor).getNextStartedActivityForResult().intent;
        Crop_Activity crop = Robolectric.buildActivity(Crop_Activity.class, cropIntent).setup().get();
        // The same 600 ms wait as crop(), so the frame ratio is in place before the button is
        // pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        click(crop, button);
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // Handing the crop screen's own result intent back to the editor is what replaces the
        // editor's photo.
        shadowOf(editor).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        return photo(editor);
    }
}
