/*
 * Shows a settings screen where the user picks a temperature unit from a radio group. onCreate
 * binds the views, then initView checks the button for the stored unit before initListener
 * attaches the change listener, so that first check does not store a value or resync weather. Each
 * later change stores 0 or 1 through SpMannager and passes the weather from LitepalHelper to
 * WeatherProxy.
 */
package com.jalrarel.ui

import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import com.jalrarel.legend.bt.R
import com.jalrarel.litepal.LitepalHelper
import com.jalrarel.ui.widget.RxRunTextView
import com.jalrarel.utils.SpMannager
import com.jalrarel.utils.WeatherProxy

class SettingsActivity : AppCompatActivity() {

    lateinit var mGroupTempUnite: RadioGroup
    lateinit var mRadTempSheShi: RadioButton
    lateinit var mRadTempHuaShi: RadioButton
    lateinit var mToorBack: View
    lateinit var mTitleTextView: RxRunTextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.settings)
        setContentView(R.layout.activity_settings)

        mGroupTempUnite = findViewById(R.id.grp_temp_unite)
        mRadTempSheShi = findViewById(R.id.rad_sheshi)
        mRadTempHuaShi = findViewById(R.id.rad_huashi)
        mToorBack = findViewById(R.id.toolbar_back)
        mTitleTextView = findViewById(R.id.toolbar_title)
        initView()
        initListener()
    }

    private fun initView() {
        mTitleTextView.setText(getString(R.string.settings))
        // Temperature unit: 0 = Celsius, otherwise Fahrenheit
        if (SpMannager.getTempUnite() == 0) mRadTempSheShi.isChecked = true else mRadTempHuaShi.isChecked = true
    }

    private fun initListener() {
        mGroupTempUnite.setOnCheckedChangeListener { group, _ ->
            if (group.checkedRadioButtonId == R.id.rad_sheshi) {
                SpMannager.setTempUnite(0)
            } else {
                // Any checked id other than rad_sheshi, including -1 when the group is cleared,
                // stores 1.
                SpMannager.setTempUnite(1)
            }
            WeatherProxy.syncWeatherInfo(LitepalHelper.getWeather())
        }
        mToorBack.setOnClickListener {
            // The toolbar back view acts the same as the system back action.
            onBackPressed()
        }
    }
}
