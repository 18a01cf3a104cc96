/*
 * Shows an editable preview of an invitation card and saves it as a PNG image. onCreate reads the
 * card texts and a frame number from the "Key" preferences, fills and styles the text views, and
 * hides the labels of blank fields. It then wires the listeners that let the user drag text
 * blocks, resize text by pinch or buttons, change the body font or the text colour, and replace
 * the background with a gallery image. Every listener works on the view fields that onCreate
 * finds, so none may run before onCreate has set them. Saving renders mainLayout to a bitmap,
 * writes it under external storage, publishes the path and bitmap through CardImage, and opens
 * FinalActivity.
 */
package photo.music.video.invite.card.creation.callerid;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.Utils;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.flask.colorpicker.builder.ColorWheelRendererBuilder;
import com.flask.colorpicker.slider.AlphaSlider;
import com.flask.colorpicker.slider.LightnessSlider;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import photo.music.video.invite.card.creation.callerid.Work.CardImage;

/**
 * Turns off lint's newer-API warnings for the whole class, so calls that need a later platform
 * level are not flagged here; the only runtime version checks in the class are the storage
 * permission checks.
 */
@SuppressLint("NewApi")
public class CardDisplayPreviewActivity extends AppCompatActivity
        implements OnTouchListener {
    /**
     * Both the save handler and the gallery handler request this pair together with request code
     * 0, so a grant asked for by one also covers the other.
     */
    private static String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Set by the save handler to the external storage root followed by the card folder name; the
     * PNG files are created inside it.
     */
    String saveDir;
    /**
     * Offset from the touched view's position to the finger's raw screen position, captured on
     * ACTION_DOWN and shared by all draggable views, since only one drag runs at a time.
     */
    float dragX;
    float dragY;
    /**
     * These strings are read once from the "Key" preferences in onCreate; an empty string means
     * the field was left blank and decides which labels get hidden.
     */
    String nameText;
    String recipientText;
    String venueText;
    String dateText;
    String timeText;
    String titleText;
    String contentText;
    String mrLabel;
    String missLabel;
    /** The colour picker opens on this value. */
    int textColor = Color.WHITE;
    /**
     * Chooses the frame drawable; only values 1 to 28 match a frame, and any other value leaves
     * the layout's own background in place.
     */
    int frameIndex = 0;
    /**
     * File name prefix; the counter and ".png" are appended to it in the save loop.
     */
    String fileName;
    LinearLayout coupleLayout;
    LinearLayout eventDateLayout;
    LinearLayout fromDetailsLayout;
    LinearLayout timeLayout;
    TextView missView;
    TextView mrView;
    TextView fromNameView;
    TextView toNameView;
    TextView contentView;
    TextView titleView;
    TextView dearView;
    TextView venueView;
    TextView dateView;
    TextView timeView;
    TextView andView;
    TextView commaView;
    TextView fromTitleView;
    TextView venueTitleView;
    TextView dateTitleView;
    TextView timeTitleView;
    LinearLayout containLayout;
    RelativeLayout mainLayout;
    LinearLayout toPersonLayout;
    LinearLayout venueLayout;
    /**
     * Opened on save as the "mykeyall" preferences, where the counter is written under "valueall".
     */
    SharedPreferences cardPrefs;
    /**
     * Receives only the touches that reach the activity's own onTouchEvent, so it sees pinches
     * that start outside the draggable views.
     */
    ScaleGestureDetector scaleDetector;
    Animation clickAnimation;
    ImageView backButton;
    /**
     * Kept as a field so every font option listener can dismiss it; a new dialog replaces it each
     * time the font button is tapped.
     */
    AlertDialog fontDialog;
    /**
     * Shared by the font3, font6, font7 and font10 options; see the note above the font3 listener
     * for how each one uses it.
     */
    Typeface selectedTypeface;
    ImageView fontStyleButton;
    ImageView galleryButton;
    ImageView fontColorButton;
    ImageView fontPlusButton;
    ImageView fontMinusButton;
    ImageView saveButton;
    /**
     * Starts at zero for each new activity instance and is raised by the save handler before it
     * searches for a free file name.
     */
    int fileCounter;
    /**
     * Loaded in onCreate and reloaded after each close, so the save handler shows it only if a
     * load has already finished.
     */
    InterstitialAd interstitialAd;
    /**
     * Public and static, so while it is set the current activity can be reached from anywhere in
     * the process.
     */
    static public Activity activeInstance = null;


    /**
     * Builds the whole screen in a fixed order: ad set-up, view lookup, text and fonts from
     * preferences, label hiding, drag listeners, frame background, then the toolbar button
     * listeners.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or each lookup would return
        // null and the first listener setup would throw.
        setContentView(R.layout.activity_card_preview);

        // Starts the StartApp SDK with the application id taken from resources; the splash screen
        // is turned off right after, so that SDK shows no splash here.
        StartAppSDK.init(this, this.getString(R.string.ApplicationID), false);
        StartAppAd.disableSplash();

        // The Mobile Ads SDK is started before the interstitial is created and loaded below.
        MobileAds.initialize(this,
                getString(R.string.App_ID));
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(this.getString(R.string.intrestial));
        // Only onAdClosed does anything: it requests a new ad, so a later show call has a fresh
        // one ready; load success and failure are ignored.
        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                // Reloads right after the user closes the ad, because a shown interstitial cannot
                // be shown again.
                interstitialAd.loadAd((new AdRequest.Builder()).build());
            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

            }

        });

        // The first load starts here, so by the time the user taps save the ad may already be
        // loaded; if it is not, saving goes ahead without an ad.
        interstitialAd.loadAd((new AdRequest.Builder()).build());


        // Static reference to the most recently created instance. It is replaced on each create,
        // and onDestroy clears it.
        activeInstance = this;

        // Initialize ScaleGestureDetector
        scaleDetector = new ScaleGestureDetector(this, new ScaleListener());
        // One animation object is shared by every toolbar button, and each click handler starts it
        // on the tapped view.
        clickAnimation = AnimationUtils.loadAnimation(this, R.anim.viewpush);
        mainLayout = (RelativeLayout) findViewById(R.id.layMainRelative);

        // TextViews using for displaying texts
        titleView = (TextView) findViewById(R.id.tvEventTitle);
        contentView = (TextView) findViewById(R.id.tvEventContent);
        fromNameView = (TextView) findViewById(R.id.tvFromPersonName);
        toNameView = (TextView) findViewById(R.id.tvToPersonName);
        venueView = (TextView) findViewById(R.id.tvVenueName);
        dateView = (TextView) findViewById(R.id.tvEventDate);
        timeView = (TextView) findViewById(R.id.tvEventTime);
        dateTitleView = (TextView) findViewById(R.id.tvDateTitle);
        timeTitleView = (TextView) findViewById(R.id.tvTimeName);
        mrView = (TextView) findViewById(R.id.tvMr);
        missView = (TextView) findViewById(R.id.tvMiss);
        andView = (TextView) findViewById(R.id.tvAnd);
        dearView = (TextView) findViewById(R.id.tvDear);
        fromTitleView = (TextView) findViewById(R.id.tvFromTitle);
        venueTitleView = (TextView) findViewById(R.id.tvVenueTitle);
        commaView = (TextView) findViewById(R.id.tvComma);

        fontStyleButton = (ImageView) findViewById(R.id.btnFontStyle);
        saveButton = (ImageView) findViewById(R.id.btnSaveCard);
        fontColorButton = (ImageView) findViewById(R.id.btnFontColor);
        fontMinusButton = (ImageView) findViewById(R.id.btnFontMinus);
        fontPlusButton = (ImageView) findViewById(R.id.btnFontPlus);
        galleryButton = (ImageView) findViewById(R.id.btncChooseCardFromGallary);

        backButton = (ImageView) findViewById(R.id.btnBack);
        toPersonLayout = (LinearLayout) findViewById(R.id.layToPersonName);
        containLayout = (LinearLayout) findViewById(R.id.layContain);
        fromDetailsLayout = (LinearLayout) findViewById(R.id.layFromDtails);
        eventDateLayout = (LinearLayout) findViewById(R.id.layEventDateDetails);
        timeLayout = (LinearLayout) findViewById(R.id.linearTime);
        venueLayout = (LinearLayout) findViewById(R.id.layVenueDetails);
        coupleLayout = (LinearLayout) findViewById(R.id.layCouple);
        // Transfer values from last screen
        SharedPreferences pref1 = getSharedPreferences("Key", MODE_PRIVATE);
        // Each key defaults to the empty string, so a key that was never written acts as a blank
        // field and hides its label in the checks below.
        titleText = pref1.getString("title", "");
        contentText = pref1.getString("content", "");
        nameText = pref1.getString("name", "");
        recipientText = pref1.getString("recipient", "");
        venueText = pref1.getString("venue", "");
        dateText = pref1.getString("date", "");
        timeText = pref1.getString("time", "");
        mrLabel = pref1.getString("mr", "");
        missLabel = pref1.getString("miss", "");
        // The title asset font goes to the title and to the four section headings only; the body
        // views receive a second font below.
        Typeface face1 = Typeface.createFromAsset(getAssets(), "fonts/title_text.ttf");
        // Assigning values
        titleView.setText(titleText);
        titleView.setTypeface(face1);
        fromTitleView.setTypeface(face1);
        dateTitleView.setTypeface(face1);
        venueTitleView.setTypeface(face1);
        timeTitleView.setTypeface(face1);


        // face1 is reused for the body font; the title views keep the title font that was set on
        // them above.
        face1 = Typeface.createFromAsset(getAssets(), "fonts/bodyFont.ttf");
        contentView.setText(contentText);
        contentView.setTypeface(face1);
        fromNameView.setText(nameText);
        fromNameView.setTypeface(face1);
        toNameView.setText(recipientText);
        toNameView.setTypeface(face1);
        venueView.setText(venueText);
        venueView.setTypeface(face1);
        dateView.setText(dateText);
        dateView.setTypeface(face1);
        timeView.setText(timeText);
        timeView.setTypeface(face1);
        mrView.setText(mrLabel);
        mrView.setTypeface(face1);
        missView.setText(missLabel);
        missView.setTypeface(face1);
        // &&&&&&&&&&&&&&&&  Checking Name Box is empty or not &&&&&&&&&&&&&&&& //
        // If nameText = ""
        if (nameText.equals("")) {
            // Only the "from" heading is hidden; INVISIBLE keeps its space, so the blocks around
            // it keep their places on the card.
            fromTitleView.setVisibility(View.INVISIBLE);
        }
        // &&&&&&&&&&&&&&&&  checking whether for whom greeting we are create card
        // to &&&&&&&&&&&&&&&&

        if (recipientText.equals("")) {
            // Both the greeting word and the comma after it are hidden when there is no recipient,
            // and both keep their space.
            dearView.setVisibility(View.INVISIBLE);
            commaView.setVisibility(View.INVISIBLE);
        }
        // The date, time and venue checks each hide only the heading; the value view stays but
        // shows empty text.
        if (dateText.equals("")) {
            dateTitleView.setVisibility(View.INVISIBLE);
        }
        if (timeText.equals("")) {
            timeTitleView.setVisibility(View.INVISIBLE);
        }
        if (venueText.equals("")) {
            venueTitleView.setVisibility(View.INVISIBLE);

        }
        // The joining view is hidden if either label is blank, so it stays visible only when both
        // mrLabel and missLabel are filled.
        if (mrLabel.equals("")) {
            mrView.setVisibility(View.INVISIBLE);
            andView.setVisibility(View.INVISIBLE);

        }
        if (missLabel.equals("")) {
            missView.setVisibility(View.INVISIBLE);
            andView.setVisibility(View.INVISIBLE);

        }

        // The title and the seven layouts each move on their own. Because onTouch consumes the
        // down and move events, a pinch that starts on one of these views does not reach the
        // activity's onTouchEvent and the scale detector.
        titleView.setOnTouchListener(this);
        toPersonLayout.setOnTouchListener(this);
        containLayout.setOnTouchListener(this);
        fromDetailsLayout.setOnTouchListener(this);
        eventDateLayout.setOnTouchListener(this);
        timeLayout.setOnTouchListener(this);
        venueLayout.setOnTouchListener(this);
        coupleLayout.setOnTouchListener(this);

        // frameIndex is passed as the default, so a missing "image" key keeps it at 0 and none of
        // the branches below matches.
        frameIndex = pref1.getInt("image", frameIndex);
        // Example: a stored 5 gives frame_5, while 0 or 29 matches no branch and the background
        // from the layout stays.
        if (frameIndex == 1)
            mainLayout.setBackgroundResource(R.drawable.frame_1);
        else if (frameIndex == 2)
            mainLayout.setBackgroundResource(R.drawable.frame_2);
        else if (frameIndex == 3)
            mainLayout.setBackgroundResource(R.drawable.frame_3);
        else if (frameIndex == 4)
            mainLayout.setBackgroundResource(R.drawable.frame_4);
        else if (frameIndex == 5)
            mainLayout.setBackgroundResource(R.drawable.frame_5);
        else if (frameIndex == 6)
            mainLayout.setBackgroundResource(R.drawable.frame_6);
        else if (frameIndex == 7)
            mainLayout.setBackgroundResource(R.drawable.frame_7);
        else if (frameIndex == 8)
            mainLayout.setBackgroundResource(R.drawable.frame_8);
        else if (frameIndex == 9)
            mainLayout.setBackgroundResource(R.drawable.frame_9);
        else if (frameIndex == 10)
            mainLayout.setBackgroundResource(R.drawable.frame_10);
        else if (frameIndex == 11)
            mainLayout.setBackgroundResource(R.drawable.frame_11);
        else if (frameIndex == 12)
            mainLayout.setBackgroundResource(R.drawable.frame_12);
        else if (frameIndex == 13)
            mainLayout.setBackgroundResource(R.drawable.frame_13);
        else if (frameIndex == 14)
            mainLayout.setBackgroundResource(R.drawable.frame_14);
        else if (frameIndex == 15)
            mainLayout.setBackgroundResource(R.drawable.frame_15);
        else if (frameIndex == 16)
            mainLayout.setBackgroundResource(R.drawable.frame_16);
        else if (frameIndex == 17)
            mainLayout.setBackgroundResource(R.drawable.frame_17);
        else if (frameIndex == 18)
            mainLayout.setBackgroundResource(R.drawable.frame_18);
        else if (frameIndex == 19)
            mainLayout.setBackgroundResource(R.drawable.frame_19);
        else if (frameIndex == 20)
            mainLayout.setBackgroundResource(R.drawable.frame_20);
        else if (frameIndex == 21)
            mainLayout.setBackgroundResource(R.drawable.frame_21);
        else if (frameIndex == 22)
            mainLayout.setBackgroundResource(R.drawable.frame_22);
        else if (frameIndex == 23)
            mainLayout.setBackgroundResource(R.drawable.frame_23);
        else if (frameIndex == 24)
            mainLayout.setBackgroundResource(R.drawable.frame_24);
        else if (frameIndex == 25)
            mainLayout.setBackgroundResource(R.drawable.frame_25);
        else if (frameIndex == 26)
            mainLayout.setBackgroundResource(R.drawable.frame_26);
        else if (frameIndex == 27)
            mainLayout.setBackgroundResource(R.drawable.frame_27);
        else if (frameIndex == 28)
            mainLayout.setBackgroundResource(R.drawable.frame_28);


        // Opens a dialog of eleven font samples; choosing one applies that font to the body views
        // and closes the dialog.
        fontStyleButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(clickAnimation);
                // The builder gets no content, so the dialog is shown first and then given the
                // font layout; the findViewById calls below depend on that layout being set.
                AlertDialog.Builder alert =
                        new AlertDialog.Builder(CardDisplayPreviewActivity.this);

                fontDialog = alert.create();
                fontDialog.show();
                fontDialog.setContentView(R.layout.font);

                // Cancelable, so tapping outside or pressing back closes the dialog without
                // changing any font.
                fontDialog.setCancelable(true);
                fontDialog.setTitle("Select Font");
                TextView font1 = (TextView) fontDialog.findViewById(R.id.tvFont1);
                TextView font2 = (TextView) fontDialog.findViewById(R.id.tvFont2);
                TextView font3 = (TextView) fontDialog.findViewById(R.id.tvFont3);
                TextView font4 = (TextView) fontDialog.findViewById(R.id.tvFont4);
                TextView font5 = (TextView) fontDialog.findViewById(R.id.tvFont5);
                TextView font6 = (TextView) fontDialog.findViewById(R.id.tvFont6);
                TextView font7 = (TextView) fontDialog.findViewById(R.id.tvFont7);

                TextView font8 = (TextView) fontDialog.findViewById(R.id.tvFont8);
                TextView font9 = (TextView) fontDialog.findViewById(R.id.tvFont9);
                TextView font10 = (TextView) fontDialog.findViewById(R.id.tvFont10);
                TextView font11 = (TextView) fontDialog.findViewById(R.id.tvFont11);
                // All eleven fonts load from assets again each time the dialog opens; they are
                // final so the option listeners can capture them, and the tenth file is an .otf.
                final Typeface face2 = Typeface.
                        createFromAsset(getAssets(), "fonts/font1.ttf");
                final Typeface face3 = Typeface.
                        createFromAsset(getAssets(), "fonts/font2.ttf");
                final Typeface face4 = Typeface.
                        createFromAsset(getAssets(), "fonts/font3.ttf");
                final Typeface face5 = Typeface.
                        createFromAsset(getAssets(), "fonts/font4.ttf");
                final Typeface face6 = Typeface.
                        createFromAsset(getAssets(), "fonts/font5.ttf");
                final Typeface face7 = Typeface.
                        createFromAsset(getAssets(), "fonts/font6.ttf");
                final Typeface face8 = Typeface.
                        createFromAsset(getAssets(), "fonts/font7.ttf");
                final Typeface face9 = Typeface.
                        createFromAsset(getAssets(), "fonts/font8.ttf");
                final Typeface face10 = Typeface.
                        createFromAsset(getAssets(), "fonts/font9.ttf");
                final Typeface face11 = Typeface.
                        createFromAsset(getAssets(), "fonts/font10.otf");
                final Typeface face12 = Typeface.
                        createFromAsset(getAssets(), "fonts/font11.ttf");
                // Each sample is drawn in the font it applies, so the list works as a preview.
                font1.setTypeface(face2);
                font2.setTypeface(face3);
                font3.setTypeface(face4);
                font4.setTypeface(face5);
                font5.setTypeface(face6);
                font6.setTypeface(face7);
                font7.setTypeface(face8);

                font8.setTypeface(face9);
                font9.setTypeface(face10);
                font10.setTypeface(face11);
                font11.setTypeface(face12);


                // Each option sets the same nine body views; the title, the four headings, the
                // comma and the joining word keep their current fonts.
                font1.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        contentView.setTypeface(face2);
                        fromNameView.setTypeface(face2);
                        toNameView.setTypeface(face2);
                        venueView.setTypeface(face2);
                        dateView.setTypeface(face2);
                        timeView.setTypeface(face2);
                        dearView.setTypeface(face2);
                        mrView.setTypeface(face2);
                        missView.setTypeface(face2);
                        // Dismissing through the field closes the dialog that was created on this
                        // tap.
                        fontDialog.dismiss();

                    }
                });

                // Same pattern as the first option, applying face3.
                font2.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        contentView.setTypeface(face3);
                        fromNameView.setTypeface(face3);
                        toNameView.setTypeface(face3);
                        venueView.setTypeface(face3);
                        dateView.setTypeface(face3);
                        timeView.setTypeface(face3);
                        dearView.setTypeface(face3);
                        mrView.setTypeface(face3);
                        missView.setTypeface(face3);
                        fontDialog.dismiss();

                    }
                });
                // font3, font6, font7 and font10 read selectedTypeface when clicked, not when the
                // listener is created. font6, font7 and font10 first store their own face, so each
                // applies its own font; font3 applies the face4 (fonts/font3.ttf) stored here.
                selectedTypeface = face4;
                font3.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        contentView.setTypeface(selectedTypeface);
                        fromNameView.setTypeface(selectedTypeface);
                        toNameView.setTypeface(selectedTypeface);
                        venueView.setTypeface(selectedTypeface);
                        dateView.setTypeface(selectedTypeface);
                        timeView.setTypeface(selectedTypeface);
                        dearView.setTypeface(selectedTypeface);
                        mrView.setTypeface(selectedTypeface);
                        missView.setTypeface(selectedTypeface);
                        fontDialog.dismiss();

                    }
                });
                // Applies face5 to the nine body views, then closes the dialog.
                font4.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        contentView.setTypeface(face5);
                        fromNameView.setTypeface(face5);
                        toNameView.setTypeface(face5);
                        venueView.setTypeface(face5);
                        dateView.setTypeface(face5);
                        timeView.setTypeface(face5);
                        dearView.setTypeface(face5);
                        mrView.setTypeface(face5);
                        missView.setTypeface(face5);
                        fontDialog.dismiss();

                    }
                });
                // Applies face6 to the nine body views, then closes the dialog.
                font5.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {


                        contentView.setTypeface(face6);
                        fromNameView.setTypeface(face6);
                        toNameView.setTypeface(face6);
                        venueView.setTypeface(face6);
                        dateView.setTypeface(face6);
                        timeView.setTypeface(face6);
                        dearView.setTypeface(face6);
                        mrView.setTypeface(face6);
                        missView.setTypeface(face6);
                        fontDialog.dismiss();

                    }
                });

                // Stores face4 again, so the field holds face4 whenever dialog setup ends.
                selectedTypeface = face4;
                font6.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Stores face7 before applying it; the field keeps face7 after the dialog
                        // closes until the next opening stores face4 again.
                        selectedTypeface = face7;

                        contentView.setTypeface(selectedTypeface);
                        fromNameView.setTypeface(selectedTypeface);
                        toNameView.setTypeface(selectedTypeface);
                        venueView.setTypeface(selectedTypeface);
                        dateView.setTypeface(selectedTypeface);
                        timeView.setTypeface(selectedTypeface);
                        dearView.setTypeface(selectedTypeface);
                        mrView.setTypeface(selectedTypeface);
                        missView.setTypeface(selectedTypeface);
                        fontDialog.dismiss();

                    }
                });

                selectedTypeface = face4;
                font7.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Stores face8, applies it, and leaves it in the field until the next time
                        // the dialog is opened.
                        selectedTypeface = face8;


                        contentView.setTypeface(selectedTypeface);
                        fromNameView.setTypeface(selectedTypeface);
                        toNameView.setTypeface(selectedTypeface);
                        venueView.setTypeface(selectedTypeface);
                        dateView.setTypeface(selectedTypeface);
                        timeView.setTypeface(selectedTypeface);
                        dearView.setTypeface(selectedTypeface);
                        mrView.setTypeface(selectedTypeface);
                        missView.setTypeface(selectedTypeface);
                        fontDialog.dismiss();

                    }
                });

                // Applies face9 directly, without touching selectedTypeface.
                font8.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {


                        contentView.setTypeface(face9);
                        fromNameView.setTypeface(face9);
                        toNameView.setTypeface(face9);
                        venueView.setTypeface(face9);
                        dateView.setTypeface(face9);
                        timeView.setTypeface(face9);
                        dearView.setTypeface(face9);
                        mrView.setTypeface(face9);
                        missView.setTypeface(face9);
                        fontDialog.dismiss();

                    }
                });
                // Applies face10 directly to the nine body views.
                font9.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        contentView.setTypeface(face10);
                        fromNameView.setTypeface(face10);
                        toNameView.setTypeface(face10);
                        venueView.setTypeface(face10);
                        dateView.setTypeface(face10);
                        timeView.setTypeface(face10);
                        dearView.setTypeface(face10);
                        mrView.setTypeface(face10);
                        missView.setTypeface(face10);
                        fontDialog.dismiss();

                    }
                });
                selectedTypeface = face4;
                font10.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Stores the .otf font face11 in the field, then applies it.
                        selectedTypeface = face11;


                        contentView.setTypeface(selectedTypeface);
                        fromNameView.setTypeface(selectedTypeface);
                        toNameView.setTypeface(selectedTypeface);
                        venueView.setTypeface(selectedTypeface);
                        dateView.setTypeface(selectedTypeface);
                        timeView.setTypeface(selectedTypeface);
                        dearView.setTypeface(selectedTypeface);
                        mrView.setTypeface(selectedTypeface);
                        missView.setTypeface(selectedTypeface);
                        fontDialog.dismiss();

                    }
                });
                // The last option applies face12 directly and dismisses.
                font11.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {


                        contentView.setTypeface(face12);
                        fromNameView.setTypeface(face12);
                        toNameView.setTypeface(face12);
                        venueView.setTypeface(face12);
                        dateView.setTypeface(face12);
                        timeView.setTypeface(face12);
                        dearView.setTypeface(face12);
                        mrView.setTypeface(face12);
                        missView.setTypeface(face12);
                        fontDialog.dismiss();

                    }
                });

            }
        });
        // One listener instance per button; each tap changes every text view's size by half a
        // pixel.
        FontDecreaseListener fontDec = new FontDecreaseListener();
        fontMinusButton.setOnClickListener(fontDec);
        FontIncreaseListener fontInc = new FontIncreaseListener();
        fontPlusButton.setOnClickListener(fontInc);
        // Builds a colour wheel dialog on each tap, opening it on the last colour kept in
        // textColor and applying the chosen colour on OK.
        fontColorButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(clickAnimation);
                // A new builder is made on every tap; slot 0 of its initial colours is set to
                // textColor, so the wheel opens on the previously selected colour.
                final ColorPickerDialogBuilder colorPicker =
                        new ColorPickerDialogBuilder(CardDisplayPreviewActivity.this);
                colorPicker.builder.setTitle("Choose Text color");
                colorPicker.initialColors[0] = textColor;
                colorPicker.colorPickerView.setRenderer(
                        ColorWheelRendererBuilder.getRenderer(ColorPickerView.WHEEL_TYPE.FLOWER));
                colorPicker.colorPickerView.setDensity(12);
                // textColor changes on every selection, even before OK is pressed, so a colour
                // picked and then cancelled still becomes the next starting colour while the views
                // keep their old colour.
                colorPicker.colorPickerView.listeners.add(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int
                                  selectedColor) {
                        textColor = selectedColor;
                    }
                });
                // OK applies the final colour to fifteen views, covering the title, body,
                // headings, comma and both labels; the joining view between the labels is not
                // recoloured.
                colorPicker.setPositiveButton("Ok", new ColorPickerClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int color, Integer[] allColors) {

                        textColor = color;
                        titleView.setTextColor(textColor);
                        contentView.setTextColor(textColor);
                        fromNameView.setTextColor(textColor);
                        toNameView.setTextColor(textColor);
                        venueView.setTextColor(textColor);
                        dateView.setTextColor(textColor);
                        timeView.setTextColor(textColor);
                        dearView.setTextColor(textColor);
                        fromTitleView.setTextColor(textColor);
                        venueTitleView.setTextColor(textColor);
                        dateTitleView.setTextColor(textColor);
                        timeTitleView.setTextColor(textColor);
                        commaView.setTextColor(textColor);
                        mrView.setTextColor(textColor);
                        missView.setTextColor(textColor);

                    }
                });
                // Cancel only closes the dialog; it does not restore a textColor the selection
                // listener may already have changed.
                colorPicker.builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface thiDialog, int which) {
                    }
                });
                // Assemble the picker: initial colour, optional sliders, hex input and preview row
                Context context = colorPicker.builder.getContext();
                ColorPickerView pickerView = colorPicker.colorPickerView;
                Integer[] initialColors = colorPicker.initialColors;
                // The colour list and selection index are placed on the picker view first, because
                // the setColor call below reads the colour through both of them.
                int selectedIndex =
                        ColorPickerDialogBuilder.getStartOffset(colorPicker.initialColors);
                pickerView.initialColors = initialColors;
                pickerView.colorSelection = selectedIndex;
                Integer initialColor = pickerView.initialColors[pickerView.colorSelection];
                // A null slot falls back to opaque white.
                pickerView.setColor((initialColor == null ? Integer.valueOf(Color.WHITE) : initialColor).intValue(),
                        true);
                // Each optional part is added to pickerContainer in turn, so the on-screen order
                // is lightness slider, alpha slider, hex field, then preview row.
                if (colorPicker.isLightnessSliderEnabled) {
                    // Slider height comes from a dimension resource converted to pixels, and the
                    // width fills the container.
                    LinearLayout.LayoutParams sliderParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            ColorPickerDialogBuilder.getDimensionAsPx(context,
                                    R.dimen.default_slider_height));
                    // The slider is linked to the picker view, so moving either one updates the
                    // other, and it starts on the builder's start colour.
                    colorPicker.lightnessSlider = new LightnessSlider(context);
                    colorPicker.lightnessSlider.setLayoutParams(sliderParams);
                    colorPicker.pickerContainer.addView(colorPicker.lightnessSlider);
                    colorPicker.colorPickerView.setLightnessSlider(colorPicker.lightnessSlider);
                    colorPicker.lightnessSlider.setColor(
                            ColorPickerDialogBuilder.getStartColor(colorPicker.initialColors));
                }
                if (colorPicker.isAlphaSliderEnabled) {
                    LinearLayout.LayoutParams sliderParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            ColorPickerDialogBuilder.getDimensionAsPx(context,
                                    R.dimen.default_slider_height));
                    // Built in the same way as the lightness slider; it is the alpha flag that
                    // gives the hex field its longer length limit below.
                    colorPicker.alphaSlider = new AlphaSlider(context);
                    colorPicker.alphaSlider.setLayoutParams(sliderParams);
                    colorPicker.pickerContainer.addView(colorPicker.alphaSlider);
                    colorPicker.colorPickerView.setAlphaSlider(colorPicker.alphaSlider);
                    colorPicker.alphaSlider.setColor(
                            ColorPickerDialogBuilder.getStartColor(colorPicker.initialColors));
                }
                // The hex text field is inflated and filled with the start colour in hex; it
                // starts hidden and is handed to the picker view to keep it in sync.
                if (colorPicker.isColorEditEnabled) {
                    LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    colorPicker.colorEdit =
                            (EditText) View.inflate(context, R.layout.picker_edit, null);
                    colorPicker.colorEdit.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
                    colorPicker.colorEdit.setSingleLine();
                    colorPicker.colorEdit.setVisibility(View.GONE);
                    // With alpha the hex text has eight digits and a "#", such as "#FFFFFFFF" for
                    // opaque white, so 9 characters; without alpha "#FFFFFF" needs 7.
                    int maxLength = colorPicker.isAlphaSliderEnabled ? 9 : 7;
                    colorPicker.colorEdit.setFilters(
                            new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                    colorPicker.pickerContainer.addView(colorPicker.colorEdit, editParams);
                    colorPicker.colorEdit.setText(Utils.getHexString(
                            ColorPickerDialogBuilder.getStartColor(colorPicker.initialColors),
                            colorPicker.isAlphaSliderEnabled));
                    colorPicker.colorPickerView.setColorEdit(colorPicker.colorEdit);
                }
                // The preview row shows one swatch per leading initial colour, then is linked to
                // the picker view at the same start offset.
                if (colorPicker.isPreviewEnabled) {
                    colorPicker.colorPreview =
                            (LinearLayout) View.inflate(context, R.layout.color_preview, null);
                    colorPicker.colorPreview.setVisibility(View.GONE);
                    colorPicker.pickerContainer.addView(colorPicker.colorPreview);
                    if (colorPicker.initialColors.length == 0) {
                        ((ImageView) View.inflate(context, R.layout.color_selector, null))
                                .setImageDrawable(new ColorDrawable(Color.WHITE));
                    } else {
                        // Stops at the end of initialColors, at index pickerCount, or at the first null
                        // slot, so only the leading non-null colours get a preview.
                        for (int index = 0; index < colorPicker.initialColors.length
                                && index < colorPicker.pickerCount
                                && colorPicker.initialColors[index] != null; index++) {
                            // Each swatch is a small inflated layout whose image shows a plain
                            // ColorDrawable of that slot's colour.
                            LinearLayout selectorLayout = (LinearLayout) View.inflate(context,
                                    R.layout.color_selector, null);
                            ((ImageView) selectorLayout.findViewById(R.id.image_preview))
                                    .setImageDrawable(new ColorDrawable(
                                                    colorPicker.initialColors[index].intValue()));
                            colorPicker.colorPreview.addView(selectorLayout);
                        }
                    }
                    colorPicker.colorPreview.setVisibility(View.VISIBLE);
                    colorPicker.colorPickerView.setColorPreview(colorPicker.colorPreview,
                            ColorPickerDialogBuilder.getStartOffset(colorPicker.initialColors));
                }
                // The dialog is created and shown only after every optional part has been attached
                // to the container.
                colorPicker.builder.create().show();
            }

        });
        // Checks write permission, renders the card to a bitmap, writes it to a new numbered PNG,
        // publishes it through CardImage, opens FinalActivity and finishes, showing the
        // interstitial if one is loaded.
        saveButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(clickAnimation);
                // Starts as granted because below API 23 storage permission comes with
                // installation, so the runtime check runs only on 23 and above.
                boolean isPermissionGranted = true;
                // Handling Runtime Permission For Android on version 6.0 or
                // above
                if (Build.VERSION.SDK_INT >= 23) {
                    int permissionState = ContextCompat.checkSelfPermission(CardDisplayPreviewActivity.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionState != PackageManager.PERMISSION_GRANTED)
                        isPermissionGranted = false;
                }
                // Without permission the whole save is skipped and only the request below runs, so
                // the user has to tap save again after granting.
                if (isPermissionGranted) {
                    try {
                        // Builds the folder path from the external storage root and a fixed folder
                        // name ending in a slash.
                        saveDir = Environment.getExternalStorageDirectory()
                                + "/Party Invitation Cards/";

                        File file = new File(saveDir);
                        // If the folder cannot be made, opening the output stream below throws and
                        // the catch shows the error toast.
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        fileName = "Card";
                        cardPrefs = getSharedPreferences("mykeyall",
                                MODE_PRIVATE);

                        SharedPreferences.Editor ed = cardPrefs.edit();

                        // The counter is raised and stored under "valueall" before any file is
                        // written, so it is stored even when the write later fails.
                        fileCounter = fileCounter + 1;
                        ed.putInt("valueall", fileCounter);
                        ed.apply();
                        // The drawing cache captures mainLayout as shown, with its background and
                        // every text block at its dragged position; the bitmap is made before the
                        // cache is turned off on the next lines.
                        mainLayout.setDrawingCacheEnabled(true);
                        mainLayout.buildDrawingCache();
                        Bitmap bitmap = Bitmap
                                .createBitmap(mainLayout.getDrawingCache());
                        mainLayout.setDrawingCacheEnabled(false);
                        File location;
                        // Example: a fresh screen has fileCounter 1 here, tries Card1.png and
                        // leaves fileCounter at 2; if Card1.png exists it tries Card2.png next,
                        // and so on until a free name is found.
                        do {
                            location = new File(file, fileName + fileCounter
                                    + ".png");
                            fileCounter++;
                        } while (location.exists());
                        // The path is recorded before the file is written, but the bitmap is
                        // stored only after the stream closes. A failed write therefore leaves
                        // CardImage.path on the new name while bitmap keeps its previous value.
                        CardImage.path = location.getAbsolutePath();
                        // The stream is closed even when writing fails.
                        try (FileOutputStream fOut = new FileOutputStream(location)) {
                            // PNG is lossless, so the quality value of 80 does not affect the
                            // output.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 80, fOut);
                            fOut.flush();
                        }
                        // Set only after the stream closed without an exception, so FinalActivity
                        // gets a bitmap that was written to disk.
                        CardImage.bitmap = bitmap;
                        Toast
                                .makeText(CardDisplayPreviewActivity.this,
                                        "Your Invitation Card is saved", Toast.LENGTH_SHORT)
                                .show();
                        // FinalActivity starts before the ad is shown and before this activity
                        // finishes, so the interstitial appears over the new screen.
                        startActivity(new Intent(CardDisplayPreviewActivity.this,
                                FinalActivity.class));

                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }
                        finish();

                    } catch (Exception e) {
                        // Any exception in the block ends up here, including one thrown after
                        // CardImage.path was set; the activity stays open so the user can try
                        // again.
                        e
                                .printStackTrace();
                        Toast.makeText(CardDisplayPreviewActivity.this,
                                "Something went wrong....", Toast.LENGTH_SHORT)
                                .show();
                    }
                }
                // This line runs on every tap, whether or not the save branch ran, including after
                // a successful save.
                ActivityCompat.requestPermissions(CardDisplayPreviewActivity.this, storagePermissions, 0);
            }
        });
        // Sets the finish flag and goes through the same ad-and-finish path as the system back
        // key.
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(clickAnimation);
                finishRequested = true;
                finishIfRequested();
            }
        });

        // Opens the gallery picker; the picked image becomes the card background in
        // onActivityResult.
        galleryButton.setOnClickListener(new GalleryPickListener());

    }

    /**
     * Called only for touches that no child view consumed; it feeds them to the scale detector and
     * returns true to keep receiving the rest of the gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        return true;
    }

    /**
     * Resizes all text together during a pinch, using the body text as the reference size.
     */
    public final class ScaleListener extends
            ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Every view gets the content size times the factor, so sizes the buttons had made
            // different all become equal. Example: content at 40px with factor 1.1 sets all
            // fourteen views to 44px.
            float textSize = contentView.getTextSize();
            textSize *= detector.getScaleFactor();
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            toNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            dearView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            fromNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            fromTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            dateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            dateTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            timeTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            venueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            venueTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            mrView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            missView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            // Returning true tells the detector the step was used, so the next factor is measured
            // from this event rather than added up from the gesture start.
            return true;
        }
    }

    /**
     * Drags whichever registered view was touched. Down and move are consumed by returning true,
     * and any other action returns false.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Example: with a view at x 100 and the finger at raw x 250, dragX is -150, so
                // moving the finger to 300 puts the view at x 150 and it keeps the same offset
                // under the finger.
                dragX = view.getX() - event.getRawX();
                dragY = view.getY() - event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A zero duration moves the view at once; raw screen coordinates plus the stored
                // offset give the new position in the parent, as long as the parent itself does
                // not move during the drag.
                view.animate().x(event.getRawX() + dragX).y(event.getRawY() + dragY)
                        .setDuration(0).start();
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Opens the system image picker once read permission is held; otherwise it requests both
     * storage permissions and stops.
     */
    final class GalleryPickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            v.startAnimation(clickAnimation);
            if (Build.VERSION.SDK_INT >= 23) {
                int permissionState = ContextCompat.checkSelfPermission(CardDisplayPreviewActivity.this,
                        Manifest.permission.READ_EXTERNAL_STORAGE);
                if (permissionState != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(CardDisplayPreviewActivity.this,
                            storagePermissions, 0);
                    // Returns after asking, so the picker opens only on a later tap once
                    // permission is granted.
                    return;
                }
            }
            Intent intent = new Intent(
                    Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

            // Request code 2 is sent, but onActivityResult does not check it.
            startActivityForResult(intent, 2);
        }
    }

    /**
     * Turns the picked image into the card background.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK result replaces the background, whatever its request code. If getBitmap
        // throws IOException, the background stays as it was and a toast says so.
        if (resultCode == RESULT_OK) {
            Drawable drawable = null;
            Bitmap bitmap = null;
            try {
                // Loads the whole picked image at full size from its content URI.
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(),
                        data.getData());
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, "Something went wrong....", Toast.LENGTH_SHORT).show();
                return;
            }
            // The drawable takes the system resources, so its scaling uses the system display
            // metrics.
            drawable = new BitmapDrawable(Resources.getSystem(), bitmap);
            mainLayout.setBackground(drawable);
        }
    }

    /**
     * Grows each of fourteen views by 0.5px from its own current size, so any size differences
     * between them are kept. getTextSize returns pixels, which matches the COMPLEX_UNIT_PX setter;
     * for example 30px becomes 30.5px.
     */
    final class FontIncreaseListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            v.startAnimation(clickAnimation);
            float incr = contentView.getTextSize();
            incr = incr + 0.5f;
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, incr);
            incr = toNameView.getTextSize();
            incr = incr + 0.5f;
            toNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, incr);
            incr = dearView.getTextSize();
            incr = incr + 0.5f;
            dearView.setTextSize(TypedValue.COMPLEX_UNIT_PX, incr);
            incr = titleView.getTextSize();
            incr = incr + 0.5f;
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, incr);
            incr = fromNameView.getTextSize();
            incr = incr + 0.5f;
            fromNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, incr);
            incr = fromTitleView.getTextSize();
            incr = incr + 0.5f;
            fromTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, incr);
            incr = dateView.getTextSize();
            incr = incr + 0.5f;
            dateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, incr);
            incr = dateTitleView.getTextSize();
            incr = incr + 0.5f;
            dateTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, incr);
            incr = timeView.getTextSize();
            incr = incr + 0.5f;
            timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, incr);
            incr = timeTitleView.getTextSize();
            incr = incr + 0.5f;
            timeTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, incr);
            incr = venueView.getTextSize();
            incr = incr + 0.5f;
            venueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, incr);
            incr = venueTitleView.getTextSize();
            incr = incr + 0.5f;
            venueTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, incr);
            incr = mrView.getTextSize();
            incr = incr + 0.5f;
            mrView.setTextSize(TypedValue.COMPLEX_UNIT_PX, incr);
            incr = missView.getTextSize();
            incr = incr + 0.5f;
            missView.setTextSize(TypedValue.COMPLEX_UNIT_PX, incr);

        }
    }

    /**
     * Shrinks each of the same fourteen views by 0.5px from its own size; nothing here stops at a
     * minimum, so each tap takes off another half pixel.
     */
    final class FontDecreaseListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            v.startAnimation(clickAnimation);
            float dcrm = contentView.getTextSize();
            dcrm = dcrm - 0.5f;
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dcrm);
            dcrm = toNameView.getTextSize();
            dcrm = dcrm - 0.5f;
            toNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dcrm);
            dcrm = dearView.getTextSize();
            dcrm = dcrm - 0.5f;
            dearView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dcrm);
            dcrm = titleView.getTextSize();
            dcrm = dcrm - 0.5f;
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dcrm);
            dcrm = fromNameView.getTextSize();
            dcrm = dcrm - 0.5f;
            fromNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dcrm);
            dcrm = fromTitleView.getTextSize();
            dcrm = dcrm - 0.5f;
            fromTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dcrm);
            dcrm = dateView.getTextSize();
            dcrm = dcrm - 0.5f;
            dateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dcrm);
            dcrm = dateTitleView.getTextSize();
            dcrm = dcrm - 0.5f;
            dateTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dcrm);
            dcrm = timeView.getTextSize();
            dcrm = dcrm - 0.5f;
            timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dcrm);
            dcrm = timeTitleView.getTextSize();
            dcrm = dcrm - 0.5f;
            timeTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dcrm);
            dcrm = venueView.getTextSize();
            dcrm = dcrm - 0.5f;
            venueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dcrm);
            dcrm = venueTitleView.getTextSize();
            dcrm = dcrm - 0.5f;
            venueTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dcrm);
            dcrm = mrView.getTextSize();
            dcrm = dcrm - 0.5f;
            mrView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dcrm);
            dcrm = missView.getTextSize();
            dcrm = dcrm - 0.5f;
            missView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dcrm);

        }
    }

    /**
     * super.onBackPressed() runs first; the flag is then set and finishWithAd tells StartApp about
     * the back press and calls finish().
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishRequested = true;
        finishIfRequested();
    }

    /**
     * Both callers set finishRequested just before calling, so in the shown code this always goes
     * on to finishWithAd.
     */
    private void finishIfRequested() {
        if (finishRequested) {
            finishWithAd();
        }
    }

    /**
     * StartApp is told of the back press with the application context before the activity
     * finishes.
     */
    private void finishWithAd() {
        StartAppAd.onBackPressed(this.getApplicationContext());
        finish();
    }

    /**
     * False until the back button or the system back key sets it; only finishIfRequested reads it.
     */
    boolean finishRequested = false;


    /**
     * The reference is cleared only if it still points to this instance, so destroying an older
     * activity does not wipe the reference to a newer one.
     */
    @Override
    public void onDestroy() {
        if (activeInstance == this) {
            activeInstance = null;
        }
        super.onDestroy();

    }


}
