/*
 * Exit screen that shows a banner ad, three buttons (end the app, return to HomeActivity, rate
 * this app) and two small grids of other apps taken from two remote catalogs. When onCreate finds
 * a connected network, it starts two background tasks. Each task POSTs this app's package name to
 * its URL, parses the JSON "data" array into AppItem entries other than this app, and picks up to
 * three distinct entries at random. Each task then sends the main-thread handler message 0 or 1,
 * which binds that task's picks to its grid through AppListAdapter. The pick lists are written on
 * the background threads and read only after the matching message arrives.
 */
package photo.music.video.invite.card.creation.callerid;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import photo.music.video.invite.card.creation.callerid.Work.model.AppItem;

@SuppressLint("NewApi")
public class Video_Caller_Back_Activity extends Activity {

	/**
	 * Set to this activity in onCreate before the tasks start; the tasks read the package name
	 * through it and the adapter's dialog starts store intents with it.
	 */
	Context hostContext;	
	TextView yesButton;
	TextView noButton;
	TextView rateButton;

	GridView newReleaseGrid;
	GridView topChartGrid;
	
	//MORE APPS
	// url to make request
	String exitUrl = "http://www.appcatalog.example/PhotoMusicVideoCallerID/MusicExit/videocallerexit.php";
	/**
	 * Both endpoints receive a form-encoded POST with a single "packagename" field.
	 */
	String popularUrl = "http://www.appcatalog.example/PhotoMusicVideoCallerID/MusicPopular/videocallerpopular.php";

	/**
	 * Every catalog entry parsed by ExitTask except this app; exitPicks later holds at most three
	 * of them.
	 */
	ArrayList<AppItem> exitApps = new ArrayList<AppItem>();
	ArrayList<AppItem> exitPicks = new ArrayList<AppItem>();
	/**
	 * Same pair as above for the popular catalog, filled by PopularTask.
	 */
	ArrayList<AppItem> popularApps = new ArrayList<AppItem>();
	ArrayList<AppItem> popularPicks = new ArrayList<AppItem>();

	String exitResponse;
	String currentPackage;
	/**
	 * Indices of exitApps already chosen, checked so the same entry is not picked twice.
	 */
	ArrayList<Integer> exitPickIndices;

	String popularResponse;
	String popularCurrentPackage;
	ArrayList<Integer> popularPickIndices;

	/**
	 * Shared by every getView call and overwritten on each row bind, so it only refers to the row
	 * currently being filled.
	 */
	ViewHolder viewHolder;

