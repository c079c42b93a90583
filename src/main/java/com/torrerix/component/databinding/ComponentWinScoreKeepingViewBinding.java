/*
 * Wraps the component_win_score_keeping_view layout, the largest of these layouts, giving callers
 * 24 required child views plus the LinearLayout root. The children form two mirrored sets of nine
 * for team 1 and team 2 (name field, football point image and text, minus, mistakes image and
 * text, one score text, plus, ten score text), followed by six shared views: score, start, timer,
 * timer text, title and vs. inflate builds the tree and calls bind, which must find every one of
 * the 24 ids or throw. Callers then read and update the views only through these final fields,
 * since the class keeps no score or time of its own.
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
 * Binds component_win_score_keeping_view: two team names, each team's two score digits with
 * minus and plus buttons, the foul and penalty counters, the clock and the start button.
 */
public final class ComponentWinScoreKeepingViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as EditText, unlike the other text views, so callers get the editable-text API on it;
   * the binding itself stores nothing from its content.
   */
  @NonNull
  public final EditText winScoreKeepingGroup1;

  @NonNull
  public final ImageView winScoreKeepingGroup1FootballPoint;

  @NonNull
  public final TextView winScoreKeepingGroup1FootballPointText;

  /**
   * Minus and plus are TextViews, not buttons; this class registers no click handling, so any
   * counting on them is set up by callers.
   */
  @NonNull
  public final TextView winScoreKeepingGroup1Minus;

  @NonNull
  public final ImageView winScoreKeepingGroup1Mistakes;

  @NonNull
  public final TextView winScoreKeepingGroup1MistakesText;

  /**
   * OneScoreText and TenScoreText are separate views, so any score shown across them has to be
   * written to each by the caller; the binding keeps no score value that could combine them.
   */
  @NonNull
  public final TextView winScoreKeepingGroup1OneScoreText;

  @NonNull
  public final TextView winScoreKeepingGroup1Plus;

  @NonNull
  public final TextView winScoreKeepingGroup1TenScoreText;

  /**
   * Team 2's fields mirror team 1's in both type and order, so code written for one team's set of
   * fields works on the other by swapping the set.
   */
  @NonNull
  public final EditText winScoreKeepingGroup2;

  @NonNull
  public final ImageView winScoreKeepingGroup2FootballPoint;

  @NonNull
  public final TextView winScoreKeepingGroup2FootballPointText;

  @NonNull
  public final TextView winScoreKeepingGroup2Minus;

  @NonNull
  public final ImageView winScoreKeepingGroup2Mistakes;

  @NonNull
  public final TextView winScoreKeepingGroup2MistakesText;

  @NonNull
  public final TextView winScoreKeepingGroup2OneScoreText;

  @NonNull
  public final TextView winScoreKeepingGroup2Plus;

  @NonNull
  public final TextView winScoreKeepingGroup2TenScoreText;

  /**
   * The remaining six views belong to neither team.
   */
  @NonNull
  public final ImageView winScoreKeepingScore;

  @NonNull
  public final TextView winScoreKeepingStart;

  @NonNull
  public final ImageView winScoreKeepingTimer;

  @NonNull
  public final TextView winScoreKeepingTimerText;

  @NonNull
  public final TextView winScoreKeepingTitle;

  @NonNull
  public final TextView winScoreKeepingVs;

  /**
   * Private so that instances come only from bind, which guarantees every argument is non-null.
   * The parameter order must match the call in bind exactly, because many neighbouring parameters
   * share the type TextView and a swap would still compile while pointing fields at the wrong
   * views.
   */
  private ComponentWinScoreKeepingViewBinding(@NonNull LinearLayout rootView,
      @NonNull EditText winScoreKeepingGroup1,
      @NonNull ImageView winScoreKeepingGroup1FootballPoint,
      @NonNull TextView winScoreKeepingGroup1FootballPointText,
      @NonNull TextView winScoreKeepingGroup1Minus,
      @NonNull ImageView winScoreKeepingGroup1Mistakes,
      @NonNull TextView winScoreKeepingGroup1MistakesText,
      @NonNull TextView winScoreKeepingGroup1OneScoreText,
      @NonNull TextView winScoreKeepingGroup1Plus,
      @NonNull TextView winScoreKeepingGroup1TenScoreText, @NonNull EditText winScoreKeepingGroup2,
      @NonNull ImageView winScoreKeepingGroup2FootballPoint,
      @NonNull TextView winScoreKeepingGroup2FootballPointText,
      @NonNull TextView winScoreKeepingGroup2Minus,
      @NonNull ImageView winScoreKeepingGroup2Mistakes,
      @NonNull TextView winScoreKeepingGroup2MistakesText,
      @NonNull TextView winScoreKeepingGroup2OneScoreText,
      @NonNull TextView winScoreKeepingGroup2Plus,
      @NonNull TextView winScoreKeepingGroup2TenScoreText, @NonNull ImageView winScoreKeepingScore,
      @NonNull TextView winScoreKeepingStart, @NonNull ImageView winScoreKeepingTimer,
      @NonNull TextView winScoreKeepingTimerText, @NonNull TextView winScoreKeepingTitle,
      @NonNull TextView winScoreKeepingVs) {
    // Only assignments: no view is configured here, so each view keeps whatever state the layout
    // XML gave it.
    this.rootView = rootView;
    this.winScoreKeepingGroup1 = winScoreKeepingGroup1;
    this.winScoreKeepingGroup1FootballPoint = winScoreKeepingGroup1FootballPoint;
    this.winScoreKeepingGroup1FootballPointText = winScoreKeepingGroup1FootballPointText;
    this.winScoreKeepingGroup1Minus = winScoreKeepingGroup1Minus;
    this.winScoreKeepingGroup1Mistakes = winScoreKeepingGroup1Mistakes;
    this.winScoreKeepingGroup1MistakesText = winScoreKeepingGroup1MistakesText;
    this.winScoreKeepingGroup1OneScoreText = winScoreKeepingGroup1OneScoreText;
    this.winScoreKeepingGroup1Plus = winScoreKeepingGroup1Plus;
    this.winScoreKeepingGroup1TenScoreText = winScoreKeepingGroup1TenScoreText;
    this.winScoreKeepingGroup2 = winScoreKeepingGroup2;
    this.winScoreKeepingGroup2FootballPoint = winScoreKeepingGroup2FootballPoint;
    this.winScoreKeepingGroup2FootballPointText = winScoreKeepingGroup2FootballPointText;
    this.winScoreKeepingGroup2Minus = winScoreKeepingGroup2Minus;
    this.winScoreKeepingGroup2Mistakes = winScoreKeepingGroup2Mistakes;
    this.winScoreKeepingGroup2MistakesText = winScoreKeepingGroup2MistakesText;
    this.winScoreKeepingGroup2OneScoreText = winScoreKeepingGroup2OneScoreText;
    this.winScoreKeepingGroup2Plus = winScoreKeepingGroup2Plus;
    this.winScoreKeepingGroup2TenScoreText = winScoreKeepingGroup2TenScoreText;
    this.winScoreKeepingScore = winScoreKeepingScore;
    this.winScoreKeepingStart = winScoreKeepingStart;
    this.winScoreKeepingTimer = winScoreKeepingTimer;
    this.winScoreKeepingTimerText = winScoreKeepingTimerText;
    this.winScoreKeepingTitle = winScoreKeepingTitle;
    this.winScoreKeepingVs = winScoreKeepingVs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received, which is the view to add to a container or
    // pass to setContentView.
    return rootView;
  }

  /**
   * Passes no parent and does not attach, so the returned root must be added to a container by the
   * caller.
   */
  @NonNull
  public static ComponentWinScoreKeepingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentWinScoreKeepingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached. The parent, if given, only supplies layout params.
    View root = inflater.inflate(R.layout.component_win_score_keeping_view, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      // Attaching after inflation means bind always receives the layout's own root rather than the
      // parent, which is what the LinearLayout cast in bind relies on; inflating with attachToRoot
      // true would return the parent instead.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentWinScoreKeepingViewBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with that view's id for the error below.
    int id;
    missingId: {
      // The 24 lookups run in field order: team 1's nine views, team 2's nine, then the six shared
      // ones. Each is tested before moving on, so at most one missing id is ever reported.
      id = R.id.winScoreKeepingGroup1;
      // findViewById searches the root and all its descendants, so these views may be nested at
      // any depth in the layout.
      EditText winScoreKeepingGroup1 = rootView.findViewById(id);
      if (winScoreKeepingGroup1 == null) {
        break missingId;
      }

      id = R.id.winScoreKeepingGroup1FootballPoint;
      ImageView winScoreKeepingGroup1FootballPoint = rootView.findViewById(id);
      if (winScoreKeepingGroup1FootballPoint == null) {
        break missingId;
      }

      id = R.id.winScoreKeepingGroup1FootballPointText;
      TextView winScoreKeepingGroup1FootballPointText = rootView.findViewById(id);
      if (winScoreKeepingGroup1FootballPointText == null) {
        break missingId;
      }

      id = R.id.winScoreKeepingGroup1Minus;
      TextView winScoreKeepingGroup1Minus = rootView.findViewById(id);
      if (winScoreKeepingGroup1Minus == null) {
        break missingId;
      }

      id = R.id.winScoreKeepingGroup1Mistakes;
      ImageView winScoreKeepingGroup1Mistakes = rootView.findViewById(id);
      if (winScoreKeepingGroup1Mistakes == null) {
        break missingId;
      }

      id = R.id.winScoreKeepingGroup1MistakesText;
      TextView winScoreKeepingGroup1MistakesText = rootView.findViewById(id);
      if (winScoreKeepingGroup1MistakesText == null) {
        break missingId;
      }

      id = R.id.winScoreKeepingGroup1OneScoreText;
      TextView winScoreKeepingGroup1OneScoreText = rootView.findViewById(id);
      if (winScoreKeepingGroup1OneScoreText == null) {
        break missingId;
      }

      id = R.id.winScoreKeepingGroup1Plus;
      TextView winScoreKeepingGroup1Plus = rootView.findViewById(id);
      if (winScoreKeepingGroup1Plus == null) {
        break missingId;
      }

      id = R.id.winScoreKeepingGroup1TenScoreText;
      TextView winScoreKeepingGroup1TenScoreText = rootView.findViewById(id);
      if (winScoreKeepingGroup1TenScoreText == null) {
        break missingId;
      }

      // Team 2's lookups start here and repeat team 1's pattern with its own ids.
      id = R.id.winScoreKeepingGroup2;
      EditText winScoreKeepingGroup2 = rootView.findViewById(id);
      if (winScoreKeepingGroup2 == null) {
        break missingId;
      }

      id = R.id.winScoreKeepingGroup2FootballPoint;
      ImageView winScoreKeepingGroup2FootballPoint = rootView.findViewById(id);
      if (winScoreKeepingGroup2FootballPoint == null) {
        break missingId;
      }

      id = R.id.winScoreKeepingGroup2FootballPointText;
      TextView winScoreKeepingGroup2FootballPointText = rootView.findViewById(id);
      if (winScoreKeepingGroup2FootballPointText == null) {
        break missingId;
      }

      id = R.id.winScoreKeepingGroup2Minus;
      TextView winScoreKeepingGroup2Minus = rootView.findViewById(id);
      if (winScoreKeepingGroup2Minus == null) {
        break missingId;
      }

      id = R.id.winScoreKeepingGroup2Mistakes;
      ImageView winScoreKeepingGroup2Mistakes = rootView.findViewById(id);
      if (winScoreKeepingGroup2Mistakes == null) {
        break missingId;
      }

      id = R.id.winScoreKeepingGroup2MistakesText;
      TextView winScoreKeepingGroup2MistakesText = rootView.findViewById(id);
      if (winScoreKeepingGroup2MistakesText == null) {
        break missingId;
      }

      id = R.id.winScoreKeepingGroup2OneScoreText;
      TextView winScoreKeepingGroup2OneScoreText = rootView.findViewById(id);
      if (winScoreKeepingGroup2OneScoreText == null) {
        break missingId;
      }

      id = R.id.winScoreKeepingGroup2Plus;
      TextView winScoreKeepingGroup2Plus = rootView.findViewById(id);
      if (winScoreKeepingGroup2Plus == null) {
        break missingId;
      }

      id = R.id.winScoreKeepingGroup2TenScoreText;
      TextView winScoreKeepingGroup2TenScoreText = rootView.findViewById(id);
      if (winScoreKeepingGroup2TenScoreText == null) {
        break missingId;
      }

      // The shared views follow. If only winScoreKeepingVs were missing, the 23 lookups before it
      // would succeed and the error would still name just winScoreKeepingVs.
      id = R.id.winScoreKeepingScore;
      ImageView winScoreKeepingScore = rootView.findViewById(id);
      if (winScoreKeepingScore == null) {
        break missingId;
      }

      id = R.id.winScoreKeepingStart;
      TextView winScoreKeepingStart = rootView.findViewById(id);
      if (winScoreKeepingStart == null) {
        break missingId;
      }

      id = R.id.winScoreKeepingTimer;
      ImageView winScoreKeepingTimer = rootView.findViewById(id);
      if (winScoreKeepingTimer == null) {
        break missingId;
      }

      id = R.id.winScoreKeepingTimerText;
      TextView winScoreKeepingTimerText = rootView.findViewById(id);
      if (winScoreKeepingTimerText == null) {
        break missingId;
      }

      id = R.id.winScoreKeepingTitle;
      TextView winScoreKeepingTitle = rootView.findViewById(id);
      if (winScoreKeepingTitle == null) {
        break missingId;
      }

      id = R.id.winScoreKeepingVs;
      TextView winScoreKeepingVs = rootView.findViewById(id);
      if (winScoreKeepingVs == null) {
        break missingId;
      }

      // Reached only when all 24 lookups returned non-null, so every @NonNull field holds a real
      // view; the root cast throws ClassCastException if bind was given a view that is not a
      // LinearLayout.
      return new ComponentWinScoreKeepingViewBinding((LinearLayout) rootView, winScoreKeepingGroup1,
          winScoreKeepingGroup1FootballPoint, winScoreKeepingGroup1FootballPointText,
          winScoreKeepingGroup1Minus, winScoreKeepingGroup1Mistakes,
          winScoreKeepingGroup1MistakesText, winScoreKeepingGroup1OneScoreText,
          winScoreKeepingGroup1Plus, winScoreKeepingGroup1TenScoreText, winScoreKeepingGroup2,
          winScoreKeepingGroup2FootballPoint, winScoreKeepingGroup2FootballPointText,
          winScoreKeepingGroup2Minus, winScoreKeepingGroup2Mistakes,
          winScoreKeepingGroup2MistakesText, winScoreKeepingGroup2OneScoreText,
          winScoreKeepingGroup2Plus, winScoreKeepingGroup2TenScoreText, winScoreKeepingScore,
          winScoreKeepingStart, winScoreKeepingTimer, winScoreKeepingTimerText,
          winScoreKeepingTitle, winScoreKeepingVs);
    }
    // id still holds the failed lookup, for example R.id.winScoreKeepingGroup2Minus if that view
    // is missing, and getResourceName turns it into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
