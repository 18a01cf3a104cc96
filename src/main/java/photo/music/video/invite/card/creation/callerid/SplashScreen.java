package photo.music.video.invite.card.creation.callerid;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

@SuppressLint("NewApi")
public class SplashScreen extends Activity {

    /**
     * Set before the listener is installed. Every path to HomeActivity checks and clears it, so
     * only the first to run starts HomeActivity and finishes the splash; onDestroy clears it too.
     */
    boolean navigatePending = false;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must be called before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splashscreen);

        MobileAds.initialize(this,
                getString(R.string.App_ID));

        interstitialAd = new InterstitialAd(SplashScreen.this);
        interstitialAd.setAdUnitId(getString(R.string.intrestial));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        navigatePending = true;

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                if (navigatePending) {
                    Intent intent = new Intent(SplashScreen.this, HomeActivity.class);
                    navigatePending=false;
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onAdLoaded() {
                if (interstitialAd.isLoaded()) {
                    if (navigatePending) {
                        interstitialAd.show();
                    }
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // After a failed ad load the splash still waits 3 seconds before moving on.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (navigatePending) {
                            Intent intent = new Intent(SplashScreen.this, HomeActivity.class);
                            navigatePending=false;
                            startActivity(intent);
                            finish();
                        }
                    }
                }, 3000);
            }
        });

        // Go to the home screen anyway if no ad callback has done so in time
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (navigatePending) {
                    Intent intent = new Intent(SplashScreen.this, HomeActivity.class);
                    navigatePending=false;
                    startActivity(intent);
                    finish();
                }
            }
        }, 10000);
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash early, with back, cancels the pending hand-over to the home screen.
        navigatePending = false;
        super.onDestroy();
    }

}