	/**
	 * Created during activity construction on the main thread, so its messages run there and may
	 * touch views; codes 0 and 1 fill the two grids, and any other code matches no case and does
	 * nothing.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public final void handleMessage(Message msg) {
			switch (msg.what) {

			case 0:
				// An empty pick list leaves the grid without an adapter, so it stays blank.
				if (exitPicks.size() > 0) {
					if (exitPicks.size() >= 0) {
						// The grid is looked up when the message arrives, and each message
						// installs a new adapter over the current pick list.
						newReleaseGrid = (GridView) findViewById(R.id.new_release_gridlist);
						AppListAdapter adapter = new AppListAdapter(
								Video_Caller_Back_Activity.this, exitPicks);
						newReleaseGrid.setAdapter(adapter);
					}
				}
				break;
			case 1:
				if (popularPicks.size() > 0) {
					if (popularPicks.size() > 0) {
						topChartGrid = (GridView) findViewById(R.id.top_chart_gridlist);
						AppListAdapter adapter = new AppListAdapter(
								Video_Caller_Back_Activity.this, popularPicks);
						topChartGrid.setAdapter(adapter);
					}
				}
				break;
			}
		}

	};

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//Remove title and notification bar
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The window feature request has to come before setContentView, which is why it is done
		// first.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		//set content view
		setContentView(R.layout.music_caller_activity_exit);

		// The banner view comes from the inflated layout and receives a default ad request.
		AdView mAdView = (AdView) findViewById(R.id.google_ad_banner);

		AdRequest mAdRequest = new AdRequest.Builder().build();

		mAdView.loadAd(mAdRequest);


		hostContext=this; 
		yesButton = (TextView) findViewById(R.id.btnYes);
		noButton = (TextView) findViewById(R.id.btnNo);
		rateButton= (TextView) findViewById(R.id.btnRate);

		//click listener on yes button
		yesButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				//close the app
				moveTaskToBack(true);
				// The yes button moves the task to the back and then ends the whole process, not
				// just this screen.
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);

				finish();
			}
		});

		//click listener on No Button
		noButton.setOnClickListener(new OnClickListener() {

			//On clicking No go back to the home screen
			public void onClick(View v) {
				// Finishing after the start keeps this exit screen off the back stack.
				Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
				startActivity(intent);
				finish();
			}
		});

		//click listener on rate button
		rateButton.setOnClickListener(new OnClickListener() {

			//go to play store 
			public void onClick(View v) {
				// The market: URI opens the Play Store app; if no activity can handle it, the web
				// store page for the same package is opened instead.
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse("market://details?id="
									+ getApplicationContext().getPackageName())));
				} catch (ActivityNotFoundException e) {
					startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("http://play.google.com/store/apps/details?id="
									+ getApplicationContext().getPackageName())));
				}
			}
		});
		
		ConnectivityManager conMgr1 = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network means there is no connection; all four checks must pass before any
		// network request is made.
		if (conMgr1.getActiveNetworkInfo() != null
				&& conMgr1.getActiveNetworkInfo().isConnectedOrConnecting()
				&& conMgr1.getActiveNetworkInfo().isAvailable()
				&& conMgr1.getActiveNetworkInfo().isConnected()) {

			// Each task sends its own message, so one grid can fill even if the other request
			// fails.
			new ExitTask().execute();
			new PopularTask().execute();

		} else {
			// Without a connection, a non-cancelable alert is shown whose OK button only dismisses
			// it; neither grid loads.
			final AlertDialog alertDialog = new AlertDialog.Builder(this).create();

			alertDialog.setTitle("Alert !");
			alertDialog.setMessage("Please Connect Internet !!!!");
			alertDialog.setCancelable(false);

			alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					alertDialog.dismiss();
				}
			});

			alertDialog.show();
		}
	}
	
	//ExitTask
	final class ExitTask extends AsyncTask {

		protected final void onPreExecute() {
			super.onPreExecute();
		}

		protected final Object doInBackground(Object[] params) {
			return loadExitApps();
		}

		protected final void onPostExecute(Object result) {
			super.onPostExecute(result);
		}

		private Void loadExitApps() {
			try {
				DefaultHttpClient httpClient = new DefaultHttpClient();
				HttpPost httpPost = new HttpPost(exitUrl);

				try {
					List<NameValuePair> params = new ArrayList<NameValuePair>(3);

					params.add(new BasicNameValuePair("packagename", ""
							+ hostContext.getPackageName()));

					httpPost.setEntity(new UrlEncodedFormEntity(params));
					try {
						HttpResponse httpResponse = httpClient.execute(httpPost);
						HttpEntity httpEntity = httpResponse.getEntity();
						// Any exception from the request is caught here, so control moves on to
						// parsing whatever exitResponse holds.
						exitResponse = EntityUtils.toString(httpEntity);
					} catch (Exception e) {
					}
					Log.i("Response : ", exitResponse);
					// Expected shape: an object whose "data" array holds objects with "AppName",
					// "PkgName" and "AppIcon"; a missing key throws JSONException, which stops the
					// loop but keeps entries already added.
					JSONArray jArray = new JSONObject(exitResponse)
					.getJSONArray("data");
					for (int i = 0; i < jArray.length(); i++) {

						JSONObject json_data = jArray.getJSONObject(i);

						String appNameStr = json_data.getString("AppName");
						String pckNameStr = json_data.getString("PkgName");
						String appIconStr = json_data.getString("AppIcon");

						currentPackage = getApplicationContext().getPackageName()
								.trim();

						// The catalog may list this app itself, so its own trimmed package name is
						// filtered out.
						if (!pckNameStr.equals(currentPackage)) {

							AppItem appItem = new AppItem();
							appItem.name = appNameStr;
							appItem.packageName = pckNameStr;
							appItem.iconUrl = appIconStr;

							exitApps.add(appItem);
							// arrangeList runs after every add, so it sees the list at each
							// intermediate size.
							AppItem.arrangeList(exitApps);
						}
					}
				} catch (JSONException e) {

				} catch (IOException e) {
				}

				// Example: with 5 entries, indices are drawn from 0 to 4 and repeats are redrawn
				// until three distinct ones are held; with 2 entries the loop stops at count 2.
				// The count-below-size test guarantees an unused index remains, so the loop ends.
				if (exitApps.size() > 0) {
					Random rand = new Random();
					exitPicks = new ArrayList<AppItem>(3);
					exitPickIndices = new ArrayList<Integer>(3);
					int count = 0;
					// pick up to three distinct apps at random
					while (count < 3 && count < exitApps.size()) {
						int index = rand.nextInt(exitApps.size());
						if (exitPickIndices.contains(index)) {
							continue;
						}
						exitPickIndices.add(index);
						exitPicks.add(exitApps.get(index));
						count++;
					}
				}
				// Message 0 is sent even when nothing was parsed, because the handler checks the
				// list size itself.
				handler.sendMessage(handler.obtainMessage(0));
			} catch (Exception e) {
				// Code 99 matches no handler case, so a failure leaves the grid untouched.
				handler.sendMessage(handler.obtainMessage(99));
			}
			return null;
		}
	}
	
	
	/**
	 * Same flow as ExitTask, but it reads popularUrl, fills the popular lists and sends message 1
	 * for the top-chart grid.
	 */
	final class PopularTask extends AsyncTask {

