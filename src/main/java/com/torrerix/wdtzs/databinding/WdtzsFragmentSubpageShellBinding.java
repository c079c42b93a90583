/*
 * Wraps the subpage shell layout: a LinearLayout root holding a ComposeView top bar and a content
 * FrameLayout. Both inflate overloads end in bind, which looks up the two children once and builds
 * the holder, and getRoot returns the root for the caller to place.
 */
package com.torrerix.wdtzs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrerix.wdtzs.R;

public final class WdtzsFragmentSubpageShellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComposeView composeWdtzsSubpageTopbar;

  @NonNull
  public final FrameLayout layoutWdtzsSubpageContent;

  private WdtzsFragmentSubpageShellBinding(@NonNull LinearLayout rootView,
      @NonNull ComposeView composeWdtzsSubpageTopbar,
      @NonNull FrameLayout layoutWdtzsSubpageContent) {
    this.rootView = rootView;
    this.composeWdtzsSubpageTopbar = composeWdtzsSubpageTopbar;
    this.layoutWdtzsSubpageContent = layoutWdtzsSubpageContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WdtzsFragmentSubpageShellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WdtzsFragmentSubpageShellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so parent only supplies layout params; attachToParent true needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.wdtzs_fragment_subpage_shell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WdtzsFragmentSubpageShellBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, reports its resource name.
    int id;
    missingId: {
      // Set before each lookup, so a break leaves id naming the view that was not found.
      id = R.id.compose_wdtzs_subpage_topbar;
      ComposeView composeWdtzsSubpageTopbar = ViewBindings.findChildViewById(rootView, id);
      if (composeWdtzsSubpageTopbar == null) {
        break missingId;
      }

      id = R.id.layout_wdtzs_subpage_content;
      FrameLayout layoutWdtzsSubpageContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutWdtzsSubpageContent == null) {
        break missingId;
      }

      // Unlike the children, the root is only cast; a root that is not a LinearLayout throws
      // ClassCastException.
      return new WdtzsFragmentSubpageShellBinding((LinearLayout) rootView,
          composeWdtzsSubpageTopbar, layoutWdtzsSubpageContent);
    }
    // Reached only by a break: a missing top bar leaves id at R.id.compose_wdtzs_subpage_topbar,
    // and its name in package:type/entry form ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
