/*
 * Lets the user set the title and message of an invitation for the event type saved by the event
 * picker, then moves on to the details screen. onCreate reads the event code from the "Key1"
 * preferences, loads the matching title and message arrays and fills both fields with their first
 * entries, unless SelectionState already holds a picked message. Tapping the message label
 * publishes the current message array through SelectionState and opens MessageContentActivity, and
 * onResume then shows a newly picked message. Every button and the back key set nextAction and
 * call dispatchAction, which routes to finishing, the message list or DetailsActivity.
 */
package photo.music.video.invite.card.creation.callerid;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.ArrayList;

import photo.music.video.invite.card.creation.callerid.Work.SelectionState;

public class SelectContentActivity extends AppCompatActivity
{
    SharedPreferences prefs;

    EditText titleEdit;
    EditText contentEdit;

    TextView titleView;
    TextView messageView;

    ImageView backButton;
    ImageView nextButton;

    LinearLayout titleLayout;
    LinearLayout contentLayout;

    Animation buttonAnimation;

    int eventType = 0;
    String[] titleOptions;
    /**
     * Route name read by dispatchAction; only "back", "messagecontent" and "detail" lead anywhere,
     * compared case-insensitively, and every handler sets it right before dispatching.
     */
    String nextAction = "back";

    int offset = 0;
    String[] contentOptions;
    static ArrayList<String> titleOptionsList = new ArrayList<String>();
    static ArrayList<String> contentOptionsList = new ArrayList<String>();
    /**
     * Stays 0 throughout, so the first title and first message of the chosen arrays are the
     * defaults.
     */
    int selectedIndex = 0;

    boolean openingDetails = false;
    Resources resources;
    /** The picked message that onResume last put into the message field. */
    String shownContent = null;

    /**
     * Points at the most recent instance; reassigned on every onCreate and cleared when that
     * instance is destroyed.
     */
    public static Activity instance = null;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        StartAppSDK.init(this, getString(R.string.ApplicationID),false);
        StartAppAd.disableSplash();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        instance = this;
        prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
        buttonAnimation = AnimationUtils.loadAnimation(this, R.anim.viewpush);

        titleView = (TextView) findViewById(R.id.tvTitle);
        nextButton = (ImageView) findViewById(R.id.btnNext);
        backButton = (ImageView) findViewById(R.id.btnBack);
        titleEdit = (EditText) findViewById(R.id.etEventTitle);
        contentEdit = (EditText) findViewById(R.id.etEventContent);
        messageView = (TextView) findViewById(R.id.tvContainMsg);
        titleLayout = (LinearLayout) findViewById(R.id.layEventTitle);
        contentLayout = (LinearLayout) findViewById(R.id.linearLyoutContent);
        resources = getResources();

        // SelectEventActivity writes the tapped grid position plus one here; if the key is
        // missing, eventType keeps its default 0.
        SharedPreferences eventPrefs = getSharedPreferences("Key1", MODE_PRIVATE);
        eventType = eventPrefs.getInt("text", eventType);
        // Each code from 1 to 6 picks one array pair, e.g. 2 gives the birthday titles and
        // messages; the code must be in that range, since no other value assigns titleOptions
        // before it is indexed below.
        if (eventType == 1) {
            titleOptions = resources.getStringArray(R.array.TitleGeneral);
            contentOptions = resources.getStringArray(R.array.ContentGeneral);
        } else if (eventType == 2) {
            titleOptions = resources.getStringArray(R.array.TitleBirthday);
            contentOptions = resources.getStringArray(R.array.ContentBirthday);
        } else if (eventType == 3) {
            titleOptions = resources.getStringArray(R.array.TitleMarriage);
            contentOptions = resources.getStringArray(R.array.ContentMarriage);
        } else if (eventType == 4) {
            titleOptions = resources.getStringArray(R.array.TitleAnniversary);
            contentOptions = resources.getStringArray(R.array.ContentAnniversary);
        } else if (eventType == 5) {
            titleOptions = resources.getStringArray(R.array.TitleEngagement);
            contentOptions = resources.getStringArray(R.array.ContentEngagement);
        } else if (eventType == 6) {
            titleOptions = resources.getStringArray(R.array.TitleParty);
            contentOptions = resources.getStringArray(R.array.ContentParty);
        }

        titleEdit.setText(titleOptions[selectedIndex]);
        // A message already held in SelectionState takes precedence over the first default entry.
        if (SelectionState.selectedContent == null){
            contentEdit.setText(contentOptions[selectedIndex]);
        }else{
            contentEdit.setText(SelectionState.selectedContent);
        }

