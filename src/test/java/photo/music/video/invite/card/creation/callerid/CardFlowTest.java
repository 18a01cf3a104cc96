/*
 * Drives the card-creation screens under Robolectric, checking what each tap writes to the
 * SharedPreferences files "Key", "Key1" and "Key_Edit_1" and to SelectionState, and which activity
 * it starts next. Later screens are built with values seeded as earlier screens would leave them.
 * next reads the latest started activity, click taps an adapter position the way a user would, and
 * text reads an EditText. setUp resets the SelectionState fields that tests change, so values set
 * in one test do not carry into the next.
 */
package photo.music.video.invite.card.creation.callerid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import photo.music.video.invite.card.creation.callerid.Work.SelectionState;

/**
 * The home screen and the card-creation steps up to the preview, joined as the app joins them:
 * each step stores what the next one reads and starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class CardFlowTest {
    Context app;
    Resources res;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        res = app.getResources();
        SelectionState.selectedContent = null;
        SelectionState.detailsMode = 0;
    }

    static String next(Activity activity) {
        // Removes the intent it returns, so two calls in a row report two different starts.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    static void click(AdapterView<?> view, int position) {
        // getView with a null convertView builds a real row for the click; the position is also
        // passed as the row id.
        view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
    }

    static String text(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void homeOpensCreationRateAndTheExitScreen() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.imgCreateCard).performClick();
        // Create-card sets mode 1, which makes DetailsActivity open with blank fields.
        assertEquals(1, SelectionState.detailsMode);
        assertEquals(CardStyleActivity.class.getName(), next(home));
        home.findViewById(R.id.btnRate).performClick();
        // Rate opens this app's own store page through the market scheme.
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());
        home.onBackPressed();
        assertEquals(Video_Caller_Back_Activity.class.getName(), next(home));
        assertTrue(home.isFinishing());
    }

    @Test
    public void frameAndEventPicksAreStoredForTheNextSteps() {
        CardStyleActivity style = Robolectric.buildActivity(CardStyleActivity.class).setup().get();
        AdapterView<?> frames = style.findViewById(R.id.gridCardList);
        assertEquals(28, frames.getAdapter().getCount());
        click(frames, 2);
        // The saved frame number is the tapped position plus one: position 2 is stored as 3, both
        // in preferences and in SelectionState.
        assertEquals(3, app.getSharedPreferences("Key", 0).getInt("image", 0));
        assertEquals(3, SelectionState.frameNumber);
        assertEquals(SelectEventActivity.class.getName(), next(style));

        // A message left from an earlier event must be cleared when an event is picked, so the
        // next screen falls back to the new event's default.
        SelectionState.selectedContent = "a message picked for an earlier event";
        SelectEventActivity event = Robolectric.buildActivity(SelectEventActivity.class).setup().get();
        AdapterView<?> events = event.findViewById(R.id.gridEvent);
        assertEquals(6, events.getAdapter().getCount());
        click(events, 1);
        // Event position 1 is likewise stored as 2.
        assertEquals(2, app.getSharedPreferences("Key1", 0).getInt("text", 0));
        assertNull(SelectionState.selectedContent);
        assertEquals(SelectContentActivity.class.getName(), next(event));
    }

    @Test
    public void contentShowsTheEventTextsAndThePickedMessage() {
        // Event 2 makes the content screen use the birthday title and message arrays.
        app.getSharedPreferences("Key1", 0).edit().putInt("text", 2).commit();
        ActivityController<SelectContentActivity> controller = Robolectric.buildActivity(SelectContentActivity.class).setup();
        SelectContentActivity content = controller.get();
        String[] messages = res.getStringArray(R.array.ContentBirthday);
        assertEquals(res.getStringArray(R.array.TitleBirthday)[0], text(content, R.id.etEventTitle));
        assertEquals(messages[0], text(content, R.id.etEventContent));

        // Tapping the message row publishes the event's messages in contentOptions before starting
        // the list screen, which is then built from that same intent.
        content.findViewById(R.id.tvContainMsg).performClick();
        assertArrayEquals(messages, SelectionState.contentOptions);
        Intent messageIntent = shadowOf(content).getNextStartedActivity();
        MessageContentActivity list = Robolectric.buildActivity(MessageContentActivity.class, messageIntent).setup().get();
        ListView listView = list.findViewById(R.id.listEventContain);
        assertEquals(messages.length, listView.getAdapter().getCount());
        click(listView, 2);
        assertEquals(messages[2], SelectionState.selectedContent);
        // Picking a message stores it and closes the list.
        assertTrue(list.isFinishing());

        // Pausing and resuming the content screen is what makes it show the picked message in
        // place of the default.
        controller.pause().resume();
        assertEquals(messages[2], text(content, R.id.etEventContent));
        ((EditText) content.findViewById(R.id.etEventTitle)).setText("Sam turns ten");
        ((EditText) content.findViewById(R.id.etEventContent)).setText("Bring a hat");
        content.findViewById(R.id.btnNext).performClick();
        assertEquals("Sam turns ten", app.getSharedPreferences("Key", 0).getString("title", null));
        assertEquals("Bring a hat", app.getSharedPreferences("Key", 0).getString("content", null));
        assertEquals(DetailsActivity.class.getName(), next(content));
        // After a full stop and restart the typed text stays, rather than the picked message being
        // applied again.
        controller.pause().stop().restart().resume();
        assertEquals("Bring a hat", text(content, R.id.etEventContent));
    }

    @Test
    public void detailsRefillModeShowsTheSavedNames() {
        // With detailsMode 0 from setUp, the form fills From and To from these saved keys.
        app.getSharedPreferences("Key_Edit_1", 0).edit().putString("name_1_1", "Ann").putString("recipient_1_1", "Bob").commit();
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class).setup().get();
        assertEquals("Ann", text(details, R.id.etFromName));
        assertEquals("Bob", text(details, R.id.etToName));
    }

    @Test
    public void detailsPickersClearAndTheEmptyFormToast() {
        // Blank mode with nothing typed: Next shows a toast and starts nothing.
        SelectionState.detailsMode = 1;
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class).setup().get();
        details.findViewById(R.id.btnNext).performClick();
        assertEquals("Please fill your detail", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(details).getNextStartedActivity());

        details.findViewById(R.id.etEventDate).performClick();
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's month is zero-based, so 2 is March; the field shows day, month and year
        // joined by slashes.
        datePicker.updateDate(2026, 2, 5);
        pressOk(datePicker);
        assertEquals("5/3/2026", text(details, R.id.etEventDate));

        // Twelve-hour cases: hour 0 shows as 12AM, 12 as 12PM and 14 as 2PM; minutes are padded to
        // two digits, hours are not.
        int[][] times = {{0, 7}, {9, 15}, {12, 30}, {14, 5}};
        String[] shown = {"12:07AM", "9:15AM", "12:30PM", "2:05PM"};
        for (int i = 0; i < times.length; i++) {
            details.findViewById(R.id.etEventTime).performClick();
            TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
            timePicker.updateTime(times[i][0], times[i][1]);
            pressOk(timePicker);
            assertEquals(shown[i], text(details, R.id.etEventTime));
        }

        // Clear empties both the date and the time.
        details.findViewById(R.id.btnClear).performClick();
        assertEquals("", text(details, R.id.etEventDate) + text(details, R.id.etEventTime));
        ((EditText) details.findViewById(R.id.etVenue)).setText("Town Hall");
        // A venue alone is enough to pass the empty-form check and be saved.
        details.findViewById(R.id.btnNext).performClick();
        assertEquals("Town Hall", app.getSharedPreferences("Key", 0).getString("venue", null));
        assertEquals(CardDisplayPreviewActivity.class.getName(), next(details));
    }

    static void pressOk(Dialog dialog) {
        ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }
}
