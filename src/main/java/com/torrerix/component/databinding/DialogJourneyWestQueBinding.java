/*
 * Wraps the dialog_journey_west_que layout, giving callers its LinearLayout root, the
 * journeyWestDialogImg ImageView and two TextViews, journeyWestDialogText and
 * journeyWestDialogAgain. The inflate overloads create the tree and pass it to bind, which needs
 * all three children to exist. The binding only holds references: the score text, the image and
 * any handling of journeyWestDialogAgain are all applied by callers through the final fields.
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
 * Binds dialog_journey_west_que, the end-of-quiz score dialog.
 */
public final class DialogJourneyWestQueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Comes back from bind with no click listener, so callers attach whatever the again view should
   * do.
   */
  @NonNull
  public final TextView journeyWestDialogAgain;

  @NonNull
  public final ImageView journeyWestDialogImg;

  @NonNull
  public final TextView journeyWestDialogText;

  private DialogJourneyWestQueBinding(@NonNull LinearLayout rootView,
      @NonNull TextView journeyWestDialogAgain, @NonNull ImageView journeyWestDialogImg,
      @NonNull TextView journeyWestDialogText) {
    this.rootView = rootView;
    this.journeyWestDialogAgain = journeyWestDialogAgain;
    this.journeyWestDialogImg = journeyWestDialogImg;
    this.journeyWestDialogText = journeyWestDialogText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogJourneyWestQueBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout_ attributes are not applied, so the caller decides
    // placement, for example by passing getRoot() to a dialog's setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogJourneyWestQueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached. The parent, if given, only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_journey_west_que, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogJourneyWestQueBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with that view's id for the error below.
    int id;
    missingId: {
      // Checked in order journeyWestDialogAgain, journeyWestDialogImg, journeyWestDialogText; if
      // the image and the text were both absent, only the image would be named.
      id = R.id.journeyWestDialogAgain;
      TextView journeyWestDialogAgain = rootView.findViewById(id);
      if (journeyWestDialogAgain == null) {
        break missingId;
      }

      id = R.id.journeyWestDialogImg;
      ImageView journeyWestDialogImg = rootView.findViewById(id);
      if (journeyWestDialogImg == null) {
        break missingId;
      }

      id = R.id.journeyWestDialogText;
      TextView journeyWestDialogText = rootView.findViewById(id);
      if (journeyWestDialogText == null) {
        break missingId;
      }

      // The view given to bind must be a LinearLayout, or this cast throws ClassCastException even
      // when all three children were found.
      return new DialogJourneyWestQueBinding((LinearLayout) rootView, journeyWestDialogAgain,
          journeyWestDialogImg, journeyWestDialogText);
    }
    // id is whatever was assigned just before the failed lookup, so the message names the first
    // missing view by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
