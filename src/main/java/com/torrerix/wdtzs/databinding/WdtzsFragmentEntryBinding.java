/*
 * Wraps the entry layout's inflated views in typed fields: a bottom navigation bar, a content
 * frame and the root LinearLayout. Both inflate overloads end in bind, which looks the children up
 * once and builds the holder, and getRoot returns the top view for the caller to place.
 */
package com.torrerix.wdtzs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.torrerix.wdtzs.R;

public final class WdtzsFragmentEntryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BottomNavigationView bnvWdtzsBottomNav;

  @NonNull
  public final FrameLayout layoutWdtzsFragmentContent;

  @NonNull
  public final LinearLayout layoutWdtzsFragmentRoot;

  private WdtzsFragmentEntryBinding(@NonNull LinearLayout rootView,
      @NonNull BottomNavigationView bnvWdtzsBottomNav,
      @NonNull FrameLayout layoutWdtzsFragmentContent,
      @NonNull LinearLayout layoutWdtzsFragmentRoot) {
    this.rootView = rootView;
    this.bnvWdtzsBottomNav = bnvWdtzsBottomNav;
    this.layoutWdtzsFragmentContent = layoutWdtzsFragmentContent;
    this.layoutWdtzsFragmentRoot = layoutWdtzsFragmentRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WdtzsFragmentEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WdtzsFragmentEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so parent only supplies layout params; when attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.wdtzs_fragment_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WdtzsFragmentEntryBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, reports its resource name.
    int id;
    missingId: {
      // Set before each lookup, so a break leaves id naming the view that was not found.
      id = R.id.bnv_wdtzs_bottom_nav;
      BottomNavigationView bnvWdtzsBottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bnvWdtzsBottomNav == null) {
        break missingId;
      }

      id = R.id.layout_wdtzs_fragment_content;
      FrameLayout layoutWdtzsFragmentContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutWdtzsFragmentContent == null) {
        break missingId;
      }

      // The root doubles as this field; a root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout layoutWdtzsFragmentRoot = (LinearLayout) rootView;

      return new WdtzsFragmentEntryBinding((LinearLayout) rootView, bnvWdtzsBottomNav,
          layoutWdtzsFragmentContent, layoutWdtzsFragmentRoot);
    }
    // Reached only by a break: a missing content frame leaves id at
    // R.id.layout_wdtzs_fragment_content, and its name in package:type/entry form ends the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
