/*
 * Binds the activity_web_view layout. inflate creates the view tree detached, adds it to the
 * parent only on request, and hands it to bind. bind resolves the back image, the state widget and
 * the web view in that order. It returns a binding holding all three with the root as a
 * LinearLayout, or throws naming the first id it could not find.
 */
package io.devlight.webview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.core.platform.widget.custom.StateWidget;
import io.devlight.webview.R;

public final class ActivityWebViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnWebViewBack;

  @NonNull
  public final StateWidget swWebView;

  @NonNull
  public final WebView wbWebView;

  private ActivityWebViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnWebViewBack, @NonNull StateWidget swWebView, @NonNull WebView wbWebView) {
    this.rootView = rootView;
    this.btnWebViewBack = btnWebViewBack;
    this.swWebView = swWebView;
    this.wbWebView = wbWebView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false leaves attaching to addView, so a call with attachToParent true and a null
    // parent fails at parent.addView.
    View root = inflater.inflate(R.layout.activity_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebViewBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves id set to the view just searched and jumps past the return to the
    // error code. Lookups stop at the first miss, so only one id is reported even when several are
    // absent.
    missingId: {
      id = R.id.btn_web_view_back;
      ImageView btnWebViewBack = ViewBindings.findChildViewById(rootView, id);
      if (btnWebViewBack == null) {
        break missingId;
      }

      id = R.id.sw_web_view;
      StateWidget swWebView = ViewBindings.findChildViewById(rootView, id);
      if (swWebView == null) {
        break missingId;
      }

      id = R.id.wb_web_view;
      WebView wbWebView = ViewBindings.findChildViewById(rootView, id);
      if (wbWebView == null) {
        break missingId;
      }

      // The root view must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityWebViewBinding((LinearLayout) rootView, btnWebViewBack, swWebView,
          wbWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
