/*
 * Wraps the component_walk_easily_drink_view layout, exposing its LinearLayout root, three
 * TextViews and one RecyclerView as final fields. Either inflate overload produces the tree and
 * delegates to bind. bind looks up the four children in a fixed order and throws on the first one
 * missing, so a binding exists only when all four views are present. The class holds view
 * references only, with no data or listeners.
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
 * Binds component_walk_easily_drink_view: today's amount, the row of cups and the plan and
 * history buttons.
 */
public final class ComponentWalkEasilyDrinkViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView drinkChangePlan;

  @NonNull
  public final TextView drinkHave;

  @NonNull
  public final TextView drinkHistory;

  /**
   * Held as a plain RecyclerView; its adapter and layout manager must come from callers after
   * binding.
   */
  @NonNull
  public final RecyclerView drinkRecycler;

  private ComponentWalkEasilyDrinkViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView drinkChangePlan, @NonNull TextView drinkHave,
      @NonNull TextView drinkHistory, @NonNull RecyclerView drinkRecycler) {
    this.rootView = rootView;
    this.drinkChangePlan = drinkChangePlan;
    this.drinkHave = drinkHave;
    this.drinkHistory = drinkHistory;
    this.drinkRecycler = drinkRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentWalkEasilyDrinkViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the result is detached and its root carries no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentWalkEasilyDrinkViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached. The parent, if given, only supplies layout params.
    View root = inflater.inflate(R.layout.component_walk_easily_drink_view, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentWalkEasilyDrinkViewBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with that view's id for the error below.
    int id;
    missingId: {
      // The four lookups run as drinkChangePlan, drinkHave, drinkHistory, drinkRecycler. The
      // generic findViewById result is cast to the declared type on assignment, so a view with the
      // right id but a different class throws ClassCastException instead of the missing-view
      // error.
      id = R.id.drinkChangePlan;
      TextView drinkChangePlan = rootView.findViewById(id);
      if (drinkChangePlan == null) {
        break missingId;
      }

      id = R.id.drinkHave;
      TextView drinkHave = rootView.findViewById(id);
      if (drinkHave == null) {
        break missingId;
      }

      id = R.id.drinkHistory;
      TextView drinkHistory = rootView.findViewById(id);
      if (drinkHistory == null) {
        break missingId;
      }

      id = R.id.drinkRecycler;
      RecyclerView drinkRecycler = rootView.findViewById(id);
      if (drinkRecycler == null) {
        break missingId;
      }

      // Runs only after all four lookups returned non-null, which is what makes the @NonNull
      // fields hold.
      return new ComponentWalkEasilyDrinkViewBinding((LinearLayout) rootView, drinkChangePlan,
          drinkHave, drinkHistory, drinkRecycler);
    }
    // If, say, drinkHistory is absent, id was last set to R.id.drinkHistory, so the message ends
    // with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
