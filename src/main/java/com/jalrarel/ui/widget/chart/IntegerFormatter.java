package com.jalrarel.ui.widget.chart;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * formats whole values as integers, other values as empty labels
  */
public class IntegerFormatter extends ValueFormatter {

	public IntegerFormatter() {
	}

	@Override
	@Deprecated
	public String getPointLabel(Entry entry) {
		final float y = entry.getY();

		return getFormattedValue(y);
	}

	/**
	 * called when a value (from labels inside the chart) is formatted
	 * before being drawn.
	 *
	 * @param value float to be formatted
	 * @return formatted string label
	 */
	@Override
	public String getFormattedValue(float value) {
		String str = "";
		if(value * 100 % 100 == 0){

			str = Integer.valueOf((int)value).toString();
		}
		return str;
	}
}
