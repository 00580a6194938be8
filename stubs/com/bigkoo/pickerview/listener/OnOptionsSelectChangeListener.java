// Stand-in for Android-PickerView (not served here): told each time a wheel of the picker turns.
package com.bigkoo.pickerview.listener;

public interface OnOptionsSelectChangeListener {

    void onOptionsSelectChanged(int options1, int options2, int options3);
}
