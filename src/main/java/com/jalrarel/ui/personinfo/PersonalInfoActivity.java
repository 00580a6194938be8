/*
 * Shows and edits the user's profile and preferences: avatar, nickname, sign, sex, age, height,
 * weight, target steps and sleep, the sit-reminder interval, and the distance, height, weight and
 * temperature units. Most values are read from and written to MySPUtils preferences. Nickname,
 * sign, sit reminder and avatar live on the user-info entity from DBHelper, and updateUserInfo
 * sends them with the preference values to the server. Rows open option pickers built in
 * initListener, custom dialogs, or PersonalInfoSubActivity, whose results come back through
 * onActivityResult. A new avatar is selected, uploaded to Qiniu with a server-issued token, and
 * then sent as a profile update.
 */
package com.jalrarel.ui.personinfo;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.jalrarel.Constant;
import com.jalrarel.api.BaseResponse;
import com.jalrarel.api.HttpHelper;
import com.jalrarel.api.model.geendao.sever.body.UpdateUserInfoBody;
import com.jalrarel.api.model.geendao.sever.reponse.AvatarTokenResponse;
import com.jalrarel.api.model.geendao.sever.reponse.QueryDataReponse;
import com.jalrarel.api.model.geendao.sever.reponse.UpdateUserInfoResponse;
import com.jalrarel.eventbus.UpgradeUsrInfoEvent;
import com.jalrarel.greendao.DBHelper;
import com.jalrarel.greendao.DBModule;
import com.jalrarel.legend.bt.R;
import com.jalrarel.litepal.LitepalHelper;
import com.jalrarel.ui.NewBaseActivity;
import com.jalrarel.ui.login.LoginActivity;
import com.jalrarel.ui.widget.dialog.AgeDialog;
import com.jalrarel.ui.widget.dialog.GendarDialog;
import com.jalrarel.ui.widget.dialog.HeightDialog;
import com.jalrarel.ui.widget.dialog.HeightUniteDialog;
import com.jalrarel.ui.widget.dialog.StepsChoiseDialog;
import com.jalrarel.ui.widget.dialog.TakePictureDialog;
import com.jalrarel.ui.widget.dialog.WeigthDialog;
import com.jalrarel.ui.widget.dialog.WeigthUniteDialog;
import com.jalrarel.utils.CommonUtils;
import com.jalrarel.utils.DialogHelper;
import com.jalrarel.utils.EventBusUtils;
import com.jalrarel.utils.GlideUitls;
import com.jalrarel.utils.HttpErrorTips;
import com.jalrarel.utils.MySPUtils;
import com.jalrarel.utils.PictureSelectorUtils;
import com.jalrarel.utils.QiniuUtils;
import com.jalrarel.utils.UnitConvertUtils;
import com.jalrarel.websocket.WebSocketHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PersonalInfoActivity extends NewBaseActivity {
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.tv_sex)
    TextView mTvSex;
    @BindView(R.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R.id.tv_phone_num)
    TextView mTvPhoneNum;
    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;
    @BindView(R.id.tv_height)
    TextView mTvHeight;
    @BindView(R.id.tv_weight)
    TextView mTvWeight;
    @BindView(R.id.tv_dis_unit)
    TextView mTvDisUnit;
    @BindView(R.id.tv_height_unit)
    TextView mTvHeightUnit;
    @BindView(R.id.tv_weight_unit)
    TextView mTvWeightUnit;
    @BindView(R.id.tv_no_move_warn)
    TextView mTvNoMoveWarn;
    @BindView(R.id.tv_target_sleep)
    TextView mTvTargetSleep;
    @BindView(R.id.tv_target_steps)
    TextView mTvTargetSteps;
    @BindView(R.id.tv_a_line_sign)
    TextView mTvALineSign ;
    @BindView(R.id.space)
    View mSpace;
    @BindView(R.id.ll_dis_unit)
    LinearLayout mLlDisUnit;
    @BindView(R.id.ll_height_unit)
    LinearLayout mLlHeightUnit;
    @BindView(R.id.ll_weight_unit)
    LinearLayout mLlWeightUnit;
    @BindView(R.id.ll_temp_unit)
    LinearLayout mLlTempUnit;
    @BindView(R.id.ll_nickname)
    LinearLayout mLlNickname;
    @BindView(R.id.ll_header)
    LinearLayout mLlHeader;
    @BindView(R.id.ll_target_steps)
    LinearLayout mLlTargetSteps;
    @BindView(R.id.btn_logout)
    Button mBtnLogout;
    @BindView(R.id.circle_header)
    CircleImageView mCircleHeader;
    @BindView(R.id.tv_temp_unit)
    TextView mTvTempUnit;
    @BindView(R.id.btn_recmt)
    Button mBtnRecmt;
    /**
     * Option pickers built once in initListener and reused on every row click; a click that
     * arrives before initListener has run would hit null.
     */
    private OptionsPickerView mNoMovePickerView;
    private OptionsPickerView mTargetStepsPickerView;
    private OptionsPickerView mDisUnitPickerView;
    private OptionsPickerView mHeightUnitPickerView;
    private OptionsPickerView mWeightUnitPickerView;
    private OptionsPickerView mTempUnitPickerView;
    private OptionsPickerView mTargetSleepPickerView;
    /**
     * Value lists behind the cyclic pickers; the picker's selected index maps straight to an
     * element here.
     */
    public ArrayList<Integer> mNoWarnTimes;
    public ArrayList<Integer> mTargetSteps;
    public ArrayList<Integer> mTargetSleeps;
    /**
     * Unit label lists loaded from string arrays in initPicekerView; list index i stands for
     * stored unit i + 1, except for temperature, which stores the index itself.
     */
    private ArrayList<String> mDisUnitList;
    private ArrayList<String> mHeightUnitList;
    private ArrayList<String> mWeightUnitList;
    private ArrayList<String> mTempUnitList;

    /**
     * Key of the extra that tells PersonalInfoSubActivity which field to edit, and also the key
     * under which it returns the new nickname.
     */
    public static final String EXTAL_PERSONAL = "EXTAL_PERSONAL";
    /**
     * Field codes used three ways: as the extra value, as the request code in startActivity(int),
     * and as the result code that onActivityResult switches on.
     */
    public static final int A_LINE_SIGN = 0;
    public static final int NICK_NAME = 1;
    public static final int PHONE_NUM = 2;
    public static final int SEX = 3;
    public static final int HEIGHT = 4;
    public static final int BIRTHDAY = 5;
    public static final int WEIGHT = 6;
    /**
     * Last image-picker result, passed back to the album selector so it can show the previous
     * choice.
     */
    private List<LocalMedia> selectList;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Replaced by the health-score title further down when the screen is opened in measure
        // mode.
        setTitle(R.string.user_profile_txt);
        // Entity-backed fields are filled only for a logged-in user; otherwise those views and the
        // logout button keep their layout text, and the logout button then leads to the login
        // screen.
        if (DBHelper.isLogin()) {
            GlideUitls.loadLocal(this, getLocalUserInfo().getAvatar(), mCircleHeader);
            mTvNickname.setText(getLocalUserInfo().getNickname());
            mTvALineSign.setText(getLocalUserInfo().getSign());
            mTvNoMoveWarn.setText(getString(R.string._n_min, getLocalUserInfo().getSit_remind()));
            mBtnLogout.setText(R.string.logout);
        }
        mTvSex.setText(getSex());
        // Age is stored and shown as a plain number, for example 25 gives "25".
        mTvBirthday.setText(MySPUtils.getAge()+ "");
        mTvHeight.setText(getConvertHeight());
        mTvWeight.setText(getConvertWeight());
        // The step count and the step label are concatenated, so 8000 gives "8000" followed by the
        // step string.
        mTvTargetSteps.setText(MySPUtils.getTargetSteps() + getString(R.string.step));
        mTvTargetSleep.setText(getString(R.string._n_h, String.valueOf(MySPUtils.getTargetSleep())));

        // The value lists must be filled before initListener, which NewBaseActivity calls after
        // initData and which builds every picker from them.
        initTargetSteps();
        initTargetSleeps();
        initNoMoveWarnTime();
        initPicekerView();

        // Measure mode is chosen by the caller through the "isMeasure" boolean extra, which
        // defaults to false.
        boolean isMeasure = getIntent().getBooleanExtra("isMeasure", false);
        mTvWeightUnit.setText(MySPUtils.getWeightUnit() == Constant.WEIGHT_UNIT_KG ? R.string.kg : R.string.pound);
        mTvHeightUnit.setText(MySPUtils.getHeightUnit() == Constant.HEIGHT_UNIT_CM ? R.string.cm : R.string.inch);
        mTvTempUnit.setText(getConvertTempUnite());
        // Measure mode keeps only the body-data rows and shows the button that returns result code
        // 17.
        if (isMeasure) {
            mLlNickname.setVisibility(View.GONE);
            mLlHeader.setVisibility(View.GONE);
            mLlTargetSteps.setVisibility(View.GONE);
            mBtnRecmt.setVisibility(View.VISIBLE);
            mSpace.setVisibility(View.GONE);
            mLlDisUnit.setVisibility(View.GONE);
            mLlWeightUnit.setVisibility(View.GONE);
            mLlHeightUnit.setVisibility(View.GONE);
            mLlTempUnit.setVisibility(View.GONE);
            mBtnLogout.setVisibility(View.GONE);
            setTitle(R.string.health_score_test);
        }
        //判断是否支持天气，显示温度选项
        if (MySPUtils.isSupportWeather() && !isMeasure) {
            mLlTempUnit.setVisibility(View.VISIBLE);
        } else {
            mLlTempUnit.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void initListener() {
        // Every picker's custom layout wires OK to returnData, which fires the select listener
        // with the current index, and wires cancel to dismiss.
        mNoMovePickerView = initCustomOptionPicker(getString(R.string.min), v ->{
                v.findViewById(R.id.btn_ok).setOnClickListener(v1 -> mNoMovePickerView.returnData() );
                v.findViewById(cn.bertsir.zbar.R.id.btn_cancel).setOnClickListener( v1-> mNoMovePickerView.dismiss());
            },
                (options1, option2, options3, v) -> {
                    // The index maps into 30..170 in steps of 10, so index 3 gives 60 minutes.
                    int time = mNoWarnTimes.get(options1);
                    mTvNoMoveWarn.setText(getString(R.string._n_min, time));
                        // Set on the entity, then pushed to the server, as for the nickname: the
                        // database row is written when the server accepts it.
                        getLocalUserInfo().setSit_remind(time);
                    mNoMovePickerView.dismiss();
                    // Passing null takes the plain profile-update path, so the new interval is
                    // sent together with all other fields.
                    updateAllUserInfo(null);
                },(options1, option2, options3) -> {
        }, mNoWarnTimes, true);


        // The select handler only dismisses; the steps row itself opens StepsChoiseDialog through
        // onMLlTargetStepsClicked.
        mTargetStepsPickerView = initCustomOptionPicker(getString(R.string.step), v ->{
                v.findViewById(R.id.btn_ok).setOnClickListener(v1 -> mTargetStepsPickerView.returnData() );
                v.findViewById(cn.bertsir.zbar.R.id.btn_cancel).setOnClickListener( v1-> mTargetStepsPickerView.dismiss());
            },
                (options1, option2, options3, v) -> {
                    mTargetStepsPickerView.dismiss();
                },(options1, option2, options3) -> {
        }, mTargetSteps, true);

        mTargetSleepPickerView = initCustomOptionPicker(getString(R.string.hour), v ->{
                    v.findViewById(R.id.btn_ok).setOnClickListener(v1 -> mTargetSleepPickerView.returnData() );
                    v.findViewById(cn.bertsir.zbar.R.id.btn_cancel).setOnClickListener( v1-> mTargetSleepPickerView.dismiss());

                },
                (options1, option2, options3, v) -> {
                    // Index i maps to i + 1 hours, so index 7 gives 8 hours.
                    int time = mTargetSleeps.get(options1);
                    mTvTargetSleep.setText(getString(R.string._n_h, String.valueOf(mTargetSleeps.get(options1))));
                    // Saved to preferences only; it reaches the server with the next profile
                    // update, because getUserBody includes the sleep target.
                    MySPUtils.setTargetSleep(time);
                    mTargetSleepPickerView.dismiss();
                },(options1, option2, options3) -> {
        }, mTargetSleeps, true);

        mDisUnitPickerView = initCustomOptionPicker("", v ->{
                    v.findViewById(R.id.btn_ok).setOnClickListener(v1 -> mDisUnitPickerView.returnData() );
                    v.findViewById(cn.bertsir.zbar.R.id.btn_cancel).setOnClickListener( v1-> mDisUnitPickerView.dismiss());
                },                (options1, option2, options3, v) -> {
                    mTvDisUnit.setText(mDisUnitList.get(options1));
                    mDisUnitPickerView.dismiss();
                    // Units are stored 1-based, so index 0 is saved as 1; the shared val field is
                    // overwritten here too.
                    val = options1 + 1;
                    MySPUtils.setDistanceUnit(val);
                },(options1, option2, options3) -> {
        }, mDisUnitList,false);
        // Preselects the stored unit; the stored value must lie in 1..list size, or this line and
        // the next one throw IndexOutOfBoundsException.
        mDisUnitPickerView.setSelectOptions(MySPUtils.getDistanceUnit() - 1);
        mTvDisUnit.setText(mDisUnitList.get(MySPUtils.getDistanceUnit() - 1));

        mHeightUnitPickerView = initCustomOptionPicker("", v ->{
                    v.findViewById(R.id.btn_ok).setOnClickListener(v1 -> mHeightUnitPickerView.returnData() );
                    v.findViewById(cn.bertsir.zbar.R.id.btn_cancel).setOnClickListener( v1-> mHeightUnitPickerView.dismiss());
                },                (options1, option2, options3, v) -> {
                    mTvHeightUnit.setText(mHeightUnitList.get(options1));
                    // Same 1-based mapping as the distance unit, so the height is then recomputed
                    // in the new unit.
                    MySPUtils.setHeightUnit(options1 + 1);
                    mTvHeight.setText(getConvertHeight());
                    mHeightUnitPickerView.dismiss();
                },(options1, option2, options3) -> {
        }, mHeightUnitList,false);
        mHeightUnitPickerView.setSelectOptions(MySPUtils.getHeightUnit() - 1);

        mWeightUnitPickerView = initCustomOptionPicker("", v ->{
                    v.findViewById(R.id.btn_ok).setOnClickListener(v1 -> mWeightUnitPickerView.returnData() );
                    v.findViewById(cn.bertsir.zbar.R.id.btn_cancel).setOnClickListener( v1-> mWeightUnitPickerView.dismiss());
                },                (options1, option2, options3, v) -> {
                    mTvWeightUnit.setText(mWeightUnitList.get(options1));
                    // Saves index + 1 as the unit, then redraws the weight, which is kept in
                    // kilograms, in that unit.
                    MySPUtils.setWeightUnit(options1 + 1);
                    mTvWeight.setText(getConvertWeight());
                    mWeightUnitPickerView.dismiss();
                },(options1, option2, options3) -> {
        }, mWeightUnitList,false);
        mWeightUnitPickerView.setSelectOptions(MySPUtils.getWeightUnit() - 1);

        //温度计
        mTempUnitPickerView = initCustomOptionPicker("", v ->{
                    v.findViewById(R.id.btn_ok).setOnClickListener(v1 -> mTempUnitPickerView.returnData() );
                    v.findViewById(cn.bertsir.zbar.R.id.btn_cancel).setOnClickListener( v1-> mTempUnitPickerView.dismiss());
                },                (options1, option2, options3, v) -> {
                    // Stored 0-based, as setSelectOptions below reads it back.
                    MySPUtils.setTemptUnit(options1);
                    mTvTempUnit.setText(getConvertTempUnite());
                    mTempUnitPickerView.dismiss();
                },(options1, option2, options3) -> {
        }, mTempUnitList,false);
        // The temperature unit is read back as a 0-based index, so no offset is applied, unlike
        // the other unit pickers.
        mTempUnitPickerView.setSelectOptions(MySPUtils.getTemptUnit());
    }

    /**
     * Builds the unit lists from resources. initListener reads these lists, so it must come after.
     */
    private void initPicekerView(){
        mDisUnitList = new ArrayList(Arrays.asList(getResources().getStringArray(R.array.dis_unite)));
        mHeightUnitList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.height_unite)));
        mWeightUnitList = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.weight_unite)));
        mTempUnitList = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.temp_unite)));
    }
    /**
     * Builds a one-column picker on a custom layout; listener wires the layout's buttons, val is
     * the label shown after the value, and isCircle makes only the first column wrap around.
     */
    private OptionsPickerView initCustomOptionPicker(String val,CustomListener listener,
                                                     OnOptionsSelectListener select,
                                                     OnOptionsSelectChangeListener change,
                                                     List dataList, boolean isCircle) {
        OptionsPickerView pvCustomOptions = new OptionsPickerBuilder(this,select)
                .setLayoutRes(R.layout.pickerview_custom_single,listener)
                .setTextColorCenter(this.getResources().getColor(R.color.main_color))
                .setLabels(val, "", "")
                .setCyclic(isCircle,false,false)
                .setOptionsSelectChangeListener(change)
                .build();
        // Passing one list gives a single column, so the select listener's options1 is the only
        // index that matters.
        pvCustomOptions.setPicker(dataList);
        return pvCustomOptions;
    }
    @OnClick(R.id.ll_a_line_sign)
    public void onMLlALineSignClicked() {
        // Opens PersonalInfoSubActivity with A_LINE_SIGN as both the extra and the request code.
        startActivity(A_LINE_SIGN);
    }

    @OnClick(R.id.ll_phone_num)
    public void onMLlPhoneNumClicked() {
        startActivity(PHONE_NUM);
    }

    @OnClick(R.id.btn_recmt)
    public void onViewClicked() {

        // Shows a progress dialog for a fixed 3000 ms, then returns result code 17 to the caller
        // and closes the screen.
        DialogHelper.showDialog(mContext, R.string.measuring);
        mHandler.postDelayed(() -> {
            DialogHelper.hideDialog();
            // The caller distinguishes this outcome by code 17.
            setResult(17);
            finish();
        }, 3000);

    }

    @OnClick(R.id.ll_target_sleep)
    public void onMLlTagetSleepClicked() {
        mTargetSleepPickerView.show();
    }

    @OnClick(R.id.ll_no_move_warn)
    public void onMLlNoMoveWarnClicked() {
        mNoMovePickerView.show();
    }

    @OnClick(R.id.ll_dis_unit)
    public void onMLlDisUnitClicked() {
        mDisUnitPickerView.show();

    }

    @OnClick(R.id.ll_weight_unit)
    public void onMLlWeightUnitClicked() {
        // The dialog reports the chosen unit value directly, and it is stored as-is, with no index
        // offset.
        WeigthUniteDialog dialog = new WeigthUniteDialog();

        dialog.setWeightListener(new WeigthUniteDialog.WeightListener() {
            @Override
            public void onWeightCallback(int which) {

                dialog.dismiss();

                // Storing the unit before redrawing matters, because both getConvertWeight and
                // getWeightUnitStr read it back from preferences.
                MySPUtils.setWeightUnit(which);

                mTvWeight.setText(getConvertWeight());
                mTvWeightUnit.setText(getWeightUnitStr());

            }

            @Override
            public void onCancel() {

                dialog.dismiss();

            }

        });
        dialog.show(getSupportFragmentManager(), "aaaaa");

    }

    @OnClick(R.id.ll_height_unit)
    public void onMLlHeightUnitClicked() {
        HeightUniteDialog dialog = new HeightUniteDialog();

        dialog.setDialogListener(new HeightUniteDialog.DialogListener() {
            @Override
            public void onHeightUniteCallback(int which) {

                dialog.dismiss();


                // Stored before the redraw, because getConvertHeight and getHeigtUnitStr both read
                // the unit back from preferences.
                MySPUtils.setHeightUnit(which);


                mTvHeight.setText(getConvertHeight());
                mTvHeightUnit.setText(getHeigtUnitStr());

            }

            @Override
            public void onCancel() {

                dialog.dismiss();

            }

        });
        dialog.show(getSupportFragmentManager(), "aa");

    }

    @OnClick(R.id.ll_temp_unit)
    public void onMLlTempUnitClicked() {
        mTempUnitPickerView.show();

    }

    /**
     * Scratch value shared by the distance picker and onActivityResult; it holds only the last
     * value written and keeps no state between them.
     */
    private int val;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent, for example from a cancelled sub-screen or picker, returns before both
        // the field switch and the avatar branch.
        if(data == null) return;
        // The sub-screen's result code, not the request code, tells which field changed; PHONE_NUM
        // and unknown codes change nothing.
        switch (resultCode) {
            case PHONE_NUM:
                break;
            case NICK_NAME:
                // The nickname is set on the entity first, so getUserBody picks it up when the
                // update is sent right after.
                getLocalUserInfo().setNickname(data.getStringExtra(EXTAL_PERSONAL));
                mTvNickname.setText(getLocalUserInfo().getNickname());
                //调用跟新用户信息的api
                updateAllUserInfo(null);
                break;
            case SEX:
                // Sex, height, age and weight results only update the labels here; nothing is
                // written to preferences in this method.
                val = data.getIntExtra("infoData", 0);
                mTvSex.setText(getSex(val));
                break;
            case HEIGHT:
                // Defaults to 170 when the extra is missing, then is shown converted to the
                // current height unit.
                val = data.getIntExtra("infoData", 170);
                mTvHeight.setText(getConvertHeight(val));
                break;
            case BIRTHDAY:
                // Shares the 170 default with height, so a missing extra shows 170 as the age.
                val = data.getIntExtra("infoData", 170);
                mTvBirthday.setText(String.valueOf(val));
                break;
            case WEIGHT:
                // A missing extra shows 65, treated as kilograms and converted to the current
                // weight unit.
                val = data.getIntExtra("infoData", 65);
                mTvWeight.setText(getConvertWeight(val));
                break;
            default:
                break;
        }

        // Both camera and album results come here; the check uses the request code, because the
        // switch above used the result code.
        if (requestCode == PictureConfig.CHOOSE_REQUEST || requestCode == PictureConfig.REQUEST_CAMERA) {
            // 图片选择结果回调
            selectList = PictureSelector.obtainMultipleResult(data);
            // 优先取压缩路径，没有则取裁剪路径
            for (LocalMedia media : selectList) {
                String imgPath = media.getCompressPath();
                if (StringUtils.isEmpty(imgPath)) {
                    imgPath = media.getCutPath();
                }
                File file = FileUtils.getFileByPath(imgPath);
                // Each selected item starts its own upload and profile update; the album is opened
                // with the 1, 1 arguments shown below.
                updateAllUserInfo(file);

                // The preview always loads the crop path, even when the compressed file was the
                // one uploaded.
                GlideUitls.loadLocal(this, media.getCutPath(), mCircleHeader);
            }
        }

    }

    private void startActivity(int extra_sex) {
        // The same int serves as the field selector extra and as the request code.
        Intent intent = new Intent(this, PersonalInfoSubActivity.class);
        intent.putExtra(EXTAL_PERSONAL, extra_sex);
        PersonalInfoActivity.this.startActivityForResult(intent, extra_sex);

    }

    @OnClick(R.id.circle_header)
    public void onEnterPictureSelector() {
        // Only when CommonUtils.isLoginTips() returns true is the camera or album choice offered.
        if (CommonUtils.isLoginTips()) {
            TakePictureDialog dialog = new TakePictureDialog();
            dialog.show(getSupportFragmentManager(), "aaaaa");
            dialog.setDialogListener(new TakePictureDialog.DialogListener() {
                @Override
                public void onTakePicture() {
                    dialog.dismiss();
                    // The camera result is compressed and cropped, then returned to
                    // onActivityResult under REQUEST_CAMERA.
                    PictureSelector.create(mContext)
                            .openCamera(PictureMimeType.ofImage())
                            .imageEngine(PictureSelectorUtils.IMAGE_ENGINE)
                            .compress(true)
                            .enableCrop(true)
                            .forResult(PictureConfig.REQUEST_CAMERA);
                }

                @Override
                public void onAblum() {
                    dialog.dismiss();
                    PictureSelectorUtils.startPictureSelector(mContext,
                            false,
                            true,
                            selectList,
                            1, 1);
                }


                @Override
                public void onCancel() {
                    dialog.dismiss();
                }
            });

        }
    }

    @OnClick(R.id.ll_nickname)
    public void onMLlNicknameClicked() {
        // A nickname edit needs login, since the new name is sent to the server on return.
        if (CommonUtils.isLoginTips()) startActivity(NICK_NAME);
    }

    /**
     * A file goes through uploadAvatar, which sets the avatar URL and then calls back here with
     * null; null sends the profile update directly.
     */
    public void updateAllUserInfo(File avatarFile) {
        if (avatarFile != null) {
            uploadAvatar(avatarFile);
        } else {
            updateUserInfo();
        }
    }

    /**
     * 跟新用户信息到服务器
     */
    public void updateUserInfo() {
        //调用跟新用户信息的api
        if (!NetworkUtils.isConnected()) {
            // When offline, no request is made and the database is not updated, but setters
            // already applied to the entity keep their values.
            ToastUtils.showShort(R.string.network_error);
            return;
        }
        HttpHelper.getInstance().updateUserInfo(getUserBody(), new Observer<BaseResponse<UpdateUserInfoResponse>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The progress dialog shown here is hidden in onError or onComplete.
                DialogHelper.showDialog(mContext, R.string.uploading_userinfo);
            }

            @Override
            public void onNext(BaseResponse<UpdateUserInfoResponse> updateUserInfoResponseBaseResponse) {
                if (updateUserInfoResponseBaseResponse.isSuccess()) {
                    // 更新个人信息到本地数据库
                    DBHelper.getUserInfoDao().update(getLocalUserInfo());
                    ToastUtils.showShort(R.string.update_userinfo_success);
                    EventBusUtils.post(new UpgradeUsrInfoEvent());
                } else {
                    // On a server-side failure the error is shown and the local row is left as it
                    // was.
                    HttpErrorTips.showHttpError(updateUserInfoResponseBaseResponse.getError());
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i(TAG, "上传用户资料失败:" + e.toString());
                DialogHelper.hideDialog();
                ToastUtils.showShort(R.string.update_userinfo_failed);
            }

            @Override
            public void onComplete() {
                DialogHelper.hideDialog();
            }
        });
    }

    /**
     * Every field the profile holds is sent, so an edit does not blank the others on the server.
     * The phone number is held nowhere and is not sent.
     */
    public UpdateUserInfoBody getUserBody() {
        UpdateUserInfoBody body = new UpdateUserInfoBody();
        body.setSign(getLocalUserInfo().getSign());
        body.setNickName(getLocalUserInfo().getNickname());
        body.setSex(MySPUtils.getGender());
        // Birthday carries the stored age as text, so age 25 is sent as "25".
        body.setBirthday(String.valueOf(MySPUtils.getAge()));
        // Height and weight are sent as stored, in centimetres and kilograms, whatever display
        // units are chosen.
        body.setHeight(MySPUtils.getHeight());
        body.setWeight(MySPUtils.getWeight());
        body.setTargetSteps(MySPUtils.getTargetSteps());
        body.setTargetSleep(MySPUtils.getTargetSleep());
        body.setSitRemind(getLocalUserInfo().getSit_remind());
        body.setDistanceUnit(MySPUtils.getDistanceUnit());
        body.setWeightUnit(MySPUtils.getWeightUnit());
        body.setHeight_unit(MySPUtils.getHeightUnit());
        body.setAvatar(getLocalUserInfo().getAvatar());
        return body;
    }

    /**
     * Each call goes back to DBHelper, so a setter on one result reaches a later getUserBody only
     * when both calls yield the same object.
     */
    public QueryDataReponse getLocalUserInfo() {
        return DBHelper.getUserInfo();
    }

    void initTargetSteps() {
        mTargetSteps = new ArrayList<Integer>();
        // From 1000 to 100000 in steps of 500 gives 199 entries; index i is 1000 + 500 * i.
        for (int i = 1000; i <= 100000; i += 500) {
            mTargetSteps.add(i);
        }
    }

    void initTargetSleeps() {
        mTargetSleeps = new ArrayList<Integer>();
        // Fills 24 entries, 1 to 24 hours.
        for (int i = 1; i <= 24; i ++) {
            mTargetSleeps.add(i);
        }
    }

    void initNoMoveWarnTime() {
        mNoWarnTimes = new ArrayList<>();
        // From 30 to 170 in steps of 10 gives 15 entries.
        for (int i = 30; i <= 170; i += 10) {
            mNoWarnTimes.add(i);
        }

    }

    /**
     * 上传头像到七牛云并更新用户信息
     *
     * @param avatarFile 头像文件
     */
    public void uploadAvatar(final File avatarFile) {
        // When offline, the upload is skipped with a toast and the avatar stays unchanged.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.network_error);
            return;
        }
        //获取七牛云token
        HttpHelper.getInstance().getQiniuToken(new Observer<BaseResponse<AvatarTokenResponse>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // This dialog belongs to the token request and is hidden in onError or onComplete.
                DialogHelper.showDialog(mContext, R.string.uploading_avatar);
            }

            @Override
            public void onNext(BaseResponse<AvatarTokenResponse> qiniuTokenResponse) {
                if (qiniuTokenResponse.isSuccess()) {
                    //上传头像
                    QiniuUtils.uploadAvatarFile(avatarFile, qiniuTokenResponse.getData().getToken(),
                            (key, info, response) -> {
                                if (info.isOK()) {
                                    //更新用户信息
                                    getLocalUserInfo().setAvatar(qiniuTokenResponse.getData().getDomain() + "/" + key);
                                    // Loops back through updateAllUserInfo with null, so the new
                                    // URL is sent with every other profile field.
                                    updateAllUserInfo(null);
                                } else {
                                    // A failed upload only shows a toast; the entity's avatar is
                                    // not changed.
                                    ToastUtils.showShort(R.string.upload_pic_failed);
                                }
                            }, null);
                } else {
                    // A token error stops here, before any upload is tried.
                    HttpErrorTips.showHttpError(qiniuTokenResponse.getError());
                }

            }


            @Override
            public void onError(Throwable e) {
                Log.i(TAG, "上传图片失败:" + e.toString());
                DialogHelper.hideDialog();
            }

            @Override
            public void onComplete() {
                DialogHelper.hideDialog();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the greenDAO session cache after leaving, so later reads load entities fresh from
        // the database.
        DBModule.getInstance().getDaoSession().clear();
    }

    public String getDisUnitStr() {
        // Any value other than DISTANCE_UNIT_KM is labelled as miles.
        return MySPUtils.getDistanceUnit() == Constant.DISTANCE_UNIT_KM
                ? getString(R.string.km) : getString(R.string.mile);
    }

    public String getWeightUnitStr() {
        return MySPUtils.getWeightUnit() == Constant.WEIGHT_UNIT_KG
                ? getString(R.string.kg) : getString(R.string.pound);
    }

    public String getHeigtUnitStr() {
        return MySPUtils.getHeightUnit() == Constant.HEIGHT_UNIT_CM
                ? getString(R.string.cm) : getString(R.string.inch);
    }

    /**
     * Reads the stored gender; getSex(int) maps 1 to R.string.man and every other value to
     * R.string.wman.
     */
    public String getSex() {
        return getSex(MySPUtils.getGender());
    }
    public String getSex(int gender){
        return getString(gender == 1 ? R.string.man : R.string.wman);
    }
    public String getConvertWeight() {
        return getConvertWeight(MySPUtils.getWeight());
    }
    /**
     * Weight is kept in kilograms and converted with kg2Pound only when the pound unit is
     * selected.
     */
    public String getConvertWeight(int weight){
        return MySPUtils.getWeightUnit() == Constant.WEIGHT_UNIT_KG
                ? getString(R.string._n_kg, weight)
                : getString(R.string._n_pound, UnitConvertUtils.kg2Pound(weight));
    }

    public String getConvertHeight() {
        return getConvertHeight(MySPUtils.getHeight());
    }
    /**
     * Height is kept in centimetres and converted with metrictoIntch when the CM unit is not
     * selected.
     */
    public String getConvertHeight(int val) {
        return MySPUtils.getHeightUnit() == Constant.HEIGHT_UNIT_CM
                ? getString(R.string._n_cm, val)
                : getString(R.string._n_inch, UnitConvertUtils.metrictoIntch(val));
    }

    public String getConvertTempUnite() {
        // 0 selects R.string.sheshi and any other stored index selects R.string.huashi, matching
        // the 0-based temperature picker.
        return getString(MySPUtils.getTemptUnit() == 0
                ? R.string.sheshi : R.string.huashi);
    }
    @OnClick(R.id.ll_sex)
    public void onMLlSexClicked(View v) {
        GendarDialog dialog = new GendarDialog();
        dialog.setListener(new GendarDialog.DialogListener() {
            @Override
            public void onMan() {
            dialog.dismiss();

                // Stored as 1 for man and 0 for woman, the same coding getSex(int) reads; this is
                // saved locally and not sent right away.
                MySPUtils.setGender(1);
                mTvSex.setText(R.string.man);
            }

            @Override
            public void onWman() {
            dialog.dismiss();

                MySPUtils.setGender(0);
                mTvSex.setText(R.string.wman);
            }
        });
        dialog.show(getSupportFragmentManager(), "bbbbbbbbbbbb");

    }
    @OnClick(R.id.ll_birthday)
    public void onMLlBirthdayClicked(View v) {
        AgeDialog dialog = new AgeDialog();
        dialog.show(getSupportFragmentManager(), "aa");
        dialog.setListener(new AgeDialog.WeiDialogListener() {
            @Override
            public void cancel() {
                dialog.dismiss();
            }

            @Override
            public void confirm(int value) {
                dialog.dismiss();
                // Saved to preferences; it reaches the server as the birthday field in the next
                // profile update.
                MySPUtils.setAge(value);
                mTvBirthday.setText(value +"");
            }
        });
    }
    @OnClick(R.id.ll_height)
    public void onMLlHeightClicked(View v) {
        HeightDialog dialog = new HeightDialog();
        dialog.show(getSupportFragmentManager(), "aa");
        dialog.setListener(new HeightDialog.WeiDialogListener() {
            @Override
            public void cancel() {
                dialog.dismiss();
            }

            @Override
            public void confirm(int value) {
                dialog.dismiss();
                // The confirmed value is not written here; the label is refreshed from the stored
                // height, so it changes only if the dialog itself saved the value.
                mTvHeight.setText(getConvertHeight());
            }
        });

    }
    @OnClick(R.id.ll_weight)
    public void onMLlWeightClicked(View v) {
        WeigthDialog dialog = new WeigthDialog();
        dialog.show(getSupportFragmentManager(),"aaaaa");
        dialog.setListener(new WeigthDialog.WeiDialogListener() {
            @Override
            public void cancel() {
                dialog.dismiss();
            }
            @Override
            public void confirm(int value) {
                dialog.dismiss();
                // Stored in kilograms before the redraw, since getConvertWeight reads the saved
                // weight back from preferences.
                MySPUtils.setWeight(value);
                mTvWeight.setText(getConvertWeight());
            }
        });
    }
    @OnClick(R.id.ll_target_steps)
    public void onMLlTargetStepsClicked(View v) {
        StepsChoiseDialog dialog = new StepsChoiseDialog();
        dialog.show(getSupportFragmentManager(),"aaaaa");
        dialog.setDialogListener(new StepsChoiseDialog.DialogListener() {
            @Override
            public void onConfirm(int targetSteps) {
                dialog.dismiss();
                // Saved first, then the label is rebuilt from preferences in the same way as in
                // initData.
                MySPUtils.setTargetSteps(targetSteps);
                mTvTargetSteps.setText(MySPUtils.getTargetSteps() + getString(R.string.step));
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
    }
    @OnClick(R.id.btn_logout)
    public void onMBtnLogoutClicked() {
        // A logged-in user must confirm; otherwise the button goes straight to the login screen.
        if (DBHelper.isLogin()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle(getString(R.string.tips_txt));
            builder.setMessage(getString(R.string.confirm_exit_login));
            builder.setNeutralButton(getString(R.string.cancel), null);
            builder.setPositiveButton(getString(R.string.ok), (dialogInterface, i) -> {
                HttpHelper.getInstance().loginOut(new Observer<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        DialogHelper.showDialog(mContext, R.string.logout);
                    }

                    @Override
                    public void onNext(BaseResponse<String> stringBaseResponse) {
                        // Only a successful server logout unbinds the web socket, clears the user
                        // and uploaded watch data in both stores, and restarts at login; on
                        // failure the local data is kept.
                        if (stringBaseResponse.isSuccess()) {
                            WebSocketHelper.getmInstance().unbindWebSocketService();
                            DBHelper.clearUserData();
                            //清除手表数据
                            DBHelper.clearUploadedData();
                            LitepalHelper.clearUploadedData();
                            ActivityUtils.startActivity(LoginActivity.class);
                            ActivityUtils.finishAllActivities();
                        } else {
                            HttpErrorTips.showHttpError(stringBaseResponse.getError());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network error leaves the user logged in and only shows a toast.
                        DialogHelper.hideDialog();
                        ToastUtils.showShort(R.string.network_error);
                    }

                    @Override
                    public void onComplete() {
                        DialogHelper.hideDialog();
                    }
                });

            });
            builder.show();
        } else {
            ActivityUtils.startActivity(LoginActivity.class);
        }


    }
    @Override
    public int getLayoutId() {
        // Layout whose views ButterKnife binds to the fields above.
        return R.layout.activity_personal_info;
    }

}
