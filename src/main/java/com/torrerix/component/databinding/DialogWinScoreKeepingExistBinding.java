/*
 * Gives typed access to the two buttons of a small yes/no dialog. inflate creates the view tree
 * from its layout, and bind finds both buttons by id. If either is missing, bind throws a
 * NullPointerException naming that id instead of returning a partly filled binding. The root
 * LinearLayout returned by getRoot is what a dialog sets as its content.
 */
package com.torrerix.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torrerix.component.R;

/**
 * Binds dialog_win_score_keeping_exist, the confirm-exit dialog of the scoreboard.
 */
public final class DialogWinScoreKeepingExistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView winScoreKeepingExistDialogNo;

  @NonNull
  public final TextView winScoreKeepingExistDialogYes;

  /**
   * Private: instances come only from bind, which has checked both views for null first.
   */
  private DialogWinScoreKeepingExistBinding(@NonNull LinearLayout rootView,
      @NonNull TextView winScoreKeepingExistDialogNo,
      @NonNull TextView winScoreKeepingExistDialogYes) {
    this.rootView = rootView;
    this.winScoreKeepingExistDialogNo = winScoreKeepingExistDialogNo;
    this.winScoreKeepingExistDialogYes = winScoreKeepingExistDialogYes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWinScoreKeepingExistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWinScoreKeepingExistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached. The parent, if given, only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_win_score_keeping_exist, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWinScoreKeepingExistBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with that view's id for the error below.
    int id;
    missingId: {
      // The No button is looked up first, so if both buttons are missing the error names this one.
      id = R.id.winScoreKeepingExistDialogNo;
      TextView winScoreKeepingExistDialogNo = rootView.findViewById(id);
      if (winScoreKeepingExistDialogNo == null) {
        break missingId;
      }

      id = R.id.winScoreKeepingExistDialogYes;
      TextView winScoreKeepingExistDialogYes = rootView.findViewById(id);
      if (winScoreKeepingExistDialogYes == null) {
        break missingId;
      }

      // A ClassCastException rises here if the root view is not a LinearLayout.
      return new DialogWinScoreKeepingExistBinding((LinearLayout) rootView,
          winScoreKeepingExistDialogNo, winScoreKeepingExistDialogYes);
    }
    // Only reached through a break, so id is the id of the button that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
