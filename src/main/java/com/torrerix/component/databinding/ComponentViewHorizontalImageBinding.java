/*
 * Wraps the component_view_horizontal_image layout, exposing its LinearLayout root, the more and
 * title TextViews and the RecyclerView as final fields. The inflate overloads create the tree and
 * pass it to bind. bind resolves the three children by id under the root and builds a binding only
 * when all of them are found. Instances share no state; each one holds references into exactly one
 * inflated tree.
 */
package com.torrerix.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.torrerix.component.R;

/**
 * Binds component_view_horizontal_image: a title row with a more link over a horizontal list.
 */
public final class ComponentViewHorizontalImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView more;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView title;

  private ComponentViewHorizontalImageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView more, @NonNull RecyclerView recyclerview, @NonNull TextView title) {
    this.rootView = rootView;
    this.more = more;
    this.recyclerview = recyclerview;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentViewHorizontalImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentViewHorizontalImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached. The parent, if given, only supplies layout params.
    View root = inflater.inflate(R.layout.component_view_horizontal_image, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentViewHorizontalImageBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with that view's id for the error below.
    int id;
    missingId: {
      id = R.id.more;
      // Lookups run in field order (more, recyclerview, title), so when several are missing the
      // error names the first; a layout lacking both more and title reports more.
      TextView more = rootView.findViewById(id);
      if (more == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      // The RecyclerView is returned as found, with no adapter or layout manager attached here, so
      // callers must set those before any items can appear.
      RecyclerView recyclerview = rootView.findViewById(id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new ComponentViewHorizontalImageBinding((LinearLayout) rootView, more, recyclerview,
          title);
    }
    // Reached only through break, with id still holding the value assigned just before the failed
    // lookup, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
