package com.mediatek.leprofiles;

/**
 * Stand-in for the MediaTek LE profiles (proximity and find-me), which no registry serves.
 */
public interface PxpFmStatusChangeListener {
    void onStatusChange();
}
