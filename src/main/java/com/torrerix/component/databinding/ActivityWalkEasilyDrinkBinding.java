/*
 * Gives typed access to the drinking calendar layout. inflate creates the tree and bind collects
 * the seven required views, throwing with the resource name of the first missing one. The root
 * must be a LinearLayout, and getRoot returns it for setContentView.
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
 * Binds activity_walk_easily_drink: the month calendar of drinking history. back and up page the
 * month; walkActBack closes the screen.
 */
public final class ActivityWalkEasilyDrinkBinding implements ViewBinding {
  /**
   * bind casts the root without a check, so a root of another type throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView date;

  /**
   * Shows nothing until the screen gives it a LayoutManager and an adapter. This binding sets
   * neither.
   */
  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final ImageView up;

  @NonNull
  public final ImageView walkActBack;

  @NonNull
  public final TextView walkActContainer2;

  @NonNull
  public final TextView walkDrinkHave;

  /**
   * Private, so every instance comes from bind with all eight views present.
   */
  private ActivityWalkEasilyDrinkBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull TextView date, @NonNull RecyclerView recycler, @NonNull ImageView up,
      @NonNull ImageView walkActBack, @NonNull TextView walkActContainer2,
      @NonNull TextView walkDrinkHave) {
    this.rootView = rootView;
    this.back = back;
    this.date = date;
    this.recycler = recycler;
    this.up = up;
    this.walkActBack = walkActBack;
    this.walkActContainer2 = walkActContainer2;
    this.walkDrinkHave = walkDrinkHave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWalkEasilyDrinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflated root is attached at most once, and only here, when attachToParent is true.
   */
  @NonNull
  public static ActivityWalkEasilyDrinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached. The parent, if given, only supplies layout params.
    View root = inflater.inflate(R.layout.activity_walk_easily_drink, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWalkEasilyDrinkBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with that view's id for the error below.
    int id;
    missingId: {
      // R.id.back is one id shared across layouts. Here it must be an ImageView, while the
      // greeting template's back is a TextView, and each binding searches only its own tree.
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.recycler;
      // A view of another class with this id throws ClassCastException at this assignment.
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.up;
      ImageView up = rootView.findViewById(id);
      if (up == null) {
        break missingId;
      }

      id = R.id.walkActBack;
      ImageView walkActBack = rootView.findViewById(id);
      if (walkActBack == null) {
        break missingId;
      }

      id = R.id.walkActContainer2;
      TextView walkActContainer2 = rootView.findViewById(id);
      if (walkActContainer2 == null) {
        break missingId;
      }

      id = R.id.walkDrinkHave;
      TextView walkDrinkHave = rootView.findViewById(id);
      if (walkDrinkHave == null) {
        break missingId;
      }

      // back, up and walkActBack are all ImageViews, and date, walkActContainer2 and walkDrinkHave
      // are all TextViews, so swapping arguments of one type would compile unnoticed.
      return new ActivityWalkEasilyDrinkBinding((LinearLayout) rootView, back, date, recycler, up,
          walkActBack, walkActContainer2, walkDrinkHave);
    }
    // The name comes from the id of the last lookup tried, which is the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
