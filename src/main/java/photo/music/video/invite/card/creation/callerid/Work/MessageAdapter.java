/*
 * Shows each element of items as one line of text in a list, using the platform's
 * simple_list_item_1 row. Callers fill the public items list; count, item and row text are read
 * from it at each call.
 */
package photo.music.video.invite.card.creation.callerid.Work;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * One text row per preset message.
 */
public class MessageAdapter extends BaseAdapter {
    Context context;
    public List<?> items = new ArrayList<String>();

    public MessageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) convertView;
        if (row == null) {
            // The cast holds because the root view of simple_list_item_1 is a TextView; recycled
            // rows skip the inflation.
            row = (TextView) LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        // toString lets elements of any type show as text.
        row.setText(items.get(position).toString());
        return row;
    }
}
