// Stand-in for MPAndroidChart (not served here): the colour key under a chart (one square and label per named data set).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
