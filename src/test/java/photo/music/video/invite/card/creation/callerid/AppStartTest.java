/*
 * Runs under Robolectric with native graphics, so drawing the window gives real pixels. The first
 * test resolves the manifest's launch intent, steps the main looper to show that SplashScreen
 * starts HomeActivity after more than 9 and at most 10 seconds and finishes itself, then builds
 * HomeActivity from that intent, checks its title and three buttons, and writes a screenshot. The
 * second test shows that back on the splash, followed by destroying it, starts nothing.
 */
package photo.music.video.invite.card.creation.callerid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app the way Android does: the manifest's launcher activity, which hands over to the
 * home screen; the home screen is then saved as target/home-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void splashHandsOverToHomeAfterItsFallback() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashScreen.class.getName(), launch.getComponent().getClassName());

        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class, launch).setup();
        // Nine seconds of idle time is just short of the hand-over; the one more second below
        // crosses it.
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // getNextStartedActivity removes the intent it returns, so each started activity is seen
        // once.
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        assertEquals(app.getString(R.string.app_name), ((TextView) home.findViewById(R.id.tvTitleName)).getText().toString());
        for (int id : new int[]{R.id.imgCreateCard, R.id.imgCards, R.id.btnRate}) {
            assertTrue(home.findViewById(id).isShown());
        }
        View screen = home.getWindow().getDecorView();
        // ARGB_8888 keeps full colour and alpha; PNG is lossless, so the quality of 100 passed
        // below has no effect.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // The relative path resolves against the test's working directory, and the target folder
        // must already exist for the stream to open.
        File png = new File("target/home-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Home screen saved to " + png.getAbsolutePath());
    }

    @Test
    public void backOnTheSplashCancelsTheHandOver() {
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        // Idling the full 10 seconds runs anything still posted, so a hand-over that was not
        // cancelled would show here.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
