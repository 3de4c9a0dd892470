package writes.arabictext.onphoto;

import androidx.appcompat.app.AppCompatActivity;

public class StartMain_Activity extends AppCompatActivity {
}
