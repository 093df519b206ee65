/*
 * Tests the canvas save flow. A confirmed Save opens a preview matching the saved image, whose
 * size equals the rendering layout. Share sends that image through a chooser. A white background
 * saves opaque, while the checkerboard background saves transparent without changing the
 * character. The review prompt appears on the fifth save, and cancelling it pushes the next prompt
 * to the fifteenth save.
 */
package com.sylavio.mywebtooncharactermini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.sylavio.mywebtooncharactermini.style.ContentsMakerActivity;
import com.sylavio.mywebtooncharactermini.style.StyleMakerWebtoonAActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveTest {
    private static final int LIST = R.id.activity_contents_maker_thumb_recyclerview;

    /**
     * Runs Save, OK, then share and close. It returns the image read back from the shared URI,
     * checked against the canvas size and the preview.
     */
    private Bitmap saveAndShare(ContentsMakerActivity activity) throws Exception {
        AppHost.clickText(activity, "Save");
        assertEquals(activity.getString(R.string.home_request_save_text), AppHost.dialogMessage());
        AppHost.clickDialog(R.id.dialog_popup_ok_button);
        View saveView = activity.findViewById(R.id.activity_contents_maker_save_view);
        assertEquals(View.VISIBLE, saveView.getVisibility());
        saveView.findViewById(R.id.view_save_share_button).performClick();
        // The chooser wraps the ACTION_SEND intent in EXTRA_INTENT, and the image is read through
        // the EXTRA_STREAM URI.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        Bitmap saved = BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(uri));
        View canvas = activity.findViewById(R.id.activity_contents_maker_rendering_layout);
        assertEquals(canvas.getWidth(), saved.getWidth());
        assertEquals(canvas.getHeight(), saved.getHeight());
        Bitmap shown = ((BitmapDrawable) ((ImageView) saveView.findViewById(R.id.view_save_imageview)).getDrawable()).getBitmap();
        assertTrue(shown.sameAs(saved));
        saveView.findViewById(R.id.view_save_close_button).performClick();
        assertEquals(View.INVISIBLE, saveView.getVisibility());
        return saved;
    }

    @Test
    public void savesTheCanvasToTheGalleryShowsAndSharesIt() throws Exception {
        ContentsMakerActivity activity = AppHost.startMaker();
        AppHost.clickDialog(R.id.dialog_popup_ok_button);
        AppHost.clickListItem(activity, LIST, 0);
        AppHost.clickDialog(R.id.dialog_popup_ok_button);
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        StyleMakerWebtoonAActivity maker = Robolectric.buildActivity(StyleMakerWebtoonAActivity.class, intent).setup().get();
        AppHost.clickText(maker, "Save");
        // Passes the maker's result code and intent back so the created character reaches the
        // list.
        shadowOf(activity).receiveResult(intent, shadowOf(maker).getResultCode(), shadowOf(maker).getResultIntent());
        AppHost.clickDialog(R.id.dialog_popup_ok_button);
        // Puts the new character (position 1) on the canvas, then picks the first item of tab 3.
        AppHost.clickListItem(activity, LIST, 1);
        AppHost.selectTab(activity, 3);
        AppHost.clickListItem(activity, LIST, 0);

        Bitmap saved = saveAndShare(activity);
        // The default background saves as opaque white, 0xFFFFFFFF.
        assertEquals(0xFFFFFFFF, saved.getPixel(0, 0));
        // A pixel at the horizontal centre, 160 down, is sampled so it can be compared after the
        // background changes.
        int characterPixel = saved.getPixel(saved.getWidth() / 2, 160);

        // Tab 1's first item shows the checkerboard background.
        AppHost.selectTab(activity, 1);
        AppHost.clickListItem(activity, LIST, 0);
        ImageView bg = activity.findViewById(R.id.activity_contents_maker_rendering_bg);
        Bitmap checkerboard = ((BitmapDrawable) bg.getDrawable()).getBitmap();
        saved = saveAndShare(activity);
        // The unsigned shift keeps just the alpha byte, so 0 means fully transparent; the
        // checkerboard itself is not saved, while the character pixel is unchanged.
        assertEquals(0, saved.getPixel(0, 0) >>> 24);
        assertEquals(characterPixel, saved.getPixel(saved.getWidth() / 2, 160));
        assertTrue(checkerboard.sameAs(((BitmapDrawable) bg.getDrawable()).getBitmap()));
    }

    @Test
    public void fifthSaveAsksForAReviewAndLaterMovesItToTheFifteenth() throws Exception {
        ContentsMakerActivity activity = AppHost.startMaker();
        AppHost.clickDialog(R.id.dialog_popup_ok_button);
        // Only the fifth save leaves a dialog showing, so the check expects a dialog only when i
        // == 5.
        for (int i = 1; i <= 5; i++) {
            AppHost.clickText(activity, "Save");
            AppHost.clickDialog(R.id.dialog_popup_ok_button);
            assertEquals(i == 5, AppHost.latestDialog().isShowing());
        }
        assertEquals(activity.getString(R.string.dialog_review_message), AppHost.dialogMessage());
        AppHost.clickDialog(R.id.dialog_popup_cancel_button);
        // The 5 is getInt's fallback for a missing key, so reading 15 proves the cancel wrote
        // nextcount.
        assertEquals(15, activity.getSharedPreferences("SAVEACTION", 0).getInt("nextcount", 5));
    }
}
