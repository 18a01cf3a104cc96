/*
 * Turns a list of drawable resource ids into fixed-height image cells for a grid; EventGridAdapter
 * reuses it unchanged. Count and item come straight from the list, the id is the position, and
 * getView loads the id at that position into a recycled or new ImageView.
 */
package photo.music.video.invite.card.creation.callerid.Work;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * Shows each drawable id of the list in a grid cell.
 */
public class FrameGridAdapter extends BaseAdapter {
    Context context;
    List<Integer> imageIds;

    public FrameGridAdapter(Context context, List<Integer> imageIds) {
        this.context = context;
        this.imageIds = imageIds;
    }

    @Override
    public int getCount() {
        return imageIds.size();
    }

    @Override
    public Object getItem(int position) {
        return imageIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            // 120 dp in pixels, truncated: at density 1.5 a cell is 180 px tall.
            int height = (int) (120 * context.getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        // Set on every call, since a recycled view still shows the image of another position.
        imageView.setImageResource(imageIds.get(position));
        return imageView;
    }
}
