/*
 * Collects the text for an invitation card (sender, recipient, venue, date, time and two names)
 * and hands it on to the preview screen. onCreate sets up a banner and an interstitial ad, applies
 * a font from assets to every field, then fills the fields according to
 * SelectionState.detailsMode: saved values from the "Key_Edit_1" preferences for 0, blanks for 1.
 * The date and time fields open picker dialogs whose listeners write formatted text back into the
 * fields. The next button saves all seven values to the "Key" preferences, the file
 * CardStyleActivity stores the frame number in, and opens CardDisplayPreviewActivity unless every
 * field is empty.
 */
package photo.music.video.invite.card.creation.callerid;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.Calendar;

import photo.music.video.invite.card.creation.callerid.Work.SelectionState;

public class DetailsActivity extends AppCompatActivity {
	/**
	 * Current hour (0-23) and minute captured when the time picker opens, used only as the
	 * dialog's starting time.
	 */
	private int hourOfDay;
	private int minuteOfHour;
	public static Activity instance;
	Animation buttonAnimation;
	/**
	 * Read from the "Key1" preferences in onCreate, defaulting to its own current value, which is
	 * 0 for a new activity.
	 */
	int savedTextMode;
	ImageView backButton, clearButton, nextButton;
	EditText fromNameField, toNameField, venueField, dateField, timeField, mrField, missField;
	/**
	 * Copies of the field texts, refreshed from the fields on every tap of next before the empty
	 * check.
	 */
	String senderName, recipientName, venueName, eventDate, eventTime, mrName, missName;
	LinearLayout detailsLayout;
	TextView titleView;
	SharedPreferences prefs;
	TimePickerDialog timePicker;
	Calendar calendar;
	/**
	 * AM or PM suffix last chosen by TimeSetListener.
	 */
	String amPm;
	InterstitialAd interstitialAd;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_details);

		MobileAds.initialize(this, getString(R.string.App_ID));

		AdView adView = (AdView)findViewById(R.id.google_ad_banner);
		AdRequest.Builder adRequest=new AdRequest.Builder();
		adView.loadAd(adRequest.build());
		//Interstitial Ad

		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.intrestial));
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
			}

			@Override
			public void onAdClosed() {
				// Each closed ad leads to a fresh load, so a later tap on next can find an ad
				// ready.
				requestNewIntrestialAd();
			}

			@Override
			public void onAdFailedToLoad(int i) {
			}

		});

		// The first load starts right away so an ad may be ready by the first tap on next; later
		// loads come from onAdClosed.
		requestNewIntrestialAd();

		instance = this;
		buttonAnimation = AnimationUtils.loadAnimation(this, R.anim.viewpush);
		titleView = (TextView) this.findViewById(R.id.tvTitle);
		prefs = this.getSharedPreferences("MyPref", this.MODE_PRIVATE);



		fromNameField = (EditText) findViewById(R.id.etFromName);
		toNameField = (EditText) findViewById(R.id.etToName);
		venueField = (EditText) findViewById(R.id.etVenue);
		dateField = (EditText) findViewById(R.id.etEventDate);
		timeField = (EditText) findViewById(R.id.etEventTime);
		mrField = (EditText) findViewById(R.id.etMr);
		missField = (EditText) findViewById(R.id.etMiss);

		clearButton = (ImageView) findViewById(R.id.btnClear);
		nextButton = (ImageView) findViewById(R.id.btnNext);
		backButton = (ImageView) findViewById(R.id.btnBack);
		detailsLayout = (LinearLayout) findViewById(R.id.layDetails);

		Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/fill_details.ttf");

		fromNameField.setTypeface(myTypeface);
		toNameField.setTypeface(myTypeface);
		venueField.setTypeface(myTypeface);
		dateField.setTypeface(myTypeface);
		timeField.setTypeface(myTypeface);
		mrField.setTypeface(myTypeface);
		missField.setTypeface(myTypeface);


		SharedPreferences sharedPreferences = getSharedPreferences("Key1", this.MODE_PRIVATE);
		savedTextMode = sharedPreferences.getInt("text",savedTextMode);

		// Any detailsMode other than 0 or 1 leaves the fields as the layout gives them. In mode 0
		// each missing key falls back to an empty string, so a first run also shows blank fields.
		if (SelectionState.detailsMode==0) {

			SharedPreferences edit = getSharedPreferences("Key_Edit_1", this.MODE_PRIVATE);
			senderName = edit.getString("name_1_1", "");
			recipientName = edit.getString("recipient_1_1", "");
			venueName = edit.getString("venue_1_1", "");
			eventDate = edit.getString("date_1_1","");
			eventTime = edit.getString("time_1_1", "");
			mrName = edit.getString("mr_1_1", "");
			missName = edit.getString("miss_1_1", "");

			fromNameField.setText(senderName);
			toNameField.setText(recipientName);
			venueField.setText(venueName);
			dateField.setText(eventDate);
			timeField.setText(eventTime);
			mrField.setText(mrName);
			missField.setText(missName);

		}
		else if (SelectionState.detailsMode==1) {
			senderName = "";
			recipientName= "";
			venueName = "";
			eventDate = "";
			eventTime = "";
			mrName = "";
			missName= "";

			fromNameField.setText(senderName);
			toNameField.setText(recipientName);
			venueField.setText(venueName);
			dateField.setText(eventDate);
			timeField.setText(eventTime);
			mrField.setText(mrName);
			missField.setText(missName);
		}


		// Pan instead of resize, so the window shifts to keep the focused field visible above the
		// keyboard.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.startAnimation(buttonAnimation);

				// Saved before the empty check, so even an all-empty form overwrites earlier
				// values in "Key". These keys have no suffix, unlike the ones read from
				// "Key_Edit_1".
				SharedPreferences.Editor pref1Edits = getSharedPreferences("Key", MODE_PRIVATE).edit();
				pref1Edits.putString("name",fromNameField.getText().toString());
				pref1Edits.putString("recipient",toNameField.getText().toString());
				pref1Edits.putString("venue",venueField.getText().toString());
				pref1Edits.putString("date",dateField.getText().toString());
				pref1Edits.putString("time",timeField.getText().toString());
				pref1Edits.putString("mr",mrField.getText().toString());
				pref1Edits.putString("miss",missField.getText().toString());
				pref1Edits.apply();
				senderName = fromNameField.getText().toString();
				recipientName = toNameField.getText().toString();
				venueName = venueField.getText().toString();
				eventDate = dateField.getText().toString();
				eventTime = timeField.getText().toString();
				mrName = mrField.getText().toString();
				missName = missField.getText().toString();

				// The preview is blocked only when all seven fields are empty; one filled field is
				// enough. Comparing with "" while ignoring case is the same as a plain empty
				// check.
				if (senderName.equalsIgnoreCase("") && recipientName.equalsIgnoreCase("") && venueName.equalsIgnoreCase("") && eventDate.equalsIgnoreCase("") && eventTime.equalsIgnoreCase("") && mrName.equalsIgnoreCase("") && missName.equalsIgnoreCase("")) {
					Toast.makeText(getApplicationContext(), "Please fill your detail", Toast.LENGTH_LONG).show();
				} else {
					Intent intentCardPreview = new Intent(DetailsActivity.this, CardDisplayPreviewActivity.class);
					startActivity(intentCardPreview);
					// The interstitial is shown only when interstitialAd.isLoaded() is true, and only
					// after the preview activity has been started.
					if (interstitialAd.isLoaded()) {
						interstitialAd.show();
					}
				}
			}
		});


		dateField.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Once unfocusable the field no longer takes typed input, so its text comes only
				// from the date picker or the clear button.
				dateField.setFocusable(false);
				InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(dateField.getWindowToken(), 0);
				// The dialog opens on today's date each time, not on the date already shown in the
				// field.
				final Calendar c = Calendar.getInstance();
				int mYear = c.get(Calendar.YEAR);
				int mMonth = c.get(Calendar.MONTH);
				int mDay = c.get(Calendar.DAY_OF_MONTH);

				DatePickerDialog datePickerDialog = new DatePickerDialog(DetailsActivity.this, new DateSetListener(), mYear, mMonth, mDay);
				datePickerDialog.show();
			}

		});


		timeField.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				timeField.setFocusable(false);
				InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(timeField.getWindowToken(), 0);
				// Like the date picker, this starts from the current clock time; the false
				// argument selects the 12-hour picker layout.
				calendar = Calendar.getInstance();
				hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
				minuteOfHour = calendar.get(Calendar.MINUTE);


				timePicker = new TimePickerDialog(DetailsActivity.this, new TimeSetListener(), hourOfDay, minuteOfHour, false);
				timePicker.show();


			}
		});


		clearButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.startAnimation(buttonAnimation);
				// Only the fields are cleared; the saved preferences keep their values until the
				// next tap on next writes new ones.
				fromNameField.setText("");
				toNameField.setText("");
				venueField.setText("");
				dateField.setText("");
				timeField.setText("");
				mrField.setText("");
				missField.setText("");
				fromNameField.requestFocus();

			}
		});

		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.startAnimation(buttonAnimation);
				// SelectionState.currentCard is cleared only through this button; the system back
				// key goes through onBackPressed, which leaves SelectionState untouched.
				SelectionState.currentCard =null;
				finish();
			}
		});

	}


	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	/**
	 * Builds a fresh request on each call; it runs once from onCreate and again after every closed
	 * ad.
	 */
	private void requestNewIntrestialAd() {
		AdRequest adRequest = new AdRequest.Builder().build();

		interstitialAd.loadAd(adRequest);
	}

	final class DateSetListener implements DatePickerDialog.OnDateSetListener {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
							  int dayOfMonth) {
			// monthOfYear arrives zero-based, so it is shifted by one; nothing is zero-padded, so
			// day 5 with month index 2 shows as "5/3/" followed by the year.
			dateField.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
		}
	}

	final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			int hr = hourOfDay;

			// Maps 0-23 to a 12-hour clock: 0 becomes 12 AM, 12 stays 12 PM, 13-23 drop by 12 as
			// PM, and 1-11 stay AM. For example 0:30 gives "12:30AM".
			if (hr == 0) {
				hr += 12;
				amPm = "AM";
			} else if (hr == 12) {
				amPm = "PM";
			} else if (hr > 12) {
				hr -= 12;
				amPm = "PM";
			} else {
				amPm = "AM";
			}
			// The minute is zero-padded and there is no space before the suffix. 14:05 shows as
			// "2:05PM".
			timeField.setText(hr + ":" + (minute < 10 ? "0" : "") + minute + amPm);
		}

	}
}
