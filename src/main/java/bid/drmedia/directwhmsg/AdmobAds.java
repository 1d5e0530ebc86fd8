package bid.drmedia.directwhmsg;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Banner and interstitial ads; the ad unit ids come from the string resources and the layouts.
 */
public class AdmobAds {

    InterstitialAd interstitialAd;

    public void AdmobBanner(Activity activity, AdView adView) {
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void AdmobInterstitialRequest(Activity activity) {
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(activity.getString(R.string.interstitial_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Counts back presses in the app's preferences; every ConsMSS.KEY_DEFAULT presses the loaded
     * interstitial is shown and the count starts over.
     */
    public void BackPressedCtrlAdmob(Activity activity) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(MainActivity.getContextOfApplication());
        int count = preferences.getInt(ConsMSS.KEY_INT, 0) + 1;
        if (count >= ConsMSS.KEY_DEFAULT) {
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
            count = 0;
        }
        preferences.edit().putInt(ConsMSS.KEY_INT, count).apply();
    }
}
