/*
 * A process-wide singleton holding the package names whose notifications are kept off the watch.
 * The set is loaded from preferences once, edited in memory, and persisted only by saveIgnoreList,
 * so callers make their edits first and save after.
 */
package com.jalrarel.app.notification;

import com.blankj.utilcode.util.SPUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * 不转发通知到手表的应用包名列表，保存在 SharedPreferences 中
 */
public class IgnoreList {
    private static final String KEY_IGNORE_LIST = "notification_ignore_list";
    private static IgnoreList sInstance;
    private final HashSet<String> mIgnoreList = new HashSet<>();

    /**
     * 首次启动时默认打开通知的应用：电话、短信和常用聊天应用
     */
    private static final String[] DEFAULT_ON_LIST = {
            "com.android.phone", "com.android.server.telecom", "com.android.dialer",
            "com.android.mms", "com.google.android.apps.messaging", "com.android.contacts",
            "com.tencent.mm", "com.tencent.mobileqq", "com.whatsapp", "com.facebook.katana",
            "com.facebook.orca", "com.twitter.android", "com.skype.raider", "jp.naver.line.android"};

    private IgnoreList() {
        // The set is loaded only on the first getInstance call, so preference edits made elsewhere
        // later are not reread.
        mIgnoreList.addAll(SPUtils.getInstance().getStringSet(KEY_IGNORE_LIST));
    }

    public static synchronized IgnoreList getInstance() {
        if (sInstance == null) {
            sInstance = new IgnoreList();
        }
        return sInstance;
    }

    /**
     * Returns a fresh set on each call, so changing it leaves the array untouched.
     */
    public HashSet<String> getDefalutOnList() {
        return new HashSet<>(Arrays.asList(DEFAULT_ON_LIST));
    }

    /**
     * Returns the live set, so edits made through it act like add and remove and still need a save
     * to persist.
     */
    public Set<String> getIgnoreList() {
        return mIgnoreList;
    }

    public void addIgnoreItem(String packageName) {
        mIgnoreList.add(packageName);
    }

    public void removeIgnoreItem(String packageName) {
        mIgnoreList.remove(packageName);
    }

    public void saveIgnoreList() {
        // Stores a copy, so later in-memory edits do not change the saved value until the next
        // save.
        SPUtils.getInstance().put(KEY_IGNORE_LIST, new HashSet<>(mIgnoreList));
    }
}
