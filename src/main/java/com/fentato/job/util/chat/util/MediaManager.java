/*
 * Plays voice clips through one shared MediaPlayer. Each playSound call resets the player, which
 * stops any clip still playing, before loading the new file. release frees the player, and the
 * next playSound creates a new one.
 */
package com.fentato.job.util.chat.util;

import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * 播放语音消息，同一时间只放一段
 */
public class MediaManager {

    public static MediaPlayer mMediaPlayer;

    public static void playSound(String filePath, MediaPlayer.OnCompletionListener onCompletionListener) {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    mp.reset();
                    // Returning false lets MediaPlayer go on to call the completion listener after
                    // an error.
                    return false;
                }
            });
        } else {
            // Reset returns the player to the idle state, which setDataSource requires.
            mMediaPlayer.reset();
        }
        try {
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setOnCompletionListener(onCompletionListener);
            mMediaPlayer.setDataSource(filePath);
            // prepare is synchronous and blocks the calling thread until the file is ready.
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
            if (onCompletionListener != null) {
                // A failed load still reports completion, so the caller can end its playing state.
                onCompletionListener.onCompletion(mMediaPlayer);
            }
        }
    }

    public static void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            // Cleared so the next playSound builds a new player instead of using a released one.
            mMediaPlayer = null;
        }
    }
}
