/*
 * Attaches the activity's btnSend and qrcode fields to views looked up by id, and detaches them
 * again on unbind. The single-argument constructor searches the window's decor view. Lookup is by
 * required view, and unbind clears target, so a second unbind throws IllegalStateException.
 */
package com.jalrarel.ui.debug;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrarel.legend.bt.R;

public class WebSocketActivity_ViewBinding implements Unbinder {
  private WebSocketActivity target;

  public WebSocketActivity_ViewBinding(WebSocketActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebSocketActivity_ViewBinding(WebSocketActivity target, View source) {
    this.target = target;

    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSend'", Button.class);
    target.qrcode = Utils.findRequiredViewAsType(source, R.id.qrcode, "field 'qrcode'", ImageView.class);
  }

  @Override
  public void unbind() {
    WebSocketActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSend = null;
    target.qrcode = null;
  }
}
