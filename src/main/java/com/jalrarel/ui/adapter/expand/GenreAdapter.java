/*
 * Drives the expandable workout history, in which each Genre is a group row and each HealthData a
 * child row. The header at flat position 0 is shrunk to one pixel and hidden. Once the last flat
 * item binds, group 0 is expanded after 500 ms, so the first group appears open without its
 * header. Child binding shows the group summary only on the first child, sets field visibility
 * from the sport code, computes pace and forwards taps to the sub-item listener.
 */
package com.jalrarel.ui.adapter.expand;

import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenrozo.sport.map.HealthData;
import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.widget.UIHelper;
import com.jalrarel.utils.CommonUtils;
import com.jalrarel.utils.NumberUtils;
import com.jalrarel.utils.UnitConvertUtils;
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

/**
 * 运动记录的分组列表
 */
public class GenreAdapter extends
    ExpandableRecyclerViewAdapter<GenreViewHolder, ArtistViewHolder> {

  public interface SubItemClickListener{
    void onSubItemClick(HealthData healthData);
  }
  /**
   * Created with the constructing thread's looper; used only for the delayed expand of group 0.
   */
  Handler mHandler = new Handler();
  SubItemClickListener mSubItemClickListener;
  /**
   * Remembers a visible header's height, so a recycled holder that was shrunk at position 0 can
   * get it back at another position.
   */
  private int mGroupHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

  public GenreAdapter(List<? extends ExpandableGroup> groups) {
    super(groups);

  }

  @Override
  public GenreViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.list_item_genre, parent, false);
    return new GenreViewHolder(view);
  }

  @Override
  public ArtistViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.list_item_artist, parent, false);
    return new ArtistViewHolder(view);
  }






  @Override
  public void onBindChildViewHolder(ArtistViewHolder holder, final int flatPosition,
      ExpandableGroup group, int childIndex) {
    Log.e("GenreAdapter","====flatPosition:"+flatPosition+";childIndex:"+childIndex);

    Genre genre = (Genre) group;
    final HealthData healthData = genre.getItems().get(childIndex);

    // The top shadow is hidden only for a child at flat position 0; the first child of each group
    // always shows it.
    if (childIndex>0){//只有第一个子项显示汇总
      holder.hideLlSummary();
      if (flatPosition==0){
        holder.getTopShadowView().setVisibility(View.GONE);
      }else{
        holder.getTopShadowView().setVisibility(View.VISIBLE);
      }
    }else if(childIndex==0){
      holder.showLlSummary();
      holder.setTvTotalTimes(genre.getTotalCounts());
      // Seconds become hours with one decimal: 5400 / 60 / 60 = 1.5.
      holder.setTvTotoalDuration(""+ NumberUtils.keepPrecision(genre.getTotalDuration()/60.f/60.f,1));//秒转小时
      // Calories are divided by 1000 and kept to two decimals, e.g. 12340 shows 12.34.
      holder.setTvTotoalXiaohao(""+ NumberUtils.keepPrecision(genre.getTotalCal()/1000.f,2));
      holder.getTopShadowView().setVisibility(View.VISIBLE);
    }


    // Each branch sets km, speed, arrow and steps visibility explicitly, because holders are
    // recycled across records. Codes without position data lose speed and the arrow (INVISIBLE
    // keeps its space), and code 3 also hides distance and steps.
    if (!CommonUtils.isWithPostionCmd(healthData.getCmd())){
        holder.getTvSpeed().setVisibility(View.GONE);
        holder.getArrow().setVisibility(View.INVISIBLE);
        if (healthData.getCmd()==3){
          holder.getTvKm().setVisibility(View.GONE);
          holder.getTvSteps().setVisibility(View.GONE);
        }else{
          holder.getTvKm().setVisibility(View.VISIBLE);
          holder.getTvSteps().setVisibility(View.VISIBLE);
        }
    }else{
      holder.getTvKm().setVisibility(View.VISIBLE);
      holder.getTvSpeed().setVisibility(View.VISIBLE);
      holder.getArrow().setVisibility(View.VISIBLE);

      // With position data, code 2 alone hides the step count.
      if (healthData.getCmd()==2){
        holder.getTvSteps().setVisibility(View.GONE);
      }else{
        holder.getTvSteps().setVisibility(View.VISIBLE);
      }
    }

    holder.setTvDate(healthData.getDate());
    holder.setTvDuration(healthData.getDuration());
    holder.setTvCal(NumberUtils.keepPrecision(healthData.getCal()/1000.f,2));
    holder.setTvLabelName(convertLabelNameByCode(healthData.getCmd()));
    holder.setIcon(ConvertIconResIdByCode(healthData.getCmd()));
    holder.setTvSteps(healthData.getSteps());
    holder.setTvHeart(healthData);
    // Distance is divided by 1000, converted by UnitConvertUtils and kept to two decimals, e.g.
    // 5230 becomes 5.23 before conversion.
    holder.setTvKm((float) NumberUtils.keepPrecision(UnitConvertUtils.getConvertDist(healthData.getDistance()/1000.0),2));
    //速度=时间/距离(配速)
    if (healthData.getDuration()>0&&healthData.getDistance()/1000.f>0.001){
      holder.setTvSpeed((int) (healthData.getDuration()/(healthData.getDistance()/1000.0)));//单位秒
    }else{
      holder.setTvSpeed(0);
    }
    // Set on every bind so the click captures this row's record rather than one from an earlier
    // use of the holder.
    holder.getRlContent().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mSubItemClickListener!=null){
          mSubItemClickListener.onSubItemClick(healthData);
        }
      }
    });
  }

  @Override
  public void onBindGroupViewHolder(GenreViewHolder holder, int flatPosition,
     ExpandableGroup group) {
    //去掉第一个item,并将第一个item展开
    if (flatPosition==0){
      // The height is saved only while the header is visible, so the 1-pixel value set below is
      // never stored as the header height.
      if (holder.itemView.getVisibility()!=View.GONE){
        mGroupHeight = holder.itemView.getLayoutParams().height;
      }
      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
      holder.itemView.setLayoutParams(params);
      holder.itemView.setVisibility(View.GONE);
    }else{
      // A holder hidden at position 0 and reused here gets its saved height and visibility back.
      if (holder.itemView.getVisibility()==View.GONE){
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        lp.height = mGroupHeight;
        holder.itemView.setLayoutParams(lp);
        holder.itemView.setVisibility(View.VISIBLE);
      }
      holder.setGenreTitle(group);
    }
    // Expansion waits until the last flat item binds and then 500 ms more; the isGroupExpanded
    // check keeps a repeat from collapsing group 0 again.
    if (flatPosition==getItemCount()-1){
       mHandler.postDelayed(()->{
          if (!isGroupExpanded(0)){
            toggleGroup(0);
          }
       },500);

    }
  }

  /**
   * Codes 1 to 11 map to sport names; any other code gives an empty label.
   */
  public String convertLabelNameByCode(int code){

    switch (code){
      case 1://户外跑
          return UIHelper.getString(R.string.huwai_run);
      case 2://滑雪
          return UIHelper.getString(R.string.hua_xue);
      case 3:
          return UIHelper.getString(R.string.power_xun_lian);
        case 4://足球
          return UIHelper.getString(R.string.foot_ball);
        case 5://篮球
          return UIHelper.getString(R.string.lan_qiui);
        case 6://板球
          return UIHelper.getString(R.string.ban_qiu);
        case 7://爬山
          return UIHelper.getString(R.string.pa_shan);
        case 8://单车
          return UIHelper.getString(R.string.bike);
        case 9:
          return UIHelper.getString(R.string.wang_qiu);
        case 10:
          return UIHelper.getString(R.string.jianzou);
        case 11://排球
          return UIHelper.getString(R.string.pai_qiu);
    }
    return "";
  }


  public void setSubItemClickListener(SubItemClickListener subItemClickListener) {
    mSubItemClickListener = subItemClickListener;
  }

  /**
   * Uses the same codes as convertLabelNameByCode; -1 for other codes tells setIcon to leave the
   * image unchanged.
   */
  public int ConvertIconResIdByCode(int code){
    switch (code){
      case 1:
        return R.mipmap.home_sports_run;
      case 2://滑雪
        return R.mipmap.more_skiing;
      case 3:
        return R.mipmap.more_st;
      case 4:
        return R.mipmap.more_foo;
      case 5:
        return R.mipmap.home_basketball_icon;
      case 6:
        return R.mipmap.more_cricket;
      case 7:
        return R.mipmap.home_sports_clim;
      case 8:
        return R.mipmap.home_sports_bike;
      case 9:
        return R.mipmap.home_tennis_icon;
      case 10:
        return R.mipmap.home_sports_walk;
      case 11:
        return R.mipmap.home_volleyball_icon;
    }
    return -1;
  }
}
