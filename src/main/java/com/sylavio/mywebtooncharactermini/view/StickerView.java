/*
 * Builds an item from three children in a fixed order: a picture stretched to fill, centred text
 * shown only for text types, and a 20dp delete mark at the top end. A drag moves the item by
 * translation, measured from where the finger went down. setChangeSize scales the item around its
 * centre, and setEnableTouch switches the selected look (border and mark). Touches are reported to
 * one listener.
 */
package com.sylavio.mywebtooncharactermini.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylavio.mywebtooncharactermini.R;
import com.sylavio.mywebtooncharactermini.util.DisplayUtil;

// An item on the canvas: a character, speech bubble, sticker, emoji or sticker background.
public class StickerView extends FrameLayout {
    /**
     * The item passes itself only for item and text clicks; onDeleteItem comes after the item has
     * left its parent.
     */
    public interface SpeechBubbleViewListener {
        void onClickUp();

        void onClickMove();

        void onClickDown();

        void onClickItem(StickerView speechBubbleView);

        void onClickText(StickerView speechBubbleView);

        void onDeleteItem();
    }

    // the size seek bar starts at this progress, the item's original size
    public static final int ORIGINAL_SIZE_PROGRESS = 50;

    private final int type;
    private final ImageView imageView;
    private final TextView bubbleTextView;
    private final ImageView deleteImageView;
    private SpeechBubbleViewListener listener;
    private boolean isEnableTouch = true;
    /**
     * Raw pointer position and translation at ACTION_DOWN; each move is measured from these, not
     * from the previous event.
     */
    private float downRawX, downRawY, downTranslationX, downTranslationY;
    /**
     * Set when the finger first goes 5px away, and kept until the next down, so a drag that ends
     * where it began is not a tap.
     */
    private boolean isMoved = false;

    public StickerView(Context context, int type, int gravity, int width, int height, int index) {
        super(context);
        this.type = type;
        setLayoutParams(new FrameLayout.LayoutParams(width, height, gravity));

        imageView = new ImageView(context);
        // FIT_XY stretches the picture to the item's exact size, ignoring its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        bubbleTextView = new TextView(context);
        bubbleTextView.setGravity(Gravity.CENTER);
        bubbleTextView.setTextColor(Color.BLACK);
        int padding = DisplayUtil.convertDpToPixel(12, context);
        bubbleTextView.setPadding(padding, padding, padding, padding);
        bubbleTextView.setVisibility(isTextType() ? View.VISIBLE : View.GONE);
        addView(bubbleTextView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Added last, so the mark draws above the picture and text and gets taps in its corner
        // first; it is child index 2.
        int markSize = DisplayUtil.convertDpToPixel(20, context);
        deleteImageView = new ImageView(context);
        deleteImageView.setImageResource(R.drawable.mark_delete);
        deleteImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewGroup parent = (ViewGroup) getParent();
                if (parent != null) {
                    // Removes the item before telling the listener, so the listener sees the
                    // parent without it.
                    parent.removeView(StickerView.this);
                }
                if (listener != null) {
                    listener.onDeleteItem();
                }
            }
        });
        addView(deleteImageView, new LayoutParams(markSize, markSize, Gravity.TOP | Gravity.END));
        setEnableTouch(true);
    }

    private boolean isTextType() {
        // Only these two type codes show text; every other type is a picture alone.
        return type == 12289 || type == 12293;
    }

    public void setSpeechBubbleViewListener(SpeechBubbleViewListener listener) {
        this.listener = listener;
    }

    public void setImageBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    public int getType() {
        return type;
    }

    public TextView getBubbleTextView() {
        return bubbleTextView;
    }

    public void setTextColor(int color) {
        bubbleTextView.setTextColor(color);
    }

    // tints the bubble image, its outline stays dark
    @Override
    public void setBackgroundColor(int color) {
        // Overrides the View method, so a background colour goes to the picture's filter and the
        // FrameLayout's own background is left unchanged.
        imageView.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }

    public void setChangeSize(int progress) {
        // Progress 50 gives scale 1, 100 gives 2 and 25 gives 0.5. A progress of 0 is raised to 1,
        // giving 0.02, so the item never scales to nothing.
        float scale = Math.max(progress, 1) / (float) ORIGINAL_SIZE_PROGRESS;
        setScaleX(scale);
        setScaleY(scale);
    }

    public void setChangeTextSize(int progress) {
        // Progress is used directly as the text size in sp, with 1sp at least.
        bubbleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Math.max(progress, 1));
    }

    public void setEnableTouch(boolean enable) {
        // When false, the next ACTION_DOWN also reports the item as clicked.
        isEnableTouch = enable;
        if (enable) {
            GradientDrawable border = new GradientDrawable();
            // Drawn as the foreground, so the 1dp border sits over the picture and the text.
            border.setStroke(DisplayUtil.convertDpToPixel(1, getContext()), Color.parseColor("#ab6eff"));
            setForeground(border);
            deleteImageView.setVisibility(View.VISIBLE);
        } else {
            setForeground(null);
            deleteImageView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen positions are used because local ones shift as the view itself moves
                // during the drag.
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downTranslationX = getTranslationX();
                downTranslationY = getTranslationY();
                isMoved = false;
                if (listener != null) {
                    listener.onClickDown();
                    if (!isEnableTouch) {
                        listener.onClickItem(this);
                    }
                }
                // Claiming the down makes the following moves and the up come to this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                // Under 5px on both axes before the first real move counts as still. Down at
                // (10,10) then a move to (13,12) is ignored, while a move to (60,90) shifts the
                // item by (50,80).
                if (!isMoved && Math.abs(dx) < 5 && Math.abs(dy) < 5) {
                    return true;
                }
                isMoved = true;
                // Start translation plus total movement, so no error builds up over many moves.
                setTranslationX(downTranslationX + dx);
                setTranslationY(downTranslationY + dy);
                if (listener != null) {
                    listener.onClickMove();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    listener.onClickUp();
                    // The hit rect is in this view's coordinates, the same frame as event.getX and
                    // getY.
                    Rect textRect = new Rect();
                    bubbleTextView.getHitRect(textRect);
                    // Only an unmoved tap inside the text of a text type reports onClickText, and
                    // only when a listener is set.
                    if (!isMoved && isTextType() && textRect.contains((int) event.getX(), (int) event.getY())) {
                        listener.onClickText(this);
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
