/*
 * The app's launcher activity is found from the package manager's launch intent and loaded by
 * class name. It is built with that intent and drawn, after a local web service on port 80 and an
 * NTP server on the NTP port have been started. The main looper is idled before drawing, so the
 * first frame includes work the activity posted while starting. Both servers are stopped in a
 * finally block, whether or not the launch succeeds.
 */
package writes.arabictext.onphoto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import org.apache.commons.net.ntp.NtpV3Packet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import standin.NtpServer;
import standin.WebService;

/**
 * The start (mvn -Pstart test): Robolectric stands in for the phone. With the stand-in servers
 * of stubs/ running, it launches the activity that the manifest marks MAIN/LAUNCHER and writes
 * a PNG of its window to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // The web service serves files from the folder named by the system property stubs.data.
        WebService web = WebService.start(80, new File(System.getProperty("stubs.data")));
        NtpServer ntp = NtpServer.start(NtpV3Packet.NTP_PORT);
        try {
            // the phone's storage: mounted, with the public Pictures folder inside it
            File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            pictures.mkdirs();
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            // The storage root is set to the parent of Pictures, so the public Pictures folder
            // sits inside it.
            ShadowEnvironment.setExternalStorageDirectory(pictures.getParentFile().toPath());

            // getLaunchIntentForPackage returns null when no activity is marked MAIN/LAUNCHER, and
            // the next statement would then throw.
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
            // asSubclass throws ClassCastException if the named class is not an Activity.
            Class<? extends Activity> launcher =
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            ShadowLooper.idleMainLooper();

            View window = activity.getWindow().getDecorView();
            // Under w360dp-h640dp-xhdpi the density is 2, so the screen is 720 by 1280 pixels.
            Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(picture));
            File png = new File(System.getProperty("start.png"));
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality argument has no effect here.
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Started " + launcher.getSimpleName() + "; its window is in " + png);
        } finally {
            ntp.stop();
            web.stop();
        }
    }
}
