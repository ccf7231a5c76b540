/*
 * Keeps one app-wide MediaPlayer for short raw sounds. startPlay releases any current sound and
 * starts the new one, and the completion listener releases the player once playback ends. Both
 * paths lock the same instance, so two threads never change the shared field at once.
 */
package com.pelmevia.seller.utils.playvioce;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * 播放提示语音。新的语音会打断正在播放的语音。
 */
public class AudioPlayer {

    private static final AudioPlayer INSTANCE = new AudioPlayer();

    private MediaPlayer player;

    private AudioPlayer() {
    }

    public static AudioPlayer getInstance() {
        return INSTANCE;
    }

    /**
     * 播放 res/raw 中的语音 resId。
     */
    public synchronized void startPlay(Context context, int resId) {
        stop();
        // The application context keeps the player from holding on to an activity. create returns
        // null when the resource cannot be played.
        player = MediaPlayer.create(context.getApplicationContext(), resId);
        if (player == null) {
            return;
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                synchronized (AudioPlayer.this) {
                    mp.release();
                    // A newer startPlay may already have replaced the field, so the field is
                    // cleared only if it still holds the player that finished.
                    if (player == mp) {
                        player = null;
                    }
                }
            }
        });
        player.start();
    }

    private void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
