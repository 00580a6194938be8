/*
 * Plays a looping alarm tone from the app's assets on the alarm stream at a fixed volume, and
 * holds transient audio focus while it sounds. The focus listener pauses, resumes or stops the
 * same player as focus changes. Stopping releases the player, abandons focus and clears the shared
 * instance, so the next getInstance call builds a fresh object. playSound may be called again
 * while a tone is playing, because it first tears down the earlier player.
 */
package com.jalrarel.utils;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import com.blankj.utilcode.util.Utils;

import java.io.IOException;

public class FindPhone {
    private final String TAG = FindPhone.class.getSimpleName();
    private static final String RINGTONE_NAME = "music/Alarm_Beep_03.ogg";
    private MediaPlayer mediaPlayer;
    private AssetFileDescriptor mRingtoneDescriptor;
    private static FindPhone ourInstance ;
    boolean isShowDialog = false;
    private static final int RING_TONE_VOLUMN = 10;
    private Application mContext;
    /**
     * Creates the instance lazily; stopping sets this field to null, so the first call after a
     * stop returns a new object.
     */
    public static FindPhone getInstance() {
        if (ourInstance == null) {
            ourInstance = new FindPhone();
        }
        return ourInstance;
    }

    public FindPhone() {
        mContext = Utils.getApp();
    }

    public void stopSound() {
        stopRingAndVib();
    }

    public void playSound() {
        AudioManager myAudioManager;
        AssetManager assets = mContext.getAssets();
        try {
            // Stops and releases any earlier player before a new one replaces the field.
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            // An asset opened with openFd must be stored uncompressed; otherwise this throws an
            // IOException that the outer catch only prints.
            mRingtoneDescriptor = assets.openFd(RINGTONE_NAME);
            mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(mRingtoneDescriptor.getFileDescriptor(),
                        mRingtoneDescriptor.getStartOffset(),mRingtoneDescriptor.getLength());
            } finally {
                mRingtoneDescriptor.close();
            }
            mediaPlayer.setLooping(true);
            myAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);

            // Forces the alarm stream to volume index 10 with no flags, so no volume UI is shown.
            myAudioManager.setStreamVolume(AudioManager.STREAM_ALARM,
                    RING_TONE_VOLUMN, 0);
            // 播放需要做以下操作：
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
            mediaPlayer
                    .setOnErrorListener((mp, what, extra) -> {
                        Log.d(TAG, "Media Player onError:" + what);
                        stopRingAndVib();
                        return false;
                    });
            try {
                // Prepares synchronously; on failure the player is stopped and released and the
                // shared instance is dropped, returning before audio focus is requested.
                mediaPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
                mediaPlayer.stop();
                mediaPlayer.release();
                ourInstance = null;
                return;
            }
            myAudioManager.requestAudioFocus(mAudioListener,
                    AudioManager.STREAM_ALARM,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

            mediaPlayer.start();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Gaining focus resumes the paused player, and a loss pauses it while keeping its position;
     * NONE or a transient gain stops and releases everything.
     */
    AudioManager.OnAudioFocusChangeListener mAudioListener = focusChange -> {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                replayRingAndVib();
                break;
            case AudioManager.AUDIOFOCUS_NONE:
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                stopRingAndVib();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS:
                pauseRingAndVib();
                break;
        }
    };

    /**
     * Does nothing when no player exists, so repeated stops have no effect; otherwise focus is
     * abandoned before release and both fields are cleared.
     */
    private void stopRingAndVib() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            AudioManager myAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            myAudioManager.abandonAudioFocus(mAudioListener);
            mediaPlayer.release();
            mediaPlayer = null;
            ourInstance = null;
        }
    }

    private void pauseRingAndVib() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    private void replayRingAndVib() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }
}
