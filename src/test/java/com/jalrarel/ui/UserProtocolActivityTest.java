/*
 * Launches UserProtocolActivity once for each value of the isUserProtocol extra. Each time it
 * reads the URL that the activity's WebView was last told to load.
 */
package com.jalrarel.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.jalrarel.legend.bt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The protocol page shows the agreement or the privacy policy, as its caller asks.
 */
@RunWith(RobolectricTestRunner.class)
public class UserProtocolActivityTest {

    private String loadedUrl(boolean isUserProtocol) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserProtocolActivity.class);
        intent.putExtra("isUserProtocol", isUserProtocol);
        UserProtocolActivity activity = Robolectric.buildActivity(UserProtocolActivity.class, intent).setup().get();
        return shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void theAgreementOrThePrivacyPageAsAsked() {
        // Only a path fragment is matched, so the host and anything after the underscore can
        // change without failing the test.
        assertTrue(loadedUrl(true).contains("/protocol_"));
        assertTrue(loadedUrl(false).contains("/privacy_"));
    }
}
