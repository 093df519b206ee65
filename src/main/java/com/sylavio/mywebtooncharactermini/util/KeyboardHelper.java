/*
 * A global-layout listener on the decor view measures the visible window frame after each layout.
 * It reports to the listener only when the height changes. start and stop add and remove the
 * listener only once each, guarded by started, so repeated calls do nothing.
 */
package com.sylavio.mywebtooncharactermini.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

// Watches the window's visible height, which shrinks while the soft keyboard is open.
public class KeyboardHelper {
    public interface KeyboardHelperListener {
        // the new visible height first, the one before it second
        void onSizeChanged(int oldH, int newH);
    }

    private final View rootView;
    private KeyboardHelperListener listener;
    /**
     * 0 means not measured yet. The first measurement only records the baseline and fires no
     * callback.
     */
    private int visibleHeight = 0;
    private boolean started = false;

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);
            int height = r.height();
            if (height != visibleHeight) {
                int before = visibleHeight;
                visibleHeight = height;
                // Skips the first change from 0. Later, keyboard opening from 2000 to 1200 calls
                // onSizeChanged(1200, 2000).
                if (listener != null && before != 0) {
                    listener.onSizeChanged(height, before);
                }
            }
        }
    };

    public KeyboardHelper(Activity activity) {
        // The decor view covers the whole window, so its visible frame shrinks when the keyboard
        // covers part of it.
        this.rootView = activity.getWindow().getDecorView();
    }

    public void start() {
        if (!started) {
            started = true;
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    public void stop() {
        if (started) {
            started = false;
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }

    public void setKeyboardHelperListener(KeyboardHelperListener listener) {
        this.listener = listener;
    }
}
