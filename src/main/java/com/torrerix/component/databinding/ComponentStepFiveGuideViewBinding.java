/*
 * Gives typed access to stepGuideBack, stepGuideRecycler and stepGuideTitle in the
 * component_step_five_guide_view layout, rooted in a LinearLayout. inflate builds the tree and
 * forwards its root to bind. bind looks up all three views and either builds the binding or
 * throws, naming the first missing id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.torrerix.component.R;

/**
 * Binds component_step_five_guide_view: a title bar over the list of guide entries.
 */
public final class ComponentStepFiveGuideViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView stepGuideBack;

  @NonNull
  public final RecyclerView stepGuideRecycler;

  @NonNull
  public final TextView stepGuideTitle;

  /**
   * Reached only from bind, after all three lookups returned non-null views.
   */
  private ComponentStepFiveGuideViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView stepGuideBack, @NonNull RecyclerView stepGuideRecycler,
      @NonNull TextView stepGuideTitle) {
    this.rootView = rootView;
    this.stepGuideBack = stepGuideBack;
    this.stepGuideRecycler = stepGuideRecycler;
    this.stepGuideTitle = stepGuideTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentStepFiveGuideViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching, so the caller places getRoot() wherever it is
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentStepFiveGuideViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached. The parent, if given, only supplies layout params.
    View root = inflater.inflate(R.layout.component_step_five_guide_view, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      // Added after inflating, so the root already carries layout params built from parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentStepFiveGuideViewBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with that view's id for the error below.
    int id;
    // The order is stepGuideBack, stepGuideRecycler, stepGuideTitle. A tree lacking only
    // stepGuideTitle passes two lookups and then reports stepGuideTitle.
    missingId: {
      id = R.id.stepGuideBack;
      ImageView stepGuideBack = rootView.findViewById(id);
      if (stepGuideBack == null) {
        break missingId;
      }

      id = R.id.stepGuideRecycler;
      RecyclerView stepGuideRecycler = rootView.findViewById(id);
      // The RecyclerView is handed over as found; its adapter and layout manager are left to the
      // caller.
      if (stepGuideRecycler == null) {
        break missingId;
      }

      id = R.id.stepGuideTitle;
      TextView stepGuideTitle = rootView.findViewById(id);
      if (stepGuideTitle == null) {
        break missingId;
      }

      return new ComponentStepFiveGuideViewBinding((LinearLayout) rootView, stepGuideBack,
          stepGuideRecycler, stepGuideTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
