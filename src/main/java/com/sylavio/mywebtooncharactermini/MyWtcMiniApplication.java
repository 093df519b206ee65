package com.sylavio.mywebtooncharactermini;

import android.app.Application;

import com.sylavio.mywebtooncharactermini.data.AppConstent;
import com.sylavio.mywebtooncharactermini.util.SoundEffectManager;

// The app's start: sets going the sound effects that every tap plays.
public class MyWtcMiniApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before any activity starts, so screens that check soundEffectManager find it
        // already set.
        AppConstent.soundEffectManager = new SoundEffectManager();
        AppConstent.soundEffectManager.start(this);
    }
}
