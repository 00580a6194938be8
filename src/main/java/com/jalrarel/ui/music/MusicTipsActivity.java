/*
 * Lists the phone's audio files, tracks which ones the user ticks, and sends the ticked songs not
 * yet on the watch one file at a time over Bluetooth. The send button rebuilds a queue and starts
 * the first transfer. Each SongWatchEvent or SongSendFinishEvent reloads the watch's song names
 * from LitePal and starts the next queued file.
 */
package com.jalrarel.ui.music;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mediatek.wearable.WearableManager;
import com.jalrarel.eventbus.SongSendFinishEvent;
import com.jalrarel.eventbus.SongWatchEvent;
import com.jalrarel.legend.bt.R;
import com.jalrarel.litepal.LitepalHelper;
import com.jalrarel.litepal.WatchSong;
import com.jalrarel.model.MediaModel;
import com.jalrarel.ui.NewBaseActivity;
import com.jalrarel.ui.adapter.MusicAdapter;
import com.jalrarel.utils.BtFileSendTools;
import com.jalrarel.utils.MySPUtils;
import com.jalrarel.utils.fmager.bean.Music;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

/**
 * 音乐传到手表：列出手机里的歌曲，勾选后逐首经经典蓝牙发给手表。
 * 手表每收到一首会回报歌单（SongWatchEvent），收到后再发下一首。
 */
public class MusicTipsActivity extends NewBaseActivity {
    private TextView mTvWatchSongs;
    private MusicAdapter mMusicAdapter;
    /**
     * The same list instance is given to MusicAdapter, and the check listener below keeps it free
     * of duplicates.
     */
    private final List<MediaModel> mSelectMedias = new ArrayList<>();
    private final Queue<MediaModel> mSendQueue = new ArrayDeque<>();
    /**
     * File names stored for the watch; refreshWatchSongs replaces the whole list rather than
     * editing it.
     */
    private List<String> mWatchSongNames = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_music_tips;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(R.string.music_to_watch);
        mTvWatchSongs = findViewById(R.id.tv_watch_songs);
        RecyclerView recyclerView = findViewById(R.id.rv_music);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mMusicAdapter = new MusicAdapter(new ArrayList<>(), mSelectMedias);
        recyclerView.setAdapter(mMusicAdapter);
        refreshWatchSongs();
        mMusicAdapter.addSongs(queryPhoneSongs());
    }

    @Override
    public void initListener() {
        mMusicAdapter.setChangeListener((buttonView, isChecked, position) -> {
            // 绑定时 position 可能为 -1
            if (position < 0) {
                return;
            }
            MediaModel model = mMusicAdapter.getItem(position);
            if (isChecked && !mSelectMedias.contains(model)) {
                mSelectMedias.add(model);
            } else if (!isChecked) {
                // remove drops the first equal entry; unticking an item that was never added
                // changes nothing.
                mSelectMedias.remove(model);
            }
        });
        findViewById(R.id.btn_send).setOnClickListener(v -> {
            mSendQueue.clear();
            for (MediaModel model : mSelectMedias) {
                // Skips a song when its file name, taken from the path, already appears among the
                // watch's names. For example, /music/a.mp3 is skipped if "a.mp3" is listed.
                if (!mWatchSongNames.contains(FileUtils.getFileName(model.getPath()))) {
                    mSendQueue.add(model);
                }
            }
            if (mSendQueue.isEmpty()) {
                ToastUtils.showShort(R.string.no_song_to_send);
            }
            // With an empty queue sendNext returns at once, so only the toast shows.
            sendNext();
        });
    }

    /**
     * 手机媒体库中的歌曲
     */
    private List<MediaModel> queryPhoneSongs() {
        List<MediaModel> songs = new ArrayList<>();
        // The projection order fixes the column indices read below: 0 is the title, 1 the DATA
        // path and 2 the artist. Rows come sorted by title.
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.ARTIST},
                null, null, MediaStore.Audio.Media.TITLE);
        // A null cursor yields an empty list.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                songs.add(new MediaModel(new Music(cursor.getString(0), cursor.getString(1), cursor.getString(2))));
            }
            cursor.close();
        }
        return songs;
    }

    private void refreshWatchSongs() {
        mWatchSongNames = new ArrayList<>();
        for (WatchSong song : LitepalHelper.loadAllWatchSong()) {
            mWatchSongNames.add(song.getName());
        }
        // For two stored songs a and b, the string is formatted with 2 and "a, b".
        mTvWatchSongs.setText(getString(R.string.watch_songs, mWatchSongNames.size(), android.text.TextUtils.join(", ", mWatchSongNames)));
    }

    /**
     * 发送队列中的下一首，发给手表的经典蓝牙地址
     */
    private void sendNext() {
        MediaModel model = mSendQueue.poll();
        if (model == null) {
            return;
        }
        BluetoothDevice device = WearableManager.getInstance().getRemoteDevice();
        // A valid stored classic address replaces the device from WearableManager; an unset or
        // malformed address keeps it.
        if (BluetoothAdapter.checkBluetoothAddress(MySPUtils.getClassicMac())) {
            device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MySPUtils.getClassicMac());
        }
        ToastUtils.showShort(getString(R.string.sending_song, model.getName()));
        // Starts one transfer; the next file waits for an event handled in onMessageEvent.
        BtFileSendTools.getInstance().setRemoteDevice(device).setFile(new File(model.getPath())).startSendFile();
    }

    @Override
    public void onMessageEvent(Object event) {
        if (event instanceof SongWatchEvent || event instanceof SongSendFinishEvent) {
            // The names are refreshed here only for display; the queue was already filtered when
            // send was tapped.
            refreshWatchSongs();
            sendNext();
        }
    }
}
