/*
 * Wraps the host layout, whose root FrameLayout is itself the content container, so both fields
 * point at one view. Inflation funnels into bind, which needs no child lookups.
 */
package com.torrerix.wdtzs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torrerix.wdtzs.R;

public final class WdtzsFragmentHostBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout layoutWdtzsHostContent;

  private WdtzsFragmentHostBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout layoutWdtzsHostContent) {
    this.rootView = rootView;
    this.layoutWdtzsHostContent = layoutWdtzsHostContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WdtzsFragmentHostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WdtzsFragmentHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so parent only supplies layout params; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.wdtzs_fragment_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WdtzsFragmentHostBinding bind(@NonNull View rootView) {
    // Explicit guard, so a null root fails with the message rootView rather than at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup: the content frame is the root, and a root that is not a FrameLayout throws
    // ClassCastException.
    FrameLayout layoutWdtzsHostContent = (FrameLayout) rootView;

    return new WdtzsFragmentHostBinding((FrameLayout) rootView, layoutWdtzsHostContent);
  }
}
