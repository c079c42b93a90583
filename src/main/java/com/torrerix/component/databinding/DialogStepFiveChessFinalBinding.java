/*
 * Holds direct references to the views of a dialog layout, so callers need no lookups of their
 * own. Both inflate overloads create the view tree and pass it to bind. bind looks up each
 * required child by id, in the order the fields are listed, and builds the binding only when all
 * of them are found. The first missing view ends the search and raises a NullPointerException
 * naming that id. getRoot hands back the LinearLayout that a dialog sets as its content.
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

/**
 * Binds dialog_step_five_chess_final, the result dialog of a two-player game.
 */
public final class DialogStepFiveChessFinalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fiveChessPvpFinalAgain;

  @NonNull
  public final ImageView fiveChessPvpFinalExist;

  @NonNull
  public final TextView fiveChessPvpFinalTime;

  @NonNull
  public final TextView fiveChessPvpFinalWinner;

  /**
   * Private, so an instance only exists once bind has found every view; the final fields never
   * change after this point.
   */
  private DialogStepFiveChessFinalBinding(@NonNull LinearLayout rootView,
      @NonNull TextView fiveChessPvpFinalAgain, @NonNull ImageView fiveChessPvpFinalExist,
      @NonNull TextView fiveChessPvpFinalTime, @NonNull TextView fiveChessPvpFinalWinner) {
    this.rootView = rootView;
    this.fiveChessPvpFinalAgain = fiveChessPvpFinalAgain;
    this.fiveChessPvpFinalExist = fiveChessPvpFinalExist;
    this.fiveChessPvpFinalTime = fiveChessPvpFinalTime;
    this.fiveChessPvpFinalWinner = fiveChessPvpFinalWinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStepFiveChessFinalBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root gets no layout params from a container, and nothing
    // attaches it; the caller decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStepFiveChessFinalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached. The parent, if given, only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_step_five_chess_final, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStepFiveChessFinalBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with that view's id for the error below.
    int id;
    missingId: {
      id = R.id.fiveChessPvpFinalAgain;
      TextView fiveChessPvpFinalAgain = rootView.findViewById(id);
      if (fiveChessPvpFinalAgain == null) {
        break missingId;
      }

      id = R.id.fiveChessPvpFinalExist;
      ImageView fiveChessPvpFinalExist = rootView.findViewById(id);
      if (fiveChessPvpFinalExist == null) {
        break missingId;
      }

      id = R.id.fiveChessPvpFinalTime;
      TextView fiveChessPvpFinalTime = rootView.findViewById(id);
      if (fiveChessPvpFinalTime == null) {
        break missingId;
      }

      id = R.id.fiveChessPvpFinalWinner;
      TextView fiveChessPvpFinalWinner = rootView.findViewById(id);
      if (fiveChessPvpFinalWinner == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; binding any other root view throws a
      // ClassCastException here.
      return new DialogStepFiveChessFinalBinding((LinearLayout) rootView, fiveChessPvpFinalAgain,
          fiveChessPvpFinalExist, fiveChessPvpFinalTime, fiveChessPvpFinalWinner);
    }
    // Reached only through a break, so id holds the first id whose lookup returned null;
    // getResourceName turns it into the full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
