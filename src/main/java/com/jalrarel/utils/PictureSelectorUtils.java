package com.jalrarel.utils;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * 相册选图，结果在 onActivityResult 的 PictureConfig.CHOOSE_REQUEST 里用 PictureSelector.obtainMultipleResult 取
 */
public class PictureSelectorUtils {

    /**
     * @param isCamera      相册里是否显示拍照
     * @param enableCrop    是否裁剪（头像）
     * @param selectList    已选的图片，再次打开时保持选中
     * @param selectionMode PictureConfig.SINGLE 或 PictureConfig.MULTIPLE
     * @param maxSelectNum  最多选几张
     */
    public static void startPictureSelector(Activity activity, boolean isCamera, boolean enableCrop,
                                            List<LocalMedia> selectList, int selectionMode, int maxSelectNum) {
        // Pictures are always compressed: the upload takes the compressed path first.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(selectionMode)
                .maxSelectNum(maxSelectNum)
                .isCamera(isCamera)
                .enableCrop(enableCrop)
                .withAspectRatio(1, 1)
                .compress(true)
                .selectionMedia(selectList)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }
}
