/*
 * Shows one saved image whose path arrives in the "imgPath" extra, and lets the user delete it,
 * share it or open the creations list. Deleting removes the file and then its media index row, and
 * afterwards leaves for the same screen the back actions use. That screen is MyCreation_Activity
 * when the "isfromcreation" extra is true and StartMain_Activity otherwise. Back navigation also
 * shows an interstitial ad through AdsUtils. The keep-screen-on window flag is set and cleared
 * across the lifecycle callbacks.
 */
package writes.arabictext.onphoto;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

import writes.arabictext.onphoto.ads.AdsUtils;

public class ViewImage_Activity extends AppCompatActivity {

    /**
     * Bound in Initializations; OnClickListenerS attaches listeners to these views, so
     * Initializations must run first.
     */
    private ImageView nav_back, ViewImage_Iv, Delete_Iv, Share_Iv, MYCreation_Iv;
    /**
     * Built from imgPath in onCreate and handed to FileProvider when sharing; deleteTmpFile builds
     * its own File from imgPath.
     */
    private File destFile;
    private String imgPath;
    /**
     * Chooses the screen the back, back-button and delete paths return to; it stays false unless
     * the extra says otherwise.
     */
    boolean isfromcreation = false;


    @Override
    protected void onResume() {
        super.onResume();
        // Re-adding is needed because onPause cleared the flag, and onCreate does not run again
        // when the activity returns to the foreground.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The keep-screen-on flag added in onCreate and onResume is cleared in onPause, onStop and
        // onDestroy, so the screen may sleep while the viewer is not in the foreground.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    @Override
    protected void onStop() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_view_image_);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.primaryColorDark));

        }  // Ads code
        // The interstitial is only loaded here and shown later by ShowAds; the banner is placed
        // inside the ad_container layout.
        AdsUtils.loadStartAppInterstitialAds(this);
        RelativeLayout rl = findViewById(R.id.ad_container);
        AdsUtils.loadStartAppBannerAds(getApplicationContext(), rl);
        // End Ads code

        Initializations();
        // Runs after Initializations because it dereferences the bound views.
        OnClickListenerS();

        // One path string drives display, sharing and deletion.
        imgPath = getIntent().getExtras().getString("imgPath");
        destFile = new File(imgPath);

        if (imgPath != null) {
            // The plain path string is parsed as a URI and displayed directly.
            ViewImage_Iv.setImageURI(Uri.parse(imgPath));

        }

        if (getIntent().getExtras() != null) {
            // Defaults to false when the extra is absent.
            isfromcreation = getIntent().getBooleanExtra("isfromcreation", false);
        }
        if (isfromcreation) {
            // Hides the creations shortcut when the viewer was opened from that list.
            MYCreation_Iv.setVisibility(View.GONE);
        }

    }

    private void ShowAds() {
        AdsUtils.showStartAppInterstitial(this);
    }

    private void OnClickListenerS() {
        nav_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same navigation as onBackPressed: the ad is shown after the next screen starts
                // and before this one finishes.
                if (isfromcreation) {
                    Intent intent = new Intent(getApplicationContext(), MyCreation_Activity.class);
                    // With CLEAR_TOP and SINGLE_TOP, an existing instance of the target already in
                    // the task is brought forward and the activities above it are cleared, instead
                    // of stacking a new copy.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    ShowAds();

                    finish();

                } else {
                    Intent intent = new Intent(getApplicationContext(), StartMain_Activity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    ShowAds();
                    finish();

                }

            }

        });

        Delete_Iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ViewImage_Activity.this, R.style.AlertDialogTheme);
                builder.setTitle("Confirm Delete...");
                builder.setMessage("Are you sure you want delete this file?");

                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        deleteTmpFile();
                        finish();
                    }
                });

                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Closes the dialog without touching the file.
                        dialog.cancel();
                    }
                });

                builder.show();

            }
        });

        Share_Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String shareBody = getResources().getString(R.string.app_name);

                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareBody);

                // The authority must match a FileProvider declared in the manifest, and destFile
                // must lie under one of its configured paths; otherwise getUriForFile throws
                // IllegalArgumentException.
                Uri imageUri = FileProvider.getUriForFile(ViewImage_Activity.this,
                        "writes.arabictext.onphoto.provider", destFile);
                sharingIntent.setType("image/*");
                // The type and EXTRA_MIME_TYPES both advertise a generic image so that
                // image-capable targets appear in the chooser.
                sharingIntent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*"});
                sharingIntent.putExtra(Intent.EXTRA_STREAM, imageUri);

                startActivity(Intent.createChooser(sharingIntent, "Share Image"));

            }
        });

        MYCreation_Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the back paths, this shortcut shows no ad.
                Intent intent = new Intent(ViewImage_Activity.this, MyCreation_Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();

            }
        });

    }

    private void Initializations() {
        nav_back = findViewById(R.id.Back_Iv);
        ViewImage_Iv = findViewById(R.id.ViewImage_Iv);
        Delete_Iv = findViewById(R.id.Delete_Iv);
        Share_Iv = findViewById(R.id.Share_Iv);
        // The creations shortcut is bound to the view with id Mycreation_Tv.
        MYCreation_Iv = findViewById(R.id.Mycreation_Tv);
    }


    /**
     * Deletes the file at imgPath and then its media index row, shows a toast and moves to the
     * return screen. If the file no longer exists, deletion is skipped but the success toast and
     * navigation still happen.
     */
    public void deleteTmpFile() {
        final String appName = getApplicationContext().getResources().getString(R.string.app_name);
        File file = new File(imgPath);
        if (file.exists()) {
            // When the file cannot be deleted, it stays listed and the viewer stays open.
            if (!file.delete()) {
                Toast.makeText(getApplicationContext(), "Something went wrong! Please try again later.", Toast.LENGTH_SHORT).show();
                return;
            }
            // Reached only after the file itself was deleted; it removes the media index row so
            // gallery queries stop listing the image.
            deleteFileFromMediaStore(getApplicationContext().getContentResolver(), file);
        }

        Toast.makeText(getApplicationContext(), "Delete Successfully..", Toast.LENGTH_SHORT).show();

        if (isfromcreation) {
            Intent intent = new Intent(getApplicationContext(), MyCreation_Activity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(getApplicationContext(), StartMain_Activity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }

    }


    /**
     * Removes the MediaStore row whose DATA column equals the file's path. It tries the canonical
     * path first and the absolute path second. For example, "/sdcard/a.jpg" may resolve to
     * "/storage/emulated/0/a.jpg"; if no row matches that, the original "/sdcard/a.jpg" is tried.
     */
    public static void deleteFileFromMediaStore(final ContentResolver contentResolver, final File file) {
        String canonicalPath;
        try {
            canonicalPath = file.getCanonicalPath();
        } catch (final IOException e) {
            // If resolving the canonical path fails, the absolute path is used, and the fallback
            // below then has nothing different to try.
            canonicalPath = file.getAbsolutePath();
        }
        // The Files table of the "external" volume covers every media type, so the row is matched
        // whatever kind of file it is.
        final Uri uri = MediaStore.Files.getContentUri("external");
        final int result = contentResolver.delete(uri,
                MediaStore.Files.FileColumns.DATA + "=?", new String[]{canonicalPath});
        // delete returns the number of rows removed, so zero means the first path matched nothing.
        if (result == 0) {
            final String absolutePath = file.getAbsolutePath();
            if (!absolutePath.equals(canonicalPath)) {
                contentResolver.delete(uri,
                        MediaStore.Files.FileColumns.DATA + "=?", new String[]{absolutePath});
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Mirrors the back button: it returns to the list the viewer came from and shows the
        // interstitial.
        if (isfromcreation) {
            Intent intent = new Intent(getApplicationContext(), MyCreation_Activity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            ShowAds();
            finish();

        } else {
            Intent intent = new Intent(getApplicationContext(), StartMain_Activity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            ShowAds();
            finish();

        }
    }
}
