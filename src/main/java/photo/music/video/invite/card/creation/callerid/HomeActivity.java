/*
 * The start screen offers two routes: creating a card, which sets SelectionState.detailsMode to 1
 * and opens CardStyleActivity, or browsing saved cards in MyCreation. Both routes go through
 * openActivity, which starts the target and then shows the interstitial if one is ready.
 * onAdClosed requests a fresh ad, so a later tap can show another one. The rate button opens the
 * store listing, and back opens Video_Caller_Back_Activity in place of this screen.
 */
package photo.music.video.invite.card.creation.callerid;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import photo.music.video.invite.card.creation.callerid.Work.SelectionState;

public class HomeActivity extends AppCompatActivity {
    ImageView createCardImage, cardsImage, rateButton;
    InterstitialAd interstitialAd;
    TextView titleText;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_home);
        this.titleText = (TextView) findViewById(R.id.tvTitleName);
        this.createCardImage = (ImageView) findViewById(R.id.imgCreateCard);
        this.cardsImage = (ImageView) findViewById(R.id.imgCards);
        MobileAds.initialize(this, getString(R.string.App_ID));
        ((AdView) findViewById(R.id.google_ad_banner)).loadAd(new AdRequest.Builder().build());
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getString(R.string.intrestial));
        this.interstitialAd.setAdListener(new AdListener() {
            @Override
            public final void onAdLoaded() {
            }

            @Override
            public final void onAdFailedToLoad(int i) {
            }

            // Load the next interstitial once the current one is done
            @Override
            public final void onAdClosed() {
                // Without this reload the interstitial would show at most once per HomeActivity,
                // since isLoaded stays false after it is shown.
                HomeActivity.this.interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
        this.createCardImage.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // Set before CardStyleActivity is started, so the value is in place when that
                // screen opens; the saved-cards route leaves it unchanged.
                SelectionState.detailsMode = 1;
                HomeActivity.this.openActivity(CardStyleActivity.class);
            }
        });
        this.cardsImage.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                HomeActivity.this.openActivity(MyCreation.class);
            }
        });
        this.rateButton = (ImageView) findViewById(R.id.btnRate);
        this.rateButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // The market scheme needs a store app to handle it; if none is installed,
                // ActivityNotFoundException switches to the web listing for the same package ID.
                Uri uri = Uri.parse("market://details?id=" + HomeActivity.this.getApplicationContext().getPackageName());
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                try {
                    HomeActivity.this.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    HomeActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + HomeActivity.this.getApplicationContext().getPackageName())));
                }
            }
        });
    }

    final void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
        // The target is always started first; the ad only appears when it has finished loading,
        // otherwise the tap navigates with no ad.
        if (this.interstitialAd.isLoaded()) {
            this.interstitialAd.show();
        }
    }

    public void onBackPressed() {
        // Back does not return to an earlier screen: it opens Video_Caller_Back_Activity and
        // finishes this one.
        startActivity(new Intent(getApplicationContext(), Video_Caller_Back_Activity.class));
        finish();
    }
}
