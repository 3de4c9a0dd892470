/*
 * Hosts a text editor screen where the user types text on an in-app Arabic keyboard, then styles
 * it with a font, bold or italic style, size, opacity, solid or two-stop gradient color, and a
 * shadow with offset, radius and color. onCreate finds the views through Initializations, wires
 * the listeners, and then re-applies any incoming "Msg" text together with the styling held in the
 * public static fields. The chosen text and style stay in those static fields, because the result
 * set on finish carries no Intent data. Palette taps reach onItemClick, which writes to the text
 * color, one of the gradient stops or the shadow color, depending on fromshadowcolor, isbtn1 and
 * isbtn2. Font thumbnails come from a POST request; tapping one either loads a cached file from
 * files/Fonts or downloads it with DownloadFileFromURL first.
 */
package writes.arabictext.onphoto;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import writes.arabictext.onphoto.adapter.FontsAdapter;
import writes.arabictext.onphoto.adapter.RecyclerColor_Adapter;
import writes.arabictext.onphoto.adapter.RecyclerViewItemClickListener;
import writes.arabictext.onphoto.ads.AdsUtils;
import writes.arabictext.onphoto.keyboard.KeyboardButton;
import writes.arabictext.onphoto.keyboard.RepeatListener;
import writes.arabictext.onphoto.online.JSONParser;
import writes.arabictext.onphoto.utils.AutoResizeEditText;
import writes.arabictext.onphoto.utils.ColorPicker;
import writes.arabictext.onphoto.utils.Utils;

