/*
 * Binds the component_item_driver_two layout, whose LinearLayout root serves both as the root and
 * as driverTwoContainer. Two children, ivIcon and tvTitle, are found by id. Both inflate overloads
 * pass the inflated root to bind, which builds the binding or throws naming the first missing id.
 */
package com.torrerix.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torrerix.component.R;

public final class ComponentItemDriverTwoBinding implements ViewBinding {
  /**
   * Same object as driverTwoContainer, since bind stores the root in both.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Needs no id lookup, so it can never be the cause of a missing-view error.
   */
  @NonNull
  public final LinearLayout driverTwoContainer;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvTitle;

  private ComponentItemDriverTwoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout driverTwoContainer, @NonNull ImageView ivIcon,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.driverTwoContainer = driverTwoContainer;
    this.ivIcon = ivIcon;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentItemDriverTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentItemDriverTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached to get the layout root itself, then adds it to the parent only on
    // request.
    View root = inflater.inflate(R.layout.component_item_driver_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The LinearLayout cast runs before any lookup, so a root of another type throws
   * ClassCastException before any id is checked.
   */
  @NonNull
  public static ComponentItemDriverTwoBinding bind(@NonNull View rootView) {
    // The root view itself is the container.
    LinearLayout driverTwoContainer = (LinearLayout) rootView;

    // On a missing view, leaves the block with that view's id for the error below.
    int id;
    // ivIcon is checked before tvTitle; with both absent the message names ivIcon.
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is cast a second time here; both casts apply to the same object.
      return new ComponentItemDriverTwoBinding((LinearLayout) rootView, driverTwoContainer, ivIcon,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
