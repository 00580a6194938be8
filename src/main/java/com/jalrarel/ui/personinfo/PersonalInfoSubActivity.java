/*
 * initData reads the field id, sets the title and makes one panel visible, prefilling it from the
 * stored profile or from MySPUtils. Text panels end through the finish button, which returns the
 * trimmed text. The sex, height, weight and age panels end through their OK buttons, which save
 * the value first and then return it as a number. Height and weight follow the tape controls
 * through listeners set in initListener, while the age wheel is read only when its OK button is
 * pressed.
 */
package com.jalrarel.ui.personinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.blankj.utilcode.util.StringUtils;
import com.contrarywind.view.WheelView;
import com.jdqm.tapelibrary.TapeView;
import com.jalrarel.api.model.geendao.sever.reponse.QueryDataReponse;
import com.jalrarel.greendao.DBHelper;
import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.NewBaseActivity;
import com.jalrarel.utils.MySPUtils;
import com.jalrarel.utils.UnitConvertUtils;

import java.util.ArrayList;

/**
 * 编辑一项个人资料。要编辑的项由 EXTAL_PERSONAL 传入(PersonalInfoActivity 的字段 id)，
 * 结束时以同一个 id 作为 result code 返回：文字项放在 EXTAL_PERSONAL，数值项放在 "infoData"。
 * 性别、身高、体重、年龄在这里保存到 MySPUtils，签名写到本地的用户资料上，随下一次资料上传提交。
 */
