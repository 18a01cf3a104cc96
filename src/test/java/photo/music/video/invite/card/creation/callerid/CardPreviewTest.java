/*
 * Checks CardDisplayPreviewActivity and FinalActivity under Robolectric with native graphics, so
 * backgrounds, saved files and pixels are real bitmaps. setUp writes the values the earlier steps
 * save under "Key", frame 3 with some fields filled and some left empty, and each test builds a
 * fresh preview from them. The tests cover the text and frame shown, dragging, resizing, typefaces
 * and colours, a gallery background behind a permission, saving as the next free CardN.png, and
 * FinalActivity showing, sharing and closing the flow. FinalActivity reads the card from
 * CardImage, set either by a save or directly.
 */
package photo.music.video.invite.card.creation.callerid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.flask.colorpicker.ColorPickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import photo.music.video.invite.card.creation.callerid.Work.CardImage;
import photo.music.video.invite.card.creation.callerid.Work.SelectionState;

/**
 * The preview shows the earlier steps' choices on the card, restyles it and saves it as a PNG;
 * FinalActivity then shows and shares the card.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CardPreviewTest {
    /**
     * The text views every size and colour change must reach, in this order; index 1 is the event
     * content. tvAnd and tvComma are left out, and the colour test checks that tvAnd keeps white.
     */
    static final int[] TEXT_IDS = {R.id.tvEventTitle, R.id.tvEventContent, R.id.tvFromPersonName,
            R.id.tvToPersonName, R.id.tvVenueName, R.id.tvEventDate, R.id.tvEventTime, R.id.tvMr,
            R.id.tvMiss, R.id.tvDear, R.id.tvFromTitle, R.id.tvVenueTitle, R.id.tvDateTitle, R.id.tvTimeName};
    Application app;
    File cards;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Recipient, time and mr are saved empty so the test can check that the labels for empty
        // values are hidden.
        app.getSharedPreferences("Key", 0).edit().putString("title", "Birthday Party")
                .putString("content", "Come and celebrate").putString("name", "Ann").putString("recipient", "")
                .putString("venue", "Town Hall").putString("date", "5/3/2026").putString("time", "")
                .putString("mr", "").putString("miss", "Eve").putInt("image", 3).commit();
        // The folder that saving writes into and MyCreation lists; it is not created here.
        cards = new File(Environment.getExternalStorageDirectory(), "Party Invitation Cards");
    }

    CardDisplayPreviewActivity preview() {
        return Robolectric.buildActivity(CardDisplayPreviewActivity.class).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static float[] sizes(Activity activity) {
        float[] sizes = new float[TEXT_IDS.length];
        for (int i = 0; i < sizes.length; i++) {
            sizes[i] = ((TextView) activity.findViewById(TEXT_IDS[i])).getTextSize();
        }
        return sizes;
    }

    /**
     * Compares one pixel at (5, 5), because the preview's background is a separately decoded
     * bitmap, so drawable or bitmap identity cannot match; the cast expects a BitmapDrawable.
     */
    static int pixel(Object drawable) {
        return ((BitmapDrawable) drawable).getBitmap().getPixel(5, 5);
    }

    @Test
    public void cardShowsTheSavedChoicesOverTheirFrameAndHidesEmptyLabels() {
        CardDisplayPreviewActivity preview = preview();
        assertEquals("Birthday Party", text(preview, R.id.tvEventTitle));
        assertEquals("Come and celebrate", text(preview, R.id.tvEventContent));
        assertEquals("Town Hall", text(preview, R.id.tvVenueName));
        assertEquals("Eve", text(preview, R.id.tvMiss));
        Bitmap frame = BitmapFactory.decodeResource(app.getResources(), R.drawable.frame_3);
        // frame_3 is expected because "image" was saved as 3.
        assertEquals(frame.getPixel(5, 5), pixel(preview.findViewById(R.id.layMainRelative).getBackground()));
        // With recipient, time and mr empty these are INVISIBLE, not GONE, so they still hold
        // their place in the layout.
        for (int id : new int[]{R.id.tvDear, R.id.tvComma, R.id.tvTimeName, R.id.tvMr, R.id.tvAnd}) {
            assertEquals(View.INVISIBLE, preview.findViewById(id).getVisibility());
        }
        // Labels whose values were saved, and the miss name itself, stay visible.
        for (int id : new int[]{R.id.tvFromTitle, R.id.tvVenueTitle, R.id.tvDateTitle, R.id.tvMiss}) {
            assertEquals(View.VISIBLE, preview.findViewById(id).getVisibility());
        }
    }

    @Test
    public void textBlocksDragAndResizeByButtonsAndPinch() {
        CardDisplayPreviewActivity preview = preview();
        View title = preview.findViewById(R.id.tvEventTitle);
        float x = title.getX(), y = title.getY();
        // A drag from (100, 100) to (150, 130) must move the view by the same 50 and 30.
        title.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        title.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 150, 130, 0));
        ShadowLooper.idleMainLooper();
        assertEquals(x + 50, title.getX(), 0.01);
        assertEquals(y + 30, title.getY(), 0.01);

        float[] before = sizes(preview);
        preview.findViewById(R.id.btnFontPlus).performClick();
        float[] bigger = sizes(preview);
        for (int i = 0; i < before.length; i++) {
            // Each plus tap adds 0.5 px to every size; one minus tap takes it back.
            assertEquals(before[i] + 0.5f, bigger[i], 0.01);
        }
        preview.findViewById(R.id.btnFontMinus).performClick();
        assertArrayEquals(before, sizes(preview), 0.01f);

        // A pinch from a 250 px to a 500 px span is a factor of 2, and every text ends at twice
        // the content's earlier size, so the pinch sets all sizes from the content's size, not
        // each from its own.
        float content = before[1];
        pinch(preview, 200, 250, 500);
        float[] pinched = sizes(preview);
        for (float size : pinched) {
            assertEquals(content * 2, size, 0.01);
        }
    }

    /** Two fingers spread from the first span to the last; the scale starts at the second. */
    static void pinch(Activity activity, float down, float start, float end) {
        // Pointer ids 0 and 1 name the two fingers.
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[2];
        for (int i = 0; i < 2; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
        }
        // Pointer index 1 is shifted into the action so the second finger goes down and up; the
        // steps are first finger down, second down, two moves, second up.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT)};
        // Span per step: both fingers go down at the down span, the first move sets the start span
        // and the second the end span.
        float[] spans = {down, down, start, end, end};
        for (int step = 0; step < actions.length; step++) {
            MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
            for (int i = 0; i < 2; i++) {
                coords[i] = new MotionEvent.PointerCoords();
                // Fingers sit at 160 minus and plus half the span on one row: a 250 span puts them
                // at x 35 and 285.
                coords[i].x = 160 + (i == 0 ? -1 : 1) * spans[step] / 2;
                coords[i].y = 240;
            }
            // Only the first DOWN carries a single pointer.
            int count = step == 0 ? 1 : 2;
            // Sent to the activity's onTouchEvent rather than to a view, so the screen's own pinch
            // handling receives it.
            activity.onTouchEvent(MotionEvent.obtain(0, step * 20L, actions[step], count, ids, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        }
    }

    @Test
    public void eachFontSampleAppliesItsOwnFace() {
        CardDisplayPreviewActivity preview = preview();
        TextView content = preview.findViewById(R.id.tvEventContent);
        Object font3 = null;
        // The eleven samples are tvFont1 to tvFont11, found by building each id name and looking
        // it up.
        for (int n = 1; n <= 11; n++) {
            preview.findViewById(R.id.btnFontStyle).performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            TextView sample = dialog.findViewById(app.getResources().getIdentifier("tvFont" + n, "id", app.getPackageName()));
            sample.performClick();
            // A sample tap closes the dialog and gives its very typeface object to the content and
            // to tvMiss.
            assertFalse(dialog.isShowing());
            assertSame(sample.getTypeface(), content.getTypeface());
            assertSame(sample.getTypeface(), ((TextView) preview.findViewById(R.id.tvMiss)).getTypeface());
            // Font 3's face is kept so every later sample can be shown to apply a different one.
            if (n == 3) {
                font3 = sample.getTypeface();
            } else if (font3 != null) {
                assertNotSame(font3, content.getTypeface());
            }
        }
    }

    @Test
    public void colourPickedOnTheWheelRecoloursTheTextOnOk() {
        CardDisplayPreviewActivity preview = preview();
        preview.findViewById(R.id.btnFontColor).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ColorPickerView wheel = find(dialog.getWindow().getDecorView(), ColorPickerView.class);
        // Touches the wheel at its right edge halfway down, which the checks below expect to be
        // pure red.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, wheel.getWidth(), wheel.getHeight() / 2f, 0));
        TextView title = preview.findViewById(R.id.tvEventTitle);
        // Touching the wheel alone changes nothing; the colour applies only on OK.
        assertEquals(Color.WHITE, title.getCurrentTextColor());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        for (int id : TEXT_IDS) {
            assertEquals(Color.RED, ((TextView) preview.findViewById(id)).getCurrentTextColor());
        }
        // tvAnd is outside TEXT_IDS and keeps white.
        assertEquals(Color.WHITE, ((TextView) preview.findViewById(R.id.tvAnd)).getCurrentTextColor());
    }

    /**
     * Depth-first search returning the first view of the type, the view itself included, or null
     * if none matches.
     */
    static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void galleryPictureReplacesTheBackgroundOnceReadingIsAllowed() {
        CardDisplayPreviewActivity preview = preview();
        preview.findViewById(R.id.btncChooseCardFromGallary).performClick();
        // Without READ_EXTERNAL_STORAGE granted, the tap requests the permission instead of
        // opening the gallery.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(preview).getNextStartedActivity().getAction());

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        preview.findViewById(R.id.btncChooseCardFromGallary).performClick();
        Intent pick = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        View card = preview.findViewById(R.id.layMainRelative);
        Object frame = card.getBackground();
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // Handing back a picked image's content URI must swap in a new bitmap background.
        shadowOf(preview).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        assertNotSame(frame, card.getBackground());
        assertNotNull(((BitmapDrawable) card.getBackground()).getBitmap());
    }

    @Test
    public void saveWritesANewCardWithoutOverwritingAndFinalShowsIt() throws Exception {
        CardDisplayPreviewActivity preview = preview();
        preview.findViewById(R.id.btnSaveCard).performClick();
        // Without permission, saving neither writes nor creates the folder; it asks for permission
        // instead.
        assertFalse(cards.exists());
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(preview).getNextStartedActivity().getAction());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // An empty Card1.png already exists, so the save must pick Card2.png, record its path in
        // CardImage.path and leave Card1 at zero length.
        cards.mkdirs();
        File existing = new File(cards, "Card1.png");
        new FileOutputStream(existing).close();
        preview.findViewById(R.id.btnSaveCard).performClick();
        File saved = new File(cards, "Card2.png");
        assertEquals(0, existing.length());
        assertEquals(saved.getAbsolutePath(), CardImage.path);
        Bitmap written = BitmapFactory.decodeFile(saved.getPath());
        View card = preview.findViewById(R.id.layMainRelative);
        // The file is the card view drawn at its own size.
        assertEquals(card.getWidth(), written.getWidth());
        assertEquals(card.getHeight(), written.getHeight());
        assertEquals("Your Invitation Card is saved", ShadowToast.getTextOfLatestToast());
        // Saving also closes the preview.
        assertTrue(preview.isFinishing());

        Intent finalIntent = shadowOf(preview).getNextStartedActivity();
        assertEquals(FinalActivity.class.getName(), finalIntent.getComponent().getClassName());
        FinalActivity finalScreen = Robolectric.buildActivity(FinalActivity.class, finalIntent).setup().get();
        // FinalActivity shows the very bitmap held in CardImage.bitmap.
        assertSame(CardImage.bitmap, ((BitmapDrawable) ((android.widget.ImageView) finalScreen.findViewById(R.id.imgFinalCards)).getDrawable()).getBitmap());
    }

    @Test
    public void finalSharesReachTheirTargetOrSayTheAppIsMissing() throws Exception {
        cards.mkdirs();
        // CardImage is filled by hand with a 30 by 40 PNG, so FinalActivity runs without a save.
        CardImage.path = new File(cards, "Card1.png").getPath();
        CardImage.bitmap = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(CardImage.path)) {
            CardImage.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        FinalActivity finalScreen = Robolectric.buildActivity(FinalActivity.class).setup().get();
        finalScreen.findViewById(R.id.llMore).performClick();
        Intent chooser = shadowOf(finalScreen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share carries a content URI, taken here from the chooser's inner intent, rather than
        // the file path.
        Uri copy = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", copy.getScheme());
        // With activity checking on, starting an intent that nothing handles throws, so the
        // WhatsApp share reaches its not-found toast.
        shadowOf(app).checkActivities(true);
        finalScreen.findViewById(R.id.llWhatsApp).performClick();
        assertEquals("Whatsapp App is not Found", ShadowToast.getTextOfLatestToast());
        // With checking off again, Facebook still reports not found, and no share intent is left
        // queued.
        shadowOf(app).checkActivities(false);
        finalScreen.findViewById(R.id.llFacebook).performClick();
        assertEquals("Facebook App is not Found.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(finalScreen).getNextStartedActivity());

        // Once Instagram has a launcher activity, the share goes to its package with the same
        // content URI.
        installApp("com.instagram.android");
        finalScreen.findViewById(R.id.llInstagram).performClick();
        Intent shared = shadowOf(finalScreen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals("com.instagram.android", shared.getPackage());
        assertEquals(copy, shared.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** Installs an app with a launcher activity, so getLaunchIntentForPackage finds it. */
    static void installApp(String packageName) throws Exception {
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
        // MAIN with LAUNCHER is the pair a launch intent is matched against.
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, launcher);
    }

    @Test
    public void backFromFinalFinishesTheCreationScreens() {
        // Event 1 and a one-item message list let every flow screen get through create without
        // missing data; only create is run on them.
        app.getSharedPreferences("Key1", 0).edit().putInt("text", 1).commit();
        SelectionState.contentOptions = new String[]{"Hello"};
        Activity[] flow = {
                Robolectric.buildActivity(CardStyleActivity.class).create().get(),
                Robolectric.buildActivity(SelectEventActivity.class).create().get(),
                Robolectric.buildActivity(SelectContentActivity.class).create().get(),
                Robolectric.buildActivity(MessageContentActivity.class).create().get(),
                Robolectric.buildActivity(DetailsActivity.class).create().get(),
                Robolectric.buildActivity(CardDisplayPreviewActivity.class).create().get()};
        FinalActivity finalScreen = Robolectric.buildActivity(FinalActivity.class).setup().get();
        // Back on FinalActivity must finish all six creation screens and FinalActivity itself.
        finalScreen.findViewById(R.id.btnBack).performClick();
        for (Activity activity : flow) {
            assertTrue(activity.getClass().getSimpleName(), activity.isFinishing());
        }
        assertTrue(finalScreen.isFinishing());
    }
}
