/*
 * Checks what ContentsMakerActivity does on start and on back. The first start builds nine icon
 * tabs and a list holding only the create slot, and grants three candies once, even when the
 * activity is built again. Back first closes the save view, then the settings view, and only after
 * that asks before leaving. Update marks show on tab 5 only while the stored update time is within
 * AppConstent.UP_ITEM_REMAIN_DAYS.
 */
package com.sylavio.mywebtooncharactermini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.sylavio.mywebtooncharactermini.data.AppConstent;
import com.sylavio.mywebtooncharactermini.style.ContentsMakerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MakerStartTest {
    private static final int LIST = R.id.activity_contents_maker_thumb_recyclerview;

    private static String candies(ContentsMakerActivity maker) {
        return ((TextView) maker.findViewById(R.id.activity_contents_hanger_point_textview)).getText().toString();
    }

    @Test
    public void firstStartShowsTheTabsAndGivesThreeCandiesOnce() throws Exception {
        ContentsMakerActivity maker = AppHost.startMaker();
        TabLayout tabs = maker.findViewById(R.id.activity_contents_maker_tablayout);
        assertEquals(9, tabs.getTabCount());
        for (int i = 0; i < 9; i++) {
            assertNotNull(((ImageView) tabs.getTabAt(i).getCustomView().findViewById(R.id.view_tab_styletype_imageview)).getDrawable());
        }
        // No characters yet, so only the create slot is listed.
        assertEquals(1, ((RecyclerView) maker.findViewById(LIST)).getAdapter().getItemCount());
        assertEquals(maker.getString(R.string.dialog_candy_get, 3), AppHost.dialogMessage());
        AppHost.clickDialog(R.id.dialog_popup_ok_button);
        assertEquals("3", candies(maker));

        // A second activity in the same test must neither grant again nor show a new popup, so the
        // latest dialog has to be the same object.
        Dialog candyPopup = AppHost.latestDialog();
        ContentsMakerActivity again = Robolectric.buildActivity(ContentsMakerActivity.class).setup().get();
        AppHost.idle();
        assertEquals("3", candies(again));
        assertSame(candyPopup, AppHost.latestDialog());
    }

    @Test
    public void backClosesTheSaveAndSettingsViewsThenAsksBeforeLeaving() throws Exception {
        ContentsMakerActivity maker = AppHost.startMaker();
        AppHost.clickDialog(R.id.dialog_popup_ok_button);
        View saveView = maker.findViewById(R.id.activity_contents_maker_save_view);
        View settingsView = maker.findViewById(R.id.activity_contents_maker_setting_view);
        // Opens both overlays; OnClickSetting is called with a null view.
        saveView.setVisibility(View.VISIBLE);
        maker.OnClickSetting(null);
        maker.onBackPressed();
        assertEquals(View.INVISIBLE, saveView.getVisibility());
        maker.onBackPressed();
        assertEquals(View.INVISIBLE, settingsView.getVisibility());
        // The first two backs only close views and raise no exit popup.
        assertFalse(AppHost.latestDialog().isShowing());

        maker.onBackPressed();
        assertEquals(maker.getString(R.string.home_request_app_exit), AppHost.dialogMessage());
        // Cancel keeps the activity; the second exit request is confirmed with OK.
        AppHost.clickDialog(R.id.dialog_popup_cancel_button);
        assertFalse(maker.isFinishing());
        maker.onBackPressed();
        AppHost.clickDialog(R.id.dialog_popup_ok_button);
        assertTrue(maker.isFinishing());
        assertEquals(39321, shadowOf(maker).getResultCode());
    }

    @Test
    public void updatedItemsAreMarkedOnlyWithinTheUpdateDays() throws Exception {
        ContentsMakerActivity maker = AppHost.startMaker();
        AppHost.clickDialog(R.id.dialog_popup_ok_button);
        AppHost.selectTab(maker, 5);
        int mark = R.id.recyclerview_style_category_item_update_thumbnail_imageview;
        assertEquals(View.VISIBLE, AppHost.listItem(maker, LIST, 1).findViewById(mark).getVisibility());
        assertEquals(View.INVISIBLE, AppHost.listItem(maker, LIST, 0).findViewById(mark).getVisibility());

        // One day past the limit, in milliseconds; the 24L keeps the product long, since int would
        // overflow past about 24 days. For example, a limit of 3 gives 4 × 86,400,000 =
        // 345,600,000.
        long daysAgo = (AppConstent.UP_ITEM_REMAIN_DAYS + 1) * 24L * 60 * 60 * 1000;
        // Back-dates the stored update time; commit() writes synchronously, so the activity built
        // next reads the old time and hides the mark.
        maker.getSharedPreferences("UPDATEINDEX", Context.MODE_PRIVATE).edit()
                .putLong(AppConstent.LAST_UPDATE_VERSION, System.currentTimeMillis() - daysAgo).commit();
        ContentsMakerActivity later = Robolectric.buildActivity(ContentsMakerActivity.class).setup().get();
        AppHost.selectTab(later, 5);
        assertEquals(View.INVISIBLE, AppHost.listItem(later, LIST, 1).findViewById(mark).getVisibility());
    }
}
