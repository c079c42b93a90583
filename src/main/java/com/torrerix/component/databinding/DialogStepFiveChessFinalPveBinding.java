/*
 * Caches the seven child views of the single-player result dialog behind final fields. inflate
 * builds the layout and passes its root to bind. bind searches the tree by id and stops at the
 * first absent view, throwing a NullPointerException with its resource name, so a binding only
 * exists when every view was found. bind requires both title images even though only one is shown
 * at a time, so removing either from the layout makes every bind fail.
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
 * Binds dialog_step_five_chess_final_pve. fiveChessPveFinalTitle (win or loss) and
 * fiveChessPveFinalTitle1 (draw) share one place; the code shows one of them.
 */
public final class DialogStepFiveChessFinalPveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fiveChessPveFinalAgain;

  @NonNull
  public final TextView fiveChessPveFinalContent;

  @NonNull
  public final ImageView fiveChessPveFinalExist;

  @NonNull
  public final TextView fiveChessPveFinalTime;

  @NonNull
  public final ImageView fiveChessPveFinalTitle;

  @NonNull
  public final ImageView fiveChessPveFinalTitle1;

  @NonNull
  public final TextView fiveChessPveFinalTitleText;

  private DialogStepFiveChessFinalPveBinding(@NonNull LinearLayout rootView,
      @NonNull TextView fiveChessPveFinalAgain, @NonNull TextView fiveChessPveFinalContent,
      @NonNull ImageView fiveChessPveFinalExist, @NonNull TextView fiveChessPveFinalTime,
      @NonNull ImageView fiveChessPveFinalTitle, @NonNull ImageView fiveChessPveFinalTitle1,
      @NonNull TextView fiveChessPveFinalTitleText) {
    this.rootView = rootView;
    this.fiveChessPveFinalAgain = fiveChessPveFinalAgain;
    this.fiveChessPveFinalContent = fiveChessPveFinalContent;
    this.fiveChessPveFinalExist = fiveChessPveFinalExist;
    this.fiveChessPveFinalTime = fiveChessPveFinalTime;
    this.fiveChessPveFinalTitle = fiveChessPveFinalTitle;
    this.fiveChessPveFinalTitle1 = fiveChessPveFinalTitle1;
    this.fiveChessPveFinalTitleText = fiveChessPveFinalTitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStepFiveChessFinalPveBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is returned detached, with no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStepFiveChessFinalPveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached. The parent, if given, only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_step_five_chess_final_pve, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStepFiveChessFinalPveBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with that view's id for the error below.
    int id;
    missingId: {
      id = R.id.fiveChessPveFinalAgain;
      TextView fiveChessPveFinalAgain = rootView.findViewById(id);
      if (fiveChessPveFinalAgain == null) {
        break missingId;
      }

      id = R.id.fiveChessPveFinalContent;
      TextView fiveChessPveFinalContent = rootView.findViewById(id);
      if (fiveChessPveFinalContent == null) {
        break missingId;
      }

      id = R.id.fiveChessPveFinalExist;
      ImageView fiveChessPveFinalExist = rootView.findViewById(id);
      if (fiveChessPveFinalExist == null) {
        break missingId;
      }

      id = R.id.fiveChessPveFinalTime;
      TextView fiveChessPveFinalTime = rootView.findViewById(id);
      if (fiveChessPveFinalTime == null) {
        break missingId;
      }

      // The title images are looked up after the time and before the title text; this order only
      // decides which id the error names when several views are absent.
      id = R.id.fiveChessPveFinalTitle;
      ImageView fiveChessPveFinalTitle = rootView.findViewById(id);
      if (fiveChessPveFinalTitle == null) {
        break missingId;
      }

      id = R.id.fiveChessPveFinalTitle1;
      ImageView fiveChessPveFinalTitle1 = rootView.findViewById(id);
      if (fiveChessPveFinalTitle1 == null) {
        break missingId;
      }

      id = R.id.fiveChessPveFinalTitleText;
      TextView fiveChessPveFinalTitleText = rootView.findViewById(id);
      if (fiveChessPveFinalTitleText == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws a ClassCastException if the layout's root is any
      // other type.
      return new DialogStepFiveChessFinalPveBinding((LinearLayout) rootView, fiveChessPveFinalAgain,
          fiveChessPveFinalContent, fiveChessPveFinalExist, fiveChessPveFinalTime,
          fiveChessPveFinalTitle, fiveChessPveFinalTitle1, fiveChessPveFinalTitleText);
    }
    // id still holds the value set just before the failed lookup, so the message names that view,
    // for example fiveChessPveFinalTitle1 when only it is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
