/*
 * When built, reads two flags from the private SETTINGS preferences into static fields of
 * AppConstent and shows them on two switches. From then on, each switch change is written to both
 * the field and the preferences. Other code reads the static fields, so building this view also
 * refreshes them from storage. The music switch also starts or stops the shared media player.
 */
package com.sylavio.mywebtooncharactermini.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.Switch;

import com.sylavio.mywebtooncharactermini.R;
import com.sylavio.mywebtooncharactermini.data.AppConstent;

// Sound effects and music on or off, kept in preferences.
public class SettingsView extends FrameLayout {
    private final SharedPreferences pref;

    public SettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_settings, this, true);
        pref = context.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
        // A missing key counts as on.
        AppConstent.isOnSoundEffect = pref.getBoolean("sound_effect", true);
        AppConstent.isOnBackgroundMusic = pref.getBoolean("music", true);

        Switch effectSwitch = findViewById(R.id.view_settings_sound_effect_switch);
        // Checked before the listener is attached, so the first state neither writes preferences
        // nor starts the player.
        effectSwitch.setChecked(AppConstent.isOnSoundEffect);
        effectSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppConstent.isOnSoundEffect = isChecked;
                // commit writes at once on the UI thread and returns only after the save.
                pref.edit().putBoolean("sound_effect", isChecked).commit();
            }
        });
        Switch musicSwitch = findViewById(R.id.view_settings_music_switch);
        musicSwitch.setChecked(AppConstent.isOnBackgroundMusic);
        musicSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppConstent.isOnBackgroundMusic = isChecked;
                pref.edit().putBoolean("music", isChecked).commit();
                // The field and the preference are already updated when the player is started or
                // stopped.
                if (isChecked) {
                    AppConstent.startMediaPlayer(getContext());
                } else {
                    AppConstent.stopMediaPlayer(getContext());
                }
            }
        });
        findViewById(R.id.view_settings_close_button).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only hides the panel; the switches keep their state and listeners.
                setVisibility(View.INVISIBLE);
            }
        });
    }
}
