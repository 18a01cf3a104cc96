/*
 * Shows SelectionState.contentOptions as a tappable list through MessageAdapter. A tap stores the
 * chosen text and then leaves the screen, while back leaves without touching the selection. Both
 * exits show the interstitial if it is loaded, and its onAdClosed then calls finish; otherwise
 * they finish directly. activeInstance lets FinalActivity.onBackPressed close this screen from
 * outside.
 */
package photo.music.video.invite.card.creation.callerid;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import photo.music.video.invite.card.creation.callerid.Work.SelectionState;
import photo.music.video.invite.card.creation.callerid.Work.MessageAdapter;

/**
 * Lists the preset messages from SelectionState.contentOptions. Tapping one stores it in
 * SelectionState.selectedContent; no activity result is set.
 */
public class MessageContentActivity extends AppCompatActivity {
    public static Activity activeInstance;
    MessageAdapter adapter;
    ImageView backButton;
    InterstitialAd interstitialAd;
    ListView listView;
    /**
     * A raw List; elements are read with toString, so whatever type contentOptions holds becomes
     * plain text.
     */
    List messageList;
    TextView titleText;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_msg_content);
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

            @Override
            public final void onAdClosed() {
                MessageContentActivity.this.finish();
            }
        });
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
        // Lets FinalActivity.onBackPressed finish this screen from outside; onDestroy clears it.
        activeInstance = this;
        this.titleText = (TextView) findViewById(R.id.tvTitle);
        this.messageList = new ArrayList();
        // The adapter is built before its items are assigned; items must be set before setAdapter,
        // as done below.
        this.adapter = new MessageAdapter(this);
        // Replaces the empty list created above. Arrays.asList is fixed-size and backed by
        // SelectionState.contentOptions, so add or remove on it throws.
        this.messageList = Arrays.asList(SelectionState.contentOptions);
        this.listView = (ListView) findViewById(R.id.listEventContain);
        // The adapter shares this same list, so a click's position picks the item shown in that row.
        this.adapter.items = this.messageList;
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The selection is written before the ad is shown, so it survives whether the
                // screen ends through the ad or through finish.
                SelectionState.selectedContent = MessageContentActivity.this.messageList.get(position).toString();
                // Both branches end the screen: the ad's onAdClosed calls finish, and a missing ad
                // finishes at once.
                if (MessageContentActivity.this.interstitialAd.isLoaded()) {
                    MessageContentActivity.this.interstitialAd.show();
                } else {
                    MessageContentActivity.this.finish();
                }
            }
        });
        this.backButton = (ImageView) findViewById(R.id.btnBack);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                MessageContentActivity.this.onBackPressed();
            }
        });
    }

    public void onBackPressed() {
        // Same exit as a list tap, but SelectionState.selectedContent keeps its earlier value.
        if (this.interstitialAd.isLoaded()) {
            this.interstitialAd.show();
        } else {
            finish();
        }
    }

    public void onDestroy() {
        // Only this instance's own handle is cleared, so a newer MessageContentActivity stays
        // reachable.
        if (activeInstance == this) {
            activeInstance = null;
        }
        super.onDestroy();
    }
}
