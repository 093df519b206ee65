/*
 * Process-wide state kept in static fields: the current screen code, sound and music switches,
 * display size and a few feature flags. It also holds the single looping background-music player.
 * startMediaPlayer and stopMediaPlayer are the only methods that touch mediaPlayer. Start builds
 * the player lazily and resumes it. Stop releases it and clears the field, so the next start
 * builds a fresh one.
 */
package com.sylavio.mywebtooncharactermini.data;

import android.content.Context;
import android.media.MediaPlayer;

import com.sylavio.mywebtooncharactermini.R;
import com.sylavio.mywebtooncharactermini.util.SoundEffectManager;

public class AppConstent {
    public static final String TAG_MYWTCMINI = "MYWTCMINI";
    public static boolean IS_SHOW_ERROR_MSG = false;

    // 1 app exit, 2 contents maker, 3 style maker, 4 ads candy
    public static int CURRENT_ACTIVITY = 1;
    public static int CURRENT_PARENT_ACTIVITY = 1;

    public static SoundEffectManager soundEffectManager = null;
    public static boolean isOnSoundEffect = true;
    public static boolean isOnBackgroundMusic = true;
    public static MediaPlayer mediaPlayer = null;

    public static int MY_HANGERS_POINT = 0;

    public static final String LAST_UPDATE_VERSION = "update_1_0";
    public static boolean IS_UPDATE_ITEM = false;
    public static final int UP_ITEM_REMAIN_DAYS = 14;

    public static boolean IS_FULL_SAVE = false;
    public static int DISPLAY_SIZE_WIDTH = 0;
    public static int DISPLAY_SIZE_HEIGHT = 0;

    public static String SHARE_PREFERENCE_CURRENT_KEY = "item_count";
    public static String CURRENT_SELECTED_VIDEO_ITEM_CONTENTS_CATEGORY = null;
    public static String CURRENT_SELECTED_VIDEO_ITEM_CONTENTS_NAME = null;
    public static boolean isBubbleColorBG = true;

    public static void startMediaPlayer(Context context) {
        try {
            // With music switched off, nothing is created or started, and an existing player is
            // left as it is.
            if (!isOnBackgroundMusic) {
                return;
            }
            if (mediaPlayer == null) {
                // The application context keeps this long-lived static player from holding on to
                // an activity.
                mediaPlayer = MediaPlayer.create(context.getApplicationContext(), R.raw.bgm);
                mediaPlayer.setLooping(true);
            }
            if (!mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            }
        } catch (Exception e) {
            // Any failure here, including a null player returned by create, leaves the field null
            // so a later call tries again.
            mediaPlayer = null;
        }
    }

    public static void stopMediaPlayer(Context context) {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
        } catch (Exception e) {
        }
        // Cleared even when stop or release threw, so the object is never reused after release.
        mediaPlayer = null;
    }
}
