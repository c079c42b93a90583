/*
 * Binds the four size buttons and the cancel image of a board-size picker. The inflate overloads
 * create the view tree and pass it to bind. bind fetches each view by id, in the order 13, 15, 19,
 * 9 and then cancel, and returns a binding only when all five exist. The first absent id aborts
 * with a NullPointerException carrying its resource name. Callers reach the views through the
 * public final fields and place getRoot in their dialog.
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
 * Binds step_five_chess_size_dialog: one button per board size and a cancel image.
 */
public final class StepFiveChessSizeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chessSize13;

  @NonNull
  public final TextView chessSize15;

  @NonNull
  public final TextView chessSize19;

  @NonNull
  public final TextView chessSize9;

  @NonNull
  public final ImageView chessSizeCancel;

  /**
   * Each field is set once here; bind guarantees that none of them is null.
   */
  private StepFiveChessSizeDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView chessSize13, @NonNull TextView chessSize15, @NonNull TextView chessSize19,
      @NonNull TextView chessSize9, @NonNull ImageView chessSizeCancel) {
    this.rootView = rootView;
    this.chessSize13 = chessSize13;
    this.chessSize15 = chessSize15;
    this.chessSize19 = chessSize19;
    this.chessSize9 = chessSize9;
    this.chessSizeCancel = chessSizeCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StepFiveChessSizeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StepFiveChessSizeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached. The parent, if given, only supplies layout params.
    View root = inflater.inflate(R.layout.step_five_chess_size_dialog, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StepFiveChessSizeDialogBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with that view's id for the error below.
    int id;
    missingId: {
      // The lookups follow the field names in text order, so chessSize9 comes after chessSize19;
      // the order only decides which id the error names when several views are missing.
      id = R.id.chessSize13;
      TextView chessSize13 = rootView.findViewById(id);
      if (chessSize13 == null) {
        break missingId;
      }

      id = R.id.chessSize15;
      TextView chessSize15 = rootView.findViewById(id);
      if (chessSize15 == null) {
        break missingId;
      }

      id = R.id.chessSize19;
      TextView chessSize19 = rootView.findViewById(id);
      if (chessSize19 == null) {
        break missingId;
      }

      id = R.id.chessSize9;
      TextView chessSize9 = rootView.findViewById(id);
      if (chessSize9 == null) {
        break missingId;
      }

      id = R.id.chessSizeCancel;
      ImageView chessSizeCancel = rootView.findViewById(id);
      if (chessSizeCancel == null) {
        break missingId;
      }

      // The cast of the root to LinearLayout fails with a ClassCastException for any other root
      // type.
      return new StepFiveChessSizeDialogBinding((LinearLayout) rootView, chessSize13, chessSize15,
          chessSize19, chessSize9, chessSizeCancel);
    }
    // Reached only by a break, with id set to the id whose findViewById returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
