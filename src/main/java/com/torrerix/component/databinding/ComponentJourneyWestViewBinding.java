/*
 * Gives typed access to the ten views of the component_journey_west_view layout under a
 * LinearLayout root: images, a ProgressBar, text views for the question and counts, and a
 * RecyclerView for the options. inflate creates the tree and passes its root to bind. bind finds
 * all ten views or throws naming the first missing one, and the private constructor only stores
 * what bind found. Because the fields are final, a binding keeps pointing at the same views for
 * its whole life; binding a new tree needs a new call to bind.
 */
package com.torrerix.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.torrerix.component.R;

/**
 * Binds component_journey_west_view: the quiz with its score, progress bar, question and the
 * list of options.
 */
public final class ComponentJourneyWestViewBinding implements ViewBinding {
  /**
   * The same view bind was given, kept as the LinearLayout it was cast to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView westDocImg1;

  @NonNull
  public final ImageView westDocImg2;

  @NonNull
  public final ProgressBar westProgressBar;

  @NonNull
  public final LinearLayout westQueContainer;

  @NonNull
  public final TextView westQueNumber;

  @NonNull
  public final ImageView westQueNumberImg;

  @NonNull
  public final TextView westQueText;

  @NonNull
  public final TextView westQuestion;

  @NonNull
  public final RecyclerView westRecycler;

  @NonNull
  public final TextView westTrueNumber;

  /**
   * Only bind calls this, passing ten views it has already checked for null.
   */
  private ComponentJourneyWestViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView westDocImg1, @NonNull ImageView westDocImg2,
      @NonNull ProgressBar westProgressBar, @NonNull LinearLayout westQueContainer,
      @NonNull TextView westQueNumber, @NonNull ImageView westQueNumberImg,
      @NonNull TextView westQueText, @NonNull TextView westQuestion,
      @NonNull RecyclerView westRecycler, @NonNull TextView westTrueNumber) {
    this.rootView = rootView;
    this.westDocImg1 = westDocImg1;
    this.westDocImg2 = westDocImg2;
    this.westProgressBar = westProgressBar;
    this.westQueContainer = westQueContainer;
    this.westQueNumber = westQueNumber;
    this.westQueNumberImg = westQueNumberImg;
    this.westQueText = westQueText;
    this.westQuestion = westQuestion;
    this.westRecycler = westRecycler;
    this.westTrueNumber = westTrueNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentJourneyWestViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is unattached and its XML layout_ attributes are not applied
    // as layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentJourneyWestViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached. The parent, if given, only supplies layout params.
    View root = inflater.inflate(R.layout.component_journey_west_view, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentJourneyWestViewBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with that view's id for the error below.
    int id;
    // With ten lookups, a tree missing both westProgressBar and westRecycler reports
    // westProgressBar, the earlier of the two. Fixing it and binding again would then report
    // westRecycler.
    missingId: {
      id = R.id.westDocImg1;
      ImageView westDocImg1 = rootView.findViewById(id);
      if (westDocImg1 == null) {
        break missingId;
      }

      id = R.id.westDocImg2;
      ImageView westDocImg2 = rootView.findViewById(id);
      if (westDocImg2 == null) {
        break missingId;
      }

      id = R.id.westProgressBar;
      // A view with id westProgressBar that is not a ProgressBar makes this assignment throw
      // ClassCastException, not the missing-view error.
      ProgressBar westProgressBar = rootView.findViewById(id);
      if (westProgressBar == null) {
        break missingId;
      }

      id = R.id.westQueContainer;
      LinearLayout westQueContainer = rootView.findViewById(id);
      if (westQueContainer == null) {
        break missingId;
      }

      id = R.id.westQueNumber;
      TextView westQueNumber = rootView.findViewById(id);
      if (westQueNumber == null) {
        break missingId;
      }

      id = R.id.westQueNumberImg;
      ImageView westQueNumberImg = rootView.findViewById(id);
      if (westQueNumberImg == null) {
        break missingId;
      }

      id = R.id.westQueText;
      TextView westQueText = rootView.findViewById(id);
      if (westQueText == null) {
        break missingId;
      }

      id = R.id.westQuestion;
      TextView westQuestion = rootView.findViewById(id);
      if (westQuestion == null) {
        break missingId;
      }

      id = R.id.westRecycler;
      // westRecycler comes back exactly as inflated; nothing here sets its adapter or layout
      // manager.
      RecyclerView westRecycler = rootView.findViewById(id);
      if (westRecycler == null) {
        break missingId;
      }

      id = R.id.westTrueNumber;
      TextView westTrueNumber = rootView.findViewById(id);
      if (westTrueNumber == null) {
        break missingId;
      }

      // The root cast is the last step, so its ClassCastException is only seen once every view was
      // found.
      return new ComponentJourneyWestViewBinding((LinearLayout) rootView, westDocImg1, westDocImg2,
          westProgressBar, westQueContainer, westQueNumber, westQueNumberImg, westQueText,
          westQuestion, westRecycler, westTrueNumber);
    }
    // Turns the int id into its resource name, such as one ending in id/westQuestion, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
