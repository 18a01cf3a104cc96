/*
 * Opens one saved card, whose file path arrives in the "imgPath" extra, in a zoomable view with
 * delete and share actions, a banner ad and the StartApp SDK. Sharing works like FinalActivity:
 * sharedImageUri copies the file at imagePath into the media store on the first share and caches
 * that URI in sharedUri for later shares. Delete asks for confirmation, removes the file and its
 * media store row, then closes the screen. Back calls the default handling, passes the event to
 * StartAppAd and finishes.
 */
package photo.music.video.invite.card.creation.callerid;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.File;
import java.io.FileNotFoundException;

import photo.music.video.invite.card.creation.callerid.Work.TouchImageView;

public class MyCreationView extends AppCompatActivity {
    private Bitmap bitmap;
    private ImageView backButton;
    LinearLayout deleteLayout;
    /**
     * The same string serves as the URI for the view, the File to delete, the _data value to match
     * and the source for insertImage.
     */
    String imagePath;
    LinearLayout instagramLayout, facebookLayout, whatsAppLayout, moreLayout;
    private TouchImageView imageView;
    /** The card's media store copy, made by the first share from this screen. */
    private Uri sharedUri;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_mywork_view);
        imageView = (TouchImageView) findViewById(R.id.imgFinalCards);
        moreLayout = (LinearLayout) findViewById(R.id.llMore);
        whatsAppLayout = (LinearLayout) findViewById(R.id.llWhatsApp);
        facebookLayout = (LinearLayout) findViewById(R.id.llFacebook);
        instagramLayout = (LinearLayout) findViewById(R.id.llInstagram);
        deleteLayout = (LinearLayout) findViewById(R.id.llDelete);
        // The extra is required: every action on this screen reads imagePath.
        imagePath = getIntent().getStringExtra("imgPath");
        imageView.setImageURI(Uri.parse(imagePath));
        deleteLayout.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MyCreationView.this);
                builder.setMessage("Are you sure to delete this glitch image?");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public final void onClick(DialogInterface dialogInterface, int i) {
                        // The file is touched only when it exists. Unless deleting the file
                        // fails, the dialog is dismissed and the screen closes.
                        File file = new File(MyCreationView.this.imagePath);
                        if (file.exists()) {
                            // A file that cannot be deleted keeps the screen open with a toast; a
                            // failure to drop the media store entry is swallowed.
                            try {
                                if (!file.delete()) {
                                    Toast.makeText(MyCreationView.this, "The card could not be deleted", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // Also drop the image's entry from the media store
                                MyCreationView.this.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{MyCreationView.this.imagePath});
                            } catch (Exception e) {
                            }
                        }
                        // Reached when the file was already gone or its delete succeeded; the
                        // early return above keeps the screen open on failure.
                        dialogInterface.dismiss();
                        MyCreationView.this.finish();
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public final void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.create().show();
            }
        });
        moreLayout.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                try {
                    Intent intent = new Intent("android.intent.action.SEND");
                    // This is the broadest type of all the shares here, so the chooser lists apps
                    // that accept any content, not only images.
                    intent.setType("*/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra("android.intent.extra.TEXT", MyCreationView.this.getString(R.string.app_name) + " Create By Photo, Music & Video Caller ID :  https://play.google.com/store/apps/details?id=" + MyCreationView.this.getPackageName());
                    intent.putExtra("android.intent.extra.STREAM", MyCreationView.this.sharedImageUri());
                    MyCreationView.this.startActivity(Intent.createChooser(intent, "My Glitch Photo"));
                } catch (Exception e) {
                    Toast.makeText(MyCreationView.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        whatsAppLayout.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                try {
                    Intent intent = new Intent("android.intent.action.SEND");
                    // Shares the card's media store copy. If WhatsApp is missing,
                    // ActivityNotFoundException is caught and a toast is shown.
                    intent.setPackage("com.whatsapp");
                    intent.setType("image/*");
                    intent.putExtra("android.intent.extra.TEXT", MyCreationView.this.getString(R.string.app_name) + " Create By Photo, Music & Video Caller ID :  https://play.google.com/store/apps/details?id=" + MyCreationView.this.getPackageName());
                    // sharedImageUri runs before startActivity, so the media store copy is made
                    // even when the target package is missing.
                    intent.putExtra("android.intent.extra.STREAM", MyCreationView.this.sharedImageUri());
                    MyCreationView.this.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(MyCreationView.this, "Whatsapp App is not Found", Toast.LENGTH_SHORT).show();
                } catch (Exception e2) {
                    Toast.makeText(MyCreationView.this, e2.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        instagramLayout.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // The install check comes first, so a missing app only gets a toast and no media
                // store copy is made.
                if (MyCreationView.this.getPackageManager().getLaunchIntentForPackage("com.instagram.android") != null) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.SEND");
                    intent.setPackage("com.instagram.android");
                    try {
                        intent.putExtra("android.intent.extra.TEXT", MyCreationView.this.getString(R.string.app_name) + " Create By Photo, Music & Video Caller ID :  https://play.google.com/store/apps/details?id=" + MyCreationView.this.getPackageName());
                        intent.putExtra("android.intent.extra.STREAM", MyCreationView.this.sharedImageUri());
                        intent.setType("image/*");
                        // Read grant for the media store content URI.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        MyCreationView.this.startActivity(intent);
                    } catch (FileNotFoundException e) {
                        Toast.makeText(MyCreationView.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                Toast.makeText(MyCreationView.this, "Instagram App is not Found.", Toast.LENGTH_SHORT).show();
            }
        });
        facebookLayout.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // Same install check and flow as the previous button, for another package.
                if (MyCreationView.this.getPackageManager().getLaunchIntentForPackage("com.facebook.katana") != null) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.SEND");
                    intent.setPackage("com.facebook.katana");
                    try {
                        intent.putExtra("android.intent.extra.TEXT", MyCreationView.this.getString(R.string.app_name) + " Create By Photo, Music & Video Caller ID :  https://play.google.com/store/apps/details?id=" + MyCreationView.this.getPackageName());
                        intent.putExtra("android.intent.extra.STREAM", MyCreationView.this.sharedImageUri());
                        intent.setType("image/*");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        MyCreationView.this.startActivity(intent);
                    } catch (FileNotFoundException e) {
                        Toast.makeText(MyCreationView.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                Toast.makeText(MyCreationView.this, "Facebook App is not Found.", Toast.LENGTH_SHORT).show();
            }
        });
        // Ads are set up after all listeners are attached, using the app ID string from resources.
        MobileAds.initialize(this, getString(R.string.App_ID));
        ((AdView) findViewById(R.id.google_ad_banner)).loadAd(new AdRequest.Builder().build());
        // The StartApp SDK is initialized with its own ID from resources; its splash ad is then
        // turned off.
        StartAppSDK.init(this, getString(R.string.ApplicationID), false);
        StartAppAd.disableSplash();
        this.backButton = (ImageView) findViewById(R.id.ic_back);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                MyCreationView.this.onBackPressed();
            }
        });
    }

    /**
     * The content URI of the card's media store copy, added by the first share from this screen
     * and reused by later ones. A failed insert is reported like an unreadable file.
     */
    Uri sharedImageUri() throws FileNotFoundException {
        // A failed insert leaves sharedUri null, so the next share retries. The cached URI lives
        // only as long as this instance, so reopening the card inserts a new copy.
        if (sharedUri == null) {
            String inserted = MediaStore.Images.Media.insertImage(getContentResolver(), imagePath, "I am Happy", "Share happy !");
            if (inserted == null) {
                throw new FileNotFoundException("The card could not be added to the gallery");
            }
            sharedUri = Uri.parse(inserted);
        }
        return sharedUri;
    }

    public void onDestroy() {
        // Recycles only a non-null bitmap, then clears the field so it is not recycled twice.
        if (this.bitmap != null) {
            this.bitmap.recycle();
            this.bitmap = null;
        }
        System.gc();
        super.onDestroy();
    }

    public void onBackPressed() {
        // The default back handling runs first, then StartAppAd is told about the back press, then
        // finish is called.
        super.onBackPressed();
        StartAppAd.onBackPressed(getApplicationContext());
        finish();
    }
}
