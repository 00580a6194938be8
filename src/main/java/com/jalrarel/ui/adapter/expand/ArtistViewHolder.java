/*
 * Holds one child row of the workout history list: the constructor looks up each view once, and
 * the setters format a record's values into text. The adapter decides per row whether the summary
 * block is shown and which fields are visible, using the getters, then fills the texts through the
 * setters. The setters change only text or image, so visibility stays whatever the last bind left.
 */
package com.jalrarel.ui.adapter.expand;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.fenrozo.sport.map.HealthData;
import com.jalrarel.legend.bt.R;
import com.jalrarel.utils.MyTimeUtils;
import com.jalrarel.utils.UnitConvertUtils;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ArtistViewHolder extends ChildViewHolder {

  private TextView tvKm, tvDate, tvDuration, tvSpeed, tvCal, tvLabelName,tvSteps,tvHeart;
  private ImageView icon, arrow;
  private View contentView,topShadowView;
  private LinearLayout llSummary;
  private TextView tvTotoalXiaohao;
  private TextView tvTotalTimes;
  private TextView tvTotoalDuration;

  public ArtistViewHolder(View itemView) {
    super(itemView);
    llSummary = itemView.findViewById(R.id.ll_summary);
    tvTotoalXiaohao = itemView.findViewById(R.id.tv_xiaohao);
    tvTotalTimes = itemView.findViewById(R.id.tv_total_times);
    tvTotoalDuration = itemView.findViewById(R.id.tv_totoal_duration);

    icon = itemView.findViewById(R.id.icon_left);
    arrow = itemView.findViewById(R.id.arrow);
    tvLabelName = itemView.findViewById(R.id.tv_label_name);
    tvKm = itemView.findViewById(R.id.tv_km);
    tvDate = itemView.findViewById(R.id.tv_date);
    tvDuration = itemView.findViewById(R.id.tv_duration);
    tvSpeed = itemView.findViewById(R.id.tv_speed);
    tvCal = itemView.findViewById(R.id.tv_cal);
    contentView = itemView.findViewById(R.id.rl_content);
    tvSteps = itemView.findViewById(R.id.tv_steps);
    tvHeart = itemView.findViewById(R.id.tv_heart);
    topShadowView = itemView.findViewById(R.id.topShadowView);

  }

  public void hideLlSummary(){
    llSummary.setVisibility(View.GONE);
  }

  public void showLlSummary(){
    llSummary.setVisibility(View.VISIBLE);
  }

  public void setTvTotoalXiaohao(String tvTotoalXiaohao) {
    this.tvTotoalXiaohao.setText(tvTotoalXiaohao);
  }

  public void setTvTotalTimes(int tvTotalTimes) {
    // Converted to a String because TextView.setText(int) would treat the number as a string
    // resource id.
    this.tvTotalTimes.setText(String.valueOf(tvTotalTimes));
  }

  public void setTvTotoalDuration(String  tvTotoalDuration) {
    this.tvTotoalDuration.setText(tvTotoalDuration);
  }



  public void setTvLabelName(String tvLabelName) {
    this.tvLabelName.setText(tvLabelName);
  }

  public void setTvKm(float tvKm) {
    // The float is appended as Java prints it, so 3.5f gives "3.5" followed by the unit text from
    // UnitConvertUtils.
    this.tvKm.setText(tvKm+UnitConvertUtils.getConvertMileUnite());
  }

  public void setTvDate(Date tvDate) {
    // Shows month/day and 24-hour time, with a formatter built on each call in the default locale.
    this.tvDate.setText(TimeUtils.date2String(tvDate,new SimpleDateFormat("MM/dd HH:mm")));
  }

  public void setTvDuration(long tvDuration) {
    this.tvDuration.setText(MyTimeUtils.formatseconds(tvDuration));
  }

  public void setTvSpeed(int tvSpeed) {
    // Takes seconds per distance unit as computed by the adapter; 0 is passed when no pace can be
    // worked out.
    this.tvSpeed.setText(MyTimeUtils.formatPeiSpeed(tvSpeed));
  }

  public void setTvCal(float tvCal) {
    this.tvCal.setText(tvCal+"kcal");
  }

  public void setIcon(int resId) {
   // -1 is the adapter's value for an unknown sport code; the image is then left as it was, which
   // on a recycled row is the previous record's icon.
   if (resId!=-1)
    this.icon.setImageResource(resId);
  }

  public View getRlContent() {
    return contentView;
  }

  public TextView getTvKm() {
    return tvKm;
  }

  public TextView getTvSpeed() {
    return tvSpeed;
  }

  public ImageView getArrow() {
    return arrow;
  }

  public TextView getTvSteps() {
    return tvSteps;
  }

  public void setTvSteps(int tvSteps) {
    this.tvSteps.setText(StringUtils.getString(R.string._n_steps, tvSteps));
  }

  public TextView getTvHeart() {
    return tvHeart;
  }

  public void setTvHeart(HealthData healthData) {
    // Shows the heart value with max-min in brackets, e.g. 120, 160 and 80 give "120(160-80)Bpm".
    this.tvHeart.setText(healthData.getHeart()+"("+healthData.getMaxHeart()+"-"+healthData.getMinHeart()+")Bpm");
  }

  public View getTopShadowView() {
    return topShadowView;
  }
}
