/*
 * Binds the activity_app_info layout, a LinearLayout root holding a back area, a logo, a toolbar
 * and twelve TextViews, to typed fields. inflate creates the detached tree, optionally attaches it
 * to a parent, and hands it to bind. bind resolves the fifteen children by id in a fixed order and
 * either builds the binding or throws a NullPointerException naming the first id it failed to
 * find. Because the constructor is private, every instance comes out of bind with all fields set.
 */
package com.quickblox.sample.conference.kotlin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quickblox.sample.conference.kotlin.R;

public final class ActivityAppInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flBack;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView textQaVersionTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvAccountKey;

  @NonNull
  public final TextView tvApiDomain;

  @NonNull
  public final TextView tvAppId;

  @NonNull
  public final TextView tvAppVersion;

  @NonNull
  public final TextView tvAuthKey;

  @NonNull
  public final TextView tvAuthSecret;

  @NonNull
  public final TextView tvChatDomain;

  @NonNull
  public final TextView tvJanusServer;

  @NonNull
  public final TextView tvQaVersion;

  @NonNull
  public final TextView tvSdkVersion;

  private ActivityAppInfoBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flBack,
      @NonNull ImageView ivLogo, @NonNull TextView textQaVersionTitle, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle, @NonNull TextView tvAccountKey, @NonNull TextView tvApiDomain,
      @NonNull TextView tvAppId, @NonNull TextView tvAppVersion, @NonNull TextView tvAuthKey,
      @NonNull TextView tvAuthSecret, @NonNull TextView tvChatDomain,
      @NonNull TextView tvJanusServer, @NonNull TextView tvQaVersion,
      @NonNull TextView tvSdkVersion) {
    this.rootView = rootView;
    this.flBack = flBack;
    this.ivLogo = ivLogo;
    this.textQaVersionTitle = textQaVersionTitle;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tvAccountKey = tvAccountKey;
    this.tvApiDomain = tvApiDomain;
    this.tvAppId = tvAppId;
    this.tvAppVersion = tvAppVersion;
    this.tvAuthKey = tvAuthKey;
    this.tvAuthSecret = tvAuthSecret;
    this.tvChatDomain = tvChatDomain;
    this.tvJanusServer = tvJanusServer;
    this.tvQaVersion = tvQaVersion;
    this.tvSdkVersion = tvSdkVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root's layout attributes are not turned into layout parameters, since
   * the inflater has no parent to generate them from.
   */
  @NonNull
  public static ActivityAppInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used for layout parameters even though attaching is deferred to the
    // addView call below.
    View root = inflater.inflate(R.layout.activity_app_info, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppInfoBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out with id holding the id that failed, so the
    // lines after the block know which view to report.
    missingId: {
      id = R.id.flBack;
      FrameLayout flBack = ViewBindings.findChildViewById(rootView, id);
      if (flBack == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      // The resource id text_qa_version_title differs from the field name textQaVersionTitle, so a
      // rename on either side must keep this pairing.
      id = R.id.text_qa_version_title;
      TextView textQaVersionTitle = ViewBindings.findChildViewById(rootView, id);
      if (textQaVersionTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // findChildViewById casts to the declared type, so the layout's toolbar must be the
      // AppCompat Toolbar or a subclass. Otherwise a ClassCastException is thrown rather than the
      // missing-id error.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tvAccountKey;
      TextView tvAccountKey = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountKey == null) {
        break missingId;
      }

      id = R.id.tvApiDomain;
      TextView tvApiDomain = ViewBindings.findChildViewById(rootView, id);
      if (tvApiDomain == null) {
        break missingId;
      }

      id = R.id.tvAppId;
      TextView tvAppId = ViewBindings.findChildViewById(rootView, id);
      if (tvAppId == null) {
        break missingId;
      }

      id = R.id.tvAppVersion;
      TextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersion == null) {
        break missingId;
      }

      id = R.id.tvAuthKey;
      TextView tvAuthKey = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthKey == null) {
        break missingId;
      }

      id = R.id.tvAuthSecret;
      TextView tvAuthSecret = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthSecret == null) {
        break missingId;
      }

      id = R.id.tvChatDomain;
      TextView tvChatDomain = ViewBindings.findChildViewById(rootView, id);
      if (tvChatDomain == null) {
        break missingId;
      }

      id = R.id.tvJanusServer;
      TextView tvJanusServer = ViewBindings.findChildViewById(rootView, id);
      if (tvJanusServer == null) {
        break missingId;
      }

      id = R.id.tvQaVersion;
      TextView tvQaVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvQaVersion == null) {
        break missingId;
      }

      id = R.id.tvSdkVersion;
      TextView tvSdkVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvSdkVersion == null) {
        break missingId;
      }

      // This is reached only when all fifteen lookups found a view; the root itself is cast to
      // LinearLayout rather than looked up.
      return new ActivityAppInfoBinding((LinearLayout) rootView, flBack, ivLogo, textQaVersionTitle,
          toolbar, toolbarTitle, tvAccountKey, tvApiDomain, tvAppId, tvAppVersion, tvAuthKey,
          tvAuthSecret, tvChatDomain, tvJanusServer, tvQaVersion, tvSdkVersion);
    }
    // This turns the numeric id into its resource name. For example, a layout lacking
    // tvJanusServer produces a message naming tvJanusServer, and tvQaVersion and tvSdkVersion are
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
