/*
 * Gives typed access to the gomoku layout's views, each looked up once by id. inflate builds the
 * tree from R.layout.activity_step_five_chess and passes it to bind. bind finds every required
 * view under the root, stops at the first absent one and throws with that id's resource name. If
 * all are found, it casts the root to LinearLayout and stores each view in a final field. Callers
 * hand getRoot() to setContentView and then use the fields directly.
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
import com.torrerix.component.view.ChessBoardView;

/**
 * Binds activity_step_five_chess: the gomoku screen with its board, timer, player panel and the
 * undo, restart and resign buttons.
 */
public final class ActivityStepFiveChessBinding implements ViewBinding {
  /**
   * bind casts the root without a check, so a layout whose top-level view is not a LinearLayout
   * throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView stepFiveChessBack;

  @NonNull
  public final ImageView stepFiveChessBackPeople;

  /**
   * The numbered pairs (Chess1/Chess2, Color1/Color2, Text1/Text2) each have their own id, and
   * bind looks them up separately.
   */
  @NonNull
  public final ImageView stepFiveChessBackPeopleChess1;

  @NonNull
  public final ImageView stepFiveChessBackPeopleChess2;

  @NonNull
  public final TextView stepFiveChessBackPeopleColor1;

  @NonNull
  public final TextView stepFiveChessBackPeopleColor2;

  @NonNull
  public final TextView stepFiveChessBackPeopleText1;

  @NonNull
  public final TextView stepFiveChessBackPeopleText2;

  /**
   * The view with this id must be a ChessBoardView. Otherwise the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final ChessBoardView stepFiveChessBorad;

  @NonNull
  public final ImageView stepFiveChessLose;

  @NonNull
  public final ImageView stepFiveChessNew;

  @NonNull
  public final ImageView stepFiveChessRegret;

  @NonNull
  public final TextView stepFiveChessTimer;

  @NonNull
  public final ImageView stepFiveChessTimerClock;

  @NonNull
  public final ImageView stepFiveChessTimerContainer;

  @NonNull
  public final TextView stepFiveChessTitle;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityStepFiveChessBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView stepFiveChessBack, @NonNull ImageView stepFiveChessBackPeople,
      @NonNull ImageView stepFiveChessBackPeopleChess1,
      @NonNull ImageView stepFiveChessBackPeopleChess2,
      @NonNull TextView stepFiveChessBackPeopleColor1,
      @NonNull TextView stepFiveChessBackPeopleColor2,
      @NonNull TextView stepFiveChessBackPeopleText1,
      @NonNull TextView stepFiveChessBackPeopleText2, @NonNull ChessBoardView stepFiveChessBorad,
      @NonNull ImageView stepFiveChessLose, @NonNull ImageView stepFiveChessNew,
      @NonNull ImageView stepFiveChessRegret, @NonNull TextView stepFiveChessTimer,
      @NonNull ImageView stepFiveChessTimerClock, @NonNull ImageView stepFiveChessTimerContainer,
      @NonNull TextView stepFiveChessTitle) {
    this.rootView = rootView;
    this.stepFiveChessBack = stepFiveChessBack;
    this.stepFiveChessBackPeople = stepFiveChessBackPeople;
    this.stepFiveChessBackPeopleChess1 = stepFiveChessBackPeopleChess1;
    this.stepFiveChessBackPeopleChess2 = stepFiveChessBackPeopleChess2;
    this.stepFiveChessBackPeopleColor1 = stepFiveChessBackPeopleColor1;
    this.stepFiveChessBackPeopleColor2 = stepFiveChessBackPeopleColor2;
    this.stepFiveChessBackPeopleText1 = stepFiveChessBackPeopleText1;
    this.stepFiveChessBackPeopleText2 = stepFiveChessBackPeopleText2;
    this.stepFiveChessBorad = stepFiveChessBorad;
    this.stepFiveChessLose = stepFiveChessLose;
    this.stepFiveChessNew = stepFiveChessNew;
    this.stepFiveChessRegret = stepFiveChessRegret;
    this.stepFiveChessTimer = stepFiveChessTimer;
    this.stepFiveChessTimerClock = stepFiveChessTimerClock;
    this.stepFiveChessTimerContainer = stepFiveChessTimerContainer;
    this.stepFiveChessTitle = stepFiveChessTitle;
  }

  /**
   * Returns the same LinearLayout on every call. The binding holds no other state.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's own layout_* attributes get no parent to take effect in until the
   * view is attached.
   */
  @NonNull
  public static ActivityStepFiveChessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStepFiveChessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached. The parent, if given, only supplies layout params.
    View root = inflater.inflate(R.layout.activity_step_five_chess, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // All lookups and checks happen in bind, so both inflate paths end with the same binding.
    return bind(root);
  }

