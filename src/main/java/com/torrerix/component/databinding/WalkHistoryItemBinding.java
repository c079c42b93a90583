/*
 * Binds the three views of one calendar cell. inflate creates the cell from its layout, using a
 * parent only for layout params unless asked to attach it. bind finds the circle, the date text
 * and the dot by id, and throws a NullPointerException with the name of the first missing id.
 * walkHisPoi is bound as a plain View, so only View methods, such as changing visibility, are
 * available on it without a cast.
 */
package com.torrerix.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torrerix.component.R;

/**
 * Binds walk_history_item, one calendar day: the date in its circle and the record dot below.
 */
public final class WalkHistoryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout walkHisCir;

  @NonNull
  public final TextView walkHisDate;

  @NonNull
  public final View walkHisPoi;

  /**
   * Private; bind is the only caller, and it passes only non-null views.
   */
  private WalkHistoryItemBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout walkHisCir,
      @NonNull TextView walkHisDate, @NonNull View walkHisPoi) {
    this.rootView = rootView;
    this.walkHisCir = walkHisCir;
    this.walkHisDate = walkHisDate;
    this.walkHisPoi = walkHisPoi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalkHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalkHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached. The parent, if given, only supplies layout params.
    View root = inflater.inflate(R.layout.walk_history_item, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalkHistoryItemBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with that view's id for the error below.
    int id;
    missingId: {
      id = R.id.walkHisCir;
      FrameLayout walkHisCir = rootView.findViewById(id);
      if (walkHisCir == null) {
        break missingId;
      }

      id = R.id.walkHisDate;
      TextView walkHisDate = rootView.findViewById(id);
      if (walkHisDate == null) {
        break missingId;
      }

      // Looked up as a View, so any view type with this id satisfies the check.
      id = R.id.walkHisPoi;
      View walkHisPoi = rootView.findViewById(id);
      if (walkHisPoi == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException.
      return new WalkHistoryItemBinding((LinearLayout) rootView, walkHisCir, walkHisDate,
          walkHisPoi);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
