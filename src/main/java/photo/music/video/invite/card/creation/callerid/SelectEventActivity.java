/*
 * Shows a grid of six event icons and, on a tap, records the chosen event for
 * SelectContentActivity and opens it. The tapped position plus one is stored under "text" in the
 * "Key1" preferences, any earlier picked message in SelectionState is cleared, and an interstitial
 * is shown if one has loaded. The interstitial is requested once in onCreate and again each time
 * one is closed.
 */
package photo.music.video.invite.card.creation.callerid;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.List;

import photo.music.video.invite.card.creation.callerid.Work.EventGridAdapter;
import photo.music.video.invite.card.creation.callerid.Work.SelectionState;

public class SelectEventActivity extends AppCompatActivity
{
    ImageView backButton;

    GridView eventGrid;
    TextView titleView;
    /**
     * The order sets the event codes: index 0 (general) becomes code 1, up to index 5 (party) as
     * code 6, matching the branches in SelectContentActivity.
     */
    List<Integer> iconIds = new ArrayList<Integer>();

    SharedPreferences prefs;
    int selectedEvent = 0;
    public static Activity instance = null;
    InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_event);
        MobileAds.initialize(this, getString(R.string.App_ID));
        AdView mAdView = (AdView) findViewById(R.id.google_ad_banner);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        interstitialAd = new InterstitialAd(SelectEventActivity.this);
        interstitialAd.setAdUnitId(getString(R.string.intrestial));
        interstitialAd.setAdListener(new AdListener() {
            // Load the next interstitial once the current one is closed
            @Override
            public void onAdClosed() {
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int i) {
            }


        });
        // First request; later ones come only from onAdClosed, so a failed load is not retried
        // here.
        interstitialAd.loadAd(new AdRequest.Builder().build());
        backButton = (ImageView) findViewById(R.id.img_back);
        instance = this;
        titleView = (TextView) findViewById(R.id.tvTitle);
        prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
        eventGrid = (GridView) findViewById(R.id.gridEvent);

        iconIds.add(R.drawable.ic_general);
        iconIds.add(R.drawable.ic_birthday);
        iconIds.add(R.drawable.ic_wedding);
        iconIds.add(R.drawable.ic_annivarsary);
        iconIds.add(R.drawable.ic_engagement);
        iconIds.add(R.drawable.ic_party);

        eventGrid.setAdapter(new EventGridAdapter(getApplicationContext(), iconIds));
        eventGrid.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // E.g. position 2, the wedding icon, is stored as 3, which SelectContentActivity
                // maps to the marriage arrays.
                selectedEvent = position + 1;
                // Clearing the picked message makes the content screen start from the new event's
                // first message instead of one picked for an earlier event.
                SelectionState.selectedContent=null;
                SharedPreferences.Editor editor = getSharedPreferences("Key1", MODE_PRIVATE).edit();
                editor.putInt("text", selectedEvent);
                editor.apply();
                startActivity(new Intent(SelectEventActivity.this, SelectContentActivity.class));
                // The ad is shown only if loaded, after the content screen is started; otherwise
                // the tap goes on without one.
                if (interstitialAd.isLoaded())
                    interstitialAd.show();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Takes the same path as the system back key.
                onBackPressed();
            }
        });
    }

    @Override
    public void onDestroy()
    {
        // Same guard as in SelectContentActivity: only the instance still registered clears the
        // reference.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
