package photo.music.video.invite.card.creation.callerid.Work.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * One app offered on the exit screen.
 */
public class AppItem {
    public String name;
    public String packageName;
    public String iconUrl;

    /**
     * Puts the list in order by name, ignoring case.
     */
    public static void arrangeList(ArrayList<AppItem> list) {
        Collections.sort(list, new Comparator<AppItem>() {
            @Override
            public int compare(AppItem first, AppItem second) {
                return first.name.compareToIgnoreCase(second.name);
            }
        });
    }
}
