/*
 * Labels axis values whose first decimal is zero as whole numbers and gives every other value an
 * empty label.
 */
package com.jalrarel.ui.widget.chart;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * 只显示整数刻度，其余返回空字符串
 */
public class HeartYAxiasFormater extends ValueFormatter {


    public HeartYAxiasFormater() {

    }


    @Override
    public String getFormattedValue(float value){

        // Scales by ten and truncates, so only the first decimal counts: 72.0 and 72.05 give "72",
        // while 72.5 gives "".
        int i1 =  (int) (value * 10);
        if(i1 % 10 == 0){
            return (int) value+"";
        }

        return "";
    }
}
