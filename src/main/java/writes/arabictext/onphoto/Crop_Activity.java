/*
 * Lets the user crop a photo to a square and saves the result. onCreate loads the image from
 * Utils.selectedImageUri, or from a temp JPEG in the public Pictures folder or the app files
 * folder when that Uri is null. It makes a mutable ARGB_8888 copy, scales the longer side to 750
 * px and shows the bitmap in the crop view. Done saves the cropped region and Skip saves the whole
 * scaled bitmap, both through Utils.saveBitmapImage. Both clear the Uri, then open EditorActivity
 * when isFromMain is set, or else return RESULT_OK to the caller.
 */
package writes.arabictext.onphoto;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.IOException;

import writes.arabictext.onphoto.ads.AdsUtils;
import writes.arabictext.onphoto.bitmap.AdjustBitmap;
import writes.arabictext.onphoto.utils.Utils;
import writes.main.cropper.view.ImageCropView;

public class Crop_Activity extends AppCompatActivity {


    String ImagePath;
    ImageView btnDone;
    TextView iv_Skip;
    ImageView imageViewBack;
    TextView textViewTitle;
    Bitmap bmp;
    /**
     * Read from the display metrics and passed to the decode calls in onCreate.
     */
    int screenHeight, screenWidth;
    private File mFileTemp;
    Uri selectedImageUri;
    /**
     * Set from the "isFromMain" extra, false by default; it chooses the path of each exit: Back,
     * Done, Skip and the back button.
     */
    Boolean isFromMain = false;

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    @Override
    protected void onStop() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        super.onStop();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keep-screen-on is added here and on each resume; pause, stop and destroy clear it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        setContentView(R.layout.activity_crop_);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // change the status bar color
            window.setStatusBarColor(getResources().getColor(R.color.primaryColorDark));
        }
        // Must run before setImageBitmap below, because it assigns cropImageView.
        findById();
        RelativeLayout mInnerbannerContainer = findViewById(R.id.ad_container);
        AdsUtils.loadStartAppBannerAds(getApplicationContext(),mInnerbannerContainer);


        DisplayMetrics metrics = getApplicationContext().getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        isFromMain = getIntent().getBooleanExtra("isFromMain", false);

        // A non-null Uri wins over the temp file. The Uri is cleared only by Done or Skip, so
        // leaving with back keeps it for the next open.
        if (Utils.selectedImageUri != null) {

            selectedImageUri = Utils.selectedImageUri;
            try {
                bmp = AdjustBitmap.getCorrectlyOrientedImage(
                        getApplicationContext(), selectedImageUri, screenHeight);


                // The copy gives a mutable ARGB_8888 bitmap. If decoding threw, the screen closes.
                bmp = bmp.copy(Bitmap.Config.ARGB_8888, true);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, "Something went wrong! Please try again later.", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
        } else {
            // Without mounted external storage, the temp file is looked for in the app's private
            // files folder.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {


                this.mFileTemp = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "tempBackgroung.jpg");
            } else {
                this.mFileTemp = new File(getFilesDir(), "tempBackgroung.jpg");
            }
            // Decoded with both screen dimensions, then rotated by adjustImageOrientation, which
            // reads the same file.
            bmp = AdjustBitmap.decodeFile(mFileTemp, screenHeight, screenWidth);
            bmp = AdjustBitmap.adjustImageOrientation(mFileTemp, bmp);

            bmp = bmp.copy(Bitmap.Config.ARGB_8888, true);


        }
        // Scaling comes after the copy, so the crop view and Skip both use the 750 px bitmap.
        bmp = getResizedBitmapp(bmp, 750);
        cropImageView.setImageBitmap(bmp);

    }

    public Bitmap getResizedBitmapp(Bitmap bm, int newWidth) {
        int width = bm.getWidth();
        int height = bm.getHeight();

        float ratio = (float) width / (float) height;
        // Example: 3000x2000 gives a ratio of 1.5, so the size becomes 750x500. For 2000x3000 the
        // ratio is 0.667, so height is 750 and width (int)(750*0.667) is 500; the int cast can
        // drop a pixel. A square image, ratio 1, takes the else branch and becomes 750x750.
        if (ratio > 1) {
            width = newWidth;
            height = (int) (width / ratio);
        } else {
            height = newWidth;
            width = (int) (height * ratio);
        }
        // The true flag asks for filtering while scaling, which smooths the result.
        Bitmap resizedBitmap = Bitmap.createScaledBitmap(bm, width, height, true);
        return resizedBitmap;
    }

    @Override
    public void onBackPressed() {
        if (isFromMain) {
            // CLEAR_TOP returns to a StartMain_Activity already in the task and closes the
            // activities above it.
            Intent i = new Intent(Crop_Activity.this, StartMain_Activity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        } else {
            finish();
        }
    }

    void findById() {
        cropImageView = this.findViewById(R.id.cropImageView);
        // The Handler is made in onCreate, so this runs on the main thread 500 ms later. Until
        // then the crop view keeps its default aspect ratio.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                cropImageView.setAspectRatio(1,1);
            }
        }, 500);
        btnDone = findViewById(R.id.done);
        iv_Skip = findViewById(R.id.skip);
        imageViewBack = findViewById(R.id.back);

        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same navigation as onBackPressed.
                if (isFromMain) {
                    Intent i = new Intent(Crop_Activity.this, StartMain_Activity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                } else {
                    finish();
                }
            }
        });
        iv_Skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skip saves the whole resized bitmap without cropping, and both branches clear
                // selectedImageUri so the next open reads the temp file path.
                Utils.saveBitmapImage(bmp);
                if (isFromMain) {
                    Utils.selectedImageUri = null;
                    startActivity(new Intent(Crop_Activity.this,
                            EditorActivity.class).putExtra("isFromMain", true));
                    finish();
                } else {
                    Utils.selectedImageUri = null;
                    // The result intent carries no data; RESULT_OK only reports that the image was
                    // saved.
                    Intent returnIntent = new Intent();
                    setResult(RESULT_OK, returnIntent);
                    finish();
                }
            }
        });
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the region chosen in the crop view is saved here, unlike Skip.
                Utils.saveBitmapImage(cropImageView.getCroppedImage());
                if (isFromMain) {
                    Utils.selectedImageUri = null;
                    startActivity(new Intent(Crop_Activity.this,
                            EditorActivity.class).putExtra("isFromMain", true));
                    finish();
                } else {
                    Utils.selectedImageUri = null;
                    Intent returnIntent = new Intent();
                    setResult(RESULT_OK, returnIntent);
                    finish();
                }


            }
        });


    }

    ImageCropView cropImageView;


    @Override
    protected void onDestroy() {
        // Clears keep-screen-on as the last of pause, stop and destroy.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }
}
