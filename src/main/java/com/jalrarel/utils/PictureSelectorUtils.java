/*
 * Opens PictureSelector's image-only gallery for an activity and supplies the Glide loader the
 * library draws every picture with. startPictureSelector passes the shared, stateless IMAGE_ENGINE
 * into the builder along with the caller's mode, limit, camera and crop flags. It fixes any crop
 * to a square (1:1), turns compression on, and starts the picker for a result under
 * PictureConfig.CHOOSE_REQUEST. Passing the earlier selection back in makes a reopened gallery
 * show those pictures as already chosen.
 */
package com.jalrarel.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import java.util.List;

/**
 * 相册选图，结果在 onActivityResult 的 PictureConfig.CHOOSE_REQUEST 里用 PictureSelector.obtainMultipleResult 取
 */
public class PictureSelectorUtils {

    /**
     * PictureSelector 显示相册、预览图片用的加载(Glide)，打开相册或相机前必须设置
     */
    public static final ImageEngine IMAGE_ENGINE = new ImageEngine() {
        // Glide.with(context) ties the load to the given context's lifecycle, so when the context
        // is an activity, a pending request is cleared once that screen is destroyed.
        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadImage(Context context, String url, ImageView imageView,
                              SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
            Glide.with(context).load(url).into(imageView);
        }

        // Folder covers in the album list load exactly like full images, with no size, placeholder
        // or transformation requested, so Glide sizes the result to the target view.
        @Override
        public void loadFolderImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        // Grid cells use the same plain load; Glide downsamples to the cell's size and caches the
        // result.
        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }
    };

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
                .imageEngine(IMAGE_ENGINE)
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
