/*
 * Gives typed access to the four child views of the fragment_web_view layout: a back image, a
 * state widget, a title text and a web view. Both inflate overloads end in bind. bind checks each
 * id in turn and either builds the binding around the LinearLayout root or throws a
 * NullPointerException carrying the resource name of the first missing view.
 */
package io.devlight.webview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.core.platform.widget.custom.StateWidget;
import io.devlight.webview.R;

public final class FragmentWebViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final StateWidget swWebView;

  @NonNull
  public final TextView txtWebViewTitle;

  @NonNull
  public final WebView wvWebView;

  private FragmentWebViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull StateWidget swWebView, @NonNull TextView txtWebViewTitle, @NonNull WebView wvWebView) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.swWebView = swWebView;
    this.txtWebViewTitle = txtWebViewTitle;
    this.wvWebView = wvWebView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching happens through addView, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order btn_back, sw_web_view, txt_web_view_title, wv_web_view. For
    // example, with only the title absent, the first two succeed, id ends as txt_web_view_title,
    // and that name goes into the message.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.sw_web_view;
      StateWidget swWebView = ViewBindings.findChildViewById(rootView, id);
      if (swWebView == null) {
        break missingId;
      }

      id = R.id.txt_web_view_title;
      TextView txtWebViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtWebViewTitle == null) {
        break missingId;
      }

      id = R.id.wv_web_view;
      WebView wvWebView = ViewBindings.findChildViewById(rootView, id);
      if (wvWebView == null) {
        break missingId;
      }

      // The root view must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentWebViewBinding((LinearLayout) rootView, btnBack, swWebView, txtWebViewTitle,
          wvWebView);
    }
    // getResourceName turns the int id that failed into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
