package com.jalrarel.ui.widget;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jalrarel.legend.bt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HLabelTextViewTest {

    @Test
    public void labelTakesItsTextColourAndDotFromTheStyleableAttributes() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.hlText, "120 mmHg")
                .addAttribute(R.attr.hlTextColor, "#ff0000")
                .addAttribute(R.attr.hlDotRadius, "12")
                .build();
        HLabelTextView label = new HLabelTextView(RuntimeEnvironment.getApplication(), attrs);
        TextView content = label.getTvContent();
        assertEquals("120 mmHg", content.getText().toString());
        assertEquals(Color.RED, content.getCurrentTextColor());
        PolygonView dot = label.findViewById(R.id.dot);
        dot.measure(0, 0);
        assertEquals(24, dot.getMeasuredWidth());
    }
}
