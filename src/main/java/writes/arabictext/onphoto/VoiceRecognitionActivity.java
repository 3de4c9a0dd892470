package writes.arabictext.onphoto;

import android.app.Activity;

public class VoiceRecognitionActivity extends Activity {
}
