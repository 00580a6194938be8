/*
 * Shows four profile rows for height, weight, unit and target, each registered with this activity
 * as its click listener.
 */
package com.jalrarel.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalrarel.legend.bt.R;

public class PersonInfoActivity extends BaseActivity implements View.OnClickListener {

    TextView tvHeight;
    TextView tvWeight;
    TextView tvUnit;
    TextView tvTarget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_person_info);
        super.onCreate(savedInstanceState);
        tvHeight = findViewById(R.id.tv_height);
        tvHeight.setOnClickListener(this);
        tvWeight = findViewById(R.id.tv_weight);
        tvWeight.setOnClickListener(this);
        tvUnit = findViewById(R.id.tv_unit);
        tvUnit.setOnClickListener(this);
        tvTarget = findViewById(R.id.tv_target);
        tvTarget.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks are routed by the view's id to one case per row registered in onCreate; any other
        // id falls to default.
        switch (v.getId()) {
            case R.id.tv_height:
                break;
            case R.id.tv_weight:
                break;
            case R.id.tv_unit:
                break;
            case R.id.tv_target:
                break;
            default:
        }
    }
}