@SuppressWarnings("ALL")
public class FontText_Activity extends Activity implements RecyclerViewItemClickListener,
        View.OnClickListener, OnFocusChangeListener, OnTouchListener {

    //== Widgets =================================

    public static EditText edit;
    private ImageView Back_Iv, Cancel_Iv, Correct_Iv;
    private ImageView Fontstyle_Iv, Color_Iv, ShadowColor_Iv;
    private LinearLayout Fonts_Linear, Size_Linear, Color_Linear, Shadow_Linear;
    public static String[] fonts = {"بلا", "بلا", "بلا", "بلا", "بلا", "بلا"};
    private SeekBar SizeSeek;

    private ImageView fonts_1, fonts_2, fonts_3, fonts_4, fonts_5, fonts_6;
    private RecyclerView RecyclerFonts;
    /**
     * The typeface chosen last. It is set by the six asset buttons, by the style dialog and by
     * loaded font files, and onCreate applies it again when extras are present.
     */
    public static Typeface face;

    /**
     * Opacity from 0 to 255, written by multine_seek and turned into view alpha by dividing by
     * 255f. For example, 128 gives an alpha of about 0.502.
     */
    public static int alpha = 255;

    private ImageView Bold_Iv;

    /**
     * When this box is checked, the text paint uses a vertical LinearGradient from color to color2
     * in place of a flat color. The checked listener, the TextWatcher and onItemClick all rebuild
     * that gradient.
     */
    public static CheckBox Mutilne_cb;
    private SeekBar multine_seek, UpShadow_seek, DownShadow_Seek, Reduase_seek;
    Vibrator vibe;

    /**
     * Key width and height, recomputed by each row setter before it sizes its keys.
     */
    private int w, h;

    private RecyclerView shadowRecyclerView;
    private ImageButton btn1, btn2;
    private TextView text1, text2;
    private LinearLayout llColorSelection1, llColorSelection2;

    /**
     * Chooses where onItemClick sends a palette color: true colors the shadow and false colors the
     * text. Color_Iv clears it and ShadowColor_Iv sets it.
     */
    public static boolean fromshadowcolor;
    /**
     * Swatch template decoded from the asset "1_color-for-change.png". Every caller passes a copy
     * to tintImage, because tintImage draws into the bitmap it receives.
     */
    private Bitmap bitmap;

    /**
     * Top gradient stop. It is also the solid text color when the gradient is off.
     */
    public static int color = Color.BLACK;
    /**
     * Bottom gradient stop, used only while Mutilne_cb is checked.
     */
    public static int color2 = Color.BLACK;
    /**
     * One flag per palette color, at the same index as in listColorImage. false marks the swatch
     * that is currently selected, and true marks every other swatch.
     */
    List<Boolean> listclick = new ArrayList<>();
    /**
     * Together with isbtn1, chooses which gradient stop the next palette tap replaces. The btn1
     * and btn2 handlers keep exactly one of the pair true.
     */
    protected boolean isbtn2;


    private ImageView KeyChangePress_Iv;
    protected static final int RESULT_SPEECH = 1;
    /**
     * Shadow color passed to every setShadowLayer call. It is replaced from the palette while
     * fromshadowcolor is true.
     */
    public static int shadowcolor = Color.GRAY;
    /**
     * x and y hold the current shadow offset written by setTextShadowAngle. size holds the last
     * SizeSeek value.
     */
    public static int x, y, size;

    private ImageView BtnMice;

    /**
     * The two containers of the custom keyboard, shown and hidden together by enableKeyboard and
     * disableKeyboard.
     */
    private static RelativeLayout mKLayout, mLayout;

    private KeyboardButton mBSpace, mBack, mNum, mBdone, mBChange, xLanguage;
    /**
     * The 28 character keys. Each index matches the same index in sL, cL and nS, which hold 28
     * entries each; the label loops run to the array length, so a longer array would overrun this
     * one.
     */
    private KeyboardButton mB[] = new KeyboardButton[28];
    private int mWindowWidth;
    /**
     * mUpper and mLower are the tags of the shift key that onClick compares against to choose the
     * next letter set.
     */
    private String mUpper = "upper";
    private String mLower = "lower";
    /**
     * 1 while the custom keyboard is visible and 0 while it is hidden. Back_Iv and onBackPressed
     * first hide the keyboard when this is 1, and only a second press leaves the screen.
     */
    int Key = 1;
    /**
     * Dialog for the font list request, which also marks the request as in flight.
     * InternetInitFont dismisses and clears it if it is non-null instead of starting a request,
     * and onFinish clears it.
     */
    private ProgressDialog pd;

    @Override
    protected void onResume() {
        super.onResume();
        // The screen is kept awake only while the activity is in the foreground. The flag is
        // cleared again in onPause, onStop and onDestroy.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getWindow()
                .clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }


    @Override
    protected void onStop() {
        getWindow()
                .clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        getWindow()
                .clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Every findViewById below depends on this layout being set first.
        setContentView(R.layout.fontmain);
        // The status bar color API exists only from Lollipop on, so older devices keep the default
        // color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(this.getResources().getColor(R.color.primaryColorDark));
        }

        Initializations();


        // Loads a StartApp banner into the ad container through AdsUtils.
        RelativeLayout BannerAdLayout = findViewById(R.id.ad_container);
        AdsUtils.loadStartAppBannerAds(getApplicationContext(), BannerAdLayout);

        Initializations();
        // The listeners are attached only after the views are found. OnSeekBarChangeListeners also
        // moves UpShadow_seek and Reduase_seek back to the stored x, y and radius values.
        OnClickListeners();
        OnSeekBarChangeListeners();
        OnCheckedChangeListeners();
        // Reopening with extras restores a previous edit: the "Msg" text plus the font, color,
        // shadow and alpha still held in the static fields.
        if (getIntent().getExtras() != null) {

            Log.i("?>>>>Intent >>>", getIntent().getStringExtra("Msg"));

            edit.setText(getIntent().getStringExtra("Msg"));
            edit.setTypeface(face);
            edit.setTextColor(color);
            setTextShadowAngle(x, y);
            edit.setAlpha(alpha / 255.0f);
            // "isfrommulti" says whether the text was last styled with the two-color gradient.
            // setChecked fires the listener from OnCheckedChangeListeners when the state changes.
            boolean b = getIntent().getBooleanExtra("isfrommulti",false);
            if (b) {
                Mutilne_cb.setChecked(true);
                Log.e("b", "b" + b);
                try {
                    // The swatch template is decoded again here so that btn1 and btn2 show the
                    // restored color and color2.
                    bitmap = BitmapFactory.decodeStream(getAssets().open("1_color-for-change.png"));
                    btn1.setImageBitmap(tintImage(bitmap.copy(Bitmap.Config.ARGB_8888, true), color));
                    btn2.setImageBitmap(tintImage(bitmap.copy(Bitmap.Config.ARGB_8888, true), color2));
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // The "lineCount" extra, which defaults to 1, is passed directly as the end y
                // coordinate of the gradient. This replaces the shader that the checked listener
                // may have built from the line height.
                int lineCount = getIntent().getIntExtra("lineCount",1);
                edit.getPaint().setShader(new LinearGradient(0, 0, 0, lineCount, color, color2, Shader.TileMode.CLAMP));
            } else {
                Mutilne_cb.setChecked(false);
                Log.e("b", "b" + b);
                // Clearing the shader returns the text to the flat color set from color above.
                edit.getPaint().setShader(null);
            }

        }

    }

    /**
     * Toggles gradient mode. When checked, the ramp runs from y 0 to lineHeight × lineCount; for
     * example, 40 px lines × 3 lines give a 120 px ramp, with CLAMP keeping the end colors beyond
     * it. The selection row that is shown follows isbtn1. When unchecked, the shader is removed
     * and all gradient controls are hidden.
     */
    private void OnCheckedChangeListeners() {
        Mutilne_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    edit.getPaint().setShader(new LinearGradient(0, 0, 0,
                            edit.getLineHeight() * edit.getLineCount(), color, color2, Shader.TileMode.CLAMP));
                    btn1.setImageBitmap(tintImage(bitmap.copy(Bitmap.Config.ARGB_8888, true), color));
                    btn2.setImageBitmap(tintImage(bitmap.copy(Bitmap.Config.ARGB_8888, true), color2));
                    btn1.setVisibility(View.VISIBLE);
                    btn2.setVisibility(View.VISIBLE);
                    text1.setVisibility(View.VISIBLE);
                    text2.setVisibility(View.VISIBLE);
                    if (isbtn1) {
                        llColorSelection1.setVisibility(View.VISIBLE);
                        llColorSelection2.setVisibility(View.GONE);
                    } else {
                        llColorSelection1.setVisibility(View.GONE);
                        llColorSelection2.setVisibility(View.VISIBLE);
                    }
                } else {
                    edit.getPaint().setShader(null);
                    btn1.setVisibility(View.GONE);
                    btn2.setVisibility(View.GONE);
                    text1.setVisibility(View.GONE);
                    text2.setVisibility(View.GONE);
                    llColorSelection1.setVisibility(View.GONE);
                    llColorSelection2.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Hides the system soft keyboard. The code comments below explain how it finds a window token.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                INPUT_METHOD_SERVICE);
        // Find the currently focused view, so we can grab the correct window
        // token from it.
        View view = getCurrentFocus();
        // If no view currently has focus, create a new one, just so we can
        // grab a window token from it
        if (view == null) {
            view = new View(this);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v == edit) {
            hideKeyboard();
            enableKeyboard();
        }
        return true;
    }

    private void OnClickListeners() {

        // The gradient height depends on the line count, so the gradient is rebuilt after every
        // text change while gradient mode is on. Typing a third line stretches the ramp to three
        // line heights.
        edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (Mutilne_cb.isChecked()) {
                    edit.getPaint().setShader(new LinearGradient(0, 0, 0,
                            edit.getLineHeight() * edit.getLineCount(), color, color2, Shader.TileMode.CLAMP));
                }

            }
        });

        KeyChangePress_Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseLanguage();
            }
        });

        // Starts the speech screen with SpeechLng as "SpeechLng". The recognized text comes back
        // through the static ResultText in onActivityResult under RESULT_SPEECH.
        BtnMice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FontText_Activity.this, VoiceRecognitionActivity.class);
                intent.putExtra("SpeechLng", SpeechLng);
                startActivityForResult(intent, RESULT_SPEECH);
            }
        });

        // While the custom keyboard is open, the first press only closes it. A later press
        // finishes without calling setResult, so the caller receives RESULT_CANCELED.
        Back_Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Key == 1) {
                    disableKeyboard();
                } else {
                    ShowAds();
                    finish();
                }
            }
        });

        Cancel_Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                setResult(Activity.RESULT_CANCELED);
                FontText_Activity.this.finish();

            }
        });

        // Accepts only non-empty text. A string of spaces counts as text. On success RESULT_OK is
        // returned with no data Intent.
        Correct_Iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String otext = edit.getText().toString();
                if (!otext.equalsIgnoreCase("")) {
                    setResult(Activity.RESULT_OK);
                    FontText_Activity.this.finish();
                } else {
                    Toast.makeText(FontText_Activity.this, "Please enter Text", Toast.LENGTH_SHORT).show();
                }


            }
        });

        // Each asset font button builds a fresh Typeface from its bundled file, applies it, and
        // keeps it in face.
        fonts_1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                face = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
                edit.setTypeface(face);
            }
        });
        fonts_2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                face = Typeface.createFromAsset(getAssets(), "DancingScript-Regular.ttf");
                edit.setTypeface(face);
            }
        });
        fonts_3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                face = Typeface.createFromAsset(getAssets(), "Playball-Regular.ttf");
                edit.setTypeface(face);
            }
        });
        fonts_4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                face = Typeface.createFromAsset(getAssets(), "OpenSans-ExtraBoldItalic.ttf");
                edit.setTypeface(face);
            }
        });
        fonts_5.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                face = Typeface.createFromAsset(getAssets(), "Marmelad-Regular.ttf");
                edit.setTypeface(face);
            }
        });
        fonts_6.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                face = Typeface.createFromAsset(getAssets(), "AbrilFatface-Regular.ttf");
                edit.setTypeface(face);
            }
        });

        // Shows only the font panel and requests the downloadable font list. Each press issues the
        // request again.
        Fontstyle_Iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Fonts_Linear.setVisibility(View.VISIBLE);
                Size_Linear.setVisibility(View.GONE);
                Shadow_Linear.setVisibility(View.GONE);
                Color_Linear.setVisibility(View.GONE);
                InternetInitFont();
            }
        });

        // The one palette adapter is attached to the text color list. Clearing fromshadowcolor
        // makes palette taps change the text color or the gradient stops.
        Color_Iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                fromshadowcolor = false;
                Fonts_Linear.setVisibility(View.GONE);
                Size_Linear.setVisibility(View.GONE);
                Shadow_Linear.setVisibility(View.GONE);
                Color_Linear.setVisibility(View.VISIBLE);
                ColorRecyclerView.setAdapter(adapter);

            }
        });

        // The same adapter instance is moved to the shadow list, and setting fromshadowcolor sends
        // palette taps to shadowcolor.
        ShadowColor_Iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                fromshadowcolor = true;
                Fonts_Linear.setVisibility(View.GONE);
                Size_Linear.setVisibility(View.GONE);
                Shadow_Linear.setVisibility(View.VISIBLE);
                Color_Linear.setVisibility(View.GONE);
                shadowRecyclerView.setAdapter(adapter);
            }
        });

        // Closes every styling panel and opens the style dialog.
        Bold_Iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                Fonts_Linear.setVisibility(View.GONE);
                Size_Linear.setVisibility(View.GONE);
                Shadow_Linear.setVisibility(View.GONE);
                Color_Linear.setVisibility(View.GONE);
                ShowAlertDialog();

            }
        });

        // Makes the first gradient stop (color) the target of palette taps and shows its selection
        // row.
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                isbtn1 = true;
                isbtn2 = false;
                llColorSelection1.setVisibility(View.VISIBLE);
                llColorSelection2.setVisibility(View.GONE);
            }
        });

        // Makes the second gradient stop (color2) the target of palette taps and shows its
        // selection row.
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isbtn1 = false;
                isbtn2 = true;
                llColorSelection1.setVisibility(View.GONE);
                llColorSelection2.setVisibility(View.VISIBLE);
            }
        });


    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v == edit) {
            if (hasFocus) {
                isEdit = true;
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (Key == 1) {
            disableKeyboard();
        } else {
            ShowAds();
            super.onBackPressed();
        }
    }

    /**
     * Opens the style dialog. While the custom keyboard is shown, the dialog sits at the top, 140
     * px down; otherwise it is centered. FLAG_DIM_BEHIND is cleared, so the text behind the dialog
     * is not dimmed. The dialog is shown before findViewById is called because the layout given to
     * setView is inflated only when the dialog is created.
     */
    private void ShowAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
        builder.setView(R.layout.row_alerttextstyle);
        final AlertDialog dialog = builder.create();
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        if (Key == 1) {
            lp.gravity = Gravity.TOP;
            lp.y = 140;
        } else {
            lp.gravity = Gravity.CENTER;
        }
        lp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(lp);
        final RadioGroup RadioStyle = dialog.findViewById(R.id.radioStyle);
        Button Done = dialog.findViewById(R.id.Done);
        dialog.show();

        Done.setOnClickListener(new View.OnClickListener() {
            private RadioButton RadioButton;

            @Override
            public void onClick(View v) {

                int selectedId = RadioStyle.getCheckedRadioButtonId();
                // find the radiobutton by returned id
                RadioButton = findViewById(selectedId);

                // setTypeface(null, style) replaces the font family with the default typeface in
                // that style, so a custom font chosen earlier is dropped. When nothing is checked
                // the id is -1, the default case runs, and the typeface stays as it is.
                switch (selectedId) {
                    case R.id.radioNormal:
                        edit.setTypeface(null, Typeface.NORMAL);
                        break;
                    case R.id.radioBold:
                        edit.setTypeface(null, Typeface.BOLD);
                        break;
                    case R.id.radioBoldItalic:
                        edit.setTypeface(null, Typeface.BOLD_ITALIC);
                        break;
                    case R.id.radioItalic:
                        edit.setTypeface(null, Typeface.ITALIC);
                        break;
                    default:
                        break;
                }
                // face is copied from the view so that the style chosen in the dialog is restored
                // on the next onCreate.
                face = edit.getTypeface();
                dialog.dismiss();
            }
        });
    }


    /**
     * Walks the view tree recursively and attaches a touch listener to every view except
     * AutoResizeEditText views. A touch hides the soft keyboard; when autoText is smaller than 50
     * px, the regex also deletes every line that is empty or holds only spaces or tabs. Returning
     * false lets the touch continue to the view.
     */
    public void setupUI(final View view, final AutoResizeEditText autoText) {

        if (!(view instanceof AutoResizeEditText)) {
            view.setOnTouchListener(new OnTouchListener() {

                public boolean onTouch(View v, MotionEvent event) {
                    hideSoftKeyboard();
                    Log.d("TXTS", "Text Size = " + autoText.getTextSize());

                    if (autoText.getTextSize() < 50) {
                        autoText.setText(autoText.getText().toString().replaceAll("(?m)^[ \t]*\r?\n", ""));
                    }

                    return false;
                }
            });
        }

        //If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupUI(innerView, autoText);
            }
        }

    }

    /**
     * Hides the soft keyboard only when a view has focus and that view has a window token.
     * Otherwise it does nothing.
     */
    public void hideSoftKeyboard() {
        InputMethodManager inputMethodManager =
                (InputMethodManager) getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            inputMethodManager.hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Order matters here. edit and the keyboard layouts must be found, and settings must be read,
     * before flagEnFl is used. setKeys must fill mB before the row setters and label setters index
     * into it. enableArabicKeyboard comes last because it hooks listeners onto edit and the keys.
     */
    private void Initializations() {

        Back_Iv = findViewById(R.id.Back_Iv);
        BtnMice = findViewById(R.id.btnMice);
        Cancel_Iv = findViewById(R.id.Cancel_Iv);
        Correct_Iv = findViewById(R.id.Correct_Iv);

        edit = findViewById(R.id.edit);
        KeyChangePress_Iv = findViewById(R.id.KeyChangePress_Iv);

        mLayout = findViewById(R.id.xK1);
        mKLayout = findViewById(R.id.xKeyBoard);
        mLayout.setVisibility(View.VISIBLE);
        settings = PreferenceManager.getDefaultSharedPreferences(this);
        vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // The keyboard choice saved by chooseLanguage under "eng_filipino_flag". It defaults to
        // true, which means the custom keyboard.
        flagEnFl = settings.getBoolean("eng_filipino_flag", true);
        // toggleSoftInput flips the current state of the system keyboard; hideKeyboard then hides
        // it for the focused view.
        hideDefaultKeyboard();
        hideKeyboard();
        setKeys();
        setFrow();
        setSrow();
        setTrow();
        setForow();
        changeSmallLetters();
        changeSmallTags();
        enableArabicKeyboard();

        SizeSeek = findViewById(R.id.SizeSeek);
        Fonts_Linear = findViewById(R.id.Fonts_Linear);
        Size_Linear = findViewById(R.id.Size_Linear);
        Color_Linear = findViewById(R.id.Color_Linear);
        Shadow_Linear = findViewById(R.id.Shadow_Linear);
        fonts_1 = findViewById(R.id.fonts_1);
        fonts_2 = findViewById(R.id.fonts_2);
        fonts_3 = findViewById(R.id.fonts_3);
        fonts_4 = findViewById(R.id.fonts_4);
        fonts_5 = findViewById(R.id.fonts_5);
        fonts_6 = findViewById(R.id.fonts_6);
        Fontstyle_Iv = findViewById(R.id.Fontstyle_Iv);
        Color_Iv = findViewById(R.id.Color_Iv);
        ShadowColor_Iv = findViewById(R.id.ShadowColor_Iv);
        Bold_Iv = findViewById(R.id.Bold_Iv);
        multine_seek = findViewById(R.id.multine_seek);
        Mutilne_cb = findViewById(R.id.Mutilne_cb);
        UpShadow_seek = findViewById(R.id.UpShadow_seek);
        DownShadow_Seek = findViewById(R.id.DownShadow_Seek);
        Reduase_seek = findViewById(R.id.Reduase_seek);
        shadowRecyclerView = findViewById(R.id.shadowRecyclerView);
        ColorRecyclerView = findViewById(R.id.ColorRecyclerView);
        ColorRecyclerView.setLayoutManager(new LinearLayoutManager(
                this, LinearLayoutManager.HORIZONTAL, false));
        shadowRecyclerView.setLayoutManager(new LinearLayoutManager(
                this, LinearLayoutManager.HORIZONTAL, false));
        // The palette is rebuilt from ColorPicker.HSVColors, and every swatch starts unselected
        // with a flag of true.
        listColorImage.clear();
        listColorImage = ColorPicker.HSVColors();
        for (int i = 0; i < listColorImage.size(); i++) {
            listclick.add(i, true);
        }
        // One adapter serves both the text color list and the shadow color list. It reports taps
        // to onItemClick.
        adapter = new RecyclerColor_Adapter(this, listColorImage, listclick);
        adapter.setonRecycleViewItemClickListnerFiles(this);

        btn1 = findViewById(R.id.img1);
        btn2 = findViewById(R.id.img2);
        text1 = findViewById(R.id.text1);
        text2 = findViewById(R.id.text2);
        llColorSelection1 = findViewById(R.id.llColorSelection1);
        llColorSelection2 = findViewById(R.id.llColorSelection2);

        // The gradient controls stay hidden until Mutilne_cb is checked.
        btn1.setVisibility(View.GONE);
        btn2.setVisibility(View.GONE);
        text1.setVisibility(View.GONE);
        text2.setVisibility(View.GONE);
        llColorSelection1.setVisibility(View.GONE);
        llColorSelection2.setVisibility(View.GONE);
        // The swatches are tinted from the static colors, so they match a restored state.
        try {
            bitmap = BitmapFactory.decodeStream(getAssets().open("1_color-for-change.png"));
            btn1.setImageBitmap(tintImage(bitmap.copy(Bitmap.Config.ARGB_8888, true), FontText_Activity.color));
            btn2.setImageBitmap(tintImage(bitmap.copy(Bitmap.Config.ARGB_8888, true), FontText_Activity.color2));

        } catch (IOException e) {
            e.printStackTrace();
        }
        RecyclerFonts = findViewById(R.id.RecyclerFonts);
        RecyclerFonts.setLayoutManager(new LinearLayoutManager(
                this, LinearLayoutManager.HORIZONTAL, false));

    }

    /**
     * Recolors the bitmap in place. LightingColorFilter multiplies each channel by the top-left
     * pixel's channel divided by 255, then adds the matching channel of color, and clamps the
     * result to 255. For example, a source value of 100 with a multiplier of 255 and an added 50
     * gives 150. The bitmap must be mutable, and it is returned after being changed.
     */
    public static Bitmap tintImage(Bitmap bitmap, int color) {
        Paint paint = new Paint();
        Canvas canvas = new Canvas(bitmap);
        int fillColor = bitmap.getPixel(0, 0);
        ColorFilter filter = new LightingColorFilter(fillColor, color);
        paint.setColorFilter(filter);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return bitmap;
    }

    private void OnSeekBarChangeListeners() {
        SizeSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @SuppressLint("NewApi")
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                Log.e("prog", "" + progress);
                // Without a unit, setTextSize takes scaled pixels, so progress 30 means 30 sp.
                edit.setTextSize(progress);
                size = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Progress from 0 to 220 is split into buckets of 10 (191 to 210 forms one bucket of 20),
        // and each bucket maps to a preset offset, mostly with negative y. For example, progress
        // 45 falls in the 41 to 50 bucket and gives (3, -7); progress 0 to 10 gives (10, 0).
        UpShadow_seek.setMax(220);
        UpShadow_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.e("Progress", "" + progress);
                if (progress <= 10) {
                    setTextShadowAngle(10, 0);
                } else if (progress > 10 && progress <= 20) {
                    setTextShadowAngle(0, -10);
                } else if (progress > 20 && progress <= 30) {
                    setTextShadowAngle(1, -9);
                } else if (progress > 30 && progress <= 40) {
                    setTextShadowAngle(2, -8);
                } else if (progress > 40 && progress <= 50) {
                    setTextShadowAngle(3, -7);
                } else if (progress > 50 && progress <= 60) {
                    setTextShadowAngle(4, -6);
                } else if (progress > 60 && progress <= 70) {
                    setTextShadowAngle(5, -5);
                } else if (progress > 70 && progress <= 80) {
                    setTextShadowAngle(6, -4);
                } else if (progress > 80 && progress <= 90) {
                    setTextShadowAngle(7, -3);
                } else if (progress > 90 && progress <= 100) {
                    setTextShadowAngle(8, -2);
                } else if (progress > 100 && progress <= 110) {
                    setTextShadowAngle(9, -1);
                } else if (progress > 110 && progress <= 120) {
                    setTextShadowAngle(-10, -1);
                } else if (progress > 120 && progress <= 130) {
                    setTextShadowAngle(-9, -2);
                } else if (progress > 130 && progress <= 140) {
                    setTextShadowAngle(-8, -3);
                } else if (progress > 140 && progress <= 150) {
                    setTextShadowAngle(-7, -4);
                } else if (progress > 150 && progress <= 160) {
                    setTextShadowAngle(-6, -5);
                } else if (progress > 160 && progress <= 170) {
                    setTextShadowAngle(-5, -6);
                } else if (progress > 170 && progress <= 180) {
                    setTextShadowAngle(-4, -7);
                } else if (progress > 180 && progress <= 190) {
                    setTextShadowAngle(-3, -8);
                } else if (progress > 190 && progress <= 210) {
                    setTextShadowAngle(-2, -9);
                } else if (progress > 210 && progress <= 220) {
                    setTextShadowAngle(-1, -10);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Blur radius from 0 to 25, applied through setTextShadowRediuse and stored in
        // shadoRediuse.
        Reduase_seek.setMax(25);
        Reduase_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.e("Progress", "" + progress);
                setTextShadowRediuse(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Mirrors UpShadow_seek with positive y offsets, so the shadow falls below the text;
        // progress 0 to 10 removes the offset. Both bars write the shared x and y, so the bar
        // moved last decides the offset.
        DownShadow_Seek.setMax(220);
        DownShadow_Seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.e("Progress", "" + progress);
                if (progress <= 10) {
                    setTextShadowAngle(0, 0);
                } else if (progress > 10 && progress <= 20) {
                    setTextShadowAngle(0, 10);
                } else if (progress > 20 && progress <= 30) {
                    setTextShadowAngle(1, 9);
                } else if (progress > 30 && progress <= 40) {
                    setTextShadowAngle(2, 8);
                } else if (progress > 40 && progress <= 50) {
                    setTextShadowAngle(3, 7);
                } else if (progress > 50 && progress <= 60) {
                    setTextShadowAngle(4, 6);
                } else if (progress > 60 && progress <= 70) {
                    setTextShadowAngle(5, 5);
                } else if (progress > 70 && progress <= 80) {
                    setTextShadowAngle(6, 4);
                } else if (progress > 80 && progress <= 90) {
                    setTextShadowAngle(7, 3);
                } else if (progress > 90 && progress <= 100) {
                    setTextShadowAngle(8, 2);
                } else if (progress > 100 && progress <= 110) {
                    setTextShadowAngle(9, 1);
                } else if (progress > 110 && progress <= 120) {
                    setTextShadowAngle(-10, 1);
                } else if (progress > 120 && progress <= 130) {
                    setTextShadowAngle(-9, 2);
                } else if (progress > 130 && progress <= 140) {
                    setTextShadowAngle(-8, 3);
                } else if (progress > 140 && progress <= 150) {
                    setTextShadowAngle(-7, 4);
                } else if (progress > 150 && progress <= 160) {
                    setTextShadowAngle(-6, 5);
                } else if (progress > 160 && progress <= 170) {
                    setTextShadowAngle(-5, 6);
                } else if (progress > 170 && progress <= 180) {
                    setTextShadowAngle(-4, 7);
                } else if (progress > 180 && progress <= 190) {
                    setTextShadowAngle(-3, 8);
                } else if (progress > 190 && progress <= 210) {
                    setTextShadowAngle(-2, 9);
                } else if (progress > 210 && progress <= 220) {
                    setTextShadowAngle(-1, 10);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Opacity from 0 to 255; the same value goes into alpha for later restores.
        multine_seek.setMax(255);
        multine_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {

                edit.setAlpha(progress / 255.0f);
                alpha = progress;

            }

        });

        // Restore the shadow seek position from the current shadow offset
        int progress1 = 0;
        // Each case picks a value inside the UpShadow_seek bucket that produces the same offset;
        // for example, (-2, -9) maps to 200, inside 191 to 210. Offsets made by DownShadow_Seek
        // have no case here and leave progress1 at 0.
        if (x == 10 && y == 0) {
            progress1 = 5;
        } else if (x == 0 && y == -10) {
            progress1 = 15;
        } else if (x == 1 && y == -9) {
            progress1 = 25;
        } else if (x == 2 && y == -8) {
            progress1 = 35;
        } else if (x == 3 && y == -7) {
            progress1 = 45;
        } else if (x == 4 && y == -6) {
            progress1 = 55;
        } else if (x == 5 && y == -5) {
            progress1 = 65;
        } else if (x == 6 && y == -4) {
            progress1 = 75;
        } else if (x == 7 && y == -3) {
            progress1 = 85;
        } else if (x == 8 && y == -2) {
            progress1 = 95;
        } else if (x == 9 && y == -1) {
            progress1 = 105;
        } else if (x == -10 && y == -1) {
            progress1 = 115;
        } else if (x == -9 && y == -2) {
            progress1 = 125;
        } else if (x == -8 && y == -3) {
            progress1 = 135;
        } else if (x == -7 && y == -4) {
            progress1 = 145;
        } else if (x == -6 && y == -5) {
            progress1 = 155;
        } else if (x == -5 && y == -6) {
            progress1 = 165;
        } else if (x == -4 && y == -7) {
            progress1 = 175;
        } else if (x == -3 && y == -8) {
            progress1 = 185;
        } else if (x == -2 && y == -9) {
            progress1 = 200;
        } else if (x == -1 && y == -10) {
            progress1 = 215;
        }
        // setProgress calls onProgressChanged when the value changes, and that applies the same
        // stored offset again.
        UpShadow_seek.setProgress(progress1);
        Reduase_seek.setProgress(shadoRediuse);

    }

    /**
     * Draws a gradient that spans a single line height, unlike the other gradient code, which
     * spans lineHeight × lineCount.
     */
    public void setshader(int c1, int c2) {
        edit.getPaint().setShader(new LinearGradient(0, 0, 0,
                edit.getLineHeight(), c1, c2, Shader.TileMode.CLAMP));
    }

    /**
     * Applies the offset with the current radius and shadow color, and stores it in x and y so
     * later radius or color changes keep it.
     */
    public void setTextShadowAngle(int i, int j) {
        edit.setShadowLayer(shadoRediuse, i, j, shadowcolor);
        x = i;
        y = j;
    }

    /**
     * Changes only the radius. The stored x, y and shadowcolor are reused.
     */
    public void setTextShadowRediuse(int i) {
        edit.setShadowLayer(i, x, y, shadowcolor);
        shadoRediuse = i;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View v = getCurrentFocus();

        if (v == null
                || (ev.getAction() != MotionEvent.ACTION_UP && ev.getAction() != MotionEvent.ACTION_MOVE)
                || !(v instanceof EditText)
                || v.getClass().getName().startsWith("android.webkit.")) {
            return super.dispatchTouchEvent(ev);
        }
        int scrcoords[] = new int[2];
        v.getLocationOnScreen(scrcoords);
        float x = ev.getRawX() + v.getLeft() - scrcoords[0];
        float y = ev.getRawY() + v.getTop() - scrcoords[1];
        if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom()) {
            hideKeyboard1(this);
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Hides the soft keyboard using the token of the activity's decor view.
     */
    public static void hideKeyboard1(Activity activity) {
        if (activity != null && activity.getWindow() != null && activity.getWindow().getDecorView() != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }


    private List<Integer> listColorImage = new ArrayList<>();
    private RecyclerView ColorRecyclerView;
    RecyclerColor_Adapter adapter;
    /**
     * Starts true so that the first palette tap in gradient mode edits color.
     */
    protected boolean isbtn1 = true;

    @Override
    public void onItemClick(int pos, View v, String path, boolean isselet) {
        if (v.getId() == R.id.color_Iv) {

            for (int i = 0; i < listclick.size(); i++) {
                if (!listclick.get(i)) {
                    listclick.set(i, true);
                    break;
                }
            }
            listclick.set(pos, false);
            adapter.notifyDataSetChanged();
            if (Mutilne_cb.isChecked()) {
                if (!fromshadowcolor) {
                    if (isbtn1) {
                        // The text color is also set so the stored color stays in step, but while
                        // the shader is set, the gradient is what draws the glyphs.
                        color = listColorImage.get(pos);
                        btn1.setImageBitmap(tintImage(bitmap.copy(Bitmap.Config.ARGB_8888, true), color));
                        edit.setTextColor(color);
                    }
                    if (isbtn2) {
                        color2 = listColorImage.get(pos);
                        btn2.setImageBitmap(tintImage(bitmap.copy(Bitmap.Config.ARGB_8888, true), color2));
                        edit.setTextColor(color2);
                    }
                    edit.getPaint().setShader(new LinearGradient(0, 0, 0,
                            edit.getLineHeight() * edit.getLineCount(), color, color2, Shader.TileMode.CLAMP));

                } else { //from shadow
                    shadowcolor = listColorImage.get(pos);
                    // The shadow is applied again at the current offset so the new shadowcolor
                    // takes effect.
                    setTextShadowAngle(x, y);
                    edit.getPaint().setShader(new LinearGradient(0, 0, 0,
                            edit.getLineHeight() * edit.getLineCount(), color, color2, Shader.TileMode.CLAMP));
                }
            } else {
                if (!fromshadowcolor) {
                    color = listColorImage.get(pos);
                    edit.setTextColor(color);
                } else { //from shadow
                    shadowcolor = listColorImage.get(pos);
                    setTextShadowAngle(x, y);
                }
            }
        } else if (v.getId() == R.id.imgFonts) {

            Fpos = pos;
            try {
                // Fonts are cached under files/Fonts by the last path segment of their URL, so
                // tapping a thumbnail again loads from disk without a download.
                File dirFont = new File(getFilesDir().getAbsolutePath() + "/Fonts");

                if (!dirFont.exists()) {
                    dirFont.mkdirs();
                }
                Log.e("pos", "" + fontitems.get(pos));
                URL url = new URL(fontitems.get(pos));
                File file = new File(dirFont.getAbsolutePath() + "/" + getFileNameFromUrl(url));
                // Tyfacename is set before the download starts, so DownloadFileFromURL can delete
                // or load that path even when it fails before writing.
                Tyfacename = file.getAbsolutePath();
                Log.e(file.getAbsolutePath(), "");
                if (file.exists()) {
                    face = Typeface.createFromFile(Tyfacename);
                    edit.setTypeface(face);
                } else {
                    new DownloadFileFromURL().execute(fontitems.get(pos));
                }

            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }


    }

    private void setKeys() {
        // Key widths in the row setters are derived from the display width read here.
        mWindowWidth = getWindowManager().getDefaultDisplay().getWidth();
        mB[0] = findViewById(R.id.xQ);
        mB[1] = findViewById(R.id.xW);
        mB[2] = findViewById(R.id.xE);
        mB[3] = findViewById(R.id.xR);
        mB[4] = findViewById(R.id.xT);
        mB[5] = findViewById(R.id.xY);
        mB[6] = findViewById(R.id.xU);
        mB[7] = findViewById(R.id.xI);
        mB[8] = findViewById(R.id.xO);
        mB[9] = findViewById(R.id.xP);
        mB[10] = findViewById(R.id.xA);
        mB[11] = findViewById(R.id.xS);
        mB[12] = findViewById(R.id.xD);
        mB[13] = findViewById(R.id.xF);
        mB[14] = findViewById(R.id.xG);
        mB[15] = findViewById(R.id.xH);
        mB[16] = findViewById(R.id.xJ);
        mB[17] = findViewById(R.id.xK);
        mB[18] = findViewById(R.id.xL);
        mB[19] = findViewById(R.id.xZ);
        mB[20] = findViewById(R.id.xX);
        mB[21] = findViewById(R.id.xC);
        mB[22] = findViewById(R.id.xV);
        mB[23] = findViewById(R.id.xB);
        mB[24] = findViewById(R.id.xN);
        mB[25] = findViewById(R.id.xM);
        mB[26] = findViewById(R.id.xS5);
        mB[27] = findViewById(R.id.xS6);
        mBSpace = findViewById(R.id.xSpace);
        mBdone = findViewById(R.id.xDone);
        mBChange = findViewById(R.id.xChange);
        mBack = findViewById(R.id.xBack);
        mNum = findViewById(R.id.xNum);
        xLanguage = findViewById(R.id.xLanguage);
        xLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseLanguage();
            }
        });
        // Keys tapped from here on reach onClick, which appends each key's tag to edit.
        for (int x = 0; x < mB.length; x++) {
            mB[x].setOnClickListener(this);
            mB[x].setTextSize(18);
            mB[x].setTextColor(getResources().getColor(R.color.black));
        }

        mBSpace.setOnClickListener(this);
        mBSpace.setTextColor(getResources().getColor(R.color.black));
        mBSpace.setTextSize(18f);
        mBdone.setOnClickListener(this);
        mBdone.setTextColor(getResources().getColor(R.color.black));
        mBdone.setTextSize(18f);
        // Backspace is handled by RepeatListener with the arguments 400 and 100, rather than by
        // onClick, until enableArabicKeyboard also attaches this activity as its click listener.
        mBack.setOnTouchListener(new RepeatListener(400, 100, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isBack(mBack);
            }
        }));
        mBack.setTextColor(getResources().getColor(R.color.black));
        mBack.setTextSize(18f);
        mBChange.setOnClickListener(this);
        mBChange.setTextColor(getResources().getColor(R.color.black));
        mBChange.setTextSize(18f);
        mNum.setOnClickListener(this);
        mNum.setTextColor(getResources().getColor(R.color.black));
        mNum.setTextSize(18f);
        xLanguage.setTextColor(getResources().getColor(R.color.black));
        xLanguage.setTextSize(18f);
    }

    private void setFrow() {
        // Each key gets one tenth of the screen width minus 10; for example, 1080 gives 98. The
        // height argument is 30. The rows refer to mB by index, so the order of indexes here sets
        // which key objects are placed, not which letters they show.
        w = (mWindowWidth / 10) - 10;
        h = 30;
        mB[16].setLayoutParams((w), h);
        mB[22].setLayoutParams((w), h);
        mB[4].setLayoutParams((w), h);
        mB[17].setLayoutParams((w), h);
        mB[19].setLayoutParams((w), h);
        mB[24].setLayoutParams((w), h);
        mB[8].setLayoutParams((w), h);
        mB[14].setLayoutParams((w), h);
        mB[15].setLayoutParams((w), h);
    }

    private void setSrow() {
        w = (mWindowWidth / 10) - 10;
        h = 30;
        mB[0].setLayoutParams((w), h);
        mB[18].setLayoutParams((w), h);
        mB[3].setLayoutParams((w), h);
        mB[5].setLayoutParams((w), h);
        mB[6].setLayoutParams((w), h);
        mB[7].setLayoutParams((w), h);
        mB[9].setLayoutParams((w), h);
        mB[10].setLayoutParams((w), h);
        mB[11].setLayoutParams((w), h);
        mB[26].setLayoutParams((w), h);
    }

    private void setTrow() {
        w = (mWindowWidth / 10) - 10;
        h = 30;
        mB[25].setLayoutParams((w), h);
        mB[23].setLayoutParams((w), h);
        mB[2].setLayoutParams((w), h);
        mB[21].setLayoutParams((w), h);
        mB[1].setLayoutParams((w), h);
        mB[13].setLayoutParams((w), h);
        mB[12].setLayoutParams((w), h);
        mB[20].setLayoutParams((w), h);
        // Backspace and shift are 30 wider than a letter key.
        mBack.setLayoutParams((w + 30), h);
        mBChange.setLayoutParams((w + 30), h);
        mBChange.setText("⇧");
        mBack.setText("⌫");
    }

    private void setForow() {
        w = (mWindowWidth / 10) - 10;
        h = 30;
        // The space bar is six key widths. The two extra symbol keys, mB[26] and mB[27], share the
        // background of the mode key.
        mBSpace.setLayoutParams((w * 6), h);
        mNum.setLayoutParams((w + 30), h);
        xLanguage.setLayoutParams((w), h);
        mBdone.setLayoutParams((w + 30), h);
        mBdone.setText("⌨⇩");
        mNum.setBackgroundResource(R.drawable.keypressall);
        mB[26].setLayoutParams((w), h);
        mB[27].setLayoutParams((w), h);
        mB[26].setBackgroundResource(R.drawable.keypressall);
        mB[27].setBackgroundResource(R.drawable.keypressall);
    }

    //changes the textviews to show lower case letters ...
    private void changeSmallLetters() {
        // Shows the sL labels. The "12#" tag set on mNum here is replaced with "num" when
        // changeSmallTags runs next.
        mBChange.setVisibility(View.VISIBLE);
        for (int x = 0; x < sL.length; x++)
            mB[x].setText(sL[x]);
        mNum.setTag("12#");
    }

    /**
     * Key tags hold the characters that addText appends. The "lower" tag makes the next shift
     * press switch to the cL set.
     */
    private void changeSmallTags() {
        for (int x = 0; x < sL.length; x++)
            mB[x].setTag(sL[x]);
        mBChange.setTag("lower");
        mNum.setTag("num");
    }

    //changes the textview to show Capital letters ...
    private void changeCapitalLetters() {
        // Shows the cL labels and tags the shift key "upper", so the next press returns to sL.
        mBChange.setVisibility(View.VISIBLE);
        for (int x = 0; x < cL.length; x++)
            mB[x].setText(cL[x]);
        mBChange.setTag("upper");
        mNum.setText("12#");
    }

    /**
     * Tags each key with its cL character and sets mNum back to "num", so the mode key offers
     * symbols again.
     */
    private void changeCapitalTags() {
        for (int x = 0; x < cL.length; x++)
            mB[x].setTag(cL[x]);
        mNum.setTag("num");
    }

    private void enableKeyboard() {
        // Key is set along with the visibility, so Back and onBackPressed close the keyboard
        // first.
        Key = 1;
        mLayout.setVisibility(View.VISIBLE);
        mKLayout.setVisibility(View.VISIBLE);
    }

    public void disableKeyboard() {
        // Hiding the keyboard sets Key to 0, which lets the next Back press finish the activity.
        Key = 0;
        mLayout.setVisibility(View.GONE);
        mKLayout.setVisibility(View.GONE);
    }

    private void hideDefaultKeyboard() {
        InputMethodManager methodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        methodManager.toggleSoftInput(0, 0);
    }

    private void isBack(View v) {
        // Removes one UTF-16 char from the end by clearing the text and appending the shortened
        // copy, which also moves the cursor to the end. A two-char key such as "لا" needs two
        // presses to remove. It does nothing until isEdit is true, and it vibrates for 100 ms.
        if (isEdit) {
            vibe.vibrate(100);
            CharSequence cc = edit.getText();
            if (cc != null) {
                if (cc.length() > 0) {
                    edit.setText("");
                    edit.append(cc.subSequence(0, cc.length() - 1));
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        vibe.vibrate(100);
        if (v == mBChange) {
            if (mBChange.getTag().equals(mUpper)) {
                changeSmallLetters();
                changeSmallTags();
            } else if (mBChange.getTag().equals(mLower)) {
                changeCapitalLetters();
                changeCapitalTags();
            }
        } else if (v == mBdone || v == mBack || v == mBChange || v == mNum) {
            if (v == mBdone)
                disableKeyboard();
            else if (v == mBack) {
                isBack(v);
            } else if (v == mNum) {
                String c = (String) mNum.getTag();
                if (c.equals("num")) {
                    changeSyNuLetters();
                    changeSyNuTags();
                    // Shift is hidden while the symbols are shown, because nS has no second set.
                    mBChange.setVisibility(View.INVISIBLE);
                }
                if (c.equals("بلا")) {
                    changeCapitalLetters();
                    changeCapitalTags();
                }
            }
        } else {
            isEdit = true;
            addText(v);
        }
    }

    private boolean isEdit = false;

    /**
     * Appends the view's tag. Views without a tag add nothing.
     */
    private void addText(View v) {
        if (isEdit) {
            String text = (String) v.getTag();
            if (text != null)
                edit.append(text);
        }
    }

    /**
     * Characters for mB index by index, 28 entries. Entries 26 and 27 go to the extra keys xS5 and
     * xS6.
     */
    private String sL[] = {"ض", "ص", "ث", "ق", "ف",
            "غ", "ع", "ه", "خ", "ح", "ج", "ش", "س", "ي", "ب", "ل", "ا", "ت", "ن",
            "م", "ك", "ط", "ئ", "ء", "ؤ", "ر", "@", "."};

    /**
     * The alternative set shown by shift, also 28 entries, including several two-char entries.
     */
    private String cL[] = {"َ", "ً", "ُ", "ٌ", "ﻹ",
            "إ", ",", "’", ".", "؛", "|", "ِ", "ٍ", "لأ", "أ", "لا", "ى", "ة",
            "و", "ز", "ظ", "ْ", "لآ", "آ", "‘", ",", ".", "؟"};


    /**
     * The digit and symbol set, also 28 entries.
     */
    private String nS[] = {"١", "٢", "٣", "٤", "٥",
            "٦", "٧", "٨", "٩", "٠", "-", "=", "!", "@", "#", "$", "%", "^",
            "&", "*", ")", "(", "_", "+", "[", "]", "*", ";"};


    /**
     * Shows the nS labels and relabels the mode key, so the next mode press goes back to letters.
     */
    private void changeSyNuLetters() {
        for (int x = 0; x < nS.length; x++)
            mB[x].setText(nS[x]);
        mNum.setText("بلا");
        mNum.setTextSize(18);
    }

    /**
     * The tag set on mNum here is the string that onClick checks to leave symbol mode.
     */
    private void changeSyNuTags() {
        for (int x = 0; x < nS.length; x++)
            mB[x].setTag(nS[x]);
        mNum.setTag("بلا");
        mNum.setTextSize(18);
    }


    //	========== Language ======================
    private SharedPreferences settings;
    /**
     * true means the custom keyboard is used. The value is saved by chooseLanguage and read in
     * Initializations.
     */
    boolean flagEnFl = true;

    /**
     * Both branches make edit a multi-line text field. The true branch hooks edit's touch, focus
     * and click events to this activity so the custom keyboard takes over. The false branch
     * removes those hooks and hides the custom keyboard.
     */
    public void enableArabicKeyboard() {
        if (flagEnFl) {
            edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            hideKeyboard();
            int key = 0;
            try {
                // The try block keeps a missing key view from stopping the remaining hooks.
                for (key = 0; key < mB.length; key++)
                    mB[key].setOnClickListener(this);
                mBSpace.setOnClickListener(this);
                mBdone.setOnClickListener(this);
                mBack.setOnClickListener(this);
                mBChange.setOnClickListener(this);
                mNum.setOnClickListener(this);
                edit.setOnTouchListener(this);
                edit.setOnFocusChangeListener(this);
                edit.setOnClickListener(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            edit.setOnTouchListener(null);
            edit.setOnFocusChangeListener(null);
            edit.setOnClickListener(null);
            disableKeyboard();
        }
    }

    public void chooseLanguage() {
        final CharSequence[] items = {"English Keyboard", "لوحة مفاتيح عربية"};

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this, R.style.AlertDialogTheme);
        builder.setTitle("Select Keyboard");
        // Item 1 is checked when flagEnFl is true. Choosing item 0 clears flagEnFl, the choice is
        // applied at once, and commit writes it synchronously.
        builder.setSingleChoiceItems(items, flagEnFl ? 1 : 0, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                flagEnFl = item == 0 ? false : true;
                enableArabicKeyboard();
                hideKeyboard();
                settings.edit().putBoolean("eng_filipino_flag", flagEnFl).commit();
                dialog.dismiss();
            }
        });
        builder.show();
    }


    public static ArrayList<String> fontFileitems = new ArrayList<>();
    public static ArrayList<String> fontThumbitems = new ArrayList<>();
    /**
     * Shadow blur radius, starting at 1 and set by Reduase_seek.
     */
    public static int shadoRediuse = 1;

    /*Start of Fonts Downlod*/
    private String MainUrl = "http://api.example/webservice/webservice.php";
    /**
     * The font list request posts one parameter built by JSONParser.putParams from the name in
     * jsonstr and the JSON body in paramsfont.
     */
    private String jsonstr = "json";
    private String paramsfont = "{\"name\":\"fonts\"}";
    /**
     * Font file URLs in response order. The same index selects the thumbnail in RecyclerFonts and
     * the pos given to onItemClick.
     */
    ArrayList<String> fontitems = new ArrayList<>();
    ArrayList<String> fontFileiname = new ArrayList<>();
    ArrayList<String> fontThumbFileiname = new ArrayList<>();

    private void InternetInitFont() {
        // With a network, the first call shows a non-cancelable dialog and queues the POST with a
        // 60 s timeout on this thread's Handler. A call while pd is still set only dismisses it
        // and clears it. Any exception is logged.
        try {
            if (Utils.isNetworkAvailable(this) == true) {

                if (pd != null) {
                    pd.dismiss();
                    pd = null;
                } else {
                    pd = new ProgressDialog(this);
                    pd.setCancelable(false);
                    pd.setCanceledOnTouchOutside(false);
                    pd.setMessage("please wait!!");
                    pd.show();
                    pd.setProgress(0);

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            AsyncHttpClient client = new AsyncHttpClient();
                            client.setTimeout(60000);
                            try {
                                URL url = new URL(MainUrl);
                                client.post(FontText_Activity.this, url.toString(), JSONParser.putParams(jsonstr, paramsfont), new ResponseFontLoad());
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                            }
                        }
                    }, 0);
                }
            } else {
                Toast.makeText(FontText_Activity.this, "No Internet Conection", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Handles the font list reply. The body is read as {"result": [...]}, and each element
     * supplies "font_name", "font_url" and "font_thumburl" into three lists at matching indexes. A
     * fresh FontsAdapter over the thumbnails then replaces the list's adapter, so the thumbnails
     * always match the latest reply. A null, empty or malformed body leaves the list as it was.
     */
    private class ResponseFontLoad extends AsyncHttpResponseHandler {

        @SuppressLint("BlockedPrivateApi")
        @Override
        public void onStart() {
            super.onStart();
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onSuccess(String content) {
            super.onSuccess(content);
            Log.e("len", "onSuccess" + content);

            if (content != null) {
                try {
                    if (content.length() > 0) {
                        JSONObject jObj = new JSONObject(content);
                        JSONArray jArray = jObj.getJSONArray("result");
                        fontitems.clear();
                        fontFileiname.clear();
                        fontThumbitems.clear();
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject fobj = jArray.getJSONObject(i);
                            String FontName = fobj.getString("font_name");
                            String FontUrlid = fobj.getString("font_url");
                            String FontThumbUrl = fobj.getString("font_thumburl");
                            fontitems.add(FontUrlid);
                            fontFileiname.add(FontName);
                            fontThumbitems.add(FontThumbUrl);
                        }
                        String fontsnamearr[] = new String[fontitems.size()];
                        fontsnamearr = fontitems.toArray(fontsnamearr);

                        if (pd != null) {
                            pd.dismiss();
                            pd = null;
                        }
                        FontsAdapter fontsAdapter = new FontsAdapter(FontText_Activity.this, fontThumbitems);
                        fontsAdapter.setonRecycleViewItemClickListnerFiles(FontText_Activity.this);
                        RecyclerFonts.setAdapter(fontsAdapter);

                    }
                } catch (Exception e) {
                    // A parse error only dismisses the dialog; onFinish then clears pd.
                    e.printStackTrace();
                    if (pd != null) {
                        pd.dismiss();
                    }
                }
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            if (pd != null) {
                pd.dismiss();
                pd = null;
            }
        }

        @Override
        public void onFailure(Throwable error, String content) {
            super.onFailure(error, content);
            // Shows a generic error toast. onFinish still resets pd afterwards.
            pd.dismiss();
            Toast.makeText(FontText_Activity.this, "Something went wrong! Please try again later.", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * lenghtOfFile holds the summed content length of the requested files, used for the
     * percentage. Tyfacename is the path of the font file that was targeted last.
     */
    int lenghtOfFile = 0;
    int Fpos = 0;
    String Tyfacename;

    /**
     * Downloads the given font URLs into files/Fonts behind a horizontal progress dialog, then
     * applies the file at Tyfacename if it exists. The first pass only sums content lengths. The
     * second pass streams each file in 1 KB chunks and publishes total × 100 / lenghtOfFile; for
     * example, 51200 of 204800 bytes gives 25. Any exception deletes the file at Tyfacename and is
     * logged.
     */
    class DownloadFileFromURL extends AsyncTask<String, Integer, String> {

        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(FontText_Activity.this);
            pDialog.setMessage("Downloading Fonts. Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setMax(100);
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pDialog.setCancelable(false);
            pDialog.setCanceledOnTouchOutside(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            long total = 0;
            lenghtOfFile = 0;
            try {

                for (int i = 0; i < f_url.length; i++) {
                    try {

                        URL url1 = new URL(f_url[i]);
                        URLConnection connection = url1.openConnection();
                        connection.connect();
                        lenghtOfFile = lenghtOfFile + connection.getContentLength();

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                for (int i = 0; i < f_url.length; i++) {
                    URL url = new URL(f_url[i]);
                    URLConnection conection = url.openConnection();
                    conection.connect();

                    InputStream input = new BufferedInputStream(url.openStream(), 8192);

                    File dirFont = new File(getFilesDir().getAbsolutePath() + "/Fonts");

                    if (!dirFont.exists()) {
                        dirFont.mkdirs();
                    }
                    File file = new File(dirFont.getAbsolutePath() + "/" + getFileNameFromUrl(url));
                    OutputStream output = new FileOutputStream(file.getAbsolutePath());

                    Tyfacename = file.getAbsolutePath();

                    byte data[] = new byte[1024];

                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // publishing the progress....
                        if (lenghtOfFile > 0) {
                            publishProgress((int) ((total * 100) / lenghtOfFile));
                        }

                        // writing data to file
                        output.write(data, 0, count);
                    }
                    // flushing output
                    output.flush();

                    // closing streams
                    output.close();
                    input.close();

                }

            } catch (Exception e) {
                new File(Tyfacename).delete();
                Log.e("Error: ", e.getMessage());
            }

            return null;
        }

        /**
         * Updating progress bar
         */
        protected void onProgressUpdate(Integer... progress) {
            // setting progress percentage
            pDialog.setProgress(progress[0]);
        }

        @Override
        protected void onPostExecute(String file_url) {
            pDialog.dismiss();
            if (new File(Tyfacename).exists()) {
                face = Typeface.createFromFile(Tyfacename);
                edit.setTypeface(face);
            }
        }
    }


    /**
     * Takes the part of url.getFile() after the last '/', then cuts at '?' and at '#'. For
     * example, "/fonts/Sample.ttf?v=2" gives "Sample.ttf". A path ending in '/' gives an empty
     * name.
     */
    public String getFileNameFromUrl(URL url) {
        String urlString = url.getFile();
        return urlString.substring(urlString.lastIndexOf('/') + 1).split("\\?")[0].split("#")[0];
    }

    /**
     * Read by onActivityResult after the speech screen returns RESULT_OK. This class never assigns
     * it beyond its empty start value.
     */
    public static String ResultText = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RESULT_SPEECH: {
                // The recognized text replaces the whole text, and the cursor moves to the end.
                if (resultCode == RESULT_OK) {
                    edit.setText(ResultText);
                    edit.setSelection(edit.getText().length());
                }
                break;
            }
        }
    }

    public static String Texts;

    /**
     * Sent to the speech screen as its language extra.
     */
    String SpeechLng = "ar_AE";

    private void ShowAds() {
    }


}
