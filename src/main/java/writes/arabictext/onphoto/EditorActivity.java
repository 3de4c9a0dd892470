/*
 * Runs the photo editor screen. It loads the user's photo as the base layer and stacks text
 * stickers, image stickers, backgrounds, light-mask overlays, frames and a colour tint over it
 * inside one FrameLayout, then saves a flattened PNG of that layout. Tab clicks on the bottom bar
 * decide which panel is visible. The background, sticker, light-mask and frame panels fill on
 * first use by posting JSON to a single web service; each response handler builds an item list
 * plus parallel Boolean lists and binds them to a RecyclerView adapter. Adapter taps come back
 * through onItemClick, keyed by view id, and remote images arrive through Glide. Text editing
 * round-trips through other activities, passing state mostly through static fields of
 * FontText_Activity and Utils.
 */
package writes.arabictext.onphoto;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Layout;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import writes.arabictext.onphoto.adapter.BKGAdapter;
import writes.arabictext.onphoto.adapter.BKGCategoryListAdapter;
import writes.arabictext.onphoto.adapter.CategoryListAdapter;
import writes.arabictext.onphoto.adapter.FrameListAdapter;
import writes.arabictext.onphoto.adapter.LightMaskListAdapter;
import writes.arabictext.onphoto.adapter.RecyclerDrawColorAdapter;
import writes.arabictext.onphoto.adapter.RecyclerViewItemClickListener;
import writes.arabictext.onphoto.adapter.StickerAdapter;
import writes.arabictext.onphoto.ads.AdsUtils;
import writes.arabictext.onphoto.bitmap.BitmapCompression;
import writes.arabictext.onphoto.imagesticker.DrawableStickerImage;
import writes.arabictext.onphoto.imagesticker.StickerImage;
import writes.arabictext.onphoto.imagesticker.StickerImageView;
import writes.arabictext.onphoto.imagesticker.StickerListModelImage;
import writes.arabictext.onphoto.imagesticker.TextStickerImage;
import writes.arabictext.onphoto.online.JSONParser;
import writes.arabictext.onphoto.stickers.Sticker;
import writes.arabictext.onphoto.stickers.StickerListModel;
import writes.arabictext.onphoto.stickers.StickerView;
import writes.arabictext.onphoto.stickers.TextSticker;
import writes.arabictext.onphoto.utils.CategoryModule;
import writes.arabictext.onphoto.utils.ColorPicker;
import writes.arabictext.onphoto.utils.TouchImageView;
import writes.arabictext.onphoto.utils.Utils;
import writes.arabictext.onphoto.utils.Wallpapermodel;

/**
 * One instance is the click callback for every list adapter and the listener for both sticker
 * views. That is why it implements three interfaces. Of the sticker callbacks, only the
 * text-sticker double tap does any work.
 */
