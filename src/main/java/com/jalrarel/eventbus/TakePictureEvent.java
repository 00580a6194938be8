/*
 * Carries one boolean that is chosen at construction and read back through isTakePicture.
 */
package com.jalrarel.eventbus;

/**
 * 手表遥控拍照：true 拍照，false 退出拍照
 */
public class TakePictureEvent {
    private boolean takePicture;

    public TakePictureEvent(boolean takePicture) {
        this.takePicture = takePicture;
    }

    public boolean isTakePicture() {
        return takePicture;
    }
}
