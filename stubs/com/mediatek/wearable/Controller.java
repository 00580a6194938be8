package com.mediatek.wearable;

import java.util.HashSet;

/**
 * Stand-in for the MediaTek wearable SDK, which no registry serves. A controller sends commands
 * over the wearable link and receives the packets addressed to one of its receiver tags (the
 * second word of "<sender> <receiver> ..."), once WearableManager.addController has started it.
 */
public abstract class Controller {
    private final String mTag;
    private final int mCmdType;
    private HashSet<String> mReceiverTags = new HashSet<>();
    private boolean mStarted;

    public Controller(String tag, int cmdType) {
        mTag = tag;
        mCmdType = cmdType;
    }

    public void setReceiverTags(HashSet<String> receiverTags) {
        mReceiverTags = receiverTags;
    }

    public HashSet<String> getReceiverTags() {
        return mReceiverTags;
    }

    public String getControllerTag() {
        return mTag;
    }

    public void init() {
        mStarted = true;
    }

    public void tearDown() {
        mStarted = false;
    }

    boolean isStarted() {
        return mStarted;
    }

    /**
     * Sends the command text followed by the data to the watch.
     *
     * @param response whether the watch is expected to answer; @param progress whether progress is
     *                 reported; @param priority the queue priority. The stand-in sends at once.
     */
    public void send(String cmd, byte[] data, boolean response, boolean progress, int priority) {
        byte[] head = cmd.getBytes();
        byte[] packet = new byte[head.length + data.length];
        System.arraycopy(head, 0, packet, 0, head.length);
        System.arraycopy(data, 0, packet, head.length, data.length);
        WearableManager.getInstance().send(this, packet);
    }

    protected void onConnectionStateChange(int state) {
    }

    protected void onReceive(byte[] data) {
    }
}
