package writes.arabictext.onphoto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

/** My Creations and the viewer, after the editor saved two pictures. */
@RunWith(RobolectricTestRunner.class)
public class CreationsTest {

    private File older, newer;

    @Before
    public void setUp() throws Exception {
        Robolectric.setupContentProvider(MediaIndex.class, MediaStore.AUTHORITY);
        File folder = new File(phoneStorage(), "Arabic Text on Photo");
        older = TestSupport.writePicture(new File(folder, "Snap_1000.png"), 300, 200, Color.RED);
        newer = TestSupport.writePicture(new File(folder, "Snap_2000.png"), 200, 300, Color.BLUE);
    }

    /** Storage as a phone has it; FileProvider forgets the roots an earlier test's storage had. */
    static File phoneStorage() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        return TestSupport.phoneStorage();
    }

    private static String startedClass(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static MyCreation_Activity creations() {
        StartMain_Activity start = Robolectric.buildActivity(StartMain_Activity.class).setup().get();
        start.findViewById(R.id.MyCreation_Iv).performClick();
        Intent intent = shadowOf(start).getNextStartedActivity();
        return Robolectric.buildActivity(MyCreation_Activity.class, intent).setup().get();
    }

    private static ViewImage_Activity viewer(File file, boolean fromCreation) {
        Intent intent = new Intent().putExtra("imgPath", file.getAbsolutePath()).putExtra("isfromcreation", fromCreation);
        return Robolectric.buildActivity(ViewImage_Activity.class, intent).setup().get();
    }

    /** The grid's cell at position, its thumbnail loaded. */
    private static View cell(GridView grid, int position) {
        TestSupport.idleUntil(() -> grid.getChildCount() > position
                && ((ImageView) grid.getChildAt(position).findViewById(R.id.rowimage_Iv)).getDrawable() != null, 10000);
        return grid.getChildAt(position);
    }

    private static void answer(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        (dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(button)
                : ((androidx.appcompat.app.AlertDialog) dialog).getButton(button)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The phone's media index, which the deletes clear; it holds no rows here. */
    public static class MediaIndex extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void gridShowsBothAndTapOpensTheViewerOnIt() {
        MyCreation_Activity creations = creations();
        GridView grid = creations.findViewById(R.id.gridview);
        assertEquals(2, grid.getAdapter().getCount());
        cell(grid, 1);
        cell(grid, 0).findViewById(R.id.rowimage_Iv).performClick();
        Intent open = shadowOf(creations).getNextStartedActivity();
        assertEquals(newer.getAbsolutePath(), open.getStringExtra("imgPath"));
        assertTrue(creations.isFinishing());

        ViewImage_Activity viewer = Robolectric.buildActivity(ViewImage_Activity.class, open).setup().get();
        Drawable shown = ((ImageView) viewer.findViewById(R.id.ViewImage_Iv)).getDrawable();
        assertEquals(200, shown.getIntrinsicWidth());
        assertEquals(300, shown.getIntrinsicHeight());
        assertEquals(View.GONE, viewer.findViewById(R.id.Mycreation_Tv).getVisibility());
        assertFalse(TestSupport.showsWord(viewer.getWindow().getDecorView(), "Mine"));
        viewer.findViewById(R.id.Back_Iv).performClick();
        assertEquals(MyCreation_Activity.class.getName(), startedClass(viewer));
    }

    @Test
    public void gridDeleteAsksAndTheLastReturnsToStart() {
        MyCreation_Activity creations = creations();
        GridView grid = creations.findViewById(R.id.gridview);
        cell(grid, 0).findViewById(R.id.btnshare).performClick();
        Intent chooser = shadowOf(creations).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());

        cell(grid, 0).findViewById(R.id.btndelete).performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(newer.exists());
        cell(grid, 0).findViewById(R.id.btndelete).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(newer.exists());
        assertEquals(1, grid.getAdapter().getCount());
        assertFalse(creations.isFinishing());

        cell(grid, 0).findViewById(R.id.btndelete).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(older.exists());
        assertEquals(StartMain_Activity.class.getName(), startedClass(creations));
        assertTrue(creations.isFinishing());
    }

    @Test
    public void gridDeleteOfAPictureGoneFromDiskTakesItOutOfTheGrid() {
        MyCreation_Activity creations = creations();
        GridView grid = creations.findViewById(R.id.gridview);
        View first = cell(grid, 0);
        assertTrue(newer.delete());
        first.findViewById(R.id.btndelete).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(older.getAbsolutePath(), grid.getAdapter().getItem(0));
    }

    @Test
    public void viewerSharesThroughTheProviderAndDeletesAfterYes() throws Exception {
        ViewImage_Activity viewer = viewer(older, true);
        viewer.findViewById(R.id.Share_Iv).performClick();
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        try (InputStream in = viewer.getContentResolver().openInputStream(stream)) {
            assertNotNull(in);
            assertArrayEquals(Files.readAllBytes(older.toPath()), in.readAllBytes());
        }

        viewer.findViewById(R.id.Delete_Iv).performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(older.exists());
        assertFalse(viewer.isFinishing());
        viewer.findViewById(R.id.Delete_Iv).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(older.exists());
        assertEquals(MyCreation_Activity.class.getName(), startedClass(viewer));
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void viewerAfterSaveLeadsToStartOrCreations() {
        ViewImage_Activity viewer = viewer(newer, false);
        viewer.findViewById(R.id.Back_Iv).performClick();
        assertEquals(StartMain_Activity.class.getName(), startedClass(viewer));

        viewer = viewer(newer, false);
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.Mycreation_Tv).getVisibility());
        viewer.findViewById(R.id.Mycreation_Tv).performClick();
        assertEquals(MyCreation_Activity.class.getName(), startedClass(viewer));
    }
}