public class PersonalInfoSubActivity extends NewBaseActivity {
    @BindView(R.id.wheelview)
    WheelView mWheelView;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.tv_finish)
    TextView mTvFinish;
    @BindView(R.id.edt_phone)
    AppCompatEditText mEdtPhone;
    @BindView(R.id.ll_nickname)
    LinearLayout mLlNickName;
    @BindView(R.id.edt_sign)
    EditText mEdtSign;
    @BindView(R.id.ll_sign)
    LinearLayout mLlSign;
    @BindView(R.id.tv_sex)
    TextView mTvSex;
    @BindView(R.id.radioGroup)
    RadioGroup mRadioGroup;
    @BindView(R.id.tvHeight)
    TextView mTvHeight;
    @BindView(R.id.tapeHeight)
    TapeView mTapeHeight;
    @BindView(R.id.ll_height)
    LinearLayout mLlHeight;
    @BindView(R.id.tvWeight)
    TextView mTvWeight;
    @BindView(R.id.tapeWeight)
    TapeView mTapeWeight;
    @BindView(R.id.ll_weight)
    LinearLayout mLlWeight;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.ll_birthday)
    LinearLayout mLlBirthday;
    @BindView(R.id.radiobtn_man)
    RadioButton mRadiobtnMan;
    @BindView(R.id.radiobtn_wman)
    RadioButton mRadiobtnWman;
    @BindView(R.id.ll_sex)
    LinearLayout mLlSex;
    @BindView(R.id.tv_nickname)
    AppCompatEditText mEdtNickname;

    /**
     * 正在编辑的字段 id
     */
    private int mType;
    /**
     * The current tape value in centimetres, loaded from MySPUtils and updated by the tape
     * listener. It is saved only when the height OK button is pressed.
     */
    private int mHeight;
    /**
     * Same pattern as mHeight for the weight tape, kept in the unit MySPUtils stores.
     */
    private int mWeight;
    /**
     * 年龄 6 到 149 岁，与 AgeDialog 相同
     */
    private ArrayList<Integer> mAges = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_info_sub;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Without the extra, the screen falls back to editing the nickname.
        mType = getIntent().getIntExtra(PersonalInfoActivity.EXTAL_PERSONAL, PersonalInfoActivity.NICK_NAME);
        // May be null; the nickname and sign prefills then fall back to an empty string.
        QueryDataReponse userInfo = DBHelper.getUserInfo();
        switch (mType) {
            case PersonalInfoActivity.NICK_NAME:
                setTitle(R.string.nickname);
                showTextField(mLlNickName);
                mEdtPhone.setVisibility(View.GONE);
                mEdtNickname.setText(userInfo == null ? "" : userInfo.getNickname());
                break;
            case PersonalInfoActivity.PHONE_NUM:
                setTitle(R.string.phone_num);
                // Phone editing reuses the nickname container with the nickname box hidden; the
                // phone box starts empty.
                showTextField(mLlNickName);
                mEdtNickname.setVisibility(View.GONE);
                break;
            case PersonalInfoActivity.A_LINE_SIGN:
                setTitle(R.string.a_line_sign);
                showTextField(mLlSign);
                mEdtSign.setText(userInfo == null ? "" : userInfo.getSign());
                break;
            case PersonalInfoActivity.SEX:
                setTitle(R.string.sex);
                mLlSex.setVisibility(View.VISIBLE);
                // Only a stored 1 ticks the man button; 0 or any other value ticks the woman
                // button.
                mRadioGroup.check(MySPUtils.getGender() == 1 ? R.id.radiobtn_man : R.id.radiobtn_wman);
                break;
            case PersonalInfoActivity.HEIGHT:
                setTitle(R.string.height);
                mLlHeight.setVisibility(View.VISIBLE);
                // 身高以厘米保存，只有显示按单位换算
                mHeight = MySPUtils.getHeight();
                mTvHeight.setText(UnitConvertUtils.getConvertHeight(mHeight));
                // The tape spans 50 to 250; a stored value outside that range is passed on
                // unchanged.
                mTapeHeight.setValue(mHeight, 50, 250, 1, 10);
                break;
            case PersonalInfoActivity.WEIGHT:
                setTitle(R.string.weight);
                mLlWeight.setVisibility(View.VISIBLE);
                mWeight = MySPUtils.getWeight();
                mTvWeight.setText(UnitConvertUtils.getConvertWeight(mWeight));
                // The weight tape spans 20 to 200, with the same step arguments as height.
                mTapeWeight.setValue(mWeight, 20, 200, 1, 10);
                break;
            case PersonalInfoActivity.BIRTHDAY:
                setTitle(R.string.age);
                mLlBirthday.setVisibility(View.VISIBLE);
                // Fills ages 6 up to 149, so an age's index is the age minus 6.
                for (int i = 6; i < 150; i++) {
                    mAges.add(i);
                }
                // A stored age of 30 gives index 24. An age outside the list, such as 5, gives -1,
                // and the wheel then starts at 6.
                int item = mAges.indexOf(MySPUtils.getAge());
                mWheelView.setAdapter(new ArrayWheelAdapter<>(mAges));
                mWheelView.setCurrentItem(item == -1 ? 0 : item);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the given container and the toolbar's finish button, which only the text fields use.
     */
    private void showTextField(LinearLayout field) {
        field.setVisibility(View.VISIBLE);
        mTvFinish.setVisibility(View.VISIBLE);
        mTvFinish.setText(R.string.finish);
    }

    @Override
    public void initListener() {
        mTapeHeight.setOnValueChangeListener(value -> {
            // The cast drops any fraction, so 170.6 becomes 170.
            mHeight = (int) value;
            mTvHeight.setText(UnitConvertUtils.getConvertHeight(mHeight));
        });
        mTapeWeight.setOnValueChangeListener(value -> {
            mWeight = (int) value;
            mTvWeight.setText(UnitConvertUtils.getConvertWeight(mWeight));
        });
    }

    /**
     * 文字项(昵称、签名、电话)的完成按钮，空内容不返回
     */
    @OnClick(R.id.tv_finish)
    public void onMBtnRightClicked() {
        // NICK_NAME reads the nickname box and PHONE_NUM the phone box; every other type,
        // including A_LINE_SIGN, reads the sign box.
        EditText editText = mType == PersonalInfoActivity.NICK_NAME ? mEdtNickname
                : mType == PersonalInfoActivity.PHONE_NUM ? mEdtPhone : mEdtSign;
        String text = editText.getText() == null ? "" : editText.getText().toString().trim();
        // Blank or whitespace-only input leaves the screen open with no result.
        if (StringUtils.isEmpty(text)) {
            return;
        }
        if (mType == PersonalInfoActivity.A_LINE_SIGN && DBHelper.getUserInfo() != null) {
            // Only the signature is written back here; the nickname and phone are returned to the
            // caller alone.
            DBHelper.getUserInfo().setSign(text);
        }
        Intent intent = new Intent();
        // The result text reuses the key that carried the field id in.
        intent.putExtra(PersonalInfoActivity.EXTAL_PERSONAL, text);
        // The field id doubles as the result code, so the caller knows which row to update.
        setResult(mType, intent);
        finish();
    }

    /**
     * 数值项的确定按钮：保存后把值放在 "infoData" 返回
     */
    @OnClick({R.id.btn_sex_ok, R.id.btn_height_ok, R.id.btn_weight_ok, R.id.btn_birthday_ok})
    public void onUserInfoClicked(View view) {
        int value;
        int id = view.getId();
        if (id == R.id.btn_sex_ok) {
            // 1 男 0 女，与 PersonalInfoActivity.getSex 一致
            value = mRadiobtnMan.isChecked() ? 1 : 0;
            MySPUtils.setGender(value);
        } else if (id == R.id.btn_height_ok) {
            value = mHeight;
            MySPUtils.setHeight(value);
        } else if (id == R.id.btn_weight_ok) {
            value = mWeight;
            MySPUtils.setWeight(value);
        } else {
            // Any id other than the three above is treated as the age OK button and reads the
            // wheel's selected age.
            value = mAges.get(mWheelView.getCurrentItem());
            MySPUtils.setAge(value);
        }
        // For example, a height of 172 is saved and then returned as infoData 172 with result code
        // HEIGHT.
        Intent intent = new Intent();
        intent.putExtra("infoData", value);
        setResult(mType, intent);
        finish();
    }
}
