package writes.arabictext.onphoto;

import androidx.appcompat.app.AppCompatActivity;

public class MyCreation_Activity extends AppCompatActivity {
}
