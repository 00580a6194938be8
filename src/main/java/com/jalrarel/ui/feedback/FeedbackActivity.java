/*
 * Lets a user write feedback, attach up to three pictures and submit them. The picker result fills
 * mSelectList and a queue of images still to upload. On commit, queued images upload one at a
 * time, each after fetching a fresh Qiniu token; uploadImgsFinish collects each URL, starts the
 * next upload, and after the last copies the URLs into the body and sends it. Without pictures the
 * body is sent at once. A successful send sets result code 17 and closes the screen.
 */
package com.jalrarel.ui.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnItemClickListener;
import com.jalrarel.api.BaseResponse;
import com.jalrarel.api.HttpHelper;
import com.jalrarel.api.model.geendao.sever.body.FeedbackBody;
import com.jalrarel.api.model.geendao.sever.reponse.AvatarTokenResponse;
import com.jalrarel.api.model.geendao.sever.reponse.FeedbackResponse;
import com.jalrarel.greendao.DBHelper;
import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.NewBaseActivity;
import com.jalrarel.ui.widget.picture.FullyGridLayoutManager;
import com.jalrarel.ui.widget.picture.GridImageAdapter;
import com.jalrarel.utils.DialogHelper;
import com.jalrarel.utils.HttpErrorTips;
import com.jalrarel.utils.PictureSelectorUtils;
import com.jalrarel.utils.QiniuUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

public class FeedbackActivity extends NewBaseActivity {
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    private GridImageAdapter mAdapter;
    /**
     * Current picker selection, shared with the adapter and handed to the picker as the existing
     * selection; reassigned on each new pick.
     */
    private List<LocalMedia> mSelectList = new ArrayList<>();
    /**
     * Images still to upload. The head is the one in flight and is removed only after its upload
     * succeeds, so a failed upload leaves it at the head for the next commit.
     */
    private Queue<LocalMedia> mNeedUploadImgs = new ArrayDeque<>();
    /**
     * URLs already uploaded in this round, in upload order, which decides image1, image2 and
     * image3; emptied when a new selection arrives.
     */
    private List<String> mImgUrls = new ArrayList<>();
    @BindView(R.id.tv_input_progress)
    TextView mTvInputProgress;
    @BindView(R.id.edt_feedback)
    EditText mEdtFeedback;
    @BindView(R.id.tv_finish)
    TextView mTvFinish;
    /**
     * Request body built up in steps: version text at start, content on commit, image URLs after
     * the uploads.
     */
    FeedbackBody mFeedbackBody = new FeedbackBody();

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(getString(R.string.feedback_feedback));
        mTvFinish.setVisibility(View.VISIBLE);
        mTvFinish.setText(R.string.commit);

        FullyGridLayoutManager manager = new FullyGridLayoutManager(this,
                4, FullyGridLayoutManager.VERTICAL, false);
        mRecycler.setLayoutManager(manager);

        // The adapter's callback opens the picker with the current selection.
        mAdapter = new GridImageAdapter(this, () -> {
            PictureSelectorUtils.startPictureSelector(FeedbackActivity.this, false, false, mSelectList, 2, 3);
        });
        mAdapter.setList(mSelectList);
        mAdapter.setSelectMax(3);
        mRecycler.setAdapter(mAdapter);

        collectDeviceInfo();

        mEdtFeedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the typed length against 500, so 42 characters display as "42/500".
                mTvInputProgress.setText(s.length() + "/500");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void collectDeviceInfo() {
        // The version field holds one semicolon-separated string: SDK version code and name,
        // manufacturer, then app version code and name, ending in a semicolon.
        String deviceInfo = "设备系统版本码:" + DeviceUtils.getSDKVersionCode()
                + ";设备系统版本号:" + DeviceUtils.getSDKVersionName() + ";设备厂商:" + DeviceUtils.getManufacturer();

        String appInfo = "App版本码:" + AppUtils.getAppVersionCode() + ";App版本号:" + AppUtils.getAppVersionName();

        mFeedbackBody.setVersion(deviceInfo + ";" + appInfo + ";");
    }

    @Override

    public void initListener() {
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A position of -1 has no item behind it, so the click is dropped before
                // mSelectList is indexed.
                if (position == -1) {
                    return;
                }
                // Only image items open the external preview; other media types do nothing.
                int type = PictureMimeType.getMimeType(mSelectList.get(position).getMimeType());
                if (type == PictureConfig.TYPE_IMAGE) {
                    PictureSelector.create(FeedbackActivity.this)
                            .themeStyle(R.style.picture_default_style)
                            .openExternalPreview(position, mSelectList);

                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @OnClick(R.id.tv_finish)
    public void onViewClicked() {
        // Blank or whitespace-only text stops the commit with a toast before anything is uploaded.
        if (checkNull()) {
            return;
        }

        mFeedbackBody.setContent(mEdtFeedback.getText().toString());

        // 上传图片
        if (!mNeedUploadImgs.isEmpty()) {
            // With queued images, the body is sent later from uploadImgsFinish once the last
            // upload succeeds.
            uploadImg();
        } else {
            uploadFeedback(mFeedbackBody);
        }

    }

    private boolean checkNull() {
        Editable editable = mEdtFeedback.getText();
        String str = editable == null ? "" : editable.toString().trim();
        boolean isEmpty = StringUtils.isEmpty(str);
        if (isEmpty) {
            ToastUtils.showShort(R.string.feedback_empty);
        }

        return isEmpty;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 图片、视频、音频选择结果回调
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST: {
                    // The result is a new list object, so it is handed to the adapter again.
                    mSelectList = PictureSelector.obtainMultipleResult(data);
                    mAdapter.setList(mSelectList);
                    mAdapter.notifyDataSetChanged();

                    // Queue and URLs are reset so the next commit uploads the whole new selection
                    // rather than leftovers from an earlier one.
                    mNeedUploadImgs.clear();
                    mNeedUploadImgs.addAll(mSelectList);
                    mImgUrls.clear();
                    break;
                }
            }
        }
    }

