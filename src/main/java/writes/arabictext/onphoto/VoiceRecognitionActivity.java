/*
 * Runs as a pass-through screen: onCreate fires the recognizer intent once, onActivityResult
 * writes the first hit into the shared static field and sets the result code, and both paths end
 * in finish(). The caller therefore sees RESULT_OK only when ResultText was just written.
 */
package writes.arabictext.onphoto;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;

import java.util.ArrayList;

/**
 * Asks the device's speech recognizer for one utterance in the language of extra "SpeechLng",
 * puts the best match into FontText_Activity.ResultText and finishes with RESULT_OK.
 */
public class VoiceRecognitionActivity extends Activity {

    private static final int REQUEST_SPEECH = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the first request is still pending; starting again would open a
        // second recognizer.
        if (savedInstanceState != null) {
            return;
        }
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        String language = getIntent().getStringExtra("SpeechLng");
        if (language != null) {
            // The recognizer expects hyphenated tags, so "en_US" becomes "en-US"; with no extra,
            // the recognizer's default language applies.
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, language.replace('_', '-'));
        }
        try {
            startActivityForResult(intent, REQUEST_SPEECH);
        } catch (ActivityNotFoundException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_SPEECH) {
            return;
        }
        // A non-OK code, absent data or an absent results extra all count as no result.
        ArrayList<String> results = resultCode == RESULT_OK && data != null
                ? data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS) : null;
        if (results != null && !results.isEmpty()) {
            // The recognizer lists matches by falling confidence, so index 0 is the best one.
            FontText_Activity.ResultText = results.get(0);
            setResult(RESULT_OK);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
