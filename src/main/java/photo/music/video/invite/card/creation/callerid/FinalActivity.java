/*
 * Shows the finished card from the static CardImage.bitmap in a zoomable view, with a banner and
 * an interstitial ad, and offers buttons that share the card through the system chooser or to one
 * named app package. Every share button gets its stream URI from sharedImageUri, which copies the
 * file at CardImage.path into the media store on first use and caches the result in sharedUri.
 * Back, from the button or the system key, finishes the other screens reachable through their
 * static instance fields. It then shows the interstitial, whose onAdClosed finishes this screen,
 * or finishes directly. activeInstance is set in onCreate and cleared in onDestroy only while it
 * still points at this instance.
 */
package photo.music.video.invite.card.creation.callerid;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.FileNotFoundException;

import photo.music.video.invite.card.creation.callerid.Work.CardImage;
import photo.music.video.invite.card.creation.callerid.Work.TouchImageView;

public class FinalActivity extends Activity {
    /**
     * Static handle to the live instance, set in onCreate so other screens can reach it, and
     * cleared in onDestroy.
     */
    public static Activity activeInstance;
    ImageView backButton;
    /**
     * Shows the static CardImage.bitmap, which must already be set when this screen starts; it is
     * only read here, never replaced.
     */
    TouchImageView cardImage;
    /**
     * Loaded once in onCreate and never reloaded, because closing it finishes this screen.
     */
    InterstitialAd interstitialAd;
    /**
     * Share buttons; any of them may be the first to call sharedImageUri and so create the media
     * store copy.
     */
    LinearLayout instagramLayout, facebookLayout, whatsAppLayout, moreLayout;
    /** The card's media store copy, made by the first share from this screen. */
    Uri sharedUri;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_final);
        activeInstance = this;
        cardImage = (TouchImageView) findViewById(R.id.imgFinalCards);
        moreLayout = (LinearLayout) findViewById(R.id.llMore);
        whatsAppLayout = (LinearLayout) findViewById(R.id.llWhatsApp);
        facebookLayout = (LinearLayout) findViewById(R.id.llFacebook);
        instagramLayout = (LinearLayout) findViewById(R.id.llInstagram);
        cardImage.setAnimation(AnimationUtils.loadAnimation(this, R.anim.zoom));
        cardImage.setImageBitmap(CardImage.bitmap);
        // The SDK is initialized with the app ID string before the banner and interstitial below
        // are requested.
        MobileAds.initialize(this, getString(R.string.App_ID));
        ((AdView) findViewById(R.id.google_ad_banner)).loadAd(new AdRequest.Builder().build());
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getString(R.string.intrestial));
        this.interstitialAd.setAdListener(new AdListener() {
            // Load failures are ignored; isLoaded then stays false and onBackPressed finishes
            // directly instead of showing the ad.
            @Override
            public final void onAdFailedToLoad(int i) {
            }

            @Override
            public final void onAdClosed() {
                // The ad is only shown from onBackPressed here, so closing it completes the back
                // navigation by finishing this screen.
                FinalActivity.this.finish();
            }
        });
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
        this.backButton = (ImageView) findViewById(R.id.btnBack);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                FinalActivity.this.onBackPressed();
            }
        });
        moreLayout.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                try {
                    // Generic share through the system chooser, so no particular target app is
                    // needed. Any exception is shown in a toast.
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("image/*");
                    // The text joins the app name with a store listing address built from
                    // getPackageName, so it follows the installed package ID.
                    intent.putExtra("android.intent.extra.TEXT", FinalActivity.this.getString(R.string.app_name) + " Create By Photo, Music & Video Caller ID :  https://play.google.com/store/apps/details?id=" + FinalActivity.this.getPackageName());
                    // The first share copies the file at CardImage.path into the media store;
                    // later shares of the same card reuse that entry.
                    intent.putExtra("android.intent.extra.STREAM", FinalActivity.this.sharedImageUri());
                    // Lets the receiving app read the shared URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    FinalActivity.this.startActivity(Intent.createChooser(intent, "My Invitation Photo"));
                } catch (Exception e) {
                    // For a failed media store insert this shows the message set in
                    // sharedImageUri.
                    Toast.makeText(FinalActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        whatsAppLayout.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                try {
                    Intent intent = new Intent("android.intent.action.SEND");
                    // With one package set, startActivity throws ActivityNotFoundException when
                    // that app is missing. sharedImageUri runs before that, so the media store
                    // copy is made even then and is reused by the next share.
                    intent.setPackage("com.whatsapp");
                    intent.setType("image/*");
                    intent.putExtra("android.intent.extra.TEXT", FinalActivity.this.getString(R.string.app_name) + " Create By Photo, Music & Video Caller ID :  https://play.google.com/store/apps/details?id=" + FinalActivity.this.getPackageName());
                    intent.putExtra("android.intent.extra.STREAM", FinalActivity.this.sharedImageUri());
                    FinalActivity.this.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(FinalActivity.this, "Whatsapp App is not Found", Toast.LENGTH_SHORT).show();
                } catch (Exception e2) {
                    Toast.makeText(FinalActivity.this, e2.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        instagramLayout.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // The install check comes first, so when the app is missing only a toast appears
                // and no media store copy is made.
                if (FinalActivity.this.getPackageManager().getLaunchIntentForPackage("com.instagram.android") != null) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.SEND");
                        intent.setPackage("com.instagram.android");
                        intent.putExtra("android.intent.extra.TEXT", FinalActivity.this.getString(R.string.app_name) + " Create By Photo, Music & Video Caller ID :  https://play.google.com/store/apps/details?id=" + FinalActivity.this.getPackageName());
                        intent.putExtra("android.intent.extra.STREAM", FinalActivity.this.sharedImageUri());
                        intent.setType("image/*");
                        // The target app opens in its own task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        FinalActivity.this.startActivity(intent);
                    } catch (FileNotFoundException e) {
                        Toast.makeText(FinalActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                Toast.makeText(FinalActivity.this, "Instagram App is not Found.", Toast.LENGTH_SHORT).show();
            }
        });
        facebookLayout.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // Same install check and flow as the previous button, for another package.
                if (FinalActivity.this.getPackageManager().getLaunchIntentForPackage("com.facebook.katana") != null) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.SEND");
                        intent.setPackage("com.facebook.katana");
                        intent.putExtra("android.intent.extra.TEXT", FinalActivity.this.getString(R.string.app_name) + " Create By Photo, Music & Video Caller ID :  https://play.google.com/store/apps/details?id=" + FinalActivity.this.getPackageName());
                        intent.putExtra("android.intent.extra.STREAM", FinalActivity.this.sharedImageUri());
                        intent.setType("image/*");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        FinalActivity.this.startActivity(intent);
                    } catch (FileNotFoundException e) {
                        Toast.makeText(FinalActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                Toast.makeText(FinalActivity.this, "Facebook App is not Found.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The content URI of the card's media store copy, added by the first share from this screen
     * and reused by later ones. A failed insert is reported like an unreadable file.
     */
    Uri sharedImageUri() throws FileNotFoundException {
        // sharedUri stays null after a failed insert, so the next tap tries again. Once set, it is
        // kept only for this instance, so a new FinalActivity inserts its own copy.
        if (sharedUri == null) {
            // insertImage reads the file at that path and adds it to the media store with the
            // title "title" and no description. It returns the new entry's content URI as a
            // string, or null if the insert fails; a file that cannot be opened throws
            // FileNotFoundException instead.
            String inserted = MediaStore.Images.Media.insertImage(getContentResolver(), CardImage.path, "title", null);
            if (inserted == null) {
                throw new FileNotFoundException("The card could not be added to the gallery");
            }
            sharedUri = Uri.parse(inserted);
        }
        return sharedUri;
    }

    /**
     * super.onBackPressed is not called; this screen ends through finish below or through the ad's
     * onAdClosed.
     */
    public void onBackPressed() {
        // Each static handle is checked for null because that screen may never have been opened or
        // may already be gone.
        if (CardStyleActivity.instance != null) {
            CardStyleActivity.instance.finish();
        }
        if (SelectEventActivity.instance != null) {
            SelectEventActivity.instance.finish();
        }
        if (SelectContentActivity.instance != null) {
            SelectContentActivity.instance.finish();
        }
        if (MessageContentActivity.activeInstance != null) {
            MessageContentActivity.activeInstance.finish();
        }
        if (DetailsActivity.instance != null) {
            DetailsActivity.instance.finish();
        }
        if (CardDisplayPreviewActivity.activeInstance != null) {
            CardDisplayPreviewActivity.activeInstance.finish();
        }
        if (DetailsActivity.instance != null) {
            DetailsActivity.instance.finish();
        }
        // Show the interstitial when it is ready, otherwise finish right away
        if (this.interstitialAd.isLoaded()) {
            this.interstitialAd.show();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The check keeps a newer instance's handle. If screen B was created after A, A's later
        // onDestroy sees activeInstance == B and leaves it alone.
        if (activeInstance == this) {
            activeInstance = null;
        }
        super.onDestroy();
    }
}
