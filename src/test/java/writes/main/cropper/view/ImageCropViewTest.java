/*
 * A 600×300 bitmap is made whose every pixel encodes its own position. ImageCropView crops it, and
 * the position encoded in the crop's top-left pixel shows which part of the picture was returned.
 * Frame ratio, a two-finger pinch and a one-finger drag are checked in that order on one view.
 * Each step starts from the state the one before left.
 */
package writes.main.cropper.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The crop rule: the frame's ratio, and the part returned after a pinch and a drag. */
@RunWith(RobolectricTestRunner.class)
public class ImageCropViewTest {

    /** Each pixel tells where it is: x in bits 12-21, y in bits 0-11. */
    private static int[] origin(Bitmap crop) {
        // Masking drops the alpha byte. y < 300 fits in the low 12 bits and x < 600 in the bits
        // above, so the two parts come apart without overlap.
        int p = crop.getPixel(0, 0) & 0xFFFFFF;
        return new int[]{p >> 12, p & 0xFFF};
    }

    private static MotionEvent pinch(long t, int action, float half) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            // Both fingers sit on y = 200, half to either side of x = 200, the middle of the
            // 400×400 view.
            coords[i].x = 200 + (i == 0 ? -half : half);
            coords[i].y = 200;
        }
        return MotionEvent.obtain(t, t, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void frameRatioPinchAndDrag() {
        Bitmap bitmap = Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 600; x++) {
            for (int y = 0; y < 300; y++) {
                bitmap.setPixel(x, y, 0xFF000000 | x << 12 | y);
            }
        }
        ImageCropView view = new ImageCropView(RuntimeEnvironment.getApplication(), null);
        // layout alone gives the view its 400×400 size; no measure pass is needed for the crop
        // maths.
        view.layout(0, 0, 400, 400);
        view.setImageBitmap(bitmap);
        view.setAspectRatio(3, 2);

        // the largest 3:2 part, in the middle
        Bitmap crop = view.getCroppedImage();
        // The 600×300 picture is limited by its height: 300 × 3/2 = 450 wide. Centring leaves (600
        // − 450)/2 = 75 on each side.
        assertEquals(450, crop.getWidth());
        assertEquals(300, crop.getHeight());
        assertEquals(75, origin(crop)[0]);
        assertEquals(0, origin(crop)[1]);

        // spreading two fingers around the middle zooms in on the middle, the ratio kept
        long t = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
        // The second finger goes down with half 100, so the fingers are at x 100 and 300. The
        // moves then spread them to 400 px apart, around the same middle.
        view.onTouchEvent(pinch(t, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100));
        for (int i = 1; i <= 10; i++) {
            view.onTouchEvent(pinch(t + 10 * i, MotionEvent.ACTION_MOVE, 100 + 10 * i));
        }
        view.onTouchEvent(pinch(t + 200, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 200));
        crop = view.getCroppedImage();
        int width = crop.getWidth(), height = crop.getHeight();
        // Under 300 wide, down from 450, means the pinch zoomed in by more than 1.5 times.
        assertTrue(width < 300);
        // A tolerance of 3 allows for rounding, since width and height are whole pixels.
        assertEquals(width * 2, height * 3, 3);
        // The crop's centre stays at the picture's centre (300, 150) to within a pixel.
        assertEquals(300, origin(crop)[0] + width / 2, 1);
        assertEquals(150, origin(crop)[1] + height / 2, 1);

        // dragging the picture far right and down brings its top left corner into the frame
        view.onTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_MOVE, 3000, 3000, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 310, MotionEvent.ACTION_UP, 3000, 3000, 0));
        crop = view.getCroppedImage();
        // The drag moves the crop without changing its width.
        assertEquals(width, crop.getWidth());
        assertEquals(0, origin(crop)[0]);
        assertEquals(0, origin(crop)[1]);
    }
}
