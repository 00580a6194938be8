// Stand-in for MPAndroidChart (not served here): the chart view base. It draws the axes, grid,
// labels, legend and marker around the data that LineChart or BarChart draws, and picks the
// point nearest a tap. No zoom, drag or animation: the whole axis range is shown at once.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.List;

public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {

    private static final ValueFormatter VALUE_FORMATTER = new ValueFormatter() {
    };

    protected T mData;
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private boolean mTouchEnabled = true;
    private boolean mClipValuesToContent;
    private int mMaxVisibleCount = 100;
    private MarkerView mMarker;
    private OnChartValueSelectedListener mSelectionListener;
    private Highlight mHighlight;
    private Entry mHighlightEntry;

    /** 数据区（像素）和当前显示的坐标范围 */
    protected final RectF mContent = new RectF();
    protected float mXMin, mXMax, mYMin, mYMax;
    protected final float mDensity;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mDensity = context.getResources().getDisplayMetrics().density;
        mTextPaint.setTextSize(dp(10f));
    }

    public T getData() {
        return mData;
    }

    public void setData(T data) {
        mData = data;
        mHighlight = null;
        mHighlightEntry = null;
        if (data != null) {
            data.notifyDataChanged();
        }
        calcBounds();
        invalidate();
    }

    /** 数据改动后重新计算坐标范围并重画 */
    public void notifyDataSetChanged() {
        if (mHighlightEntry != null && !highlightStillShown()) {
            mHighlight = null;
            mHighlightEntry = null;
        }
        calcBounds();
        invalidate();
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    /** 不支持拖动，整个范围总是全部显示 */
    public void setDragEnabled(boolean enabled) {
    }

    /** 不支持缩放 */
    public void setScaleEnabled(boolean enabled) {
    }

    /** 不支持缩放 */
    public void setScaleXEnabled(boolean enabled) {
    }

    /** 不支持缩放 */
    public void setPinchZoom(boolean enabled) {
    }

    /** y 范围总是按全部数据计算 */
    public void setAutoScaleMinMaxEnabled(boolean enabled) {
    }

    /** 数据区不画底色 */
    public void setDrawGridBackground(boolean enabled) {
    }

    /** true 时数据点、图标和数值文字也裁在数据区内 */
    public void setClipValuesToContent(boolean clip) {
        mClipValuesToContent = clip;
    }

    /** 数据点多于这个数时不画数值文字 */
    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleCount = count;
    }

    public void setMarker(MarkerView marker) {
        mMarker = marker;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    /** 不做动画，直接画出全部数据 */
    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    protected float dp(float value) {
        return value * mDensity;
    }

    protected float toPixelX(float x) {
        return mContent.left + (x - mXMin) / (mXMax - mXMin) * mContent.width();
    }

    protected float toPixelY(float y) {
        return mContent.bottom - (y - mYMin) / (mYMax - mYMin) * mContent.height();
    }

    /** 数据所依的 y 轴：左轴，左轴关闭而右轴打开时用右轴 */
    protected YAxis getDataAxis() {
        return !mAxisLeft.isEnabled() && mAxisRight.isEnabled() ? mAxisRight : mAxisLeft;
    }

    /** 子类扩展数据的最值 {xMin, xMax, yMin, yMax}，比如柱子的宽度 */
    protected void adjustDataBounds(float[] bounds) {
    }

    private void calcBounds() {
        float[] b = {Float.MAX_VALUE, -Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE};
        if (mData != null) {
            for (IDataSet<? extends Entry> set : mData.getDataSets()) {
                if (set.getEntryCount() == 0) {
                    continue;
                }
                b[0] = Math.min(b[0], set.getXMin());
                b[1] = Math.max(b[1], set.getXMax());
                b[2] = Math.min(b[2], set.getYMin());
                b[3] = Math.max(b[3], set.getYMax());
            }
        }
        if (b[0] > b[1]) {
            b = new float[]{0f, 1f, 0f, 1f};
        }
        adjustDataBounds(b);
        float[] x = mXAxis.calculateRange(b[0], b[1]);
        // Every data set shares this one y range, and both y axes label the same ticks.
        // MPAndroidChart scales each set against its own left or right axis by its AxisDependency.
        float[] y = getDataAxis().calculateRange(b[2], b[3]);
        mXMin = x[0];
        mXMax = x[1];
        mYMin = y[0];
        mYMax = y[1];
    }

    /** 画每组数据（线或柱） */
    protected abstract void drawData(Canvas canvas);

    /** 画选中点的指示 */
    protected abstract void drawHighlight(Canvas canvas, IDataSet<? extends Entry> set, Entry e);

    /** 数值文字所在的 y 像素 */
    protected abstract float valueTextY(IDataSet<? extends Entry> set, Entry e);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A chart without data stays blank, whereas MPAndroidChart draws its no-data text ("No
        // chart data available." by default).
        if (mData == null) {
            return;
        }
        layoutContent();
        YAxis axis = getDataAxis();
        float[] xTicks = ticks(mXAxis, mXMin, mXMax);
        float[] yTicks = ticks(axis, mYMin, mYMax);
        // The x axis's setting decides where both grids go; the y axis's own grid-behind-data flag
        // is never read, unlike in MPAndroidChart, where each axis follows its own.
        if (mXAxis.isDrawGridLinesBehindDataEnabled()) {
            drawGrid(canvas, xTicks, yTicks);
        }
        int save = canvas.save();
        canvas.clipRect(mContent);
        drawData(canvas);
        canvas.restoreToCount(save);
        if (!mXAxis.isDrawGridLinesBehindDataEnabled()) {
            drawGrid(canvas, xTicks, yTicks);
        }
        drawAxes(canvas, xTicks, yTicks);
        Entry highlighted = mHighlightEntry;
        if (highlighted != null) {
            save = canvas.save();
            canvas.clipRect(mContent);
            drawHighlight(canvas, mData.getDataSetByIndex(mHighlight.getDataSetIndex()), highlighted);
            canvas.restoreToCount(save);
        }
        save = canvas.save();
        if (mClipValuesToContent) {
            canvas.clipRect(mContent);
        }
        drawIconsAndValues(canvas);
        canvas.restoreToCount(save);
        if (highlighted != null && mMarker != null) {
            mMarker.refreshContent(highlighted, mHighlight);
            mMarker.draw(canvas, toPixelX(highlighted.getX()), toPixelY(highlighted.getY()));
        }
        drawLegendAndDescription(canvas);
    }

    private boolean drawsLabels(AxisBase axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled();
    }

    private float labelWidth(YAxis axis) {
        if (!drawsLabels(axis)) {
            return 0f;
        }
        float width = 0f;
        for (float v : ticks(axis, mYMin, mYMax)) {
            width = Math.max(width, mTextPaint.measureText(axis.getValueFormatter().getFormattedValue(v)));
        }
        return width + dp(6f);
    }

    private void layoutContent() {
        float pad = dp(6f);
        float textHeight = mTextPaint.getFontSpacing();
        float bottom = pad;
        float top = pad;
        if (drawsLabels(mXAxis)) {
            if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                bottom += textHeight + dp(4f);
            } else {
                top += textHeight + dp(4f);
            }
        }
        if (!legendLabels().isEmpty()) {
            bottom += textHeight + dp(4f);
        }
        mContent.set(getPaddingLeft() + pad + labelWidth(mAxisLeft), getPaddingTop() + top,
                getWidth() - getPaddingRight() - pad - labelWidth(mAxisRight),
                getHeight() - getPaddingBottom() - bottom);
    }

    /**
     * 刻度值：把范围按刻度数分成整齐的间隔（1、2、5 乘 10 的幂，且不小于最小间隔），取范围内的倍数
     */
    private float[] ticks(AxisBase axis, float min, float max) {
        double range = max - min;
        if (range <= 0) {
            return new float[0];
        }
        // For example, a range of 0 to 9 with 4 labels gives raw 3, step 5 and ticks 0 and 5.
        // MPAndroidChart divides by the label count instead, and 9/4 rounds to 2, giving 0, 2, 4,
        // 6 and 8.
        double raw = range / (axis.getLabelCount() - 1);
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double step = raw / magnitude > 5 ? 10 : raw / magnitude > 2 ? 5 : raw / magnitude > 1 ? 2 : 1;
        double interval = Math.max(step * magnitude, axis.getGranularity());
        List<Float> values = new ArrayList<>();
        for (double v = Math.ceil(min / interval) * interval; v <= max + interval * 1e-4; v += interval) {
            values.add((float) (Math.abs(v) < interval * 1e-4 ? 0 : v));
        }
        float[] result = new float[values.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = values.get(i);
        }
        return result;
    }

    private void drawGrid(Canvas canvas, float[] xTicks, float[] yTicks) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(0.7f));
        if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
            mPaint.setColor(mXAxis.getGridColor());
            mPaint.setPathEffect(mXAxis.getGridDashPathEffect());
            for (float x : xTicks) {
                float px = toPixelX(x);
                canvas.drawLine(px, mContent.top, px, mContent.bottom, mPaint);
            }
        }
        YAxis axis = getDataAxis();
        if (axis.isEnabled() && axis.isDrawGridLinesEnabled()) {
            mPaint.setColor(axis.getGridColor());
            mPaint.setPathEffect(axis.getGridDashPathEffect());
            for (float y : yTicks) {
                float py = toPixelY(y);
                canvas.drawLine(mContent.left, py, mContent.right, py, mPaint);
            }
        }
        mPaint.setPathEffect(null);
    }

    private void drawAxes(Canvas canvas, float[] xTicks, float[] yTicks) {
        mPaint.setStyle(Paint.Style.STROKE);
        boolean bottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        if (mXAxis.isEnabled()) {
            float lineY = bottom ? mContent.bottom : mContent.top;
            if (mXAxis.isDrawAxisLineEnabled()) {
                mPaint.setColor(mXAxis.getAxisLineColor());
                mPaint.setStrokeWidth(dp(mXAxis.getAxisLineWidth()));
                canvas.drawLine(mContent.left, lineY, mContent.right, lineY, mPaint);
            }
            if (mXAxis.isDrawLabelsEnabled()) {
                mTextPaint.setColor(mXAxis.getTextColor());
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                ValueFormatter formatter = mXAxis.getValueFormatter();
                float textY = bottom ? mContent.bottom + dp(4f) - mTextPaint.ascent() : mContent.top - dp(4f) - mTextPaint.descent();
                for (float x : xTicks) {
                    canvas.drawText(formatter.getFormattedValue(x), toPixelX(x), textY, mTextPaint);
                }
            }
        }
        drawYAxis(canvas, mAxisLeft, mContent.left, yTicks, Paint.Align.RIGHT, -dp(4f));
        drawYAxis(canvas, mAxisRight, mContent.right, yTicks, Paint.Align.LEFT, dp(4f));
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float lineX, float[] yTicks, Paint.Align align, float textOffset) {
        if (!axis.isEnabled()) {
            return;
        }
        if (axis.isDrawAxisLineEnabled()) {
            mPaint.setColor(axis.getAxisLineColor());
            mPaint.setStrokeWidth(dp(axis.getAxisLineWidth()));
            canvas.drawLine(lineX, mContent.top, lineX, mContent.bottom, mPaint);
        }
        if (axis.isDrawLabelsEnabled()) {
            mTextPaint.setColor(axis.getTextColor());
            mTextPaint.setTextAlign(align);
            float centre = (mTextPaint.ascent() + mTextPaint.descent()) / 2f;
            for (float y : yTicks) {
                canvas.drawText(axis.getValueFormatter().getFormattedValue(y), lineX + textOffset, toPixelY(y) - centre, mTextPaint);
            }
        }
    }

    private void drawIconsAndValues(Canvas canvas) {
        boolean drawValues = mData.getEntryCount() < mMaxVisibleCount;
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (e.getX() < mXMin || e.getX() > mXMax) {
                    continue;
                }
                float px = toPixelX(e.getX());
                float py = toPixelY(e.getY());
                Drawable icon = e.getIcon();
                if (icon != null && set.isDrawIconsEnabled()) {
                    int w = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : (int) dp(10f);
                    int h = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : (int) dp(10f);
                    icon.setBounds((int) (px - w / 2f), (int) (py - h / 2f), (int) (px + w / 2f), (int) (py + h / 2f));
                    icon.draw(canvas);
                }
                if (drawValues && set.isDrawValuesEnabled()) {
                    mTextPaint.setColor(set.getValueTextColor());
                    mTextPaint.setTextSize(dp(set.getValueTextSize()));
                    // Value labels always use the default ValueFormatter's getPointLabel.
                    // MPAndroidChart formats them with each data set's own formatter, using
                    // getBarLabel for bars.
                    canvas.drawText(VALUE_FORMATTER.getPointLabel(e), px, valueTextY(set, e), mTextPaint);
                    mTextPaint.setTextSize(dp(10f));
                }
            }
        }
    }

    /** 有名字的数据组才进图例 */
    private List<IDataSet<? extends Entry>> legendLabels() {
        List<IDataSet<? extends Entry>> sets = new ArrayList<>();
        if (mLegend.isEnabled() && mData != null) {
            for (IDataSet<? extends Entry> set : mData.getDataSets()) {
                if (set.getLabel() != null && set.getLabel().length() > 0) {
                    sets.add(set);
                }
            }
        }
        return sets;
    }

    private void drawLegendAndDescription(Canvas canvas) {
        float baseline = getHeight() - getPaddingBottom() - dp(4f) - mTextPaint.descent();
        float x = getPaddingLeft() + dp(6f);
        float square = dp(8f);
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        mTextPaint.setColor(mLegend.getTextColor());
        mPaint.setStyle(Paint.Style.FILL);
        for (IDataSet<? extends Entry> set : legendLabels()) {
            mPaint.setColor(set.getColor());
            canvas.drawRect(x, baseline - square, x + square, baseline, mPaint);
            x += square + dp(4f);
            canvas.drawText(set.getLabel(), x, baseline, mTextPaint);
            x += mTextPaint.measureText(set.getLabel()) + dp(10f);
        }
        if (mDescription.isEnabled() && mDescription.getText() != null) {
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            mTextPaint.setColor(mDescription.getTextColor());
            canvas.drawText(mDescription.getText(), getWidth() - getPaddingRight() - dp(6f), baseline, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                highlightAt(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                highlightAt(event.getX(), event.getY());
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** 选中离点按位置最近的点（先比 x 再比 y），告诉监听者 */
    private void highlightAt(float touchX, float touchY) {
        // Any touch picks the nearest point, however far away it is; MPAndroidChart ignores points
        // beyond its maximum highlight distance.
        Entry best = null;
        int bestSet = -1;
        float bestDx = Float.MAX_VALUE, bestDy = Float.MAX_VALUE;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(s);
            if (!set.isHighlightEnabled()) {
                continue;
            }
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (e.getX() < mXMin || e.getX() > mXMax) {
                    continue;
                }
                float dx = Math.abs(toPixelX(e.getX()) - touchX);
                float dy = Math.abs(toPixelY(e.getY()) - touchY);
                if (dx < bestDx || (dx == bestDx && dy < bestDy)) {
                    best = e;
                    bestSet = s;
                    bestDx = dx;
                    bestDy = dy;
                }
            }
        }
        if (best == null) {
            if (mHighlightEntry != null) {
                mHighlight = null;
                mHighlightEntry = null;
                invalidate();
                if (mSelectionListener != null) {
                    mSelectionListener.onNothingSelected();
                }
            }
            return;
        }
        // Touching the highlighted point again keeps it highlighted without a callback. In
        // MPAndroidChart, tapping it again clears the highlight and calls onNothingSelected.
        if (best == mHighlightEntry) {
            return;
        }
        mHighlightEntry = best;
        mHighlight = new Highlight(best.getX(), best.getY(), bestSet);
        invalidate();
        if (mSelectionListener != null) {
            mSelectionListener.onValueSelected(best, mHighlight);
        }
    }

    private boolean highlightStillShown() {
        IDataSet<? extends Entry> set = mData == null ? null : mData.getDataSetByIndex(mHighlight.getDataSetIndex());
        if (set == null) {
            return false;
        }
        for (int i = 0; i < set.getEntryCount(); i++) {
            if (set.getEntryForIndex(i) == mHighlightEntry) {
                return true;
            }
        }
        return false;
    }
}
