/*
 * Shows a grid of 28 card frame images and records which one the user taps before moving on to
 * event selection. onCreate sets up the ad SDKs and the banner, fills frameIds in display order
 * and hands the list to FrameGridAdapter. The click listener turns the tapped grid position into a
 * 1-based frame number, stores it in SelectionState.frameNumber and in the "Key" preferences under
 * "image", then starts SelectEventActivity. The static instance field exposes the live activity to
 * other code and is cleared when it is destroyed.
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.ArrayList;
import java.util.List;

import photo.music.video.invite.card.creation.callerid.Work.FrameGridAdapter;
import photo.music.video.invite.card.creation.callerid.Work.SelectionState;

public class CardStyleActivity extends AppCompatActivity {
    /**
     * Set in onCreate and cleared in onDestroy only if it still refers to this object, so a newer
     * instance that has already replaced it is not wiped.
     */
    public static Activity instance;
    TextView titleView;
    ImageView backButton;


    /**
     * Drawable ids in grid order; an index here is the position passed to onItemClick, so
     * reordering these calls changes which number each frame maps to.
     */
    List<Integer> frameIds = new ArrayList<>();
    GridView frameGrid;
    /**
     * 1-based frame number of the last tap; stays 0 until a cell is tapped.
     */
    int selectedFrame = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_style);
        StartAppSDK.init(this, getString(R.string.ApplicationID), false);
        StartAppAd.disableSplash();
        MobileAds.initialize(this, getString(R.string.App_ID));
        AdView adView = (AdView) findViewById(R.id.google_ad_banner);
        AdRequest.Builder adRequest = new AdRequest.Builder();
        adView.loadAd(adRequest.build());
        instance = this;
        backButton = (ImageView) findViewById(R.id.img_back);
        titleView = (TextView) findViewById(R.id.tvTitle);
        frameGrid = (GridView) findViewById(R.id.gridCardList);

        frameIds.add(R.drawable.frame_1);
        frameIds.add(R.drawable.frame_2);
        frameIds.add(R.drawable.frame_3);
        frameIds.add(R.drawable.frame_4);
        frameIds.add(R.drawable.frame_5);
        frameIds.add(R.drawable.frame_6);
        frameIds.add(R.drawable.frame_7);
        frameIds.add(R.drawable.frame_8);
        frameIds.add(R.drawable.frame_9);
        frameIds.add(R.drawable.frame_10);
        frameIds.add(R.drawable.frame_11);
        frameIds.add(R.drawable.frame_12);
        frameIds.add(R.drawable.frame_13);
        frameIds.add(R.drawable.frame_14);
        frameIds.add(R.drawable.frame_15);
        frameIds.add(R.drawable.frame_16);
        frameIds.add(R.drawable.frame_17);
        frameIds.add(R.drawable.frame_18);
        frameIds.add(R.drawable.frame_19);
        frameIds.add(R.drawable.frame_20);
        frameIds.add(R.drawable.frame_21);
        frameIds.add(R.drawable.frame_22);
        frameIds.add(R.drawable.frame_23);
        frameIds.add(R.drawable.frame_24);
        frameIds.add(R.drawable.frame_25);
        frameIds.add(R.drawable.frame_26);
        frameIds.add(R.drawable.frame_27);
        frameIds.add(R.drawable.frame_28);

        FrameGridAdapter adapter = new FrameGridAdapter(getApplicationContext(), frameIds);
        frameGrid.setAdapter(adapter);
        frameGrid
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    public void onItemClick(AdapterView<?> parent,
                                            View view, int position, long id) {
                        // Grid positions start at 0 while the frames are numbered from 1, so the
                        // first cell (position 0, frame_1) gives 1 and the last (position 27,
                        // frame_28) gives 28.
                        selectedFrame = position + 1;
                        SelectionState.frameNumber = selectedFrame;

                        // The number goes both to a static field for the current process and to
                        // the "Key" preferences file, the same file DetailsActivity writes the
                        // typed details into; apply() updates the in-memory values at once and
                        // writes to disk in the background.
                        SharedPreferences.Editor prefEdits = getSharedPreferences("Key", MODE_PRIVATE).edit();
                        prefEdits.putInt("image", selectedFrame);
                        prefEdits.apply();

                        Intent intent = new Intent(CardStyleActivity.this, SelectEventActivity.class);
                        startActivity(intent);
                        // Called after startActivity, so the next screen has already been launched
                        // when the ad is asked to show.
                        StartAppAd.showAd(getApplicationContext());
                    }
                });

        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Lets the ad SDK handle the back press after the default back handling has run.
        StartAppAd.onBackPressed(getApplicationContext());
        finish();
    }


    @Override
    public void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
