/*
 * Checks the settings switches for sound effects and music. Turning them off clears
 * AppConstent.isOnSoundEffect and nulls the shared AppConstent.mediaPlayer, and the off state is
 * kept across a restart. The test also reaches the SoundEffectManager's sound pool through its
 * Robolectric shadow. Through it, the test shows that a tab's sound is played only while effects
 * are on, and that looping music returns when switched back on.
 */
package com.sylavio.mywebtooncharactermini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.view.View;
import android.widget.Switch;

import com.sylavio.mywebtooncharactermini.data.AppConstent;
import com.sylavio.mywebtooncharactermini.style.ContentsMakerActivity;
import com.sylavio.mywebtooncharactermini.util.SoundEffectManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsSoundTest {
    private static final int EFFECTS = R.id.view_settings_sound_effect_switch;
    private static final int MUSIC = R.id.view_settings_music_switch;

    /**
     * Each listed switch is clicked once per call, so calling it twice with the same switches
     * turns them back on.
     */
    private void toggle(ContentsMakerActivity activity, int... switches) {
        AppHost.clickText(activity, "Settings");
        for (int id : switches) {
            activity.findViewById(id).performClick();
        }
        activity.findViewById(R.id.view_settings_close_button).performClick();
    }

    @Test
    public void settingsTurnEffectsAndMusicOffAndAreKeptAfterARestart() throws Exception {
        ContentsMakerActivity activity = AppHost.startMaker();
        AppHost.clickDialog(R.id.dialog_popup_ok_button);
        View settings = activity.findViewById(R.id.activity_contents_maker_setting_view);
        AppHost.clickText(activity, "Settings");
        assertEquals(View.VISIBLE, settings.getVisibility());
        // Both switches start on.
        assertTrue(((Switch) activity.findViewById(EFFECTS)).isChecked());
        assertTrue(((Switch) activity.findViewById(MUSIC)).isChecked());
        activity.findViewById(EFFECTS).performClick();
        activity.findViewById(MUSIC).performClick();
        activity.findViewById(R.id.view_settings_close_button).performClick();
        assertEquals(View.INVISIBLE, settings.getVisibility());
        assertFalse(AppConstent.isOnSoundEffect);
        // Music off leaves no media player at all.
        assertNull(AppConstent.mediaPlayer);

        // On restart the switches and statics come from the stored choice, not the defaults.
        activity = AppHost.startMaker();
        assertFalse(((Switch) activity.findViewById(EFFECTS)).isChecked());
        assertFalse(((Switch) activity.findViewById(MUSIC)).isChecked());
        assertFalse(AppConstent.isOnSoundEffect);
        assertNull(AppConstent.mediaPlayer);
    }

    @Test
    public void tapsPlayTheirEffectOnlyWhileOnAndMusicPlaysWhileOn() throws Exception {
        ContentsMakerActivity activity = AppHost.startMaker();
        AppHost.clickDialog(R.id.dialog_popup_ok_button);
        assertTrue(AppConstent.mediaPlayer.isPlaying());
        assertTrue(AppConstent.mediaPlayer.isLooping());
        // soundPool is private, so reflection fetches the shared manager's pool to read its
        // shadow.
        Field field = SoundEffectManager.class.getDeclaredField("soundPool");
        field.setAccessible(true);
        ShadowSoundPool pool = shadowOf((SoundPool) field.get(AppConstent.soundEffectManager));

        toggle(activity, EFFECTS, MUSIC);
        assertNull(AppConstent.mediaPlayer);
        AppHost.selectTab(activity, 3);
        // The pool rejects a load notice for R.raw.tab, which shows the tab change did not load
        // that sound while effects were off.
        assertThrows(IllegalArgumentException.class, () -> pool.notifyResourceLoaded(R.raw.tab, true));

        toggle(activity, EFFECTS, MUSIC);
        assertTrue(AppConstent.mediaPlayer.isPlaying());
        AppHost.selectTab(activity, 5);
        // Once the load is reported, the pool plays the sound that the tab change asked for.
        pool.notifyResourceLoaded(R.raw.tab, true);
        assertTrue(pool.wasResourcePlayed(R.raw.tab));
    }
}
