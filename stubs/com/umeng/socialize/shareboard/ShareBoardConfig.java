// Stand-in for Umeng socialize (not served here): the texts of the share board. The share board
// is part of the share service and is not shown here, so the texts are taken and left unused.
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {

    public ShareBoardConfig setTitleText(String text) {
        return this;
    }

    public ShareBoardConfig setCancelButtonText(String text) {
        return this;
    }
}
