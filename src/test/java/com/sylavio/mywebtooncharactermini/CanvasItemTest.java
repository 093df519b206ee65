/*
 * Drives items on the maker's sticker layer through touches: adding bubbles, stickers, emoji and
 * sticker backgrounds, typing and colouring bubble text, the edit box's keyboard handling, and
 * dragging, resizing, selecting and deleting. Each test starts the maker and dismisses its dialog.
 * add picks a tab and row and returns the newest item, and touch sends one MotionEvent straight to
 * a view, then idles. The tabs used are 3 bubbles, 4 sticker backgrounds, 5 stickers and 6 emoji.
 */
package com.sylavio.mywebtooncharactermini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.sylavio.mywebtooncharactermini.style.ContentsMakerActivity;
import com.sylavio.mywebtooncharactermini.view.StickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDisplay;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CanvasItemTest {
    private ContentsMakerActivity activity;
    private ViewGroup canvas;

    @Before
    public void setUp() throws Exception {
        activity = AppHost.startMaker();
        AppHost.clickDialog(R.id.dialog_popup_ok_button);
        canvas = activity.findViewById(R.id.activity_contents_maker_rendering_sticker);
    }

    private StickerView add(int tab, int position) {
        AppHost.selectTab(activity, tab);
        AppHost.clickListItem(activity, R.id.activity_contents_maker_thumb_recyclerview, position);
        // The newest item is the sticker layer's last child.
        return (StickerView) canvas.getChildAt(canvas.getChildCount() - 1);
    }

    private static void touch(View view, int action, float x, float y) {
        // Down and event times are 0 with no meta state; raw and local positions come out equal,
        // which StickerView's drag math relies on.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        AppHost.idle();
    }

    private static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    private static int mark(StickerView item) {
        // Child 2 is StickerView's delete mark, visible only on the selected item.
        return item.getChildAt(2).getVisibility();
    }

    private static String text(StickerView item) {
        return item.getBubbleTextView().getText().toString();
    }

    @Test
    public void bubbleShowsTypedTextSizeAndColours() {
        EditText edit = activity.findViewById(R.id.activity_contents_maker_bubble_edittext);
        StickerView first = add(3, 0);
        assertEquals(12289, first.getType());
        // Typing goes to the current bubble.
        edit.append("Hello");
        assertEquals("Hello", text(first));
        StickerView second = add(3, 1);
        edit.append("Hi");
        // An unmoved tap on the first bubble's text makes it current and loads its text back into
        // the edit box.
        tap(first, 20, 20);
        assertEquals("Hello", edit.getText().toString());
        edit.append("!");
        assertEquals("Hello!", text(first));
        assertEquals("Hi", text(second));

        int strip = R.id.activity_contents_maker_color_selector_recycleview;
        // In the default mode, a colour row tints the bubble picture with MULTIPLY.
        AppHost.clickListItem(activity, strip, 2);
        PorterDuffColorFilter tint = new PorterDuffColorFilter(Color.parseColor("#FFCDD2"), PorterDuff.Mode.MULTIPLY);
        assertEquals(tint, ((ImageView) first.getChildAt(0)).getColorFilter());
        ((ViewGroup) activity.findViewById(R.id.activity_contents_maker_color_selector_framelayout)).getChildAt(1).performClick();
        AppHost.idle();
        // The second child of the colour frame switched the strip to text colour, so row 3 colours
        // only the text and leaves the tint.
        AppHost.clickListItem(activity, strip, 3);
        assertEquals(Color.parseColor("#1E88E5"), first.getBubbleTextView().getCurrentTextColor());
        assertEquals(tint, ((ImageView) first.getChildAt(0)).getColorFilter());
        assertEquals(Color.BLACK, second.getBubbleTextView().getCurrentTextColor());

        View textBar = activity.findViewById(R.id.activity_contents_maker_text_seekbar);
        assertEquals(View.VISIBLE, textBar.getVisibility());
        // y 0 is the top edge of the text bar.
        tap(textBar, 10, 0);
        float sp = activity.getResources().getDisplayMetrics().scaledDensity;
        // 60sp in pixels is 60 times scaledDensity.
        assertEquals(60 * sp, first.getBubbleTextView().getTextSize(), 0.1);
    }

    @Test
    public void keyboardLiftsEditBoxAndClosingClearsIt() {
        EditText edit = activity.findViewById(R.id.activity_contents_maker_bubble_edittext);
        StickerView bubble = add(3, 0);
        edit.append("Hey");
        ShadowDisplay display = shadowOf(ShadowDisplay.getDefaultDisplay());
        // A display only 440 high acts like an open keyboard, and the edit box should be
        // translated by 440 minus its height.
        display.setHeight(440);
        edit.getRootView().requestLayout();
        AppHost.idle();
        assertEquals(440 - edit.getHeight(), edit.getTranslationY(), 0);
        // Restoring the height moves the box wholly above the top and clears it, while the bubble
        // keeps its text.
        display.setHeight(740);
        edit.getRootView().requestLayout();
        AppHost.idle();
        assertTrue(edit.getTranslationY() + edit.getHeight() <= 0);
        assertEquals("", edit.getText().toString());
        assertEquals("Hey", text(bubble));
    }

    @Test
    public void stickerEmojiAndStickerBackgroundGoOnTheCanvas() {
        // Each row holds a tab, the expected type and the expected width in pixels.
        int[][] cases = {{5, 12290, 70}, {6, 12291, 48}, {4, 12292, 200}};
        for (int[] c : cases) {
            StickerView item = add(c[0], 0);
            assertEquals(c[1], item.getType());
            assertEquals(c[2], item.getWidth());
            assertNotNull(((ImageView) item.getChildAt(0)).getDrawable());
            assertEquals(View.VISIBLE, mark(item));
        }
        // Only the newest of the three stays selected.
        assertEquals(3, canvas.getChildCount());
        assertEquals(View.GONE, mark((StickerView) canvas.getChildAt(0)));
    }

    @Test
    public void dragResizeSelectAndDeleteItems() {
        StickerView a = add(5, 0);
        StickerView b = add(5, 1);
        SeekBar size = activity.findViewById(R.id.activity_contents_maker_seekbar);
        touch(b, MotionEvent.ACTION_DOWN, 10, 10);
        // The raw movement of (50,80) is past the 5px slop, so translation becomes (50,80); the
        // size bar hides during the drag and comes back on up.
        touch(b, MotionEvent.ACTION_MOVE, 60, 90);
        assertEquals(View.INVISIBLE, size.getVisibility());
        touch(b, MotionEvent.ACTION_UP, 60, 90);
        assertEquals(50f, b.getTranslationX(), 0);
        assertEquals(80f, b.getTranslationY(), 0);
        assertEquals(View.VISIBLE, size.getVisibility());

        // A tap near the right end of the size bar; scale is progress/50, so 95 gives 1.9.
        tap(size, size.getWidth() - 1, 15);
        assertTrue(size.getProgress() > 90);
        assertEquals(size.getProgress() / 50f, b.getScaleX(), 0.001);

        // Tapping a selects it and deselects b.
        tap(a, 5, 5);
        assertEquals(View.VISIBLE, mark(a));
        assertEquals(View.GONE, mark(b));
        // The top-end corner holds the delete mark, so this tap removes a and hides the size bar.
        tap(a, a.getWidth() - 5, 5);
        assertNull(a.getParent());
        assertEquals(1, canvas.getChildCount());
        assertEquals(View.INVISIBLE, size.getVisibility());

        tap(b, 10, 10);
        assertEquals(View.VISIBLE, size.getVisibility());
        // A tap on empty canvas deselects b and hides the size bar.
        tap(activity.findViewById(R.id.activity_contents_maker_rendering_layout), 5, 300);
        assertEquals(View.INVISIBLE, size.getVisibility());
        assertEquals(View.GONE, mark(b));
    }
}
