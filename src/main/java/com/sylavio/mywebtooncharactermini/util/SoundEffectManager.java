/*
 * Plays short UI sound effects through a SoundPool. start must run first: it stores the Context,
 * fetches the AudioManager and builds the pool. play then loads one of five raw resources, picked
 * by index, and plays it once the load completes. stop zeroes the stored sample ids and releases
 * the pool. Both start and play swallow any exception silently.
 */
package com.sylavio.mywebtooncharactermini.util;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.sylavio.mywebtooncharactermini.R;

public class SoundEffectManager {
    private Context context;
    private SoundPool soundPool;
    /**
     * Caps simultaneous streams at five, matching the five slots in soundIds, one per indexed
     * effect.
     */
    int effectSoundNum = 5;
    private int[] soundIds = new int[]{0, 0, 0, 0, 0};
    AudioManager audio ;

    public void start(Context context) {
        try {
            this.context = context;

            audio = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);

            // The Builder with AudioAttributes exists only from Lollipop on; older devices use the
            // constructor with the music stream.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
                AudioAttributes aa = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).
                        setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
                soundPool = new SoundPool.Builder().setAudioAttributes(aa).setMaxStreams(effectSoundNum).build();

            }else{

                soundPool = new SoundPool(effectSoundNum, AudioManager.STREAM_MUSIC, 0);
            }

        } catch (Exception e) {
        }
    }

    /**
     * After release the pool is nulled, so a later play throws inside its try and does nothing
     * until start runs again.
     */
    public void stop() {
        if (this.soundIds != null) {
            for (int i = 0; i < this.soundIds.length; i++) {
                this.soundIds[i] = 0;
            }
        }

        if (this.soundPool != null) {
            this.soundPool.release();
            this.soundPool = null;
        }

    }

    /**
     * soundId is a slot index from 0 to 4, not a SoundPool sample id; any other value loads
     * nothing. Every call loads the resource again.
     */
    public void play(int soundId) {
        try {
            if (soundId == 0) {
                this.soundIds[soundId] = this.soundPool.load(this.context, R.raw.tab_item, 0);
            } else if (soundId == 1) {
                this.soundIds[soundId] = this.soundPool.load(this.context, R.raw.tab, 0);
            } else if (soundId == 2) {
                this.soundIds[soundId] = this.soundPool.load(this.context, R.raw.random, 0);
            } else if (soundId == 3) {
                this.soundIds[soundId] = this.soundPool.load(this.context, R.raw.reset, 0);
            } else if (soundId == 4) {
                this.soundIds[soundId] = this.soundPool.load(this.context, R.raw.save, 0);
            }

            // Plays the sample as soon as it has finished loading
            this.soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                    pool.play(sampleId, 1.0F, 1.0F, 0, 0, 1.0F);


                }
            });
        } catch (Exception e) {
        }
    }
}
