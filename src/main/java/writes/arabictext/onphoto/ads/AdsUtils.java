package writes.arabictext.onphoto.ads;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

public class AdsUtils {

    public static void loadStartAppBannerAds(Context context, RelativeLayout container) {
    }

    public static void loadStartAppInterstitialAds(Activity activity) {
    }

    public static void showStartAppInterstitial(Activity activity) {
    }
}