		protected final void onPreExecute() {
			super.onPreExecute();
		}

		protected final Object doInBackground(Object[] params) {
			return loadPopularApps();
		}

		protected final void onPostExecute(Object result) {
			super.onPostExecute(result);
		}

		private Void loadPopularApps() {
			try {
				DefaultHttpClient httpClient = new DefaultHttpClient();
				HttpPost httpPost = new HttpPost(popularUrl);

				try {
					List<NameValuePair> params = new ArrayList<NameValuePair>(3);

					params.add(new BasicNameValuePair("packagename", ""
							+ hostContext.getPackageName()));

					httpPost.setEntity(new UrlEncodedFormEntity(params));
					try {
						HttpResponse httpResponse = httpClient.execute(httpPost);
						HttpEntity httpEntity = httpResponse.getEntity();
						popularResponse = EntityUtils.toString(httpEntity);
					} catch (Exception e) {
					}
					Log.i("Response : ", popularResponse);
					JSONArray jArray = new JSONObject(popularResponse)
					.getJSONArray("data");
					for (int i = 0; i < jArray.length(); i++) {

						JSONObject json_data = jArray.getJSONObject(i);

						String appNameStr = json_data.getString("AppName");
						String pckNameStr = json_data.getString("PkgName");
						String appIconStr = json_data.getString("AppIcon");

						popularCurrentPackage = getApplicationContext()
								.getPackageName().trim();

						if (!pckNameStr.equals(popularCurrentPackage)) {

							AppItem appItem = new AppItem();
							appItem.name = appNameStr;
							appItem.packageName = pckNameStr;
							appItem.iconUrl = appIconStr;

							popularApps.add(appItem);
							AppItem.arrangeList(popularApps);
						}
					}
				} catch (JSONException e) {

				} catch (IOException e) {
				}

				if (popularApps.size() > 0) {
					Random rand = new Random();
					popularPicks = new ArrayList<AppItem>(3);
					popularPickIndices = new ArrayList<Integer>(3);
					int count = 0;
					// pick up to three distinct apps at random
					while (count < 3 && count < popularApps.size()) {
						// Same distinct random draw as in ExitTask, over popularApps.
						int index = rand.nextInt(popularApps.size());
						if (popularPickIndices.contains(index)) {
							continue;
						}
						popularPickIndices.add(index);
						popularPicks.add(popularApps.get(index));
						count++;
					}
				}
				// Sent regardless of list size, so the handler decides whether to bind the
				// top-chart grid.
				handler.sendMessage(handler.obtainMessage(1));
			} catch (Exception e) {
				handler.sendMessage(handler.obtainMessage(99));
			}
			return null;
		}
	}
	
