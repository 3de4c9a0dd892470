/*
 * Puts a banner ad view into a given container and keeps one interstitial in a static field
 * between a load call and a show call; show does nothing until load has run once.
 */
package writes.arabictext.onphoto.ads;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import com.startapp.sdk.ads.BannerAd;
import com.startapp.sdk.ads.InterstitialAd;

public class AdsUtils {

    private static InterstitialAd interstitial;

    public static void loadStartAppBannerAds(Context context, RelativeLayout container) {
        // The banner is 50 dp tall in pixels: density 3.0 gives 150 px.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                (int) (50 * context.getResources().getDisplayMetrics().density));
        // Clearing first means repeated calls leave a single banner.
        container.removeAllViews();
        container.addView(new BannerAd(context), params);
    }

    public static void loadStartAppInterstitialAds(Activity activity) {
        // Each call replaces the stored interstitial with a new one.
        interstitial = new InterstitialAd();
        interstitial.load();
    }

    public static void showStartAppInterstitial(Activity activity) {
        if (interstitial != null) {
            interstitial.show();
        }
    }
}
