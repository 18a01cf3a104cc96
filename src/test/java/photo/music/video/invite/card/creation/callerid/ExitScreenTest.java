/*
 * Drives the exit screen, Video_Caller_Back_Activity, in Robolectric against a local HTTP catalog
 * that is started on port 80 before each test and stopped after it, with Picasso's cached instance
 * cleared first. openAndWaitForGrids builds the activity and pumps the main looper until both
 * grids have adapters. checkGrid then compares the activity's parsed lists and grid rows with the
 * JSON files the server sends. The other tests click a card, the rate and no buttons, or cut the
 * network, and check the dialog and the intent the activity starts.
 */
package photo.music.video.invite.card.creation.callerid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import photo.music.video.invite.card.creation.callerid.Work.model.AppItem;

/** The exit screen against the catalog stand-in of stubs/catalog. Yes and back call System.exit: never clicked. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExitScreenTest {

    /**
     * The app's own package: it is dropped from the expected lists in checkGrid and expected as
     * the rate button's store target.
     */
    private static final String PKG = "photo.music.video.invite.card.creation.callerid";
    /**
     * Set in startCatalog and stopped in stopCatalog, so each test gets a fresh server on the same
     * port.
     */
    private HttpServer server;

    @Before // www.appcatalog.example is 127.0.0.1 through the hosts file in pom.xml's argLine
    public void startCatalog() throws Exception {
        // Picasso keeps one instance per process; each test's application gets its own.
        Field singleton = Picasso.class.getDeclaredField("singleton");
        // The field is not public, so reflection must be allowed to write it.
        singleton.setAccessible(true);
        // The field is static, so the target object is null; clearing it lets the next Picasso
        // lookup build an instance for this test's application.
        singleton.set(null, null);
        // Port 80 has to be free at this point; stopCatalog releases it after each test.
        server = catalog.CatalogServer.start(new File("stubs/catalog"), 80);
    }

    @After
    public void stopCatalog() {
        // A delay of zero closes the server without waiting for open exchanges, so the port is
        // free before the next test binds it.
        server.stop(0);
    }

    @Test
    public void bothGridsShowUpToThreeOtherAppsOfTheirListWithNameAndIcon() throws Exception {
        Video_Caller_Back_Activity exit = openAndWaitForGrids();
        checkGrid(exit, R.id.new_release_gridlist, "exit.json", exit.exitApps);
        checkGrid(exit, R.id.top_chart_gridlist, "popular.json", exit.popularApps);
    }

    @Test
    public void tappedCardAsksThenOpensThatAppsStorePage() throws Exception {
        Video_Caller_Back_Activity exit = openAndWaitForGrids();
        GridView grid = exit.findViewById(R.id.top_chart_gridlist);
        // Takes the grid's last card, so the check does not only hold for position zero.
        int last = grid.getAdapter().getCount() - 1;
        AppItem app = (AppItem) grid.getAdapter().getItem(last);
        // getView builds a new row for that position with its listeners, so clicking its card_view
        // runs the same code as a tap on screen.
        grid.getAdapter().getView(last, null, grid).findViewById(R.id.card_view).performClick();

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.name, shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().contains(app.name));
        // Nothing may start before the dialog is confirmed.
        assertNull(shadowOf(exit).getNextStartedActivity());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs anything the positive button posted to the main thread before the started intent is
        // read.
        ShadowLooper.idleMainLooper();
        assertStorePage(app.packageName, shadowOf(exit).getNextStartedActivity());
    }

    @Test
    public void noGoesHomeAndRateOpensThisAppsStorePage() throws Exception {
        Video_Caller_Back_Activity exit = openAndWaitForGrids();
        exit.findViewById(R.id.btnRate).performClick();
        assertStorePage(PKG, shadowOf(exit).getNextStartedActivity());
        // Rate leaves the screen open; only no finishes it.
        assertFalse(exit.isFinishing());

        exit.findViewById(R.id.btnNo).performClick();
        assertEquals(HomeActivity.class.getName(),
                shadowOf(exit).getNextStartedActivity().getComponent().getClassName());
        assertTrue(exit.isFinishing());
    }

    @Test
    public void withoutNetworkAlertsAndFetchesNothing() throws Exception {
        // Clearing the active network before the activity is built makes its network check fail
        // from the start.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Video_Caller_Back_Activity exit = Robolectric.buildActivity(Video_Caller_Back_Activity.class).setup().get();

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Alert !", shadowOf(dialog).getTitle().toString());
        assertEquals("Please Connect Internet !!!!", shadowOf(dialog).getMessage().toString());
        // Twenty rounds of 50 ms give about one second of real time, and each pass also runs what
        // was posted to the main looper.
        for (int i = 0; i < 20; i++) { // long enough for the grids to fill if anything was fetched
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // No adapter on either grid means no list was delivered to them.
        assertNull(((GridView) exit.findViewById(R.id.new_release_gridlist)).getAdapter());
        assertNull(((GridView) exit.findViewById(R.id.top_chart_gridlist)).getAdapter());
    }

    /**
     * setup() runs the create, start and resume steps; the loop then waits up to 200 × 50 ms,
     * about ten seconds, idling the main looper on each pass so that results delivered through it
     * get applied.
     */
    private Video_Caller_Back_Activity openAndWaitForGrids() throws InterruptedException {
        Video_Caller_Back_Activity exit = Robolectric.buildActivity(Video_Caller_Back_Activity.class).setup().get();
        GridView a = exit.findViewById(R.id.new_release_gridlist);
        GridView b = exit.findViewById(R.id.top_chart_gridlist);
        for (int i = 0; i < 200 && (a.getAdapter() == null || b.getAdapter() == null); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // If either grid is still empty after the wait, this message names that case instead of a
        // later null pointer.
        assertTrue("grids never filled", a.getAdapter() != null && b.getAdapter() != null);
        return exit;
    }

    /** The screen keeps the file's apps minus itself and shows three distinct ones with name and icon. */
    private void checkGrid(Video_Caller_Back_Activity exit, int gridId, String json, List<AppItem> parsed) throws Exception {
        // Reads the same file the server sends; each entry of its data array gives PkgName and
        // AppName.
        JSONArray data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/catalog", json)))).getJSONArray("data");
        // Keyed by package, so a package listed twice counts once, with the last name read.
        Map<String, String> names = new HashMap<>();
        for (int i = 0; i < data.length(); i++) {
            names.put(data.getJSONObject(i).getString("PkgName"), data.getJSONObject(i).getString("AppName"));
        }
        // The screen is expected to hide the app itself.
        names.remove(PKG);
        Set<String> pkgs = new HashSet<>();
        for (AppItem app : parsed) {
            pkgs.add(app.packageName);
        }
        // Compares sets, so order and duplicates in the parsed list don't matter, while extra or
        // missing packages fail.
        assertEquals(json, names.keySet(), pkgs);
        GridView grid = exit.findViewById(gridId);
        ListAdapter adapter = grid.getAdapter();
        // The grid shows at most three: with five other apps it holds 3, with two it holds 2.
        assertEquals(json, Math.min(3, names.size()), adapter.getCount());
        pkgs.clear();
        View row = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            String pkg = ((AppItem) adapter.getItem(i)).packageName;
            // Set.add returns false for a package seen before, so a repeat in the grid fails as
            // well as a package not in the file.
            assertTrue(json + " shows " + pkg + " twice or wrongly", names.containsKey(pkg) && pkgs.add(pkg));
            row = adapter.getView(i, null, grid);
            assertEquals(names.get(pkg), ((TextView) row.findViewById(R.id.txtName)).getText().toString());
        }
        // Only the last built row's icon is checked.
        ImageView icon = row.findViewById(R.id.ivApp);
        // Each pass sleeps 50 ms of real time and advances the main looper by 300 ms, up to 100
        // passes, so both network work and delayed posts can finish.
        for (int i = 0; i < 100 && icon.getDrawable() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        }
        // A positive intrinsic width requires an image with a size, not just any drawable set on
        // the view.
        assertTrue(json + ": icon never loaded", icon.getDrawable() != null && icon.getDrawable().getIntrinsicWidth() > 0);
    }

    private static void assertStorePage(String pkg, Intent started) {
        assertEquals(Intent.ACTION_VIEW + " market://details?id=" + pkg, started.getAction() + " " + started.getDataString());
    }
}