        MobileAds.initialize(this, getString(R.string.App_ID));
        AdView mAdView = (AdView) findViewById(R.id.google_ad_banner);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        messageView.setOnClickListener(new MessageClickListener());
        nextButton.setOnClickListener(new NextClickListener());
        backButton.setOnClickListener(new BackClickListener());
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Only a message newly picked on MessageContentActivity replaces the message field, so
        // text typed here stays on a return from DetailsActivity or from the background.
        contentEdit = (EditText) findViewById(R.id.etEventContent);
        // TextUtils.equals treats two nulls as equal, so the first resume after onCreate with
        // nothing picked returns here and keeps the default that onCreate set.
        if (TextUtils.equals(SelectionState.selectedContent, shownContent)) {
            return;
        }
        shownContent = SelectionState.selectedContent;
        if (SelectionState.selectedContent == null){
            contentEdit.setText(contentOptions[selectedIndex]);
        }else{
            contentEdit.setText(SelectionState.selectedContent);
        }
    }

    @Override
    public void onBackPressed()
    {
        // super.onBackPressed finishes the activity, and dispatchAction then still runs goBack,
        // which also reports the back press to StartApp.
        super.onBackPressed();
        nextAction = "back";
        dispatchAction();
    }

    private void dispatchAction()
    {
        if(nextAction.equalsIgnoreCase("back")){
            goBack();
        }else if(nextAction.equalsIgnoreCase("messagecontent")){
            openMessageContent();
        }else if(nextAction.equalsIgnoreCase("detail")){
            openDetails();
        }
    }

    /**
     * Both the back button and the back key pass through here, so StartApp is told of the back
     * press before finish.
     */
    private void goBack()
    {
        StartAppAd.onBackPressed(getApplicationContext());
        finish();
    }

    /**
     * This screen stays on the back stack, so coming back from DetailsActivity resumes it with the
     * typed text intact; the StartApp ad is requested right after the start.
     */
    private void openDetails()
    {
        openingDetails = true;
        Intent intent = new Intent(SelectContentActivity.this, DetailsActivity.class);
        startActivity(intent);
        StartAppAd.showAd(getApplicationContext());
    }

    private void openMessageContent()
    {
        openingDetails = false;
        Intent intent = new Intent(SelectContentActivity.this, MessageContentActivity.class);
        startActivity(intent);
    }

    @Override
    public void onDestroy()
    {
        // Clears the shared reference only if it still points here, so a newer instance created
        // before this one is destroyed stays reachable.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * Saves the two fields as they stand, edited or not, under "title" and "content" in the "Key"
     * preferences, then routes to the details screen.
     */
    final class NextClickListener implements View.OnClickListener
    {
        @Override
        public final void onClick(View v)
        {
            v.startAnimation(buttonAnimation);
            SharedPreferences.Editor editor = getSharedPreferences("Key", MODE_PRIVATE).edit();
            editor.putString("title", titleEdit.getText().toString());
            editor.putString("content", contentEdit.getText().toString());
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a read in the same process after this sees the new values.
            editor.apply();
            nextAction = "detail";
            dispatchAction();
        }
    }

    /**
     * Reloads the message array for the current event code and stores it in the static
     * SelectionState.contentOptions, doing so before MessageContentActivity is started.
     */
    final class MessageClickListener implements View.OnClickListener
    {
        @Override
        public final void onClick(View v)
        {
            v.startAnimation(buttonAnimation);
            if (eventType == 1) {
                contentOptions = resources.getStringArray(R.array.ContentGeneral);
                SelectionState.contentOptions = contentOptions;
            } else if (eventType == 2) {
                contentOptions = resources.getStringArray(R.array.ContentBirthday);
                SelectionState.contentOptions = contentOptions;
            } else if (eventType == 3) {
                contentOptions = resources.getStringArray(R.array.ContentMarriage);
                SelectionState.contentOptions = contentOptions;
            } else if (eventType == 4) {
                contentOptions = resources.getStringArray(R.array.ContentAnniversary);
                SelectionState.contentOptions = contentOptions;
            } else if (eventType == 5) {
                contentOptions = resources.getStringArray(R.array.ContentEngagement);
                SelectionState.contentOptions = contentOptions;
            } else if (eventType == 6) {
                contentOptions = resources.getStringArray(R.array.ContentParty);
                SelectionState.contentOptions = contentOptions;
            }
            nextAction = "messagecontent";
            dispatchAction();
        }
    }

    final class BackClickListener implements View.OnClickListener
    {
        @Override
        public final void onClick(View v)
        {
            v.startAnimation(buttonAnimation);
            nextAction = "back";
            dispatchAction();
        }
    }
}
