/*
 * Defines the broadcast message name strings for notifications being posted and removed.
 */
package com.jalrarel.utils.music;

public class ConstData {

    public interface BroadCastMsg {
        String NOTIFY_POSTED = "notify_posted";
        String NOTIFY_REMOVED = "notify_removed";
    }
}