	/**
	 * Binds a list of AppItem to grid cells; the list passed in is both the ArrayAdapter's data
	 * and the items field used in click handlers.
	 */
	final class AppListAdapter extends ArrayAdapter<AppItem> {
		Context context;

		ArrayList<AppItem> items = new ArrayList<AppItem>();
		int layoutResId = R.layout.music_caller_exit_list_item;

		public AppListAdapter(Context context,
				ArrayList<AppItem> listItem) {

			super(context, R.layout.music_caller_exit_list_item, listItem);
			this.context = context;
			items = listItem;
		}

		public final View getView(final int position, View convertView,
				ViewGroup parent) {

			View row = convertView;

			// A new row is inflated only when no recycled view is offered; its child views are
			// cached in a ViewHolder stored as the row's tag, so reused rows skip the findViewById
			// lookups.
			if (row == null) {

				LayoutInflater inflater = ((Activity) context)
						.getLayoutInflater();

				row = inflater.inflate(layoutResId, parent, false);

				viewHolder = new ViewHolder();
				viewHolder.icon = (ImageView) row.findViewById(R.id.ivApp);
				viewHolder.name = (TextView) row.findViewById(R.id.txtName);
				viewHolder.cardView = (CardView) row.findViewById(R.id.card_view);

				row.setTag(viewHolder);
			} else {

				viewHolder = (ViewHolder) row.getTag();
			}

			AppItem appItem = items.get(position);

			// Picasso fetches the icon URL in the background and sets it into the ImageView once
			// loaded.
			Picasso.with(context).load(appItem.iconUrl)
			.into(viewHolder.icon);

			viewHolder.name.setText(appItem.name);

			// The listener is replaced on every bind, so a recycled card always opens the entry at
			// its current position.
			viewHolder.cardView.setOnClickListener(new OnClickListener() {

				public final void onClick(View view) {

					// The dialog reads the name and package from items at click time, using the
					// captured position.
					new AlertDialog.Builder(Video_Caller_Back_Activity.this, R.style.CustomDialogTheme)
					.setTitle(items.get(position).name)
					.setMessage(
							"Do you want to open "
									+ items.get(position).name
									+ " in Google Play Store?")
									.setPositiveButton("Yes",
											new DialogInterface.OnClickListener() {
										public final void onClick(
												DialogInterface dialog, int which) {
											try {
												// Like the rate button, this tries the Play Store
												// app first and falls back to the web store page on
												// ActivityNotFoundException.
												hostContext
												.startActivity(new Intent(
														Intent.ACTION_VIEW, Uri
														.parse("market://details?id="
																+ items.get(position).packageName)));
											} catch (ActivityNotFoundException e) {

												hostContext
												.startActivity(new Intent(
														Intent.ACTION_VIEW, Uri
														.parse("http://play.google.com/store/apps/details?id="
																+ items.get(position).packageName)));
												dialog.dismiss();
											}
										}
									})
									.setNegativeButton("No",
											new DialogInterface.OnClickListener() {
										public final void onClick(
												DialogInterface dialog, int which) {
											dialog.dismiss();
										}
									}).show();
				}
			});

			return row;
		}
	}
	
	/**
	 * Holds the three child views of one grid cell, so they are looked up once per inflated row.
	 */
	static final class ViewHolder {
		ImageView icon;
		TextView name;
		CardView cardView;
	}


	
	/**
	 * Back behaves like the yes button: after the normal back handling, the task moves to the back
	 * and the process ends.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();

		//close the app
		moveTaskToBack(true);
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);

		finish();
	}
}
