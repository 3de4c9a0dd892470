/*
 * Routes a picture to Crop_Activity in one of two ways: the camera writes into mFileTemp through a
 * FileProvider Uri, or the gallery picker returns a content Uri. onActivityResult passes the
 * choice through the static Utils.selectedImageUri (the picked Uri, or null for the camera), so
 * that field is set before the crop screen starts. The third button opens MyCreation_Activity.
 */
package writes.arabictext.onphoto;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;

import writes.arabictext.onphoto.ads.AdsUtils;
import writes.arabictext.onphoto.utils.Utils;

/**
 * The launcher: a photo from the camera or the gallery goes to the crop screen; My Creations
 * lists the saved pictures.
 */
public class StartMain_Activity extends AppCompatActivity {

    /**
     * Request codes that onActivityResult compares to tell which picker answered; the two need to
     * stay different.
     */
    public static final int RESULT_FROM_CAMERA = 0x1;
    public static final int RESULT_FROM_GALLERY = 0x02;

    /** Where the camera writes the photo: the temp file Crop_Activity reads when no Uri is selected. */
    private File mFileTemp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_main);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.primaryColorDark));
        }
        RelativeLayout mInnerbannerContainer = findViewById(R.id.ad_container);
        AdsUtils.loadStartAppBannerAds(getApplicationContext(), mInnerbannerContainer);

        // With shared storage mounted the temp file goes in public Pictures (mkdirs creates the
        // folder if missing); otherwise it goes in the app's private files folder. The fixed name
        // means each new camera photo overwrites the last.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            pictures.mkdirs();
            mFileTemp = new File(pictures, "tempBackgroung.jpg");
        } else {
            mFileTemp = new File(getFilesDir(), "tempBackgroung.jpg");
        }

        ImageView Camera_Iv = findViewById(R.id.Camera_Iv);
        ImageView Gallery_Iv = findViewById(R.id.Gallery_Iv);
        ImageView MyCreation_Iv = findViewById(R.id.MyCreation_Iv);

        // getUriForFile throws IllegalArgumentException if the authority string is not a
        // FileProvider of this app or if mFileTemp lies outside that provider's paths.
        Camera_Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A content Uri of this app's provider: the camera app writes through it, so the
                // file stays this app's own and no file:// Uri leaves the app.
                Uri output = FileProvider.getUriForFile(StartMain_Activity.this,
                        "writes.arabictext.onphoto.provider", mFileTemp);
                Intent mIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                mIntent.putExtra(MediaStore.EXTRA_OUTPUT, output);
                // Without the write grant the camera app could not save through the content Uri.
                mIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivityForResult(mIntent, RESULT_FROM_CAMERA);
            }
        });
        Gallery_Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                in.setType("image/*");
                startActivityForResult(in, RESULT_FROM_GALLERY);
            }
        });
        MyCreation_Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StartMain_Activity.this, MyCreation_Activity.class));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves Utils.selectedImageUri as it was and starts no crop.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == RESULT_FROM_GALLERY) {
            Utils.selectedImageUri = data.getData();
        } else if (requestCode == RESULT_FROM_CAMERA) {
            // null tells Crop_Activity to read the camera's temp file rather than a picked Uri.
            Utils.selectedImageUri = null;
        } else {
            // Any other request code is not one of this screen's pickers, so nothing starts.
            return;
        }
        Intent cropIntent = new Intent(StartMain_Activity.this, Crop_Activity.class);
        cropIntent.putExtra("isFromMain", true);
        startActivity(cropIntent);
    }
}