public class EditorActivity extends Activity implements RecyclerViewItemClickListener,
        StickerView.OnStickerOperationListener, StickerImageView.OnStickerImageOperationListener {

    /**
     * Request codes passed to startActivityForResult and switched on in onActivityResult. That
     * switch is reached only for RESULT_OK, so each code identifies which child screen finished
     * successfully.
     */
    public static final int RESULT_FROM_CAMERA = 0x1;
    public static final int RESULT_FROM_GALLERY = 0x02;
    public static final int RESULT_FROM_FONTS = 0x03;
    public static final int RESULT_FROM_DOUBLETAP = 0x04;
    public static final int RESULT_FROM_STICKER = 0x05;
    public static final int RESULT_FROM_Background = 0x06;
    public static final int RESULT_FROM_OverLay = 0x07;
    public static final int RESULT_FROM_POETRY = 0x08;
    public static final int RESULT_FROM_Frames = 0x09;
    /**
     * Request code for the crop screen, which is started after a camera capture or a gallery pick.
     * Its result reloads the base photo from Utils.selectedImageUri or, when that is null, from
     * mFileTemp.
     */
    public static final int BACK_FROM_ACTIVITY = 98;
    /**
     * These lists are static, so they outlive any single editor instance. setTextSticker and
     * setPoetryTExtsticker append to them, and no method of this class clears them, so they keep
     * growing across editor visits.
     */
    public static ArrayList<TextSticker> TextStickerList = new ArrayList<>();
    public static ArrayList<StickerListModel> StickerList = new ArrayList<>();
    /**
     * Assigned the running instance in onCreate, which gives static access to the live editor. A
     * later onCreate of another instance overwrites it.
     */
    public static EditorActivity activity;
    public static ArrayList<TextStickerImage> TextStickerListImage = new ArrayList<>();
    public static ArrayList<StickerListModelImage> StickerListImage = new ArrayList<>();
    /**
     * Static buttons. Their listeners, attached in onclickLIsteners, re-apply the style held in
     * FontText_Activity's static fields to whichever text sticker is currently selected.
     */
    public static ImageView color_Iv, Typeface_IV;
    /**
     * Panel that holds TransparencySeek. Close_Transparency hides it. The background, sticker,
     * overlay and frame tabs also close it, by calling Close_Transparency.performClick().
     */
    public static RelativeLayout RelTransparencySeek;
    ImageView text, sticker, bg, shayari, overlay;
    ImageView Frames_Iv;
    /**
     * Read by adapter position in the ImageSticker_Iv, ImageOverlay_recycler,
     * ImageBackground_recycler and ImageFrame_recycler cases of onItemClick, and passed to
     * getBitmapFromAsset as asset paths. The position must therefore be a valid index into this
     * array.
     */
    private String[] names;
    FrameListAdapter FrameAdapter;
    LightMaskListAdapter LightMaskAdapter;
    private String[] folders;
    private SeekBar TransparencySeek;
    private LinearLayout cameraview;
    private LinearLayout subbottom;
    private RelativeLayout RecyclerMainRelative;
    private RecyclerView Mainrecycler;
    private ImageView Close_Iv, Close_Transparency;
    int width;
    int pos = 0;
    LinearLayout Linsticker, Linbg, Lintext, Linshayari, Linoverlay;
    LinearLayout LinoverlayImg;
    /**
     * Progress dialog shared by all network loads. Whether it is null also acts as a gate:
     * InternetInitBKGCategory, InternetInitBKG, InternetInitCategory and InternetInitSticker send
     * a request only when it is null, and otherwise just dismiss it. Success handlers dismiss it
     * and set it back to null.
     */
    ProgressDialog pd;
    // PhotoView FrameLayout
    FrameLayout flEditor;
    /**
     * Size of the photo decoded when a crop returns. It is used only as the same-size target of
     * createScaledBitmap, so that call does not change the dimensions.
     */
    int BitWidth2, BitHeight2;
    private ImageView MainFrame_Iv;
    TouchImageView ivPhotoImages;
    /**
     * Size of the photo decoded at start-up, read back from the decoded bitmap itself, not from
     * the screen.
     */
    int BitWidth, BitHeight;
    // Frames
    LinearLayout LinFrames, LinColorEffect, LinForSearch, LinForBKGSearch;
    LinearLayout listLightMask, listFrame;
    private LinearLayout LinColordraw;
    private CategoryListAdapter categoryListAdapter;
    RecyclerView recycleCategory, recyclerviewStickers,LstLightMask, LstFrame;
    private RecyclerView ColorRecyclerView;
    StickerView stickerView;
    StickerImageView stickerImageView;
    LinearLayout linearCategiory;
    ImageView back, AddPhoto_Iv, ColorEffect;
    ImageView btnSClose, btnSearch, btnBKGSearch, btnBKGSClose;
    EditText inputSearch, inputBKGSearch;
    ImageView done;
    private ImageView Trans_Iv;
    /**
     * Flattened snapshot of the editor. saveImage.onPreExecute fills it through getFrameBitmap on
     * the main thread, and saveEditorImage trims and writes it on the worker thread.
     */
    Bitmap selectedImg;
    private Uri mImageSavedUri;
    String path;
    /**
     * File written by the last save. saveImage.onPostExecute reads its absolute path for the
     * viewer screen, so saveEditorImage must assign it before the task completes.
     */
    File file;
    /**
     * The user's own photo. It is restored into ivPhotoImages when the first background entry is
     * picked, and replaced whenever a new crop result arrives.
     */
    private Bitmap croppedImage;
    private Bitmap croppedEditImage;
    ImageView overlayImg, ibg;
    private DisplayMetrics Dm;
    Uri selectedImageUri;
    Uri selectedImageUri2;
    SeekBar SBLightOpecity;
    private int screenWidth;
    /**
     * Target the camera writes to, passed as EXTRA_OUTPUT. It is also the decode source whenever
     * no URI is stored in Utils.selectedImageUri.
     */
    File mFileTemp;
    File mFileTemp2;
    Uri mImageCaptureUri;
    /**
     * Set to 0 when the poetry screen opens, 1 when the text screen opens, and 2 when Close_Iv
     * hides the main recycler.
     */
    private int mode;

    /**
     * Click counters that pace interstitial ads. Each case increments its counter until it equals
     * 10, then shows an ad and resets it. Starting from 0, clicks one to ten raise it to 10 and
     * the eleventh click shows the ad. StickerCount is shared by three sticker and background
     * cases; brushCount is shared by frames and light masks.
     */
    int ACount = 0, BCount = 0, CCount = 0, DCount = 0;
    int StickerCount = 0,brushCount=0;
    private ImageLoader imgLoader;
    LinearLayout LinOpecity;
    private LinearLayout llDraw, llBrushDraw;
    VerticalSeekBar SBOpecity;
    /**
     * Last opacity the user picked on SBOpecity, in the seek bar's 0 to 255 range.
     */
    int MyAlpah = 255;

    /**
     * Decided once per drag in onStartTrackingTouch. It lets onProgressChanged change an image
     * sticker's alpha only when a sticker was selected when the touch began.
     */
    private boolean ishandlesticker;
    private int screenHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView. Android refuses feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_editormain);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.primaryColorDark));
        }

        // Published before any other setup so static callers see this instance as early as
        // possible.
        activity = EditorActivity.this;

        // Interstitial and banner ads are requested through the app's AdsUtils helper. The banner
        // is placed into the ad_container layout.
        AdsUtils.loadStartAppInterstitialAds(this);

        RelativeLayout adMetodContainer = findViewById(R.id.ad_container);
        AdsUtils.loadStartAppBannerAds(getApplicationContext(), adMetodContainer);

        // Order matters. getCroppedImage must decode croppedImage before Initializations hands it
        // to ivPhotoImages. Initializations must find the views before onclickLIsteners attaches
        // listeners to them. The final performClick opens the background tab, which starts the
        // first network load.
        initImageLoader();
        getCroppedImage();
        Initializations();
        onclickLIsteners();

        Linbg.performClick();
    }

    /**
     * Configures the image-loader singleton with in-memory and on-disk caching and a
     * weak-reference memory cache. Bitmaps are decoded as RGB_565, which uses 2 bytes per pixel
     * instead of 4. init runs on the shared singleton, so the configuration applies process-wide.
     */
    private void initImageLoader() {
        DisplayImageOptions  defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory()
                .cacheOnDisc().resetViewBeforeLoading(false)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoaderConfiguration ImgLoadconfig = new ImageLoaderConfiguration.Builder(this.getApplicationContext())
                .memoryCache(new WeakMemoryCache())
                .defaultDisplayImageOptions(defaultOptions)
                .build();
        imgLoader = ImageLoader.getInstance();
        imgLoader.init(ImgLoadconfig);
    }

    /**
     * Every interstitial shown by this screen goes through here: ad counters, back navigation and
     * the end of a save.
     */
    private void ShowAds() {
       AdsUtils.showStartAppInterstitial(EditorActivity.this);
    }

    /**
     * Decodes the base photo. If a URI is stored in Utils.selectedImageUri it is decoded from that
     * URI; otherwise it is decoded from the temp camera file. The screen metrics captured here are
     * reused by the crop-result path in onActivityResult. The screen is also kept on for as long
     * as the editor is in use.
     */
    private void getCroppedImage() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(Dm);
        screenHeight = Dm.heightPixels;
        screenWidth = Dm.widthPixels;

        // applicationName must be set before createFolders runs, because the gallery folder is
        // named after it.
        applicationName = getResources().getString(R.string.app_name);

        // mGalleryFolder is fixed once here. getOutPutPath later builds every save path from it.
        mGalleryFolder = createFolders();

        // The temp files go to the public Pictures directory when external storage is mounted, and
        // to the app's private files directory otherwise.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            mFileTemp2 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "tempBackgroung2.png");
        } else {
            mFileTemp2 = new File(getFilesDir(), "tempBackgroung2.png");
        }

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            mFileTemp = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "tempBackgroung.jpg");
        } else {
            mFileTemp = new File(getFilesDir(), "tempBackgroung.jpg");
        }

        if (Utils.selectedImageUri != null) {
            selectedImageUri = Utils.selectedImageUri;
            try {
                // Orientation is corrected while decoding, passing screenHeight as the size
                // argument. If an IOException is thrown, croppedImage stays null and the image
                // view later receives null.
                croppedImage = BitmapCompression.getCorrectlyOrientedImage(getApplicationContext(), selectedImageUri, screenHeight);

                BitWidth = croppedImage.getWidth();
                BitHeight = croppedImage.getHeight();
                // createScaledBitmap is called with the bitmap's own size, so no resize happens.
                // copy with true then yields a mutable ARGB_8888 bitmap that later drawing and
                // tinting can work on.
                croppedImage = Bitmap.createScaledBitmap(croppedImage, BitWidth, BitHeight, false);
                croppedImage = croppedImage.copy(Bitmap.Config.ARGB_8888, true);

                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                croppedImage.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // Fallback when no URI is stored. The temp camera file is decoded within the screen
            // height and width, then its orientation is adjusted using the file.
            croppedImage = BitmapCompression.decodeFile(mFileTemp, screenHeight, screenWidth);
            croppedImage = BitmapCompression.adjustImageOrientation(mFileTemp, croppedImage);

            BitWidth = croppedImage.getWidth();
            BitHeight = croppedImage.getHeight();
            croppedImage = Bitmap.createScaledBitmap(croppedImage, BitWidth, BitHeight, false);
            croppedImage = croppedImage.copy(Bitmap.Config.ARGB_8888, true);

            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            croppedImage.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        }
    }

    private String applicationName;
    private File mGalleryFolder;
    @SuppressLint("NewApi")
    private File createFolders() {
        File baseDir;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            baseDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        } else {
            baseDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        }

        if (baseDir == null) return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

        File aviaryFolder = new File(baseDir, applicationName);

        // An existing folder is reused as is. mkdirs runs only when the folder is absent, and
        // returns false if creation fails.
        if (aviaryFolder.exists()) return aviaryFolder;
        if (aviaryFolder.mkdirs()) return aviaryFolder;

        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    }

    /**
     * showIcons is a static flag on StickerView, so hiding or showing the handles affects every
     * StickerView instance. Only this editor's view is redrawn here.
     */
    public void TextStickerInvisible(){
        StickerView.showIcons = false;
        stickerView.invalidate();
    }

    public void TextStickervisible(){
        StickerView.showIcons = true;
        stickerView.invalidate();
    }

    /**
     * Same as the text-sticker toggle, applied to the static flag of StickerImageView.
     */
    public void ImageStickerInvisible(){
        StickerImageView.showIcons = false;
        stickerImageView.invalidate();
    }

    public void ImageStickervisible(){
        StickerImageView.showIcons = true;
        stickerImageView.invalidate();
    }

    /**
     * Camera or gallery picker used on API 21 and later; older versions use CustomDialogClass. The
     * dismiss listener hides Trans_Iv, the shade that AddPhoto_Iv shows before opening this
     * dialog.
     */
    private void ShowAlertDialog() {
        final AlertDialog.Builder alertbox = new AlertDialog.Builder(EditorActivity.this);
        alertbox.setView(R.layout.cam_galleryalert);

        final AlertDialog dialog = alertbox.create();
        // The dialog is shown before its buttons are looked up. An AlertDialog installs its
        // content view only when first shown, so findViewById before show would return null.
        dialog.show();

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Trans_Iv.setVisibility(View.GONE);
            }
        });
        // Back can close the dialog, but a tap outside it cannot.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        DisplayMetrics metrics = getApplicationContext().getResources().getDisplayMetrics();
        int mScreenheight = metrics.heightPixels;
        int mScreenwidth = metrics.widthPixels;

        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.windowAnimations = R.style.DialogAnimation;
        // Clearing FLAG_DIM_BEHIND leaves the editor behind the dialog undimmed.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The dialog is 100 pixels narrower than the screen: on a 1080-pixel-wide display it is
        // 980 pixels wide, centred.
        wlp.width = mScreenwidth - 100;
        window.setAttributes(wlp);

        final ImageView Camera_Iv = dialog.findViewById(R.id.Camera_Iv);
        final ImageView Gallery_Iv = dialog.findViewById(R.id.Gallery_Iv);
        final TextView Cancel_Iv = dialog.findViewById(R.id.Cancel_Iv);

        dialog.show();

        Cancel_Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Trans_Iv.setVisibility(View.GONE);
                dialog.dismiss();
            }
        });

        // The capture is written to mFileTemp through EXTRA_OUTPUT. Its RESULT_FROM_CAMERA result
        // leads to the crop screen, and the crop result then decodes mFileTemp.
        Camera_Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Pauses the UI thread for half a second before the camera intent is fired.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                Intent mIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                mIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(mFileTemp));
                startActivityForResult(mIntent, RESULT_FROM_CAMERA);

                Trans_Iv.setVisibility(View.GONE);
                dialog.dismiss();
            }
        });

        // The picked image's URI comes back in the result intent's data under RESULT_FROM_GALLERY.
        // From there it is passed on to the crop screen.
        Gallery_Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                in.setType("image/*");
                startActivityForResult(in, RESULT_FROM_GALLERY);
                Log.d("alfafa", "RESULT_FROM_GALLERY");

                Trans_Iv.setVisibility(View.GONE);
                dialog.dismiss();
            }
        });
    }

    /**
     * Attaches every button, seek bar and search listener. It must run after Initializations,
     * since each listener is set on a view that Initializations looked up.
     */
    private void onclickLIsteners() {

        // The sticker-category search row replaces the search button until btnSClose restores it.
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LinForSearch.setVisibility(View.VISIBLE);
                btnSearch.setVisibility(View.GONE);
            }
        });

        inputSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Null until the sticker categories have loaded, because ResponseCategoryHandler
                // creates the adapter. Typing earlier is ignored. The query is lower-cased with
                // the default locale before filtering.
                if (categoryListAdapter != null){
                    String text = inputSearch.getText().toString().toLowerCase(Locale.getDefault());
                    categoryListAdapter.filter(text);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Clearing the text fires onTextChanged with an empty string, which re-runs the filter
        // with no query before the keyboard is hidden.
        btnSClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LinForSearch.setVisibility(View.GONE);
                btnSearch.setVisibility(View.VISIBLE);

                inputSearch.setText("");
                Utils.hideKeyboard(EditorActivity.this);
            }
        });

        // Same search behaviour for the background category list.
        btnBKGSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LinForBKGSearch.setVisibility(View.VISIBLE);
                btnBKGSearch.setVisibility(View.GONE);
            }
        });

        inputBKGSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // BKGcategoryListAdapter exists only after ResponseBKGCategoryHandler has parsed
                // the categories, so earlier input is ignored.
                if (BKGcategoryListAdapter != null){
                    String text = inputBKGSearch.getText().toString().toLowerCase(Locale.getDefault());
                    BKGcategoryListAdapter.filter(text);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        btnBKGSClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LinForBKGSearch.setVisibility(View.GONE);
                btnBKGSearch.setVisibility(View.VISIBLE);

                inputBKGSearch.setText("");
                Utils.hideKeyboard(EditorActivity.this);
            }
        });

        Close_Transparency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RelTransparencySeek.setVisibility(View.GONE);
            }
        });

        // The range 0 to 255 matches the alpha range that setAlpha receives. It starts at 255,
        // fully opaque.
        TransparencySeek.setMax(255);
        TransparencySeek.setProgress(255);
        TransparencySeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags change alpha, and only when a sticker was selected at touch
                // start. Programmatic setProgress calls arrive with fromUser false and are
                // skipped.
                if (fromUser && ishandlesticker) {

                    stickerImageView.handlingSticker.getDrawable();
                    if (stickerImageView.stickers.size() != 0) {
                        // Finds the selected sticker by identity in the view's list. A missing
                        // sticker gives -1 and is skipped.
                        int index = stickerImageView.stickers.indexOf(stickerImageView.handlingSticker);

                        if (index >= 0 && stickerImageView.stickers.get(index) != null) {
                            // Only drawable image stickers take the alpha. The drawable's bitmap
                            // is stored in Utils.tempbitmap before the alpha changes.
                            if (stickerImageView.stickers.get(index) instanceof DrawableStickerImage) {
                                DrawableStickerImage drawableSticker = (DrawableStickerImage) stickerImageView.stickers.get(index);
                                Utils.tempbitmap = Utils.drawableToBitmap(drawableSticker.getDrawable());
                                drawableSticker.setAlpha(progress);
                                stickerImageView.invalidate();
                            }
                            stickerImageView.invalidate();
                        }
                    }
                    stickerImageView.invalidate();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Checked once per drag. With nothing selected, a toast asks the user to pick a
                // sticker, and every progress change until release is ignored.
                if (stickerImageView.handlingSticker != null) {
                    ishandlesticker = true;
                } else {
                    Toast.makeText(EditorActivity.this, "please Pick the sticker!!", Toast.LENGTH_SHORT).show();
                    ishandlesticker = false;
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

        });

        // Hides the shade and the main recycler and brings back the sub-bottom bar. INVISIBLE
        // keeps the recycler's layout space reserved.
        Close_Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Trans_Iv.setVisibility(View.GONE);
                subbottom.setVisibility(View.VISIBLE);
                RecyclerMainRelative.setVisibility(View.INVISIBLE);
                mode=2;
            }
        });

        SBLightOpecity=findViewById(R.id.SBLightOpecity);
        // The slider and the overlay start at the same value, 125 of 255, about 49 percent
        // opacity, so they agree before the first drag.
        SBLightOpecity.setProgress(125);
        overlayImg.setImageAlpha(125);

        SBLightOpecity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser){
                    overlayImg.setImageAlpha(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Shows the shade, closes the transparency panel, and then opens whichever picker dialog
        // fits the running API level.
        AddPhoto_Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Trans_Iv.setVisibility(View.VISIBLE);
                RelTransparencySeek.setVisibility(View.GONE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ShowAlertDialog();
                } else {
                    new CustomDialogClass(EditorActivity.this).show();
                }
            }
        });
        // Re-applies the colour, typeface and alpha from FontText_Activity's static fields to the
        // selected text sticker. A multicolour sticker also receives the second colour before
        // setshader rebuilds its shader. resizeText and replace make the view re-measure and
        // redraw it. Image stickers and an empty selection are left unchanged.
        color_Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stickerView.stickers.size() != 0) {
                    int index = stickerView.stickers.indexOf(stickerView.handlingSticker);
                    if (index >= 0 && stickerView.stickers.get(index) != null) {
                        if (stickerView.stickers.get(index) instanceof TextSticker) {
                            TextSticker rightSticker = (TextSticker) stickerView.stickers.get(index);
                            rightSticker.setTextColor(FontText_Activity.color);
                            rightSticker.setTypeface(FontText_Activity.face);
                            // The alpha is set twice: first from FontText_Activity.alpha, then
                            // from the value the sticker reports through getTextAlpha.
                            rightSticker.setAlpha(FontText_Activity.alpha);
                            rightSticker.setText(rightSticker.getText());
                            rightSticker.setAlpha(rightSticker.getTextAlpha());
                            if (rightSticker.isMultcolor()) {
                                rightSticker.setTextcolor2(FontText_Activity.color2);
                                rightSticker.setshader();
                            } else {
                                rightSticker.setshader();
                            }
                            rightSticker.resizeText();
                            stickerView.replace(stickerView.stickers.get(index));
                            stickerView.invalidate();
                        }
                        stickerView.invalidate();
                    }
                }

                Log.e("index=>", "" + stickerView.stickers.indexOf(stickerView.handlingSticker));
                stickerView.invalidate();
            }
        });

        // Same re-styling as the colour button but without touching the shader. It applies colour,
        // typeface and alpha, then resizes and replaces the selected text sticker.
        Typeface_IV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stickerView.stickers.size() != 0) {
                    int index = stickerView.stickers.indexOf(stickerView.handlingSticker);

                    if (index >= 0 && stickerView.stickers.get(index) != null) {
                        if (stickerView.stickers.get(index) instanceof TextSticker) {
                            Log.e("Fonts Flagdone=1", "1");
                            TextSticker rightSticker = (TextSticker) stickerView.stickers.get(index);
                            rightSticker.setTextColor(FontText_Activity.color);
                            rightSticker.setTypeface(FontText_Activity.face);
                            rightSticker.setAlpha(FontText_Activity.alpha);
                            Log.e("Typeface", "" + FontText_Activity.face);
                            rightSticker.setText(rightSticker.getText());
                            rightSticker.resizeText();

                            stickerView.replace(stickerView.stickers.get(index));
                            stickerView.invalidate();
                        }
                        stickerView.invalidate();
                    }
                }

                Log.e("index=>", "" + stickerView.stickers.indexOf(stickerView.handlingSticker));
                stickerView.invalidate();
            }
        });

        // Background tab: marks its icon pressed and the others unpressed, then shows only the
        // background category panel. Categories are fetched only while BKGCategoryList is null or
        // empty, so later clicks reuse the loaded list. After a failed load the list is still
        // empty, so the next click retries.
        Linbg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Close_Transparency.performClick();
                text.setImageResource(R.drawable.unpress_writetext);
                bg.setImageResource(R.drawable.press_bkg);
                overlay.setImageResource(R.drawable.unpress_overlay);
                shayari.setImageResource(R.drawable.unpress_poetry);
                sticker.setImageResource(R.drawable.unpress_sticker);
                Frames_Iv.setImageResource(R.drawable.unpressed_frames);
                ColorEffect.setImageResource(R.drawable.unpressed_coloreffect);

                linearCategiory.setVisibility(View.GONE);
                linearBKGCategiory.setVisibility(View.VISIBLE);
                RecyclerMainRelative.setVisibility(View.GONE);
                listLightMask.setVisibility(View.GONE);
                LinColordraw.setVisibility(View.GONE);
                listFrame.setVisibility(View.GONE);

                if (BKGCategoryList == null || BKGCategoryList.isEmpty()) {
                    BKGCategoryList = new ArrayList<>();
                    BKGCategoryList.clear();
                    // Imagelist and the two category flag lists are cleared together, so the flags
                    // stay index-aligned with the categories the response handler is about to add.
                    Imagelist.clear();
                    BKGCategoryListClick.clear();
                    BKGCategoryisClieked.clear();

                    BKGcategoryType = 3;
                    // pd is cleared first because InternetInitBKGCategory sends a request only
                    // when pd is null. A leftover dialog would otherwise make this click only
                    // dismiss it.
                    pd = null;
                    if (Utils.isNetworkAvailable(EditorActivity.this)) {
                        InternetInitBKGCategory();
                    } else {
                        Toast.makeText(EditorActivity.this, "No Internet Conection", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Resets the shared text style in FontText_Activity to black, full alpha, zero shadow
        // offset and shadow radius 1 before opening the poetry screen. Its result goes to
        // setPoetryTExtsticker.
        Linshayari.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Trans_Iv.setVisibility(View.GONE);
                FontText_Activity.x = 0;
                FontText_Activity.y = 0;
                FontText_Activity.shadoRediuse = 1;
                FontText_Activity.color = Color.BLACK;
                FontText_Activity.color2 = Color.BLACK;
                FontText_Activity.alpha = 255;
                mode=0;
                Intent in = new Intent(EditorActivity.this, MainPoetry_Activity.class);
                startActivityForResult(in, RESULT_FROM_POETRY);
            }
        });
        // Sticker tab: same panel switching as the background tab. Sticker categories load once,
        // while CategoryList is null or empty.
        Linsticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Close_Transparency.performClick();
                text.setImageResource(R.drawable.unpress_writetext);
                bg.setImageResource(R.drawable.unpress_bkg);
                overlay.setImageResource(R.drawable.unpress_overlay);
                shayari.setImageResource(R.drawable.unpress_poetry);
                sticker.setImageResource(R.drawable.press_sticker);
                Frames_Iv.setImageResource(R.drawable.unpressed_frames);
                ColorEffect.setImageResource(R.drawable.unpressed_coloreffect);

                linearBKGCategiory.setVisibility(View.GONE);
                linearCategiory.setVisibility(View.VISIBLE);
                linearBKGCategiory.setVisibility(View.GONE);
                RecyclerMainRelative.setVisibility(View.GONE);
                listLightMask.setVisibility(View.GONE);
                LinColordraw.setVisibility(View.GONE);
                listFrame.setVisibility(View.GONE);

                if (CategoryList == null || CategoryList.isEmpty()) {
                    // CategoryList must be allocated before InternetInitCategory runs, because
                    // ResponseCategoryHandler adds to it without creating it.
                    CategoryList = new ArrayList<>();
                    CategoryList.clear();
                    Imagelist.clear();
                    CategoryListClick.clear();
                    CategoryisClieked.clear();

                    categoryType = 3;
                    pd = null;
                    if (Utils.isNetworkAvailable(EditorActivity.this)) {
                        InternetInitCategory();
                    } else {
                        Toast.makeText(EditorActivity.this, "No Internet Conection", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Resets the same static text style as the poetry tab, then opens the font editor.
        // RESULT_FROM_FONTS then adds a new text sticker built from that editor's static state.
        Lintext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Trans_Iv.setVisibility(View.GONE);
                mode=1;
                FontText_Activity.x = 0;
                FontText_Activity.y = 0;
                FontText_Activity.shadoRediuse = 1;
                FontText_Activity.color = Color.BLACK;
                FontText_Activity.color2 = Color.BLACK;
                FontText_Activity.alpha = 255;
                Intent in = new Intent(EditorActivity.this, FontText_Activity.class);
                startActivityForResult(in, RESULT_FROM_FONTS);
            }
        });

        // Overlay tab: shows the light-mask strip and requests its items only while
        // LightMaskimglist is empty. The "sample" argument only reaches the handler's Name field;
        // the request body is always paramsLightMask.
        Linoverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Close_Transparency.performClick();
                text.setImageResource(R.drawable.unpress_writetext);
                bg.setImageResource(R.drawable.unpress_bkg);
                overlay.setImageResource(R.drawable.press_overlay);
                shayari.setImageResource(R.drawable.unpress_poetry);
                sticker.setImageResource(R.drawable.unpress_sticker);
                Frames_Iv.setImageResource(R.drawable.unpressed_frames);
                ColorEffect.setImageResource(R.drawable.unpressed_coloreffect);

                LinColordraw.setVisibility(View.GONE);
                linearCategiory.setVisibility(View.GONE);
                linearBKGCategiory.setVisibility(View.GONE);
                RecyclerMainRelative.setVisibility(View.GONE);
                listLightMask.setVisibility(View.VISIBLE);
                listFrame.setVisibility(View.GONE);

                if (LightMaskimglist.size() == 0) {
                    pd = null;
                    if (Utils.isNetworkAvailable(EditorActivity.this)) {
                        InternetInitLightMask("sample");
                    } else {
                        Toast.makeText(EditorActivity.this, "No Internet Conection", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Frames tab: same pattern as the overlay tab. It loads the frame list once and shows the
        // frame strip.
        LinFrames.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Close_Transparency.performClick();
                text.setImageResource(R.drawable.unpress_writetext);
                bg.setImageResource(R.drawable.unpress_bkg);
                overlay.setImageResource(R.drawable.unpress_overlay);
                shayari.setImageResource(R.drawable.unpress_poetry);
                sticker.setImageResource(R.drawable.unpress_sticker);
                Frames_Iv.setImageResource(R.drawable.pressed_frames);
                ColorEffect.setImageResource(R.drawable.unpressed_coloreffect);

                linearCategiory.setVisibility(View.GONE);
                linearBKGCategiory.setVisibility(View.GONE);
                RecyclerMainRelative.setVisibility(View.GONE);
                listLightMask.setVisibility(View.GONE);
                LinColordraw.setVisibility(View.GONE);
                listFrame.setVisibility(View.VISIBLE);

                if (Frameimglist.size() == 0) {
                    pd = null;
                    if (Utils.isNetworkAvailable(EditorActivity.this)) {
                        InternetInitFrames("sample");
                    } else {
                        Toast.makeText(EditorActivity.this, "No Internet Conection", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Colour-effect tab: rebuilds the palette from ColorPicker.EffectColors() on every click
        // and binds a fresh adapter, with every colour flagged true, meaning not selected.
        LinColorEffect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                text.setImageResource(R.drawable.unpress_writetext);
                bg.setImageResource(R.drawable.unpress_bkg);
                overlay.setImageResource(R.drawable.unpress_overlay);
                shayari.setImageResource(R.drawable.unpress_poetry);
                sticker.setImageResource(R.drawable.unpress_sticker);
                Frames_Iv.setImageResource(R.drawable.unpressed_frames);
                ColorEffect.setImageResource(R.drawable.pressed_coloreffect);

                linearCategiory.setVisibility(View.GONE);
                linearBKGCategiory.setVisibility(View.GONE);
                RecyclerMainRelative.setVisibility(View.GONE);
                listLightMask.setVisibility(View.GONE);
                LinColordraw.setVisibility(View.VISIBLE);
                listFrame.setVisibility(View.GONE);

                listColorImage.clear();
                listColorImage = ColorPicker.EffectColors();

                for (int i = 0; i < listColorImage.size(); i++) {
                    // add(i, true) inserts at index i, shifting any entries already in listclick
                    // to the right.
                    listclick.add(i, true);
                }
                drawcoloradapter = new RecyclerDrawColorAdapter(EditorActivity.this, listColorImage, listclick);
                drawcoloradapter.setonRecycleViewItemClickListnerFiles(EditorActivity.this);
                ColorRecyclerView.setAdapter(drawcoloradapter);
            }
        });

        // Hides the opacity bar, the transparency panel and both views' sticker handles before the
        // snapshot. Otherwise the handles would be drawn into the saved image. The snapshot itself
        // is taken in saveImage.onPreExecute.
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinOpecity.setVisibility(View.GONE);
                RelTransparencySeek.setVisibility(View.GONE);
                stickerView.showIcons = false;
                stickerView.invalidate();

                cameraview.setVisibility(View.GONE);
                stickerImageView.showIcons = false;
                stickerImageView.invalidate();

                new saveImage().execute();
            }
        });
    }

    /**
     * Lists an asset folder and prefixes each entry with the folder, so each result can be passed
     * straight to AssetManager.open. For example, folder "frames" containing "a.png" yields
     * "frames/a.png". If listing throws, filenames stays null when the loop reads its length.
     */
    private String[] getNames(String path) {
        String filenames[] = null;
        try {
            filenames = getAssets().list(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < filenames.length; i++) {
            filenames[i] = path + "/" + filenames[i];
        }
        return filenames;
    }

    /**
     * Runs on saveImage's worker thread. It writes selectedImg as a PNG to a new timestamped file
     * in the gallery folder and announces the file to the media scanner. It returns true on
     * success, or false after any exception, which onPostExecute turns into an error toast.
     */
    protected boolean saveEditorImage() {
        /* save image */
        path = getOutPutPath();
        file = new File(path);
        // The timestamped name rarely collides. If it does, the old file is deleted so the new
        // image replaces it.
        if (file.exists()) {
            file.delete();
        }

        FileOutputStream out;
        try {
            mImageSavedUri = Uri.parse("file://" + file.getPath());

            out = new FileOutputStream(file);

            // Trimmed by Utils.TrimBitmap before writing. PNG is lossless, so the quality value 80
            // has no effect on the output.
            selectedImg = Utils.TrimBitmap(selectedImg);
            selectedImg.compress(Bitmap.CompressFormat.PNG, 80, out);
            out.flush();
            out.close();

            // The file is announced twice: directly to the media scanner with an explicit
            // image/png type, and through refreshGallery's scan broadcast.
            MediaScannerConnection.scanFile(EditorActivity.this,
                    new String[]{file.getAbsolutePath()}, new String[]{"image/png"}, null);
            refreshGallery(file);
            return true;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Sends the media-scanner scan-file broadcast for one file, so gallery apps pick up the saved
     * image.
     */
    private void refreshGallery(File f) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);
    }

    /**
     * Builds <gallery folder>/Snap_<current millis>.png. A clock reading of 1234 gives
     * ".../Snap_1234.png", so two saves in different milliseconds get different names.
     */
    public String getOutPutPath() {
        return mGalleryFolder.getPath() + "/" + "Snap_" + System.currentTimeMillis() + ".png";
    }

    /**
     * Renders flEditor, with its photo, background, stickers, overlay and frame, into one bitmap
     * through the view drawing cache. It must run on the main thread, which is why saveImage calls
     * it from onPreExecute. postInvalidate only schedules a redraw; buildDrawingCache draws
     * immediately.
     */
    public Bitmap getFrameBitmap() {
        flEditor.postInvalidate();
        flEditor.setDrawingCacheEnabled(true);
        flEditor.buildDrawingCache();
        // The result is taken with Bitmap.createBitmap before destroyDrawingCache runs, because
        // that call releases the cache bitmap.
        Bitmap bitmap = Bitmap.createBitmap(flEditor.getDrawingCache());
        flEditor.destroyDrawingCache();
        return bitmap;
    }

    /**
     * Looks up every view used by the listeners and sets the initial visibility and layout
     * managers. It also attaches the opacity seek bar and back-button listeners.
     */
    private void Initializations() {

        RelTransparencySeek = findViewById(R.id.RelTransparencySeek);
        Close_Transparency = findViewById(R.id.Close_Transparency);
        TransparencySeek = findViewById(R.id.TransparencySeek);

        LinOpecity = findViewById(R.id.LinOpecity);

        SBOpecity = findViewById(R.id.SBOpecity);
        // The opacity bar starts at 255, fully opaque. It changes overlayImg's alpha only on user
        // drags.
        SBOpecity.setProgress(255);
        SBOpecity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    MyAlpah = progress;
                    overlayImg.setAlpha(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        Mainrecycler = findViewById(R.id.Mainrecycler);
        RecyclerMainRelative = findViewById(R.id.RecyclerMainRelative);
        // The main recycler starts INVISIBLE rather than GONE, keeping its space, while the
        // sub-bottom bar is shown.
        RecyclerMainRelative.setVisibility(View.INVISIBLE);
        subbottom = findViewById(R.id.subbottom);
        subbottom.setVisibility(View.VISIBLE);
        cameraview = findViewById(R.id.cameraview);
        Close_Iv = findViewById(R.id.Close_Iv);

        Mainrecycler.setLayoutManager(new LinearLayoutManager(EditorActivity.this, LinearLayoutManager.HORIZONTAL, false));

        text = findViewById(R.id.text);
        sticker = findViewById(R.id.sticker);
        bg = findViewById(R.id.bg);
        Trans_Iv = findViewById(R.id.Trans_Iv);
        shayari = findViewById(R.id.shayari);
        overlay = findViewById(R.id.overlay);
        done = findViewById(R.id.Save_Iv);
        overlayImg = findViewById(R.id.ivOverlay);
        ibg = findViewById(R.id.ivPhotoImage);
        ColorEffect = findViewById(R.id.ColorEffect);
        back = findViewById(R.id.back);
        // Back button in the layout: asks before leaving. Yes and No share one listener; only
        // BUTTON_POSITIVE acts, and No just closes the dialog. Yes clears both sticker views,
        // opens StartMain_Activity and finishes this screen.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Trans_Iv.setVisibility(View.GONE);
                DialogInterface.OnClickListener ad = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            stickerImageView.stickers.clear();
                            stickerView.stickers.clear();

                            Intent i = new Intent(EditorActivity.this.getApplicationContext(), StartMain_Activity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(i);
                            finish();
                        }
                    }
                };

                AlertDialog.Builder builder = new AlertDialog.Builder(EditorActivity.this, R.style.AlertDialogTheme);
                builder.setMessage("Are you sure, You want to go back without saving?")
                        .setPositiveButton("Yes", ad)
                        .setNegativeButton("No", ad)
                        .show();
            }
        });
        AddPhoto_Iv = findViewById(R.id.AddPhoto_Iv);
        Frames_Iv = findViewById(R.id.Frames);
        MainFrame_Iv = findViewById(R.id.MainFrame_Iv);

        // Raises the overlay and the camera view above their siblings, so the overlay draws over
        // the photo and the background.
        overlayImg.bringToFront();
        cameraview.bringToFront();

        flEditor = findViewById(R.id.flEditor);
        // Returns true for every event, so flEditor consumes any touch that reaches it.
        flEditor.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action & MotionEvent.ACTION_MASK) {

                }
                return true;
            }
        });

        // The zoomable photo view and ibg swap visibility. The photo view shows the user's photo
        // and ibg shows a chosen background. The photo starts visible, holding the bitmap decoded
        // in getCroppedImage.
        ivPhotoImages = findViewById(R.id.ZoomableImageView);
        ivPhotoImages.setVisibility(View.VISIBLE);
        ibg.setVisibility(View.INVISIBLE);
        ivPhotoImages.setImageBitmap(croppedImage);

        color_Iv = findViewById(R.id.Color);
        Typeface_IV = findViewById(R.id.Typeface);

        stickerView = findViewById(R.id.sticker_view);
        // Both sticker views report to this activity, which implements both listener interfaces.
        stickerView.setOnStickerOperationListener(this);

        stickerImageView = findViewById(R.id.sticker_Imageview);
        stickerImageView.setOnStickerOperationListener(this);

        Lintext = findViewById(R.id.Lintext);
        Linsticker = findViewById(R.id.Linsticker);
        Linbg = findViewById(R.id.Linbg);
        Linshayari = findViewById(R.id.Linshayari);
        Linoverlay = findViewById(R.id.Linoverlay);
        LinFrames = findViewById(R.id.LinFrames);
        LinColorEffect = findViewById(R.id.LinColorEffect);
        linearCategiory = findViewById(R.id.linearCategiory);
        recycleCategory = findViewById(R.id.recycleCategory);
        // Every strip scrolls horizontally through its own LinearLayoutManager.
        recycleCategory.setLayoutManager(new LinearLayoutManager(EditorActivity.this, LinearLayoutManager.HORIZONTAL, false));

        recyclerviewStickers = findViewById(R.id.recyclerviewStickers);
        recyclerviewStickers.setLayoutManager(new LinearLayoutManager(EditorActivity.this, LinearLayoutManager.HORIZONTAL, false));

        btnSClose = findViewById(R.id.btnSClose);
        btnSearch = findViewById(R.id.btnSearch);
        LinForSearch = findViewById(R.id.LinForSearch);
        inputSearch = findViewById(R.id.inputSearch);

        btnBKGSClose = findViewById(R.id.btnBKGSClose);
        btnBKGSearch = findViewById(R.id.btnBKGSearch);
        LinForBKGSearch = findViewById(R.id.LinForBKGSearch);
        inputBKGSearch = findViewById(R.id.inputBKGSearch);

        listLightMask = findViewById(R.id.listLightMask);
        LstLightMask = findViewById(R.id.LstLightMask);
        LstLightMask.setLayoutManager(new LinearLayoutManager(EditorActivity.this, LinearLayoutManager.HORIZONTAL, false));

        listFrame = findViewById(R.id.listFrame);
        LstFrame = findViewById(R.id.LstFrame);
        LstFrame.setLayoutManager(new LinearLayoutManager(EditorActivity.this, LinearLayoutManager.HORIZONTAL, false));

        linearBKGCategiory = findViewById(R.id.linearBKGCategiory);
        recycleBKGCategory = findViewById(R.id.recycleBKGCategory);
        recycleBKGCategory.setLayoutManager(new LinearLayoutManager(EditorActivity.this, LinearLayoutManager.HORIZONTAL, false));

        recyclerviewBKG = findViewById(R.id.recyclerviewBKG);
        recyclerviewBKG.setLayoutManager(new LinearLayoutManager(EditorActivity.this, LinearLayoutManager.HORIZONTAL, false));

        LinColordraw = findViewById(R.id.LinColordraw);
        ColorRecyclerView = findViewById(R.id.ColorRecyclerView);
        ColorRecyclerView.setLayoutManager(new LinearLayoutManager(EditorActivity.this, LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * Converts dp to pixels using the display density and rounds to the nearest pixel. 10 dp at
     * density 1.75 is 17.5, which rounds to 18 px.
     */
    private int dpToPx(int dp) {
        return Math.round(dp * getApplicationContext().getResources().getDisplayMetrics().density);
    }

    @Override
    public void onBackPressed() {
        Trans_Iv.setVisibility(View.GONE);
        DialogInterface.OnClickListener ad = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    stickerImageView.stickers.clear();
                    stickerView.stickers.clear();

                    Intent i = new Intent(EditorActivity.this.getApplicationContext(), StartMain_Activity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);

                    ShowAds();
                    finish();
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(EditorActivity.this, R.style.AlertDialogTheme);
        builder.setMessage("Are you sure, You want to go back without saving?")
                .setPositiveButton("Yes", ad)
                .setNegativeButton("No", ad)
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RESULT_FROM_CAMERA:
                    // The stored URI is cleared so the crop result decodes the new camera file in
                    // mFileTemp, not a URI left from an earlier gallery pick.
                    Utils.selectedImageUri = null;
                    Utils.selectedImageUri = null;
                    Intent cropIntent = new Intent(EditorActivity.this, Crop_Activity.class);
                    cropIntent.putExtra("isFromMain2", true);
                    startActivityForResult(cropIntent, BACK_FROM_ACTIVITY);
                    break;

                // Reloads the base photo after cropping: from Utils.selectedImageUri when one is
                // stored, otherwise from mFileTemp. croppedImage is replaced so that later
                // choosing the first background entry restores this new photo.
                case BACK_FROM_ACTIVITY:
                    if (Utils.selectedImageUri != null) {
                        selectedImageUri = Utils.selectedImageUri;
                        try {
                            croppedEditImage = BitmapCompression.getCorrectlyOrientedImage(getApplicationContext(), selectedImageUri, screenHeight);

                            BitWidth2 = croppedEditImage.getWidth();
                            BitHeight2 = croppedEditImage.getHeight();
                            croppedEditImage = Bitmap.createScaledBitmap(croppedEditImage, BitWidth2, BitHeight2, false);
                            croppedEditImage = croppedEditImage.copy(Bitmap.Config.ARGB_8888, true);
                            croppedImage = croppedEditImage;

                            // Setting null first makes the view drop its current bitmap before the
                            // new one is set.
                            ivPhotoImages.setImageBitmap(null);
                            ivPhotoImages.setImageBitmap(croppedImage);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        croppedEditImage = BitmapCompression.decodeFile(mFileTemp, screenHeight, screenWidth);
                        croppedEditImage = BitmapCompression.adjustImageOrientation(mFileTemp, croppedEditImage);

                        BitWidth2 = croppedEditImage.getWidth();
                        BitHeight2 = croppedEditImage.getHeight();
                        croppedEditImage = Bitmap.createScaledBitmap(croppedEditImage, BitWidth2, BitHeight2, false);
                        croppedEditImage = croppedEditImage.copy(Bitmap.Config.ARGB_8888, true);
                        croppedImage = croppedEditImage;

                        ivPhotoImages.setImageBitmap(croppedImage);
                    }

                    ivPhotoImages.setVisibility(View.VISIBLE);
                    ibg.setVisibility(View.INVISIBLE);
                    break;

                case RESULT_FROM_FONTS:
                    // Add Fonts
                    setTextSticker();
                    break;

                // The picked URI is stored both in Utils and in the field, so the crop screen and
                // the later crop-result branch can read it.
                case RESULT_FROM_GALLERY:
                    Utils.selectedImageUri = selectedImageUri = data.getData();
                    Intent cropIntent2 = new Intent(getApplicationContext(), Crop_Activity.class);
                    cropIntent2.putExtra("isFromMain2", true);
                    startActivityForResult(cropIntent2, BACK_FROM_ACTIVITY);
                    break;

                case RESULT_FROM_STICKER:
                    setImageSticker(Utils.Stickerbmp);
                    break;
                // Shows the bitmap left in Utils.bgbmp in the photo view itself, not in ibg.
                case RESULT_FROM_Background:
                    ivPhotoImages.setVisibility(View.VISIBLE);
                    ibg.setVisibility(View.INVISIBLE);
                    ivPhotoImages.setImageBitmap(Utils.bgbmp);
                    break;

                case RESULT_FROM_OverLay:
                    overlayImg.setVisibility(View.VISIBLE);
                    overlayImg.setImageBitmap(Utils.Overlaybmp);
                    // Near-opaque overlay: 250 out of 255.
                    overlayImg.setAlpha(250);
                    break;

                case RESULT_FROM_POETRY:
                    setPoetryTExtsticker();
                    break;

                case RESULT_FROM_Frames:
                    MainFrame_Iv.setVisibility(View.VISIBLE);
                    MainFrame_Iv.setImageBitmap(Utils.Framebmp);
                    break;

                // Applies the font editor's results to the selected text sticker: its text,
                // colour, typeface, alpha, shadow, size and alignment all come from
                // FontText_Activity's static fields and views. The sticker is then resized and
                // replaced, and its handles are turned back on.
                case RESULT_FROM_DOUBLETAP:
                    if (stickerView.stickers.size() != 0) {
                        int index = stickerView.stickers.indexOf(stickerView.handlingSticker);
                        if (index >= 0 && stickerView.stickers.get(index) != null) {
                            if (stickerView.stickers.get(index) instanceof TextSticker) {
                                Log.e("Fonts Flagdone=1", "1");
                                TextSticker rightSticker = (TextSticker) stickerView.stickers.get(index);
                                rightSticker.setText(FontText_Activity.edit.getText().toString());
                                rightSticker.setTextColor(FontText_Activity.color);
                                rightSticker.setTypeface(FontText_Activity.face);
                                rightSticker.setAlpha(FontText_Activity.alpha);
                                rightSticker.setTextShadowBlur(FontText_Activity.shadoRediuse);
                                if (FontText_Activity.Mutilne_cb.isChecked()) {
                                    // The value passed is a pixel height, not a line count: 3
                                    // lines at a line height of 60 px gives 180. Multicolour is
                                    // switched on together with the multiline checkbox.
                                    rightSticker.setLineCount((FontText_Activity.edit.getLineCount() * FontText_Activity.edit.getLineHeight() ));
                                    rightSticker.setMulticolor(true);
                                    rightSticker.setTextcolor2(FontText_Activity.color2);
                                    rightSticker.setshader();
                                } else {
                                    rightSticker.setMulticolor(false);
                                    rightSticker.setshader();
                                }
                                rightSticker.setMaxTextSize(FontText_Activity.size);
                                rightSticker.setTextShadowAngle(FontText_Activity.x, FontText_Activity.y);
                                rightSticker.setRadius(FontText_Activity.shadoRediuse);
                                rightSticker.setTextShadowColor(FontText_Activity.shadowcolor);
                                rightSticker.setTextShadowBlur(FontText_Activity.shadoRediuse);
                                rightSticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
                                rightSticker.resizeText();

                                stickerView.replace(stickerView.stickers.get(index));
                                stickerView.invalidate();
                            }
                            stickerView.invalidate();
                        }
                    }
                    StickerView.showIcons = true;
                    stickerView.invalidate();
                    break;
            }
        } else if (resultCode == RESULT_CANCELED) {
            StickerView.showIcons = true;
            stickerView.invalidate();
        }
    }

    /**
     * The screen stays awake only while the editor is in the foreground. onPause and onStop clear
     * the flag again.
     */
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

    /**
     * Adds a bitmap as a movable image sticker. Wrapping it with the activity's resources gives
     * the drawable the screen density. The view is unlocked and constrained before the add.
     */
    protected void setImageSticker(Bitmap Stickerbmp) {
        stickerImageView.setLocked(false);
        stickerImageView.setConstrained(true);

        Drawable drawable = new BitmapDrawable(getResources(), Stickerbmp);
        DrawableStickerImage drawableSticker = new DrawableStickerImage(drawable);
        stickerImageView.addSticker(drawableSticker);
    }

    /**
     * Builds a white text sticker from MainPoetry_Activity.getShayari(), ignoring
     * FontText_Activity.color. The rest of the style comes from FontText_Activity's static fields.
     * The sticker is also recorded in the static TextStickerList and in a StickerListModel that
     * holds the whole sticker view.
     */
    protected void setPoetryTExtsticker() {
        stickerView.setLocked(false);
        stickerView.setConstrained(true);

        TextSticker textSticker = new TextSticker(EditorActivity.this);
        textSticker.setDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.sticker_transparent_background));
        Log.e("edit", "" + MainPoetry_Activity.getShayari());
        textSticker.setText(MainPoetry_Activity.getShayari());
        textSticker.setTextColor(getResources().getColor(R.color.white));
        textSticker.setTypeface(FontText_Activity.face);
        textSticker.setAlpha(FontText_Activity.alpha);
        textSticker.setTextSize(FontText_Activity.size);
        textSticker.setTextShadowAngle(FontText_Activity.x, FontText_Activity.y);
        textSticker.setRadius(FontText_Activity.shadoRediuse);
        textSticker.setTextShadowColor(FontText_Activity.shadowcolor);
        textSticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
        textSticker.resizeText();

        TextStickerList.add(textSticker);
        stickerView.addSticker(textSticker);

        StickerListModel model = new StickerListModel();
        model.setStickers(stickerView);
        model.setIsTextSticker(true);
        StickerList.add(model);

        Log.e("TextStickerList==>", "" + TextStickerList.size());
    }

    /**
     * Builds a text sticker from the font editor's text field and static style. When the multiline
     * checkbox is set, it stores the text's pixel height and a second colour for the shader. The
     * sticker is added to the view and recorded in the static lists like a poetry sticker.
     */
    protected void setTextSticker() {
        stickerView.setLocked(false);
        stickerView.setConstrained(true);

        TextSticker textSticker = new TextSticker(EditorActivity.this);
        textSticker.setDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.sticker_transparent_background));
        Log.e("edit", "" + FontText_Activity.edit.getText().toString());
        textSticker.setText(FontText_Activity.edit.getText().toString());
        textSticker.setTextColor(FontText_Activity.color);
        textSticker.setTypeface(FontText_Activity.face);
        textSticker.setAlpha(FontText_Activity.alpha);
        textSticker.setTextSize(FontText_Activity.size);
        textSticker.setTextShadowAngle(FontText_Activity.x, FontText_Activity.y);
        textSticker.setRadius(FontText_Activity.shadoRediuse);
        textSticker.setTextShadowColor(FontText_Activity.shadowcolor);
        textSticker.setTextShadowBlur(FontText_Activity.shadoRediuse);
        if (FontText_Activity.Mutilne_cb.isChecked()) {
            textSticker.setLineCount((FontText_Activity.edit.getLineCount() * FontText_Activity.edit.getLineHeight() ));
            textSticker.setMulticolor(true);
            textSticker.setTextcolor2(FontText_Activity.color2);
            textSticker.setshader();
        } else {
            textSticker.setMulticolor(false);
            textSticker.setshader();
        }
        textSticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
        textSticker.resizeText();

        TextStickerList.add(textSticker);
        stickerView.addSticker(textSticker);

        StickerListModel model = new StickerListModel();
        model.setStickers(stickerView);
        model.setIsTextSticker(true);
        StickerList.add(model);

        Log.e("TextStickerList==>", "" + TextStickerList.size());
    }

    @Override
    public void onStickerDoubleTapped(@NonNull Sticker sticker) {
        Intent in = new Intent(EditorActivity.this, FontText_Activity.class);

        int index = stickerView.stickers.indexOf(stickerView.handlingSticker);
        if (index >= 0 && stickerView.stickers.get(index) != null) {
            if (stickerView.stickers.get(index) instanceof TextSticker) {
                Log.e("Fonts Flagdone=1", "1");
                TextSticker rightSticker = (TextSticker) stickerView.stickers.get(index);
                in.putExtra("Msg", rightSticker.getText());
                FontText_Activity.color = rightSticker.getTextColor();
                FontText_Activity.size = (int) rightSticker.getTextsize();
                FontText_Activity.face = rightSticker.getTypeFace();
                FontText_Activity.alpha = rightSticker.getTextAlpha();
                FontText_Activity.color2 = rightSticker.getTextcolor2();
                FontText_Activity.shadowcolor = rightSticker.getshadowColor();
                Log.e("Multi", "" + rightSticker.isMultcolor());
                if (rightSticker.isMultcolor()) {
                    // The multicolour flag is sent only when set, so a receiver reading it with a
                    // default gets false otherwise.
                    in.putExtra("isfrommulti", true);
                }
                FontText_Activity.x = rightSticker.getshadowX();
                FontText_Activity.y = rightSticker.getshadowY();

                FontText_Activity.shadoRediuse = rightSticker.getRadius();

                in.putExtra("lineCount", rightSticker.getLineCount());
                startActivityForResult(in, RESULT_FROM_DOUBLETAP);
            }
        }
    }

    /**
     * The remaining text-sticker callbacks are required by the listener interface and do nothing.
     */
    @Override
    public void onStickerAdded(@NonNull Sticker sticker) {
    }

    @Override
    public void onStickerClicked(@NonNull Sticker sticker) {
    }

    @Override
    public void onStickerDeleted(@NonNull Sticker sticker) {
    }

    @Override
    public void onStickerDragFinished(@NonNull Sticker sticker) {
    }

    @Override
    public void onStickerZoomFinished(@NonNull Sticker sticker) {
    }

    @Override
    public void onStickerFlipped(@NonNull Sticker sticker) {
    }

    /**
     * The image-sticker callbacks do nothing, including double tap; only TextSticker double taps
     * open an editor.
     */
    @Override
    public void onStickerAdded(@NonNull StickerImage sticker) {

    }

    @Override
    public void onStickerClicked(@NonNull StickerImage sticker) {

    }

    @Override
    public void onStickerDeleted(@NonNull StickerImage sticker) {

    }

    @Override
    public void onStickerDoubleTapped(@NonNull StickerImage sticker) {

    }

    @Override
    public void onStickerDragFinished(@NonNull StickerImage sticker) {

    }

    @Override
    public void onStickerZoomFinished(@NonNull StickerImage sticker) {

    }

    @Override
    public void onStickerFlipped(@NonNull StickerImage sticker) {

    }

    @Override
    public void onItemClick(int position, View view, String categoryname, boolean isfromInternet) {
        switch (view.getId()) {
            case R.id.llLatest:
                for (int i = 0; i < CategoryListClick.size(); i++) {
                    if (!CategoryListClick.get(i)) {
                        CategoryListClick.set(i, true);
                        break;
                    }
                }
                CategoryListClick.set(position, false);

                for (int i = 0; i < CategoryisClieked.size(); i++) {
                    if (!CategoryisClieked.get(i)) {
                        CategoryisClieked.set(i, true);
                        break;
                    }
                }
                CategoryisClieked.set(position, false);
                categoryListAdapter.notifyDataSetChanged();

                // Loads the stickers of the tapped category, replacing the current sticker strip.
                GetStickerList(categoryname);

                // DCount is shared by both category strips, so taps on either count towards the
                // same ad.
                if (DCount == 10) {
                    ShowAds();
                    DCount = 0;
                } else {
                    DCount++;
                }

                Log.e("DCount=>", "" + DCount);
                break;

            case R.id.llbkgLatest:
                for (int i = 0; i < BKGCategoryListClick.size(); i++) {
                    if (!BKGCategoryListClick.get(i)) {
                        BKGCategoryListClick.set(i, true);
                        break;
                    }
                }
                BKGCategoryListClick.set(position, false);

                for (int i = 0; i < BKGCategoryisClieked.size(); i++) {
                    if (!BKGCategoryisClieked.get(i)) {
                        BKGCategoryisClieked.set(i, true);
                        break;
                    }
                }
                BKGCategoryisClieked.set(position, false);
                BKGcategoryListAdapter.notifyDataSetChanged();

                GetBKGList(categoryname);

                if (DCount == 10) {
                    ShowAds();
                    DCount = 0;
                } else {
                    DCount++;
                }

                Log.e("DCount=>", "" + DCount);
                break;

            // Adds an asset sticker at once, with no download.
            case R.id.ImageSticker_Iv:
                Utils.Stickerbmp = getBitmapFromAsset(EditorActivity.this, names[position]);
                setImageSticker(Utils.Stickerbmp);

                // Show Ads
                if (StickerCount == 10) {
                    ShowAds();
                    StickerCount = 0;
                } else {
                    StickerCount++;
                }
                break;

            // Position 0 clears the overlay. Any other position shows the asset overlay at alpha
            // 200 of 255.
            case R.id.ImageOverlay_recycler:
                for (int i = 0; i < ImageListClick.size(); i++) {
                    if (!ImageListClick.get(i)) {
                        ImageListClick.set(i, true);
                        break;
                    }
                }
                ImageListClick.set(position, false);

                Utils.Overlaybmp = getBitmapFromAsset(EditorActivity.this, names[position]);
                overlayImg.setVisibility(View.VISIBLE);
                if (position==0){
                    overlayImg.setImageBitmap(null);
                }else{
                    overlayImg.setImageBitmap(Utils.Overlaybmp);
                    overlayImg.setAlpha(200);
                }

                // Show Ads
                if (BCount == 10) {
                    ShowAds();
                    BCount = 0;
                } else {
                    BCount++;
                }
                break;

            // Position 0 puts the user's photo back in the photo view. Any other position hides
            // the photo and shows the asset background in ibg.
            case R.id.ImageBackground_recycler:
                for (int i = 0; i < ImageListClick.size(); i++) {
                    if (!ImageListClick.get(i)) {
                        ImageListClick.set(i, true);
                        break;
                    }
                }
                ImageListClick.set(position, false);

                Utils.bgbmp = getBitmapFromAsset(this, names[position]);
                ivPhotoImages.setVisibility(View.INVISIBLE);
                ibg.setVisibility(View.VISIBLE);
                if (position == 0) {
                    ivPhotoImages.setVisibility(View.VISIBLE);
                    ibg.setVisibility(View.INVISIBLE);
                    ivPhotoImages.setImageBitmap(croppedImage);
                } else {
                    ibg.setImageBitmap(Utils.bgbmp);
                }

                // Show Ads
                if (ACount == 10) {
                    ShowAds();
                    ACount = 0;
                } else {
                    ACount++;
                }
                break;

            case R.id.ImageFrame_recycler:

                Utils.Framebmp = getBitmapFromAsset(EditorActivity.this, names[position]);
                MainFrame_Iv.setVisibility(View.VISIBLE);
                if (position == 0) {
                    MainFrame_Iv.setImageBitmap(null);
                } else {
                    MainFrame_Iv.setImageBitmap(Utils.Framebmp);
                }

                for (int i = 0; i < ImageListClick.size(); i++) {
                    if (!ImageListClick.get(i)) {
                        ImageListClick.set(i, true);
                        break;
                    }
                }

                ImageListClick.set(position, false);

                // Show Ads
                if (CCount == 10) {
                    ShowAds();
                    CCount = 0;
                } else {
                    CCount++;
                }
                break;

            // Remote frame. The first flag list turns back to true in both Glide callbacks,
            // whether the load succeeds or fails, and the adapter item is refreshed. The second
            // list keeps false at the chosen frame.
            case R.id.ImgFrame:

                // Show Ads
                if (brushCount == 10) {
                    ShowAds();
                    brushCount = 0;
                } else {
                    brushCount++;
                }
                Log.e("brushCount=>",""+brushCount);

                for (int i = 0; i < FrameListClick.size(); i++) {
                    if (!FrameListClick.get(i)) {
                        FrameListClick.set(i, true);
                        break;
                    }
                }

                FrameListClick.set(position, false);

                for (int i = 0; i < FrameisClieked.size(); i++) {
                    if (!FrameisClieked.get(i)) {
                        FrameisClieked.set(i, true);
                        break;
                    }
                }
                FrameisClieked.set(position, false);
                FrameAdapter.notifyDataSetChanged();

                final String downloadPath = Frameimglist.get(position).getPath();
                // The listener returns false, so Glide still delivers the bitmap to the target
                // below. SIZE_ORIGINAL keeps the frame at full resolution so it is not scaled down
                // before display.
                Glide.with(EditorActivity.this)
                        .asBitmap()
                        .load(Uri.parse(downloadPath))
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model,
                                                        Target<Bitmap> target, boolean isFirstResource) {
                                FrameListClick.set(position, true);
                                FrameAdapter.notifyItemChanged(position);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model,
                                                           Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                FrameListClick.set(position, true);
                                FrameAdapter.notifyItemChanged(position);
                                return false;
                            }
                        })
                        .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                                Utils.Framebmp = resource;
                                MainFrame_Iv.setVisibility(View.VISIBLE);
                                // Position 0 is the none.png entry that ResponseFramesHandler
                                // inserts first, so choosing it removes the frame.
                                if (position==0){
                                    MainFrame_Iv.setImageBitmap(null);
                                }else{
                                    MainFrame_Iv.setImageBitmap(Utils.Framebmp);
                                }
                            }
                        });

                break;

            // Remote background. The same flag handling as frames applies, and the downloaded
            // bitmap replaces the photo in ibg. StickerCount is used for the ad pacing here.
            case R.id.ImgBkg:

                // Show Ads
                if (StickerCount == 10) {
                    ShowAds();
                    StickerCount = 0;
                } else {
                    StickerCount++;
                }

                for (int i = 0; i < BKGlistClick.size(); i++) {
                    if (!BKGlistClick.get(i)) {
                        BKGlistClick.set(i, true);
                        break;
                    }
                }

                BKGlistClick.set(position, false);
                for (int i = 0; i < BKGisClieked.size(); i++) {
                    if (!BKGisClieked.get(i)) {
                        BKGisClieked.set(i, true);
                        break;
                    }
                }
                BKGisClieked.set(position, false);
                bkgAdapter.notifyDataSetChanged();

                final String downloadPathBKG = BKGimglist.get(position).getPath();

                // The thumbnail placeholder is applied while the download runs.
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.image_thumb);

                if (BKGimglist.get(position).isIsfromassets()) {
                    Glide.with(EditorActivity.this)
                            .asBitmap()
                            .load(Uri.parse(downloadPathBKG))
                            .apply(options)
                            .listener(new RequestListener<Bitmap>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model,
                                                            Target<Bitmap> target, boolean isFirstResource) {
                                    BKGlistClick.set(position, true);
                                    bkgAdapter.notifyItemChanged(position);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap resource, Object model,
                                                               Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                    BKGlistClick.set(position, true);
                                    bkgAdapter.notifyItemChanged(position);
                                    return false;
                                }
                            })
                            .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                                    Utils.bgbmp = resource;
                                    ivPhotoImages.setVisibility(View.INVISIBLE);
                                    ibg.setVisibility(View.VISIBLE);
                                    ibg.setImageBitmap(Utils.bgbmp);
                                }
                            });
                } else {
                    Glide.with(EditorActivity.this)
                            .asBitmap()
                            .load(Uri.parse(downloadPathBKG))
                            .apply(options)
                            .listener(new RequestListener<Bitmap>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model,
                                                            Target<Bitmap> target, boolean isFirstResource) {
                                    BKGlistClick.set(position, true);
                                    bkgAdapter.notifyItemChanged(position);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap resource, Object model,
                                                               Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                    BKGlistClick.set(position, true);
                                    bkgAdapter.notifyItemChanged(position);
                                    return false;
                                }
                            })
                            .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                                    Utils.bgbmp = resource;
                                    ivPhotoImages.setVisibility(View.INVISIBLE);
                                    ibg.setVisibility(View.VISIBLE);
                                    ibg.setImageBitmap(Utils.bgbmp);
                                }
                            });
                }
                break;

            // Remote sticker. Once downloaded, the bitmap is stored in Utils.bmp and added as a
            // new image sticker, so every tap adds another sticker rather than replacing the last
            // one.
            case R.id.ImgSticker:

                for (int i = 0; i < StickerlistClick.size(); i++) {
                    if (!StickerlistClick.get(i)) {
                        StickerlistClick.set(i, true);
                        break;
                    }
                }

                StickerlistClick.set(position, false);
                for (int i = 0; i < StickerisClieked.size(); i++) {
                    if (!StickerisClieked.get(i)) {
                        StickerisClieked.set(i, true);
                        break;
                    }
                }
                StickerisClieked.set(position, false);
                stickerAdapter.notifyDataSetChanged();

                final String downloadPathStick = Stickerimglist.get(position).getPath();

                RequestOptions optionsStick = new RequestOptions()
                    .placeholder(R.drawable.image_thumb);

                if (Stickerimglist.get(position).isIsfromassets()) {
                    Glide.with(EditorActivity.this)
                            .asBitmap()
                            .load(Uri.parse(downloadPathStick))
                            .apply(optionsStick)
                            .listener(new RequestListener<Bitmap>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model,
                                                            Target<Bitmap> target, boolean isFirstResource) {
                                    StickerlistClick.set(position, true);
                                    stickerAdapter.notifyItemChanged(position);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap resource, Object model,
                                                               Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                    StickerlistClick.set(position, true);
                                    stickerAdapter.notifyItemChanged(position);
                                    return false;
                                }
                            })
                            .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                                    Utils.bmp = resource;
                                    setImageSticker(Utils.bmp);
                                }
                            });
                } else {
                    Glide.with(EditorActivity.this)
                            .asBitmap()
                            .load(Uri.parse(downloadPathStick))
                            .apply(optionsStick)
                            .listener(new RequestListener<Bitmap>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model,
                                                            Target<Bitmap> target, boolean isFirstResource) {
                                    StickerlistClick.set(position, true);
                                    stickerAdapter.notifyItemChanged(position);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap resource, Object model,
                                                               Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                    StickerlistClick.set(position, true);
                                    stickerAdapter.notifyItemChanged(position);
                                    return false;
                                }
                            })
                            .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                                    Utils.bmp = resource;
                                    setImageSticker(Utils.bmp);
                                }
                            });
                }

                // Show Ads
                if (StickerCount == 10) {
                    ShowAds();
                    StickerCount = 0;
                } else {
                    StickerCount++;
                }
                break;

            // Remote light mask. The first entry clears the overlay. Others are composed by
            // Utils.overlay from the bundled mask.png asset and the downloaded image.
            case R.id.ImgLightMask:

                // Show Ads
                if (brushCount == 10) {
                    ShowAds();
                    brushCount = 0;
                } else {
                    brushCount++;
                }
                Log.e("brushCount=>",""+brushCount);

                for (int i = 0; i < LightMaskListClick.size(); i++) {
                    if (!LightMaskListClick.get(i)) {
                        LightMaskListClick.set(i, true);
                        break;
                    }
                }

                LightMaskListClick.set(position, false);
                for (int i = 0; i < LightMaskisClieked.size(); i++) {
                    if (!LightMaskisClieked.get(i)) {
                        LightMaskisClieked.set(i, true);
                        break;
                    }
                }
                LightMaskisClieked.set(position, false);
                LightMaskAdapter.notifyDataSetChanged();

                final String downloadPathLightMask = LightMaskimglist.get(position).getPath();
                Glide.with(EditorActivity.this)
                        .asBitmap()
                        .load(Uri.parse(downloadPathLightMask))
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model,
                                                        Target<Bitmap> target, boolean isFirstResource) {
                                LightMaskListClick.set(position, true);
                                LightMaskAdapter.notifyItemChanged(position);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model,
                                                           Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                LightMaskListClick.set(position, true);
                                LightMaskAdapter.notifyItemChanged(position);
                                return false;
                            }
                        })
                        .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                                // mask
                                if (position==0){
                                    overlayImg.setImageBitmap(null);
                                }else{
                                    // getBitmapFromAsset overwrites Utils.bmp with mask.png as a
                                    // side effect.
                                    overlayImg.setImageBitmap(Utils.overlay(getBitmapFromAsset(EditorActivity.this.getApplicationContext(), "mask.png"), resource));
                                }
                            }
                        });
                break;

            // Tints both the photo view and ibg with the chosen colour using MULTIPLY, which
            // scales each channel. Pixel (200,100,50) under yellow (255,255,0) becomes
            // (200,100,0): white takes the colour and black stays black.
            case R.id.drawcolor_Iv:
                for (int i = 0; i < listclick.size(); i++) {
                    if (!listclick.get(i)) {
                        listclick.set(i, true);
                        break;
                    }
                }
                listclick.set(position, false);

                drawcoloradapter.notifyDataSetChanged();

                int selectedColor = listColorImage.get(position);

                ivPhotoImages.setColorFilter(selectedColor, PorterDuff.Mode.MULTIPLY);
                ibg.setColorFilter(selectedColor, PorterDuff.Mode.MULTIPLY);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }

    /**
     * Opens an asset path, decodes it and closes the stream, also storing the result in Utils.bmp.
     * A missing asset is swallowed as an IOException and an undecodable one gives null, so callers
     * may receive null.
     */
    public static Bitmap getBitmapFromAsset(Context context, String filePath) {
        AssetManager assetManager = context.getAssets();
        InputStream istr = null;
        Bitmap bitmap = null;
        try {
            istr = assetManager.open(filePath);
            bitmap = BitmapFactory.decodeStream(istr);
            istr.close();
            Utils.bmp = bitmap;
            if (bitmap == null) {
                Log.e("null", "null");
            }
        } catch (IOException e) {
        }

        return bitmap;
    }

    //--------------------- Online ----------------------

    private List<String> Imagelist = new ArrayList<String>();
    /**
     * Selection flags for the asset-based strips, used by the overlay, background and frame asset
     * cases of onItemClick.
     */
    private List<Boolean> ImageListClick = new ArrayList<Boolean>();
    /**
     * Every request posts to this single endpoint. The JSON body's name field selects which data
     * set the service returns.
     */
    private String MainUrl = "http://service.example/webservice/webservice.php";
    /**
     * Key passed with each JSON body to JSONParser.putParams when building the request parameters.
     */
    private String jsonstr = "json";
    LinearLayout linearBKGCategiory;
    RecyclerView recycleBKGCategory, recyclerviewBKG;
    /**
     * Fixed request bodies. The per-category background and sticker bodies are built at call time
     * with the quoted category name.
     */
    private String paramsStickerSubcategory = "{\"name\":\"stickers_categories\"}";
    private String paramsLightMask = "{\"name\":\"lightmask\"}";
    private String paramsFrames = "{\"name\":\"frame\"}";
    private String paramsBkgsSubcategory = "{\"name\":\"bkg_categories\"}";

    // Sticker
    int categoryType = 1;
    /**
     * Stays null until the sticker tab first allocates it. ResponseCategoryHandler appends to it
     * without checking.
     */
    private List<CategoryModule> CategoryList = null;
    private List<Boolean> CategoryListClick = new ArrayList<Boolean>();
    private List<Boolean> CategoryisClieked = new ArrayList<Boolean>();
    private List<Wallpapermodel> Stickerimglist = new ArrayList<>();
    private List<Boolean> StickerlistClick = new ArrayList<Boolean>();
    private List<Boolean> StickerisClieked = new ArrayList<Boolean>();
    private StickerAdapter stickerAdapter;

    // Background
    int BKGcategoryType = 1;
    /**
     * Allocated by the background tab before the category request. ResponseBKGCategoryHandler
     * appends to it and later reads it unconditionally.
     */
    private List<CategoryModule> BKGCategoryList = null;
    private List<Boolean> BKGCategoryListClick = new ArrayList<Boolean>();
    private List<Boolean> BKGCategoryisClieked = new ArrayList<Boolean>();
    private List<Wallpapermodel> BKGimglist = new ArrayList<>();
    private List<Boolean> BKGlistClick = new ArrayList<Boolean>();
    private List<Boolean> BKGisClieked = new ArrayList<Boolean>();
    private BKGCategoryListAdapter BKGcategoryListAdapter;
    private BKGAdapter bkgAdapter;

    // LightMask
    private List<Wallpapermodel> LightMaskimglist = new ArrayList<>();
    private List<Boolean> LightMaskListClick = new ArrayList<Boolean>();
    private List<Boolean> LightMaskisClieked = new ArrayList<Boolean>();

    private final int[] mColors = {
            Color.BLUE,
            Color.GREEN,
            Color.RED,
            Color.LTGRAY,
            Color.MAGENTA,
            Color.CYAN,
            Color.YELLOW,
            Color.WHITE
    };
    RecyclerDrawColorAdapter drawcoloradapter;
    /**
     * Palette for the colour-effect strip, refilled on every tab click. listclick holds the
     * matching selection flags.
     */
    private List<Integer> listColorImage = new ArrayList<Integer>();
    List<Boolean> listclick = new ArrayList<Boolean>();

    private List<Wallpapermodel> Frameimglist = new ArrayList<>();
    private List<Boolean> FrameListClick = new ArrayList<Boolean>();
    private List<Boolean> FrameisClieked = new ArrayList<Boolean>();

    /**
     * Fetches the background categories. If pd is already set, this call only dismisses it and
     * returns without a request, which is why Linbg nulls pd first. Otherwise it shows a modal
     * progress dialog and posts the request.
     */
    private void InternetInitBKGCategory() {
        try {
            if (Utils.isNetworkAvailable(EditorActivity.this)) {
                if (pd != null) {
                    pd.dismiss();
                    pd = null;
                } else {
                    pd = new ProgressDialog(EditorActivity.this);
                    pd.setCancelable(false);
                    pd.setCanceledOnTouchOutside(false);
                    pd.setMessage("please wait!!");
                    pd.show();
                    pd.setProgress(0);
                    // A zero-delay post runs after the current click handler returns, so the
                    // dialog is on screen before the request starts. The 60000 ms timeout allows
                    // one minute.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
                            asyncHttpClient.setTimeout(60000);
                            try {
                                URL url = new URL(MainUrl);

                                Log.e("Bkgscategoryparams", "" + paramsBkgsSubcategory);

                                asyncHttpClient.post(EditorActivity.this, url.toString(),
                                        JSONParser.putParams(jsonstr, paramsBkgsSubcategory),
                                        new ResponseBKGCategoryHandler());

                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                            }
                        }
                    }, 0);
                }
            } else {
                Toast.makeText(EditorActivity.this, "No Internet Conection", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses {"result":[...]} into categories, binds the category strip, then loads the first
     * category's backgrounds. Callbacks run in order: onSuccess or onFailure, then onFinish.
     */
    private class ResponseBKGCategoryHandler extends AsyncHttpResponseHandler {
        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onSuccess(String response) {
            super.onSuccess(response);
            Log.e("len", "onSuccess" + response);
            if (response != null) {
                try {
                    if (response.length() > 0) {
                        JSONObject jsonObj = new JSONObject(response);
                        JSONArray array = jsonObj.getJSONArray("result");

                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jobj = array.getJSONObject(i);

                            String categoryname = jobj.getString("bkg_category");
                            Log.e("CName==>", "" + categoryname);
                            // The same name with spaces turned into %20: "Love Quotes" becomes
                            // "Love%20Quotes".
                            String categoryimg = jobj.getString("bkg_category").replace(" ", "%20");

                            CategoryModule mCatImg = new CategoryModule(categoryname, categoryimg);
                            Log.e("BKG Name=>", "" + mCatImg);
                            BKGCategoryList.add(mCatImg);
                            // The first category starts selected (false) and all others unselected
                            // (true), matching the strip's initial highlight.
                            if (i != 0) {
                                BKGCategoryListClick.add(true);
                                BKGCategoryisClieked.add(true);
                            } else {
                                BKGCategoryListClick.add(false);
                                BKGCategoryisClieked.add(false);
                            }
                        }

                        BKGcategoryListAdapter = null;
                        BKGcategoryListAdapter = new BKGCategoryListAdapter(EditorActivity.this, BKGCategoryList, BKGCategoryListClick, BKGCategoryisClieked);
                        BKGcategoryListAdapter.setonRecycleViewItemClickListnerFiles(EditorActivity.this);
                        recycleBKGCategory.setAdapter(BKGcategoryListAdapter);

                        // pd is cleared before GetBKGList below. With pd still set,
                        // InternetInitBKG would only dismiss it and skip the request.
                        if (pd != null) {
                            pd.dismiss();
                            pd = null;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (pd != null) {
                        pd.dismiss();
                        pd = null;
                    }
                }
            }

            // Runs even when the body was null or empty. BKGCategoryList is non-null because the
            // tab allocated it before the request, and with no categories nothing further loads.
            if (!BKGCategoryList.isEmpty()) {
                Log.e("BKG Cat Name=>", "" + BKGCategoryList.get(0).getCategoryName());
                GetBKGList(BKGCategoryList.get(0).getCategoryName());
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            // Dismisses whatever dialog pd refers to at this moment, without clearing the
            // reference.
            if (pd != null) {
                pd.dismiss();
            }
        }

        @Override
        public void onFailure(Throwable throwable, String error_response) {
            // Shows a generic error and clears pd. The category list stays empty, so the next
            // background tab click retries.
            super.onFailure(throwable, error_response);
            pd.dismiss();
            pd = null;
            Toast.makeText(EditorActivity.this, "Something went wrong! Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Entry point for loading one category's backgrounds, from the first category after load or
     * from a category tap. Without a network it only shows a toast.
     */
    private void GetBKGList(String categoryName) {
        if (Utils.isNetworkAvailable(EditorActivity.this)) {
            InternetInitBKG(categoryName);
        } else {
            Toast.makeText(EditorActivity.this, "No Internet Conection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests the backgrounds of one category. The same pd gate applies: if a dialog is tracked,
     * this call only closes it and sends nothing.
     */
    private void InternetInitBKG(final String Name) {
        try {
            if (pd != null) {
                pd.dismiss();
                pd = null;
            } else {
                pd = new ProgressDialog(EditorActivity.this);
                pd.setCancelable(false);
                pd.setCanceledOnTouchOutside(false);
                pd.setMessage("please wait!!");
                pd.show();
                pd.setProgress(0);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
                        asyncHttpClient.setTimeout(60000);
                        try {
                            URL url = new URL(MainUrl);

                            // category name is quoted and escaped so it cannot break the JSON request
                            String paramsBkg = "{\"name\":\"bkg\",\"categoryname\":" + JSONObject.quote(Name) + "}";
                            Log.e("paramsStickerss=>", "" + paramsBkg);

                            asyncHttpClient.post(EditorActivity.this, url.toString(),
                                    JSONParser.putParams(jsonstr, paramsBkg),
                                    new ResponseBKGHandler(Name));

                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }
                    }
                }, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the whole background strip with the category's items. Each item's URL has spaces
     * encoded as %20 and is passed twice to Wallpapermodel, flagged not from assets.
     */
    private class ResponseBKGHandler extends AsyncHttpResponseHandler {
        private final String Name;

        public ResponseBKGHandler(String name) {
            Name=name;
        }

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onSuccess(String response) {
            super.onSuccess(response);
            Log.e("len", "onSuccess" + response);
            if (response != null) {
                try {
                    if (response.length() > 0) {
                        // The four lists are cleared together so the item and flag lists stay the
                        // same length and index-aligned for the new adapter.
                        BKGimglist.clear();
                        Imagelist.clear();
                        BKGlistClick.clear();
                        BKGisClieked.clear();

                        JSONObject jsonObj = new JSONObject(response);
                        JSONArray array = jsonObj.getJSONArray("result");

                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jobj = array.getJSONObject(i);

                            String bkgname = jobj.getString("bkg_name");
                            String bkgImg = jobj.getString("bkg_url").replace(" ", "%20");

                            BKGimglist.add(new Wallpapermodel("walpaper" + bkgname, bkgImg, bkgImg, false));
                            // Every background starts unselected, so no item is highlighted until
                            // one is tapped.
                            BKGlistClick.add(true);
                            BKGisClieked.add(true);
                        }

                        bkgAdapter= null;
                        bkgAdapter = new BKGAdapter(EditorActivity.this, BKGimglist, BKGlistClick, BKGisClieked);
                        bkgAdapter.setonRecycleViewItemClickListnerFiles(EditorActivity.this);
                        recyclerviewBKG.setAdapter(bkgAdapter);

                        if (pd != null) {
                            pd.dismiss();
                            pd = null;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (pd != null) {
                        pd.dismiss();
                        pd = null;
                    }
                }
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            if (pd != null) {
                pd.dismiss();
            }
        }

        /**
         * Shows a generic error. The old strip was not cleared, because clearing happens only on
         * success.
         */
        @Override
        public void onFailure(Throwable throwable, String error_response) {
            super.onFailure(throwable, error_response);
            pd.dismiss();
            pd = null;
            Toast.makeText(EditorActivity.this, "Something went wrong! Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the sticker categories, with the same pd gate, zero-delay post and one-minute
     * timeout as the background category request.
     */
    private void InternetInitCategory() {
        try {
            if (Utils.isNetworkAvailable(EditorActivity.this)) {
                if (pd != null) {
                    pd.dismiss();
                    pd = null;
                } else {
                    pd = new ProgressDialog(EditorActivity.this);
                   pd.setCancelable(false);
                    pd.setCanceledOnTouchOutside(false);
                    pd.setMessage("please wait!!");
                    pd.show();
                    pd.setProgress(0);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
                            asyncHttpClient.setTimeout(60000);
                            try {
                                URL url = new URL(MainUrl);
                                asyncHttpClient.post(EditorActivity.this, url.toString(),
                                        JSONParser.putParams(jsonstr, paramsStickerSubcategory),
                                        new ResponseCategoryHandler());

                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                            }
                        }
                    }, 0);
                }
            } else {
                Toast.makeText(EditorActivity.this, "No Internet Conection", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses sticker categories from the result array, marks the first one selected, binds the
     * category strip, then loads the first category's stickers.
     */
    private class ResponseCategoryHandler extends AsyncHttpResponseHandler {
        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onSuccess(String response) {
            super.onSuccess(response);
            if (response != null) {
                try {
                    if (response.length() > 0) {
                        Log.e("api response", "Dst File details:" + response);
                        JSONObject jsonObj = new JSONObject(response);
                        JSONArray array = jsonObj.getJSONArray("result");

                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jobj = array.getJSONObject(i);

                            String categoryname = jobj.getString("stickers_category");
                            String categoryimg = jobj.getString("stickers_category").replace(" ", "%20");

                            CategoryList.add(new CategoryModule(categoryname, categoryimg));

                            if (i != 0) {
                                CategoryListClick.add(true);
                                CategoryisClieked.add(true);
                            } else {
                                CategoryListClick.add(false);
                                CategoryisClieked.add(false);
                            }
                        }

                        categoryListAdapter = null;
                        categoryListAdapter = new CategoryListAdapter(EditorActivity.this, CategoryList, CategoryListClick, CategoryisClieked);
                        categoryListAdapter.setonRecycleViewItemClickListnerFiles(EditorActivity.this);
                        recycleCategory.setAdapter(categoryListAdapter);

                        // pd is cleared before GetStickerList, so InternetInitSticker opens a new
                        // dialog and sends its request instead of only closing this one.
                        if (pd != null) {
                            pd.dismiss();
                            pd = null;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (pd != null) {
                        pd.dismiss();
                        pd = null;
                    }
                }
            }

            // CategoryList was allocated by the sticker tab, so this check is reached even for a
            // null response. With no categories, no sticker list is requested.
            if (!CategoryList.isEmpty()) {
                GetStickerList(CategoryList.get(0).getCategoryName());
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            if (pd != null) {
                pd.dismiss();
            }
        }

        @Override
        public void onFailure(Throwable throwable, String error_response) {
            super.onFailure(throwable, error_response);
            pd.dismiss();
            pd = null;
            Toast.makeText(EditorActivity.this, "Something went wrong! Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads one category's stickers if the network is available, otherwise shows a toast.
     */
    private void GetStickerList(String categoryName) {
        if (Utils.isNetworkAvailable(EditorActivity.this)) {
            InternetInitSticker(categoryName);
        } else {
            Toast.makeText(EditorActivity.this, "No Internet Conection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests one category's stickers, with the same pd gate as the background request: a tracked
     * dialog is only dismissed.
     */
    private void InternetInitSticker(final String Name) {
        try {
            if (pd != null) {
                pd.dismiss();
                pd = null;
            } else {
                pd = new ProgressDialog(EditorActivity.this);
                pd.setCancelable(false);
                pd.setCanceledOnTouchOutside(false);
                pd.setMessage("please wait!!");
                pd.show();
                pd.setProgress(0);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
                        asyncHttpClient.setTimeout(60000);
                        try {
                            URL url = new URL(MainUrl);

                            // category name is quoted and escaped so it cannot break the JSON request
                            String paramsStickerss = "{\"name\":\"stickers\",\"categoryname\":" + JSONObject.quote(Name) + "}";
                            Log.e("paramsStickerss=>", "" + paramsStickerss);

                            asyncHttpClient.post(EditorActivity.this, url.toString(),
                                    JSONParser.putParams(jsonstr, paramsStickerss),
                                    new ResponseStickerHandler(Name));

                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }
                    }
                }, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the sticker strip with the category's items. Each starts unselected and keeps its
     * URL with spaces encoded.
     */
    private class ResponseStickerHandler extends AsyncHttpResponseHandler {
        private final String Name;

        public ResponseStickerHandler(String name) {
            Name=name;
        }

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onSuccess(String response) {
            super.onSuccess(response);
            if (response != null) {
                try {
                    if (response.length() > 0) {
                        Stickerimglist.clear();
                        Imagelist.clear();
                        StickerlistClick.clear();
                        StickerisClieked.clear();

                        JSONObject jsonObj = new JSONObject(response);
                        JSONArray array = jsonObj.getJSONArray("result");

                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jobj = array.getJSONObject(i);

                            String stickerName = jobj.getString("stickers_name");
                            String stickerImg = jobj.getString("stickers_url").replace(" ", "%20");

                            Stickerimglist.add(new Wallpapermodel("walpaper" + stickerName, stickerImg, stickerImg, false));
                            StickerlistClick.add(true);
                            StickerisClieked.add(true);
                        }

                        stickerAdapter = null;
                        stickerAdapter = new StickerAdapter(EditorActivity.this, Stickerimglist, StickerlistClick, StickerisClieked);
                        stickerAdapter.setonRecycleViewItemClickListnerFiles(EditorActivity.this);
                        recyclerviewStickers.setAdapter(stickerAdapter);

                        if (pd != null) {
                            pd.dismiss();
                            pd = null;
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (pd != null) {
                        pd.dismiss();
                        pd = null;
                    }
                }
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            if (pd != null) {
                pd.dismiss();
            }
        }

        @Override
        public void onFailure(Throwable throwable, String error_response) {
            super.onFailure(throwable, error_response);
            pd.dismiss();
            pd = null;
            Toast.makeText(EditorActivity.this, "Something went wrong! Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the light-mask list. Unlike the category loaders it has no pd gate: it always
     * creates a new progress dialog and replaces the reference.
     */
    private void InternetInitLightMask(final String Name) {
        try {
            if (Utils.isNetworkAvailable(EditorActivity.this)) {
                pd = new ProgressDialog(EditorActivity.this);
                pd.setCancelable(false);
                pd.setCanceledOnTouchOutside(false);
                pd.setMessage("please wait!!");
                pd.show();
                pd.setProgress(0);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
                        asyncHttpClient.setTimeout(60000);

                        try {
                            Log.e("params", "" + paramsLightMask);

                            URL url = new URL(MainUrl);
                            asyncHttpClient.post(EditorActivity.this, url.toString(),
                                    JSONParser.putParams(jsonstr, paramsLightMask),
                                    new ResponseLightMaskHandler(Name));

                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }
                    }
                }, 0);
            } else {
                Toast.makeText(EditorActivity.this, "No Internet Conection", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the light-mask strip with a bundled "none" entry in front of the service's items.
     */
    private class ResponseLightMaskHandler extends AsyncHttpResponseHandler {
        private final String Name;

        public ResponseLightMaskHandler(String name) {
            Name=name;
        }

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onSuccess(String response) {
            super.onSuccess(response);
            if (response != null) {
                try {
                    if (response.length() > 0) {
                        LightMaskimglist.clear();
                        LightMaskListClick.clear();
                        LightMaskisClieked.clear();

                        JSONObject jsonObj = new JSONObject(response);
                        JSONArray array = jsonObj.getJSONArray("result");

                        // the first entry is the "none" item from the assets
                        for (int i = 0; i < array.length()+1; i++) {

                            // The list has one more entry than the result array, and entry i reads
                            // array[i - 1]. With 3 results the strip holds 4 items, and positions
                            // 1 to 3 map to results 0 to 2. This is why position 0 clears the
                            // overlay in onItemClick.
                            if (i==0){
                                String noneImg = "file:///android_asset/none.png".replace(" ", "%20");

                                LightMaskimglist.add(new Wallpapermodel("walpaper" + i, noneImg, noneImg, false));
                            }else{
                                JSONObject jobj = array.getJSONObject(i-1);

                                String lightMaskName = jobj.getString("light_mask_name");
                                String lightMaskImg = jobj.getString("light_mask_url").replace(" ", "%20");

                                LightMaskimglist.add(new Wallpapermodel("walpaper" + lightMaskName, lightMaskImg, lightMaskImg, false));
                            }

                            // Every entry, including the first, starts unselected.
                            LightMaskListClick.add(true);
                            LightMaskisClieked.add(true);
                        }

                        LightMaskAdapter = null;
                        LightMaskAdapter = new LightMaskListAdapter(EditorActivity.this, LightMaskimglist, LightMaskListClick, LightMaskisClieked);
                        LightMaskAdapter.setonRecycleViewItemClickListnerFiles(EditorActivity.this);
                        LstLightMask.setAdapter(LightMaskAdapter);

                        if (pd != null) {
                            pd.dismiss();
                            pd = null;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (pd != null) {
                        pd.dismiss();
                        pd = null;
                    }
                }
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            if (pd != null) {
                pd.dismiss();
            }
        }

        @Override
        public void onFailure(Throwable throwable, String error_response) {
            super.onFailure(throwable, error_response);
            pd.dismiss();
            pd = null;
            Toast.makeText(EditorActivity.this, "Something went wrong! Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the frame list, always creating a fresh progress dialog, the same as the light-mask
     * loader.
     */
    private void InternetInitFrames(final String Name) {
        try {
            if (Utils.isNetworkAvailable(EditorActivity.this)) {
                pd = new ProgressDialog(EditorActivity.this);
                pd.setCancelable(false);
                pd.setCanceledOnTouchOutside(false);
                pd.setMessage("please wait!!");
                pd.show();
                pd.setProgress(0);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
                        asyncHttpClient.setTimeout(60000);
                        try {
                            Log.e("params", "" + paramsFrames);
                            URL url = new URL(MainUrl);
                            asyncHttpClient.post(EditorActivity.this, url.toString(),
                                    JSONParser.putParams(jsonstr, paramsFrames),
                                    new ResponseFramesHandler(Name));

                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }
                    }
                }, 0);
            } else {
                Toast.makeText(EditorActivity.this, "No Internet Conection", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the frame strip with the bundled none.png at position 0 and the service's frames
     * after it.
     */
    private class ResponseFramesHandler extends AsyncHttpResponseHandler {
        private final String Name;

        public ResponseFramesHandler(String name) {
            Name=name;
        }

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onSuccess(String response) {
            super.onSuccess(response);
            Log.e("len", "onSuccess" + response);
            if (response != null) {
                try {
                    if (response.length() > 0) {
                        Frameimglist.clear();
                        FrameListClick.clear();
                        FrameisClieked.clear();

                        JSONObject jsonObj = new JSONObject(response);
                        JSONArray array = jsonObj.getJSONArray("result");

                        // One extra iteration for the leading none entry. Result j appears at
                        // strip position j + 1.
                        for (int i = 0; i < array.length()+1; i++) {

                            if (i==0){
                                String noneImg = "file:///android_asset/none.png".replace(" ", "%20");

                                Frameimglist.add(new Wallpapermodel("walpaper" + i, noneImg, noneImg, false));
                            }else{
                                JSONObject jobj = array.getJSONObject(i-1);

                                String frameName = jobj.getString("frame_name");
                                String frameImg = jobj.getString("frame_url").replace(" ", "%20");

                                Frameimglist.add(new Wallpapermodel("walpaper" + frameName, frameImg, frameImg, false));
                            }

                            FrameListClick.add(true);
                            FrameisClieked.add(true);
                        }

                        FrameAdapter= null;
                        FrameAdapter = new FrameListAdapter(EditorActivity.this, Frameimglist, FrameListClick,FrameisClieked);
                        FrameAdapter.setonRecycleViewItemClickListnerFiles(EditorActivity.this);
                        LstFrame.setAdapter(FrameAdapter);

                        if (pd != null) {
                            pd.dismiss();
                            pd = null;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (pd != null) {
                        pd.dismiss();
                        pd = null;
                    }
                }
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            if (pd != null) {
                pd.dismiss();
            }
        }

        @Override
        public void onFailure(Throwable throwable, String error_response) {
            super.onFailure(throwable, error_response);
            pd.dismiss();
            pd = null;
            Toast.makeText(EditorActivity.this, "Something went wrong! Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Saves the edited image. The snapshot is taken on the main thread before the background
     * write, because views may only be drawn there. Its own pd field shadows the activity's, so
     * saving does not disturb the network dialog state.
     */
    class saveImage extends AsyncTask {
        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pd = new ProgressDialog(EditorActivity.this);
            pd.setMessage("Saving the Image!!");
            pd.show();
            // Captured after done has hidden the handles and panels, so the snapshot holds only
            // the composed image.
            selectedImg = getFrameBitmap();
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            // The boolean result is boxed to Object for the raw AsyncTask.
            return saveEditorImage();
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);

            if (pd != null) {
                pd.dismiss();
            }
            // False means saveEditorImage failed. The editor stays open with its stickers intact,
            // so the user can try again.
            if (!(Boolean) o) {
                Toast.makeText(EditorActivity.this, "Something went wrong! Please try again later.", Toast.LENGTH_SHORT).show();
                return;
            }

            // Both sticker views are cleared before leaving, then the viewer screen opens on the
            // saved file and the editor finishes. The interstitial is shown last.
            stickerImageView.stickers.clear();
            stickerView.stickers.clear();

            Intent i = new Intent(EditorActivity.this, ViewImage_Activity.class);
            i.putExtra("imgPath", file.getAbsolutePath());
            i.putExtra("isfromcreation", false);
            startActivity(i);
            finish();

            ShowAds();
        }
    }

    /**
     * Picker dialog used below API 21, with the same camera, gallery and cancel buttons as
     * ShowAlertDialog.
     */
    public class CustomDialogClass extends Dialog implements android.view.View.OnClickListener {
        public Activity c;
        public Dialog d;
        public ImageView Camera_Iv, Gallery_Iv;
        TextView Cancel_Iv;

        public CustomDialogClass(Activity a) {
            super(a);
            this.c = a;
            this.setCancelable(true);
            this.setCanceledOnTouchOutside(false);
        }

        @Override
        public void setOnDismissListener(OnDismissListener listener) {
            super.setOnDismissListener(listener);
            Trans_Iv.setVisibility(View.GONE);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Requested before setContentView, the same constraint as in the activity's onCreate.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.cam_galleryalert);
            Camera_Iv = findViewById(R.id.Camera_Iv);
            Gallery_Iv = findViewById(R.id.Gallery_Iv);
            Cancel_Iv = findViewById(R.id.Cancel_Iv);

            Camera_Iv.setOnClickListener(this);
            Gallery_Iv.setOnClickListener(this);
            Cancel_Iv.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.Camera_Iv:
                    try {
                        // Pauses the UI thread for half a second before the camera intent is
                        // fired, as the newer dialog does.
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Intent mIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    mIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(mFileTemp));
                    startActivityForResult(mIntent, RESULT_FROM_CAMERA);
                    break;
                case R.id.Gallery_Iv:
                    Intent in = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    in.setType("image/*");
                    startActivityForResult(in, RESULT_FROM_GALLERY);
                    Log.d("alfafa", "RESULT_FROM_GALLERY");
                    break;

                case R.id.Cancel_Iv:
                    break;
                default:
                    break;
            }
            dismiss();
        }
    }
}