    public void uploadImgsFinish(String mCurImgUrl) {
        // onDestroy nulls the lists, so an upload callback arriving after the screen is gone stops
        // here.
        if (mImgUrls == null) {
            return;
        }
        mImgUrls.add(mCurImgUrl);
        // Trace for three images: after the first upload the queue holds 3, so the head is dropped
        // and the second starts; then 2 remain, same again; after the third only 1 remains, so the
        // queue is cleared and all three URLs are sent.
        if (mNeedUploadImgs.size() > 1) {
            mNeedUploadImgs.poll();
            uploadImg();
        } else {
            mNeedUploadImgs.clear();

            // Image fields are reset first, so fewer URLs than an earlier attempt leave no stale
            // entries; index 0 goes to image1, 1 to image2 and any later one to image3.
            mFeedbackBody.setImage1(null);
            mFeedbackBody.setImage2(null);
            mFeedbackBody.setImage3(null);
            for (int i = 0; i < mImgUrls.size(); i++) {
                String url = mImgUrls.get(i);
                if (i == 0) {
                    mFeedbackBody.setImage1(url);
                } else if (i == 1) {
                    mFeedbackBody.setImage2(url);
                } else {
                    mFeedbackBody.setImage3(url);
                }
            }

            uploadFeedback(mFeedbackBody);
        }
    }

    @Override
    protected void onDestroy() {
        // Lists are emptied before super.onDestroy and nulled after it; the null mImgUrls is what
        // uploadImgsFinish checks.
        mSelectList.clear();
        mNeedUploadImgs.clear();
        mImgUrls.clear();

        super.onDestroy();

        mImgUrls = null;
        mNeedUploadImgs = null;
        mSelectList = null;

        mFeedbackBody = null;
    }

    private void uploadImg() {
        // Uploads the compressed file of the queue head without removing it, so callers must only
        // call this while the queue is non-empty.
        uploadImg(FileUtils.getFileByPath(mNeedUploadImgs.peek().getCompressPath()));
    }

    public void uploadFeedback(FeedbackBody feedbackBody) {
        // When not logged in, nothing is sent and no dialog or message appears.
        if (DBHelper.isLogin()) {
            HttpHelper.getInstance()
                    .uploadFeedback(feedbackBody, new Observer<BaseResponse<FeedbackResponse>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            showCommit();
                        }

                        @Override
                        public void onNext(BaseResponse<FeedbackResponse> value) {
                            if (value.isSuccess()) {
                                ToastUtils.showShort(R.string.thanks_you_feedback);
                                // FeedbackListActivity reloads its list only for result code 17.
                                setResult(17);
                                finish();
                            } else {
                                HttpErrorTips.showHttpError(value.getError());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e(TAG, "upload error:" + e.toString());
                            ToastUtils.showShort(R.string.network_error);
                            DialogHelper.hideDialog();
                        }

                        @Override
                        public void onComplete() {
                            DialogHelper.hideDialog();
                        }
                    });
        }
    }

    private void showCommit() {
        // One dialog spans the token requests, the uploads and the final send, since each of them
        // calls this on subscribe.
        if (!DialogHelper.isShown()) {
            DialogHelper.showDialog(mContext, R.string.committing);
        }
    }

    public void uploadImg(final File file) {
        // A new token is requested for every image, because each uploadImg call comes back here.
        HttpHelper.getInstance().getQiniuToken(new Observer<BaseResponse<AvatarTokenResponse>>() {

            @Override
            public void onSubscribe(Disposable d) {
                showCommit();
            }

            @Override
            public void onNext(BaseResponse<AvatarTokenResponse> value) {
                if (value.isSuccess()) {
                    // On success the new URL (the token's domain and the key, as for the avatar) goes
                    // to uploadImgsFinish. On failure a toast is shown
                    // and the queue keeps this image at its head.
                    QiniuUtils.uploadAdviceFile(file, value.getData().getToken(), (key, info, response) -> {
                        if (info.isOK()) {
                            String mCurImgUrl = value.getData().getDomain() + "/" + key;
                            uploadImgsFinish(mCurImgUrl);
                        }else{
                            ToastUtils.showShort(R.string.upload_pic_failed);
                            DialogHelper.hideDialog();
                        }

                    }, null);
                } else {
                    HttpErrorTips.showHttpError(value.getError());
                    DialogHelper.hideDialog();
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showShort(R.string.network_error);
                DialogHelper.hideDialog();
            }

            // Left empty so the dialog stays open during the Qiniu upload; the final send closes
            // it on success, and the upload callback closes it on failure.
            @Override
            public void onComplete() {

            }
        });
    }
}
