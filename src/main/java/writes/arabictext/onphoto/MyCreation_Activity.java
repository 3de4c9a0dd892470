/*
 * Lists the picture files in a folder named after the app under the shared Pictures directory and
 * shows them in a grid. onCreate sets up the window and the banner, then builds the grid's adapter
 * from the path list getSavedImages returns and the loader initImageLoader configures. The folder
 * is read once per onCreate, so pictures saved later show only when the screen is created again.
 */
package writes.arabictext.onphoto;

import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import writes.arabictext.onphoto.ads.AdsUtils;
import writes.arabictext.onphoto.adapter.SlicingGAllery_Adapter;

/**
 * The pictures saved by the editor in Pictures/app_name/, newest first, in a grid.
 */
public class MyCreation_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);

        // The grid's share hands on a file:// Uri, as the editor's camera does.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        // A policy built with no detect calls switches off every VM check for the whole process,
        // not only for this screen, and that includes the file Uri exposure check.
        StrictMode.setVmPolicy(builder.build());

        // setStatusBarColor exists only from API 21, so older devices keep the theme's status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.primaryColorDark));
        }
        RelativeLayout mInnerbannerContainer = findViewById(R.id.ad_container);
        AdsUtils.loadStartAppBannerAds(getApplicationContext(), mInnerbannerContainer);

        findViewById(R.id.Back_Iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        GridView gridView = findViewById(R.id.gridview);
        // The grid shows this view while the adapter has no items, which happens when the folder
        // is missing or holds no matching file.
        gridView.setEmptyView(findViewById(R.id.empty_Tv));
        gridView.setAdapter(new SlicingGAllery_Adapter(this, getSavedImages(), initImageLoader()));
    }

    /**
     * Configures the process-wide ImageLoader singleton with the library's default settings and
     * hands it to the adapter.
     */
    private ImageLoader initImageLoader() {
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        return imageLoader;
    }

    /** The paths of the PNG and JPEG files the editor saved, newest name first. */
    private ArrayList<String> getSavedImages() {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                getResources().getString(R.string.app_name));
        ArrayList<String> paths = new ArrayList<>();
        // listFiles returns null when the folder does not exist or cannot be read; the list then
        // stays empty.
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                // Lower-casing lets ".JPG" and ".Png" match as well; directories and other
                // extensions are skipped.
                String name = file.getName().toLowerCase();
                if (file.isFile() && (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg"))) {
                    paths.add(file.getAbsolutePath());
                }
            }
        }
        // Sorts whole path strings in reverse text order, and every path shares the folder prefix,
        // so only the names decide: "IMG_2.png" comes before "IMG_10.png" because '2' is greater
        // than '1'.
        Collections.sort(paths, Collections.reverseOrder());
        return paths;
    }
}
