/*
 * Wires UserProtocolActivity's views: it finds the web view and back button in a source view,
 * stores the web view in the target's field, and routes back-button clicks to the target's
 * handler; unbind undoes this.
 */
package com.jalrarel.ui;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrarel.legend.bt.R;

public class UserProtocolActivity_ViewBinding implements Unbinder {
  private UserProtocolActivity target;

  private View imgBackView;

  public UserProtocolActivity_ViewBinding(UserProtocolActivity target) {
    // With no source given, the activity's decor view is searched, so the layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public UserProtocolActivity_ViewBinding(final UserProtocolActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is absent; the quoted text names the field or method in
    // that error.
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", WebView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onMImgBackClicked'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMImgBackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    UserProtocolActivity target = this.target;
    // A second unbind throws because target is nulled on the first; the field and listener are
    // then released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebview = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
