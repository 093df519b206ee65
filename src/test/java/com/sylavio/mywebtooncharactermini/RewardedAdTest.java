/*
 * Covers the two rewarded-ad flows. On the bubble, sticker and frame tabs, a locked item at
 * position 2 unlocks only after the ad popup is confirmed. The unlock stores an item row marked
 * new, and the mark clears on the next tap. The candy store activity adds one candy per confirmed
 * ad and returns the total to the maker, which also keeps it across a restart.
 */
package com.sylavio.mywebtooncharactermini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylavio.mywebtooncharactermini.db.Database;
import com.sylavio.mywebtooncharactermini.db.data.ItemData;
import com.sylavio.mywebtooncharactermini.style.AdsCandyActivity;
import com.sylavio.mywebtooncharactermini.style.ContentsMakerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RewardedAdTest {
    private static final int LIST = R.id.activity_contents_maker_thumb_recyclerview;

    private int mark(ContentsMakerActivity activity, int position, int markId) {
        return AppHost.listItem(activity, LIST, position).findViewById(markId).getVisibility();
    }

    @Test
    public void watchingAnAdUnlocksALockedBubbleStickerAndFrame() throws Exception {
        ContentsMakerActivity activity = AppHost.startMaker();
        AppHost.clickDialog(R.id.dialog_popup_ok_button);
        // Categories pair by index with the tabs 3, 5 and 7 that show them.
        String[] categories = {"bubble", "sticker", "bg_frame"};
        int[] tabs = {3, 5, 7};
        int lock = R.id.recyclerview_style_category_item_thumbnail_lock_imageview;
        int isNew = R.id.recyclerview_style_category_item_ads_new_thumbnail_imageview;
        for (int i = 0; i < 3; i++) {
            AppHost.selectTab(activity, tabs[i]);
            assertEquals(View.VISIBLE, mark(activity, 2, lock));
            AppHost.clickListItem(activity, LIST, 2);
            assertEquals(activity.getString(R.string.home_request_item_ads_button), AppHost.dialogMessage());
            // Cancelling must leave the lock and write no item row.
            AppHost.clickDialog(R.id.dialog_popup_cancel_button);
            assertEquals(View.VISIBLE, mark(activity, 2, lock));
            assertTrue(Database.getInstance(activity).selectItem(categories[i]).isEmpty());

            AppHost.clickListItem(activity, LIST, 2);
            // Confirming leads straight to the reward popup, which must carry an image.
            AppHost.clickDialog(R.id.dialog_popup_ok_button);
            assertEquals(activity.getString(R.string.home_response_item_ads_text), AppHost.dialogMessage());
            assertNotNull(((ImageView) AppHost.latestDialog().findViewById(R.id.dialog_popup_imageview)).getDrawable());
            AppHost.clickDialog(R.id.dialog_popup_ok_button);
            // One row per unlocked item, marked new ("Y"), so the lock hides and the new mark
            // shows.
            List<ItemData> rows = Database.getInstance(activity).selectItem(categories[i]);
            assertEquals(1, rows.size());
            assertEquals("Y", rows.get(0).getIs_new());
            assertEquals(View.INVISIBLE, mark(activity, 2, lock));
            assertEquals(View.VISIBLE, mark(activity, 2, isNew));

            // The next tap marks the item seen ("N") and hides the new mark.
            AppHost.clickListItem(activity, LIST, 2);
            assertEquals("N", Database.getInstance(activity).selectItem(categories[i]).get(0).getIs_new());
            assertEquals(View.INVISIBLE, mark(activity, 2, isNew));
        }
    }

    @Test
    public void watchingAnAdEarnsACandyKeptAndShownOnBothScreens() throws Exception {
        ContentsMakerActivity activity = AppHost.startMaker();
        AppHost.clickDialog(R.id.dialog_popup_ok_button);
        ((View) activity.findViewById(R.id.activity_contents_maker_hanger_btn).getParent()).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        AdsCandyActivity candy = Robolectric.buildActivity(AdsCandyActivity.class, intent).setup().get();
        TextView count = candy.findViewById(R.id.activity_store_hanger_point_textview);
        // Starts at 3, the first-start grant.
        assertEquals("3", count.getText().toString());
        // Each confirmed ad adds one candy: 3 becomes 4, then 5.
        for (int i = 4; i <= 5; i++) {
            candy.findViewById(R.id.activity_store_hanger_btn).performClick();
            AppHost.clickDialog(R.id.dialog_popup_ok_button);
            assertEquals(candy.getString(R.string.dialog_candy_get, 1), AppHost.dialogMessage());
            AppHost.clickDialog(R.id.dialog_popup_ok_button);
            assertEquals(String.valueOf(i), count.getText().toString());
        }
        AppHost.clickText(candy, "Back");
        assertTrue(candy.isFinishing());
        // The store's result code and intent are delivered to the maker, which must then show 5.
        shadowOf(activity).receiveResult(intent, shadowOf(candy).getResultCode(), shadowOf(candy).getResultIntent());
        TextView makerCount = activity.findViewById(R.id.activity_contents_hanger_point_textview);
        assertEquals("5", makerCount.getText().toString());
        // A fresh maker still shows 5, so the count is stored and not just passed back.
        activity = AppHost.startMaker();
        assertEquals("5", ((TextView) activity.findViewById(R.id.activity_contents_hanger_point_textview)).getText().toString());
    }
}