  /**
   * Binds to any tree made from this layout, for example one inflated elsewhere. It neither
   * inflates nor attaches anything.
   */
  @NonNull
  public static ActivityStepFiveChessBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with that view's id for the error below.
    int id;
    missingId: {
      id = R.id.stepFiveChessBack;
      ImageView stepFiveChessBack = rootView.findViewById(id);
      if (stepFiveChessBack == null) {
        // For example, if stepFiveChessBack is absent, id stays R.id.stepFiveChessBack and the
        // error names it.
        break missingId;
      }

      // findViewById searches the whole subtree and returns the first match, so each id must occur
      // once in the layout.
      id = R.id.stepFiveChessBackPeople;
      ImageView stepFiveChessBackPeople = rootView.findViewById(id);
      if (stepFiveChessBackPeople == null) {
        break missingId;
      }

      id = R.id.stepFiveChessBackPeopleChess1;
      ImageView stepFiveChessBackPeopleChess1 = rootView.findViewById(id);
      if (stepFiveChessBackPeopleChess1 == null) {
        break missingId;
      }

      id = R.id.stepFiveChessBackPeopleChess2;
      ImageView stepFiveChessBackPeopleChess2 = rootView.findViewById(id);
      if (stepFiveChessBackPeopleChess2 == null) {
        break missingId;
      }

      id = R.id.stepFiveChessBackPeopleColor1;
      TextView stepFiveChessBackPeopleColor1 = rootView.findViewById(id);
      if (stepFiveChessBackPeopleColor1 == null) {
        break missingId;
      }

      id = R.id.stepFiveChessBackPeopleColor2;
      TextView stepFiveChessBackPeopleColor2 = rootView.findViewById(id);
      if (stepFiveChessBackPeopleColor2 == null) {
        break missingId;
      }

      id = R.id.stepFiveChessBackPeopleText1;
      TextView stepFiveChessBackPeopleText1 = rootView.findViewById(id);
      if (stepFiveChessBackPeopleText1 == null) {
        break missingId;
      }

      id = R.id.stepFiveChessBackPeopleText2;
      TextView stepFiveChessBackPeopleText2 = rootView.findViewById(id);
      if (stepFiveChessBackPeopleText2 == null) {
        break missingId;
      }

      id = R.id.stepFiveChessBorad;
      // The lookup is typed by the variable, so a view of another class with this id fails here
      // rather than at first use.
      ChessBoardView stepFiveChessBorad = rootView.findViewById(id);
      if (stepFiveChessBorad == null) {
        break missingId;
      }

      id = R.id.stepFiveChessLose;
      ImageView stepFiveChessLose = rootView.findViewById(id);
      if (stepFiveChessLose == null) {
        break missingId;
      }

      id = R.id.stepFiveChessNew;
      ImageView stepFiveChessNew = rootView.findViewById(id);
      if (stepFiveChessNew == null) {
        break missingId;
      }

      id = R.id.stepFiveChessRegret;
      ImageView stepFiveChessRegret = rootView.findViewById(id);
      if (stepFiveChessRegret == null) {
        break missingId;
      }

      id = R.id.stepFiveChessTimer;
      TextView stepFiveChessTimer = rootView.findViewById(id);
      if (stepFiveChessTimer == null) {
        break missingId;
      }

      id = R.id.stepFiveChessTimerClock;
      ImageView stepFiveChessTimerClock = rootView.findViewById(id);
      if (stepFiveChessTimerClock == null) {
        break missingId;
      }

      id = R.id.stepFiveChessTimerContainer;
      ImageView stepFiveChessTimerContainer = rootView.findViewById(id);
      if (stepFiveChessTimerContainer == null) {
        break missingId;
      }

      id = R.id.stepFiveChessTitle;
      TextView stepFiveChessTitle = rootView.findViewById(id);
      if (stepFiveChessTitle == null) {
        break missingId;
      }

      // Reached only when all sixteen views were found. Many arguments share a type, so a swapped
      // order would still compile and mix up the fields.
      return new ActivityStepFiveChessBinding((LinearLayout) rootView, stepFiveChessBack,
          stepFiveChessBackPeople, stepFiveChessBackPeopleChess1, stepFiveChessBackPeopleChess2,
          stepFiveChessBackPeopleColor1, stepFiveChessBackPeopleColor2,
          stepFiveChessBackPeopleText1, stepFiveChessBackPeopleText2, stepFiveChessBorad,
          stepFiveChessLose, stepFiveChessNew, stepFiveChessRegret, stepFiveChessTimer,
          stepFiveChessTimerClock, stepFiveChessTimerContainer, stepFiveChessTitle);
    }
    // getResourceName gives the package:type/entry form, for example
    // package:id/stepFiveChessTitle, which is easier to trace than the bare int.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails at bind time, before any field could be read as null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
