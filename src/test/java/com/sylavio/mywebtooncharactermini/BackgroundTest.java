/*
 * Checks what the maker's colour, background, frame and gallery tabs put into the two rendering
 * image views, and how the ratio toggle and the menu button change the layout. Each test starts
 * the maker, dismisses its opening dialog, then picks a tab and a list row. Results are read back
 * as bitmaps compared pixel by pixel with assets, or as colours, toasts, sizes and selection
 * marks. The tabs used are 1 colours, 2 background pictures, 7 frames and 8 gallery photos; row 0
 * of each list resets its choice.
 */
package com.sylavio.mywebtooncharactermini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylavio.mywebtooncharactermini.style.ContentsMakerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics make bitmaps hold real pixels, which sameAs and getPixel need.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundTest {
    private static final int LIST = R.id.activity_contents_maker_thumb_recyclerview;
    private ContentsMakerActivity activity;
    private ImageView bg;
    private ImageView frame;

    @Before
    public void setUp() throws Exception {
        activity = AppHost.startMaker();
        // The maker opens with a popup, and OK closes it before any test step.
        AppHost.clickDialog(R.id.dialog_popup_ok_button);
        bg = activity.findViewById(R.id.activity_contents_maker_rendering_bg);
        frame = activity.findViewById(R.id.activity_contents_maker_rendering_frame);
    }

    private void pick(int tab, int position) {
        AppHost.selectTab(activity, tab);
        AppHost.clickListItem(activity, LIST, position);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        AppHost.idle();
    }

    private static Bitmap shown(ImageView view) {
        // Null when the view has no drawable; otherwise the drawable is taken to be a
        // BitmapDrawable.
        return view.getDrawable() == null ? null : ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private boolean shows(ImageView view, String asset) throws Exception {
        // sameAs compares size, config and every pixel.
        return shown(view).sameAs(BitmapFactory.decodeStream(activity.getAssets().open(asset)));
    }

    private int mark(int position) {
        return AppHost.listItem(activity, LIST, position).findViewById(R.id.recyclerview_photo_item_selected_imageview).getVisibility();
    }

    @Test
    public void colourImageAndTransparentBackground() throws Exception {
        // Colour row 2 sets a plain background colour and no picture.
        pick(1, 2);
        assertEquals(Color.parseColor("#FFE4E1"), ((ColorDrawable) bg.getBackground()).getColor());
        assertNull(shown(bg));
        AppHost.clickListItem(activity, LIST, 4);
        assertTrue(shows(bg, "bg_color/bg_color_01.png"));
        // Colour row 0 gives the transparent pattern and a toast.
        AppHost.clickListItem(activity, LIST, 0);
        assertTrue(shows(bg, "bg_color/trans_bg.png"));
        assertEquals(activity.getString(R.string.save_trans_bg), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backgroundPictureAndItsRemoveItem() throws Exception {
        pick(2, 1);
        assertTrue(shows(bg, "bg/bg_01.png"));
        AppHost.clickListItem(activity, LIST, 0);
        // With no colour chosen, removing the picture leaves nothing.
        assertNull(shown(bg));
        // Choosing the transparent colour first makes removing picture 2 fall back to it.
        pick(1, 0);
        pick(2, 2);
        assertTrue(shows(bg, "bg/bg_02.png"));
        AppHost.clickListItem(activity, LIST, 0);
        assertTrue(shows(bg, "bg_color/trans_bg.png"));
    }

    @Test
    public void frameAndItsRemoveItem() throws Exception {
        pick(7, 1);
        // The canvas starts square, so frame 1 shows its _01 variant.
        assertTrue(shows(frame, "bg_frame/frame_01_01.png"));
        AppHost.clickListItem(activity, LIST, 0);
        assertNull(shown(frame));
    }

    @Test
    public void galleryPhotoRotatedThenNoPhoto() {
        AppHost.selectTab(activity, 8);
        // The two photos from AppHost plus row 0.
        assertEquals(3, ((RecyclerView) activity.findViewById(LIST)).getAdapter().getItemCount());
        ImageView newest = AppHost.listItem(activity, LIST, 1).findViewById(R.id.recyclerview_photo_item_imageview);
        // Thumbnails are decoded down to 10px wide.
        assertEquals(10, ((BitmapDrawable) newest.getDrawable()).getBitmap().getWidth());
        AppHost.clickListItem(activity, LIST, 2);
        assertEquals(View.VISIBLE, mark(2));
        assertEquals(View.INVISIBLE, mark(0));
        // Paints the top-left 10px square of the shown bitmap red, in place, to track its
        // orientation after turning.
        Canvas photo = new Canvas(shown(bg));
        photo.clipRect(0, 0, 10, 10);
        photo.drawColor(Color.RED);

        ViewGroup buttons = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.activity_contents_maker_top_button_linearlayout)).getChildAt(1);
        // The third button in the top bar's second group; red moving from top-left to top-right
        // means a quarter turn clockwise.
        buttons.getChildAt(2).performClick();
        AppHost.idle();
        Bitmap turned = shown(bg);
        assertEquals(Color.RED, turned.getPixel(turned.getWidth() - 5, 5));
        assertNotEquals(Color.RED, turned.getPixel(5, 5));

        // Row 0 clears the photo and moves the mark back to itself.
        AppHost.clickListItem(activity, LIST, 0);
        assertNull(shown(bg));
        assertEquals(View.VISIBLE, mark(0));
        assertEquals(View.INVISIBLE, mark(2));
    }

    @Test
    public void ratioSwitchesCanvasSizeAndFrameVariant() throws Exception {
        View canvas = activity.findViewById(R.id.activity_contents_maker_rendering_layout);
        click(R.id.activity_contents_maker_save_rate_imageview);
        assertEquals(activity.getString(R.string.home_response_save_rate_full_text), ShadowToast.getTextOfLatestToast());
        // The first press switches from square to full, so the canvas is taller than it is wide.
        assertTrue(canvas.getHeight() > canvas.getWidth());
        pick(7, 1);
        assertTrue(shows(frame, "bg_frame/frame_01.png"));
        click(R.id.activity_contents_maker_save_rate_imageview);
        assertEquals(activity.getString(R.string.home_response_save_rate_one_text), ShadowToast.getTextOfLatestToast());
        assertEquals(canvas.getWidth(), canvas.getHeight());
        // Back to square, the frame swaps to its square variant.
        assertTrue(shows(frame, "bg_frame/frame_01_01.png"));
    }

    @Test
    public void menuButtonMovesTabBarAndBack() {
        View tabs = activity.findViewById(R.id.activity_contents_maker_tablayout);
        int underCanvas = tabs.getTop();
        click(R.id.home_show_menu_imageview);
        // The first press drops the bar to the bottom of its parent.
        assertEquals(((View) tabs.getParent()).getHeight(), tabs.getBottom());
        click(R.id.home_show_menu_imageview);
        assertEquals(underCanvas, tabs.getTop());
        click(R.id.home_show_menu_imageview);
        // After a third press, picking a tab also brings the bar back under the canvas.
        AppHost.selectTab(activity, 1);
        assertEquals(underCanvas, tabs.getTop());
    }
}
