/*
 * Shows every PNG in the "Party Invitation Cards" folder on external storage as a grid of images
 * and opens the tapped card in MyCreationView with its path in the "imgPath" extra. onCreate wires
 * the grid tap and the back button once; onResume rebuilds cardPaths and sets a fresh CardAdapter,
 * so a tap's position always indexes the list the grid is drawing.
 */
package photo.music.video.invite.card.creation.callerid;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lists the saved cards as a grid of their images. A tapped card opens in MyCreationView.
 */
public class MyCreation extends AppCompatActivity {
    ImageView backButton;
    GridView cardGrid;
    /**
     * Shared by the adapter, which draws from it, and the tap handler, which looks up the tapped
     * position in it, so both see one order.
     */
    ArrayList<String> cardPaths = new ArrayList<String>();

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_my_creation);
        cardGrid = (GridView) findViewById(R.id.gridMyCards);
        cardGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(MyCreation.this, MyCreationView.class);
                intent.putExtra("imgPath", cardPaths.get(position));
                startActivity(intent);
            }
        });
        backButton = (ImageView) findViewById(R.id.img_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                MyCreation.this.onBackPressed();
            }
        });
    }

    /**
     * Lists the folder again on every return, so a card deleted in MyCreationView is gone.
     */
    public void onResume() {
        super.onResume();
        // Cleared first, or every return to this screen would append the folder's cards again.
        cardPaths.clear();
        File[] files = new File(Environment.getExternalStorageDirectory()
                + "/Party Invitation Cards/").listFiles();
        // listFiles gives null when the folder is missing or unreadable; the grid then shows
        // nothing.
        if (files != null) {
            // Files compare by their path text, so Card10.png sorts before Card2.png because '1'
            // comes before '2'.
            Arrays.sort(files);
            for (File file : files) {
                if (file.getName().endsWith(".png")) {
                    cardPaths.add(file.getAbsolutePath());
                }
            }
        }
        cardGrid.setAdapter(new CardAdapter());
    }

    final class CardAdapter extends ArrayAdapter<String> {

        CardAdapter() {
            super(MyCreation.this, 0, cardPaths);
        }

        public final View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                imageView = new ImageView(MyCreation.this);
                // 200 dp converted to pixels and truncated: at density 2.0 a cell is 400 px tall.
                int height = (int) (200 * getResources().getDisplayMetrics().density);
                imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            }
            imageView.setImageURI(Uri.fromFile(new File(cardPaths.get(position))));
            return imageView;
        }
    }
}
