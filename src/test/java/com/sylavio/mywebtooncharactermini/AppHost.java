/*
 * Static helpers for the Robolectric tests of the maker. startMaker is meant to be each test's
 * first call, because setUp clears statics kept from an earlier test before the activity is built.
 * The UI helpers find views by id, tab, list position or text and act on them. They then idle the
 * main looper so posted and delayed work is done before the test checks anything. The dialog
 * helpers look only at the latest dialog.
 */
package com.sylavio.mywebtooncharactermini;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.android.providers.media.MediaProvider;
import com.sylavio.mywebtooncharactermini.data.AppConstent;
import com.sylavio.mywebtooncharactermini.db.Database;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.sylavio.mywebtooncharactermini.style.ContentsMakerActivity;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;

// The host's part of a run: the media provider with two photos, a sound device for the music, fresh app state.
public class AppHost {
    public static void setUp() throws Exception {
        // Reflection nulls the private static instance, so the next access builds a new Database
        // rather than reusing one from an earlier test.
        Field instance = Database.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        AppConstent.mediaPlayer = null;
        AppConstent.MY_HANGERS_POINT = 0;
        AppConstent.IS_FULL_SAVE = false;
        AppConstent.CURRENT_ACTIVITY = 1;
        // Every media source reports a 1000 ms length and no preparation delay, so the music
        // player can prepare without a real file.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));

        // "media" is MediaStore's authority, so resolver calls on MediaStore Uris reach this
        // provider.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // A landscape photo and a portrait photo in different colours, so tests can tell them
        // apart.
        addPhoto(Color.rgb(255, 160, 120), 120, 80);
        addPhoto(Color.rgb(120, 180, 255), 80, 120);
    }

    public static void addPhoto(int color, int width, int height) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "photo.png");
        // insert returns the new row's Uri, and the PNG bytes are then written through it.
        Uri uri = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(uri)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    public static void idle() {
        // Advances the paused main looper by 500 ms, running every task due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    public static ContentsMakerActivity startMaker() throws Exception {
        setUp();
        // setup() runs create, start and resume and makes the window visible, so views are laid
        // out.
        ContentsMakerActivity activity = Robolectric.buildActivity(ContentsMakerActivity.class).setup().get();
        idle();
        return activity;
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    public static String dialogMessage() {
        return ((TextView) latestDialog().findViewById(R.id.dialog_popup_message_textview)).getText().toString();
    }

    public static void clickDialog(int buttonId) {
        Dialog dialog = latestDialog();
        dialog.findViewById(buttonId).performClick();
        idle();
    }

    public static void selectTab(Activity activity, int position) {
        ((TabLayout) activity.findViewById(R.id.activity_contents_maker_tablayout)).getTabAt(position).select();
        idle();
    }

    public static void clickListItem(Activity activity, int listId, int position) {
        listItem(activity, listId, position).performClick();
        idle();
    }

    public static void clickText(Activity activity, String text) {
        ArrayList<View> views = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        // Clicks the first match in view-tree order; with no match, get(0) throws.
        views.get(0).performClick();
        idle();
    }

    public static View listItem(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // Only positions the list has bound have a view holder; any other position gives null, and
        // this line throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static Bitmap screenshot(Activity activity, String path) throws Exception {
        idle();
        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out; a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return bitmap;
    }
}
