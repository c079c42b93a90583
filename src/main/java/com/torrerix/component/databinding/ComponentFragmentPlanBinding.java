/*
 * Gives typed access to bg, group, planIvNullAdd, planIvNullSort and planRecycler in the
 * component_fragment_plan layout, whose root is a FrameLayout. inflate feeds the inflated root to
 * bind. bind looks each view up once and throws on the first missing one, so the list, the
 * empty-list hint and its two images are all present in any binding that exists.
 */
package com.torrerix.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.torrerix.component.R;

/**
 * Binds component_fragment_plan. group is the empty-list hint, shown while there is no plan.
 */
public final class ComponentFragmentPlanBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final LinearLayout group;

  @NonNull
  public final ImageView planIvNullAdd;

  @NonNull
  public final ImageView planIvNullSort;

  @NonNull
  public final RecyclerView planRecycler;

  private ComponentFragmentPlanBinding(@NonNull FrameLayout rootView, @NonNull ImageView bg,
      @NonNull LinearLayout group, @NonNull ImageView planIvNullAdd,
      @NonNull ImageView planIvNullSort, @NonNull RecyclerView planRecycler) {
    this.rootView = rootView;
    this.bg = bg;
    this.group = group;
    this.planIvNullAdd = planIvNullAdd;
    this.planIvNullSort = planIvNullSort;
    this.planRecycler = planRecycler;
  }

  /**
   * Returns the FrameLayout the lookups started from, so all five fields sit inside it.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentFragmentPlanBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached result with no parent layout params; attaching it is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentFragmentPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached. The parent, if given, only supplies layout params.
    View root = inflater.inflate(R.layout.component_fragment_plan, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentFragmentPlanBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with that view's id for the error below.
    int id;
    // Lookups run bg, group, planIvNullAdd, planIvNullSort, planRecycler. With only planRecycler
    // missing, all four earlier lookups succeed and the error names planRecycler.
    missingId: {
      id = R.id.bg;
      ImageView bg = rootView.findViewById(id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.group;
      LinearLayout group = rootView.findViewById(id);
      if (group == null) {
        break missingId;
      }

      id = R.id.planIvNullAdd;
      ImageView planIvNullAdd = rootView.findViewById(id);
      if (planIvNullAdd == null) {
        break missingId;
      }

      id = R.id.planIvNullSort;
      ImageView planIvNullSort = rootView.findViewById(id);
      if (planIvNullSort == null) {
        break missingId;
      }

      id = R.id.planRecycler;
      // planRecycler is returned as found. No adapter or layout manager is set here, so the caller
      // must add both before the list shows items.
      RecyclerView planRecycler = rootView.findViewById(id);
      if (planRecycler == null) {
        break missingId;
      }

      return new ComponentFragmentPlanBinding((FrameLayout) rootView, bg, group, planIvNullAdd,
          planIvNullSort, planRecycler);
    }
    // The resource name, not the integer id, goes into the message, so the failure names the view
    // as written in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
