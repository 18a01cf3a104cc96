/*
 * Checks the saved-cards list, MyCreation, and the single-card screen, MyCreationView, in
 * Robolectric. card writes small PNG files into the folder under external storage. openMyCards
 * reaches the list through the home screen's cards button, and openCard starts the card screen
 * directly with the imgPath extra. The tests then read the grid's adapter, click the delete and
 * share buttons, answer dialogs, and check files on disk, toasts and started intents.
 */
package photo.music.video.invite.card.creation.callerid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The "my cards" screens: the saved-card grid, deleting a card and sharing it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyCreationTest {

    /**
     * Every file written holds real PNG data whatever its name, so notes.txt differs from the
     * cards only by its extension.
     */
    private static File card(String name) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory() + "/Party Invitation Cards/");
        // mkdirs does nothing when the folder exists, so several cards can be written in one test.
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 4 × 4 bitmap keeps the file small; PNG is lossless, so the quality of 100 has no
            // effect.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Checks that the home screen's button leads to MyCreation and starts that screen with the
     * very intent the button sent.
     */
    private static ActivityController<MyCreation> openMyCards() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.imgCards).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MyCreation.class.getName(), next.getComponent().getClassName());
        // The controller is returned, not the activity, so a test can later pause and resume it.
        return Robolectric.buildActivity(MyCreation.class, next).setup();
    }

    /**
     * Builds the intent the grid would send, bypassing the list screen.
     */
    private static MyCreationView openCard(File file) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCreationView.class)
                .putExtra("imgPath", file.getPath());
        return Robolectric.buildActivity(MyCreationView.class, intent).setup().get();
    }

    @Test
    public void savedPngCardsAreListedAndATapOpensThatCard() throws Exception {
        File a = card("a.png");
        File b = card("b.png");
        // Same PNG bytes as the cards, so only its name must keep it out of the grid.
        card("notes.txt");
        MyCreation myCards = openMyCards().get();
        GridView grid = myCards.findViewById(R.id.gridMyCards);
        // Two entries, not three; items are absolute paths, a before b.
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(a.getAbsolutePath(), grid.getAdapter().getItem(0));
        assertEquals(b.getAbsolutePath(), grid.getAdapter().getItem(1));

        // Clicking position 1 must open b, the second card.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        Intent open = shadowOf(myCards).getNextStartedActivity();
        assertEquals(MyCreationView.class.getName(), open.getComponent().getClassName());
        assertEquals(b.getAbsolutePath(), open.getStringExtra("imgPath"));
    }

    @Test
    public void deleteAsksFirstAndOkRemovesTheCardFromDiskAndGrid() throws Exception {
        // keep.png shows that deletion removes only the card on screen.
        File keep = card("keep.png");
        File gone = card("gone.png");
        ActivityController<MyCreation> myCards = openMyCards();
        // The list screen stays open behind the card screen so its grid can be reloaded
        // afterwards.
        MyCreationView view = openCard(gone);

        view.findViewById(R.id.llDelete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Runs the dismissal and any work the button posted before the file and activity state are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(gone.exists());
        // Cancelling keeps both the file and the card screen.
        assertFalse(view.isFinishing());

        view.findViewById(R.id.llDelete).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(gone.exists());
        assertTrue(keep.exists());
        assertTrue(view.isFinishing());

        // The grid is checked after a pause and resume, so the list is expected to reread the
        // folder when it resumes.
        myCards.pause().resume();
        GridView grid = myCards.get().findViewById(R.id.gridMyCards);
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(keep.getAbsolutePath(), grid.getAdapter().getItem(0));
    }

    @Test
    public void sharesGoToTheChooserOrTheChosenAppOrSayItIsMissing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = card("share.png");
        MyCreationView view = openCard(file);

        // More sends a chooser around ACTION_SEND whose stream is a content URI, not the file's
        // own path.
        view.findViewById(R.id.llMore).performClick();
        Intent chooser = shadowOf(view).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri copy = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", copy.getScheme());

        // With activity checking on, Robolectric makes startActivity throw when no installed app
        // handles the intent; WhatsApp is not installed, so the screen must show its toast and
        // start nothing.
        shadowOf(app).checkActivities(true);
        view.findViewById(R.id.llWhatsApp).performClick();
        assertEquals("Whatsapp App is not Found", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(view).getNextStartedActivity());
        // Turned off again so later clicks cannot fail through a thrown exception.
        shadowOf(app).checkActivities(false);

        view.findViewById(R.id.llInstagram).performClick();
        assertEquals("Instagram App is not Found.", ShadowToast.getTextOfLatestToast());
        // Checking is off here, so the missing-app toast shows that the screen looks for Instagram
        // itself.
        assertNull(shadowOf(view).getNextStartedActivity());

        // Registers the Facebook package through CardPreviewTest's helper before the share.
        CardPreviewTest.installApp("com.facebook.katana");
        view.findViewById(R.id.llFacebook).performClick();
        Intent facebook = shadowOf(view).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, facebook.getAction());
        assertEquals("com.facebook.katana", facebook.getPackage());
        // The Facebook intent carries the same content URI as the chooser, so both shares use one
        // media entry.
        assertEquals(copy, facebook.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void aShareThatTheGalleryRefusesSaysSo() throws Exception {
        // The media store's first insert gets id 1; writing into it fails.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerOutputStreamSupplier(
                Uri.parse("content://media/external/images/media/1"), () -> {
                    // Opening a stream to that URI fails, so the copy into the gallery cannot be
                    // written.
                    throw new IllegalStateException("storage full");
                });
        MyCreationView view = openCard(card("full.png"));
        // Instagram is present, so the share gets past the missing-app check to the gallery write.
        CardPreviewTest.installApp("com.instagram.android");
        view.findViewById(R.id.llInstagram).performClick();
        assertEquals("The card could not be added to the gallery", ShadowToast.getTextOfLatestToast());
        // After the failed write the screen starts no share.
        assertNull(shadowOf(view).getNextStartedActivity());
    }
}
