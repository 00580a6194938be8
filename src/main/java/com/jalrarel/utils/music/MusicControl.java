/*
 * Simulates a media-button press for previous, pause, play or next. Each method builds a key-down
 * and key-up event for one key code and dispatches both through the system AudioManager, so the
 * app currently receiving media buttons reacts as if a hardware key were pressed. The methods are
 * static, share no state and need only the application context from Utils.getApp().
 */
package com.jalrarel.utils.music;

import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;

import com.blankj.utilcode.util.Utils;

public class MusicControl {


    /*上一首*/
    public static void lastMusicLocal() {
        // A press is sent as a down event followed by its matching up event, dispatched in that
        // order.
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN,
                KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP,
                KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        ((AudioManager) Utils.getApp().getSystemService(Context.AUDIO_SERVICE)).dispatchMediaKeyEvent(down);
        ((AudioManager) Utils.getApp().getSystemService(Context.AUDIO_SERVICE)).dispatchMediaKeyEvent(up);
    }


    /*暂停*/
    public static void pauseMusicLocal() {
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN,
                KeyEvent.KEYCODE_MEDIA_PAUSE);
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP,
                KeyEvent.KEYCODE_MEDIA_PAUSE);
        ((AudioManager) Utils.getApp().getSystemService(Context.AUDIO_SERVICE)).dispatchMediaKeyEvent(down);
        ((AudioManager) Utils.getApp().getSystemService(Context.AUDIO_SERVICE)).dispatchMediaKeyEvent(up);
    }


    /*播放*/
    public static void playMusicLocal() {
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN,
                KeyEvent.KEYCODE_MEDIA_PLAY);
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP,
                KeyEvent.KEYCODE_MEDIA_PLAY);
        ((AudioManager) Utils.getApp().getSystemService(Context.AUDIO_SERVICE)).dispatchMediaKeyEvent(down);
        ((AudioManager) Utils.getApp().getSystemService(Context.AUDIO_SERVICE)).dispatchMediaKeyEvent(up);
    }

    /*下一首*/
    public static void nextMusicLocal() {
        // Same down-then-up pattern as the other methods; only the key code differs.
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN,
                KeyEvent.KEYCODE_MEDIA_NEXT);
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP,
                KeyEvent.KEYCODE_MEDIA_NEXT);
        ((AudioManager) Utils.getApp().getSystemService(Context.AUDIO_SERVICE)).dispatchMediaKeyEvent(down);
        ((AudioManager) Utils.getApp().getSystemService(Context.AUDIO_SERVICE)).dispatchMediaKeyEvent(up);
    }
}
