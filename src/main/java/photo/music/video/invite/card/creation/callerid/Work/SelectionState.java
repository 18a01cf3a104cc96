package photo.music.video.invite.card.creation.callerid.Work;

import android.graphics.Bitmap;

/**
 * The card-creation choices that the screens share while the flow runs.
 */
public class SelectionState {
    /** The preset message picked in MessageContentActivity; null means the event's default. */
    public static String selectedContent;
    /** The messages of the current event, set before MessageContentActivity opens. */
    public static String[] contentOptions;
    /** The frame picked in CardStyleActivity, 1 to 28. */
    public static int frameNumber;
    /** How DetailsActivity fills its fields: 0 from the saved details, 1 blank. */
    public static int detailsMode;
    public static Bitmap currentCard;
}
