/*
 * Empty subclass: all of its behaviour is inherited from WXCallbackActivity, and it is exposed
 * under this package.
 */
package com.jalrarel.legend.bt.wxapi;

import com.jalrarel.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
