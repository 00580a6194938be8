/*
 * Renders one day cell of the ldf calendar. The constructor looks up the cell's text, marker and
 * background views. refreshContent restyles them from the inherited day field and then hands over
 * to the superclass. The steps run in a fixed order: day number, then selection styling, then the
 * mark. That order lets the mark step override the text color chosen for the selection. copy
 * builds a new instance from the same context and layout resource, so a copy starts again from the
 * default marked-day color.
 */
package com.jalrarel.ui.widget.calender;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ldf.calendar.Utils;
import com.ldf.calendar.component.State;
import com.ldf.calendar.interf.IDayRenderer;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.DayView;
import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.widget.UIHelper;

public class CustomDayView extends DayView {

    private final CalendarDate today = new CalendarDate();

    /**
     * Text color for marked days that are not selected. It starts from the main_color resource and
     * setCurDateTvColor can replace it, but only cells rendered after that call see the new color.
     */
    private int mCurDateTvColor= UIHelper.getColor(R.color.main_color);
    private TextView dateTv;
    private ImageView marker;
    private View selectedBackground;
    private View todayBackground;

    public CustomDayView(Context context, int layoutResource) {
        super(context, layoutResource);

        dateTv = findViewById(R.id.date);
        marker = findViewById(R.id.maker);
        selectedBackground = findViewById(R.id.selected_background);
        todayBackground = findViewById(R.id.today_background);
    }

    @Override
    public void refreshContent() {
        // Sets only the day number text, taken from the inherited day field.
        this.renderToday(day.getDate());
        this.renderSelect(day.getState());
        // Runs after renderSelect, so on a marked day its text color replaces the one chosen for
        // the day's state.
        this.renderMarker(day.getDate());

        super.refreshContent();

    }

    /**
     * 实现自定义的标记，这里直接使用了颜色区分并绘制标记
     * @param date 所需要标记的日期
     */
    private void renderMarker(CalendarDate date) {

        // A day counts as marked when its toString form is a key in the library's mark data, so
        // the keys must use the same format.
        if(Utils.loadMarkData().containsKey(date.toString())){
            // On a selected marked day the text turns white and the marker is hidden while the
            // selected background shows.
            if (day.getState() == State.SELECT) {
                dateTv.setTextColor(Color.parseColor("#ffffff"));
                marker.setVisibility(View.GONE);
            } else {
                dateTv.setTextColor(mCurDateTvColor);
                marker.setVisibility(View.VISIBLE);
            }

        }else{
            // Unmarked days keep the text color from renderSelect. The marker is hidden so the
            // view does not keep a mark from an earlier render.
            marker.setVisibility(View.GONE);
        }

    }

    /**
     * 根据选中状态设置文字颜色和选中背景
     * @param state 所需要标记的日期的选中状态
     */
    private void renderSelect(State state) {
        if (state == State.SELECT) {//选中
            dateTv.setTextColor(Color.parseColor("#ffffff"));
            selectedBackground.setVisibility(View.VISIBLE);

        } else if (state == State.NEXT_MONTH || state == State.PAST_MONTH) {//上下月份
            // Days belonging to the previous or next month get no background and grey text.
            selectedBackground.setVisibility(View.GONE);
            dateTv.setTextColor(Color.parseColor("#d5d5d5"));
        } else {//其他
            selectedBackground.setVisibility(View.GONE);
            dateTv.setTextColor(Color.parseColor("#2E303B"));

        }

    }

    /**
     * 显示日期的天数
     * @param date 要显示的日期
     */
    private void renderToday(CalendarDate date) {
            // A null date leaves whatever text the view already shows.
            if(date != null) {
                dateTv.setText(date.day + "");
            }
    }

    @Override
    public IDayRenderer copy() {
        return new CustomDayView(context, layoutResource);
    }

    public void setCurDateTvColor(int color){
        mCurDateTvColor = color;
    }
}
