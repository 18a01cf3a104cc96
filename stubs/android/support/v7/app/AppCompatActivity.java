package android.support.v7.app;

import android.app.Activity;

/**
 * Stand-in for the Android support library's AppCompatActivity (served only as an AAR): a plain
 * framework Activity.
 */
public class AppCompatActivity extends Activity {
}
