/*
 * Gives typed access to the two images of the component_step_five_chess_view layout,
 * stepFiveChessPve and stepFiveChessPvp, under a LinearLayout root. inflate passes the new root to
 * bind, and bind returns a binding only when both images are found.
 */
package com.torrerix.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torrerix.component.R;

/**
 * Binds component_step_five_chess_view, the two entry images (against the computer, two players).
 */
public final class ComponentStepFiveChessViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView stepFiveChessPve;

  @NonNull
  public final ImageView stepFiveChessPvp;

  private ComponentStepFiveChessViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView stepFiveChessPve, @NonNull ImageView stepFiveChessPvp) {
    this.rootView = rootView;
    this.stepFiveChessPve = stepFiveChessPve;
    this.stepFiveChessPvp = stepFiveChessPvp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentStepFiveChessViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent; the root is returned unattached with no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentStepFiveChessViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached. The parent, if given, only supplies layout params.
    View root = inflater.inflate(R.layout.component_step_five_chess_view, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentStepFiveChessViewBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with that view's id for the error below.
    int id;
    // stepFiveChessPve is checked first, so if both images are missing the error names
    // stepFiveChessPve.
    missingId: {
      id = R.id.stepFiveChessPve;
      ImageView stepFiveChessPve = rootView.findViewById(id);
      if (stepFiveChessPve == null) {
        break missingId;
      }

      id = R.id.stepFiveChessPvp;
      // Each lookup searches the whole tree under rootView; a view with this id that is not an
      // ImageView throws ClassCastException here.
      ImageView stepFiveChessPvp = rootView.findViewById(id);
      if (stepFiveChessPvp == null) {
        break missingId;
      }

      // Both lookups have passed by now; only the LinearLayout cast of the root can still fail.
      return new ComponentStepFiveChessViewBinding((LinearLayout) rootView, stepFiveChessPve,
          stepFiveChessPvp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix with the resource name of whichever id was being looked
    // up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
