/*
 * Drives the character list screen and the style maker together, checking what create, revise,
 * rename, delete and canvas taps leave in the Database rows, the PNG files under getFilesDir(),
 * the list thumbnails and the sticker canvas. The cm and intent fields are shared state. open()
 * builds the maker from the intent cm started for a result, and tap() hands the maker's result
 * code back to cm through that same intent, so tap() must follow the open() for that maker.
 * startWithTwo() creates two characters through this round trip.
 */
package com.sylavio.mywebtooncharactermini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.sylavio.mywebtooncharactermini.data.AppConstent;
import com.sylavio.mywebtooncharactermini.db.Database;
import com.sylavio.mywebtooncharactermini.db.data.StyleData;
import com.sylavio.mywebtooncharactermini.style.ContentsMakerActivity;
import com.sylavio.mywebtooncharactermini.style.StyleMakerWebtoonAActivity;
import com.sylavio.mywebtooncharactermini.util.ImageUtil;
import com.sylavio.mywebtooncharactermini.view.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CharacterTest {
    private static final int LIST = R.id.activity_contents_maker_thumb_recyclerview;
    private static final int PARTS = R.id.activity_style_maker_recyclerview;
    private static final int OK = R.id.dialog_popup_ok_button;
    private ContentsMakerActivity cm;
    /**
     * Set by open() and read by tap(), so it always belongs to the most recently opened maker.
     */
    private Intent intent;

    /**
     * Rows come back newest first: after create(1) then create(2), index 0 is the body_03
     * character.
     */
    private List<StyleData> rows() {
        return Database.getInstance(cm).selectAllStyle();
    }

    /**
     * Position 0 is the create slot, so row i of rows() is shown at position i + 1, and two rows
     * give the adapter 3 items.
     */
    private View item(int position, int id) {
        return AppHost.listItem(cm, LIST, position).findViewById(id);
    }

    private String name(int position) {
        return ((TextView) item(position, R.id.recyclerview_character_name_textview)).getText().toString();
    }

    /**
     * Callers pass a row's image url plus ".png" for the full image or "_thumb.png" for the list
     * thumbnail.
     */
    private Bitmap image(String url) {
        return ImageUtil.getBitmap(cm, url);
    }

    /**
     * cm has a started-for-result intent to read only after the popup's OK is clicked; the maker
     * is then built from that intent rather than launched.
     */
    private StyleMakerWebtoonAActivity open(View tap) {
        tap.performClick();
        AppHost.idle();
        AppHost.clickDialog(OK);
        intent = shadowOf(cm).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(StyleMakerWebtoonAActivity.class, intent).setup().get();
    }

    // taps the maker's top button with that text and hands its result to CM
    private void tap(StyleMakerWebtoonAActivity maker, String text) {
        AppHost.clickText(maker, text);
        // No result data goes back, so cm acts on the result code alone, which Save or Back sets.
        shadowOf(cm).receiveResult(intent, shadowOf(maker).getResultCode(), null);
        AppHost.idle();
    }

    /**
     * body is a position in the maker's first part list. Position 1 stores body_02 and position 2
     * stores body_03, while the other parts keep their _01 defaults.
     */
    private void create(int body) {
        StyleMakerWebtoonAActivity maker = open(AppHost.listItem(cm, LIST, 0));
        AppHost.clickListItem(maker, PARTS, body);
        tap(maker, "Save");
        assertEquals(cm.getString(R.string.create_new_character), AppHost.dialogMessage());
        AppHost.clickDialog(OK);
    }

    private void startWithTwo() throws Exception {
        cm = AppHost.startMaker();
        // Closes the popup shown on first start, before any character exists.
        AppHost.clickDialog(OK);
        create(1);
        create(2);
    }

    @Test
    public void createListsNewestFirstWithThumbs() throws Exception {
        startWithTwo();
        List<StyleData> rows = rows();
        assertEquals(2, rows.size());
        assertEquals("body_03,clothes_01,face_01,hair_01", rows.get(0).getStyle_image_id_list());
        assertEquals("body_02,clothes_01,face_01,hair_01", rows.get(1).getStyle_image_id_list());
        // The image url is "mywtcmini/" plus the style id, and the full image lives at that path
        // plus ".png".
        assertEquals("mywtcmini/" + rows.get(0).getStyle_id(), rows.get(0).getStyle_image_url());
        assertTrue(new File(cm.getFilesDir(), rows.get(0).getStyle_image_url() + ".png").exists());
        assertEquals(3, ((RecyclerView) cm.findViewById(LIST)).getAdapter().getItemCount());
        for (int i = 0; i < 2; i++) {
            Bitmap thumb = image(rows.get(i).getStyle_image_url() + "_thumb.png");
            ImageView shown = (ImageView) item(i + 1, R.id.recyclerview_character_thumbnail_imageview);
            assertTrue(((BitmapDrawable) shown.getDrawable()).getBitmap().sameAs(thumb));
        }
        // Different bodies must render different full images.
        assertFalse(image(rows.get(0).getStyle_image_url() + ".png").sameAs(image(rows.get(1).getStyle_image_url() + ".png")));
        assertEquals(2, AppConstent.CURRENT_ACTIVITY);
    }

    @Test
    public void reviseBringsPartsBackAndUpdatesTheRow() throws Exception {
        startWithTwo();
        // Index 1 is the older body_02 character, shown at list position 2.
        StyleData first = rows().get(1);
        File png = new File(cm.getFilesDir(), first.getStyle_image_url() + ".png");
        // Kept so the test can show that the revise save rewrote this same file.
        byte[] before = Files.readAllBytes(png.toPath());
        // Stored names carry a leading dash that the list drops, so "-Mimi" should show as "Mimi".
        Database.getInstance(cm).updateStyleName("-Mimi", first.getStyle_id());
        StyleMakerWebtoonAActivity maker = open(item(2, R.id.recyclerview_character_revise_thumbnail_imageview));
        assertEquals(View.VISIBLE, AppHost.listItem(maker, PARTS, 1)
                .findViewById(R.id.recyclerview_style_category_item_thumbnail_selected_imageview).getVisibility());
        ((TabLayout) maker.findViewById(R.id.activity_style_maker_tablayout)).getTabAt(3).select();
        AppHost.idle();
        AppHost.clickListItem(maker, PARTS, 2);
        tap(maker, "Save");
        AppHost.clickDialog(OK);
        List<StyleData> rows = rows();
        assertEquals(2, rows.size());
        // The row is updated in place under the same id, and the earlier rename survives the parts
        // update.
        assertEquals(first.getStyle_id(), rows.get(1).getStyle_id());
        assertEquals("body_02,clothes_01,face_01,hair_03", rows.get(1).getStyle_image_id_list());
        assertEquals("-Mimi", rows.get(1).getStyle_name());
        assertFalse(Arrays.equals(before, Files.readAllBytes(png.toPath())));
        assertEquals("Mimi", name(2));
    }

    @Test
    public void renameShowsTheTypedName() throws Exception {
        startWithTwo();
        // Text typed into the bubble field is mirrored into the name label before OK stores it.
        item(1, R.id.recyclerview_character_name_framelayout).performClick();
        AppHost.idle();
        View input = cm.findViewById(R.id.activity_contents_character_name_input_view);
        assertEquals(View.VISIBLE, input.getVisibility());
        ((EditText) cm.findViewById(R.id.activity_contents_maker_bubble_edittext)).setText("Mimi");
        assertEquals("Mimi", ((TextView) input.findViewById(R.id.view_character_name_textview)).getText().toString());
        input.findViewById(R.id.view_character_name_ok_button).performClick();
        AppHost.idle();
        assertEquals(View.INVISIBLE, input.getVisibility());
        assertEquals("-Mimi", rows().get(0).getStyle_name());
        assertEquals("Mimi", name(1));
        // The untouched character still shows the default name string.
        assertEquals(cm.getString(R.string.home_character_name), name(2));
    }

    @Test
    public void deleteLeavesTheOther() throws Exception {
        startWithTwo();
        // Deleting position 1 removes rows() index 0, so index 1 must remain.
        String other = rows().get(1).getStyle_id();
        item(1, R.id.recyclerview_character_delete_thumbnail_imageview).performClick();
        AppHost.idle();
        AppHost.clickDialog(OK);
        assertEquals(1, rows().size());
        assertEquals(other, rows().get(0).getStyle_id());
        assertEquals(2, ((RecyclerView) cm.findViewById(LIST)).getAdapter().getItemCount());
    }

    @Test
    public void tapPutsBothOnTheCanvas() throws Exception {
        startWithTwo();
        // Stickers are added in tap order, so child i shows rows() index i's full image.
        AppHost.clickListItem(cm, LIST, 1);
        AppHost.clickListItem(cm, LIST, 2);
        FrameLayout canvas = cm.findViewById(R.id.activity_contents_maker_rendering_sticker);
        assertEquals(2, canvas.getChildCount());
        for (int i = 0; i < 2; i++) {
            StickerView sticker = (StickerView) canvas.getChildAt(i);
            assertEquals(12288, sticker.getType());
            Bitmap shown = ((BitmapDrawable) ((ImageView) sticker.getChildAt(0)).getDrawable()).getBitmap();
            assertTrue(shown.sameAs(image(rows().get(i).getStyle_image_url() + ".png")));
        }
    }

    @Test
    public void backAndCancelChangeNothing() throws Exception {
        cm = AppHost.startMaker();
        AppHost.clickDialog(OK);
        StyleMakerWebtoonAActivity maker = open(AppHost.listItem(cm, LIST, 0));
        AppHost.clickListItem(maker, PARTS, 1);
        tap(maker, "Back");
        assertTrue(maker.isFinishing());
        assertEquals(0, shadowOf(maker).getResultCode());
        assertEquals(2, AppConstent.CURRENT_ACTIVITY);
        assertEquals(0, rows().size());
        create(1);
        item(1, R.id.recyclerview_character_delete_thumbnail_imageview).performClick();
        AppHost.idle();
        AppHost.clickDialog(R.id.dialog_popup_cancel_button);
        item(1, R.id.recyclerview_character_name_framelayout).performClick();
        AppHost.idle();
        ((EditText) cm.findViewById(R.id.activity_contents_maker_bubble_edittext)).setText("Mimi");
        cm.findViewById(R.id.view_character_name_cancel_button).performClick();
        AppHost.idle();
        assertEquals(1, rows().size());
        // The default stored name "mywtcmini" is shown as the home_character_name string.
        assertEquals("mywtcmini", rows().get(0).getStyle_name());
        assertEquals(cm.getString(R.string.home_character_name), name(1));
    }
}
