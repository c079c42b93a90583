/*
 * Wraps the component_walk_easily_mbi_view layout, giving callers its LinearLayout root, the
 * walkBmiHeight and walkBmiWeight EditTexts, the walkBmiBmi and walkBmiState TextViews and the
 * walkBmiImg ImageView. inflate creates the tree and calls bind, which insists that all five
 * children exist before returning a binding. The class reads, computes and stores no values;
 * whatever links the fields to the result views lives in the callers.
 */
package com.torrerix.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torrerix.component.R;

/**
 * Binds component_walk_easily_mbi_view: height and weight fields over the BMI result.
 */
public final class ComponentWalkEasilyMbiViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView walkBmiBmi;

  /**
   * Declared as EditText, unlike the result TextViews. The binding attaches no listeners or input
   * filters, so reading and checking the entered text is up to callers.
   */
  @NonNull
  public final EditText walkBmiHeight;

  @NonNull
  public final ImageView walkBmiImg;

  @NonNull
  public final TextView walkBmiState;

  @NonNull
  public final EditText walkBmiWeight;

  private ComponentWalkEasilyMbiViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView walkBmiBmi, @NonNull EditText walkBmiHeight, @NonNull ImageView walkBmiImg,
      @NonNull TextView walkBmiState, @NonNull EditText walkBmiWeight) {
    this.rootView = rootView;
    this.walkBmiBmi = walkBmiBmi;
    this.walkBmiHeight = walkBmiHeight;
    this.walkBmiImg = walkBmiImg;
    this.walkBmiState = walkBmiState;
    this.walkBmiWeight = walkBmiWeight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentWalkEasilyMbiViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentWalkEasilyMbiViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached. The parent, if given, only supplies layout params.
    View root = inflater.inflate(R.layout.component_walk_easily_mbi_view, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentWalkEasilyMbiViewBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with that view's id for the error below.
    int id;
    missingId: {
      // Five required children are resolved in field order (walkBmiBmi, walkBmiHeight, walkBmiImg,
      // walkBmiState, walkBmiWeight), and the first one missing ends the search.
      id = R.id.walkBmiBmi;
      TextView walkBmiBmi = rootView.findViewById(id);
      if (walkBmiBmi == null) {
        break missingId;
      }

      id = R.id.walkBmiHeight;
      EditText walkBmiHeight = rootView.findViewById(id);
      if (walkBmiHeight == null) {
        break missingId;
      }

      id = R.id.walkBmiImg;
      ImageView walkBmiImg = rootView.findViewById(id);
      if (walkBmiImg == null) {
        break missingId;
      }

      id = R.id.walkBmiState;
      TextView walkBmiState = rootView.findViewById(id);
      if (walkBmiState == null) {
        break missingId;
      }

      id = R.id.walkBmiWeight;
      EditText walkBmiWeight = rootView.findViewById(id);
      if (walkBmiWeight == null) {
        break missingId;
      }

      // Every local here is non-null, and the root must be a LinearLayout or the cast throws
      // ClassCastException.
      return new ComponentWalkEasilyMbiViewBinding((LinearLayout) rootView, walkBmiBmi,
          walkBmiHeight, walkBmiImg, walkBmiState, walkBmiWeight);
    }
    // For a missing walkBmiState, for example, id equals R.id.walkBmiState at this point, so the
    // message names only that view even if later ones are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
