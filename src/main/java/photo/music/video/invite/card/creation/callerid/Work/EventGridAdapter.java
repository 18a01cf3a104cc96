package photo.music.video.invite.card.creation.callerid.Work;

import android.content.Context;

import java.util.List;

/**
 * Shows the event icons, one per grid cell, the same way as the frames.
 */
public class EventGridAdapter extends FrameGridAdapter {

    public EventGridAdapter(Context context, List<Integer> iconIds) {
        super(context, iconIds);
    }
}
