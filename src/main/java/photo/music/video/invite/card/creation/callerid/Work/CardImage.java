package photo.music.video.invite.card.creation.callerid.Work;

import android.graphics.Bitmap;

/**
 * The card saved last: its file and its image, shown and shared by FinalActivity.
 */
public class CardImage {
    public static String path;
    public static Bitmap bitmap;
}
