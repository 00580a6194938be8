// Stand-in for Android-PickerView (not served here): lets the app wire the buttons of its own picker layout.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {

    void customLayout(View v);
}
