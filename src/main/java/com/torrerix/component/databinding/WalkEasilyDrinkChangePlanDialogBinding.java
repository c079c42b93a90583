/*
 * Keeps references to the eight views of a plan-editing dialog: two counters, each with a decrease
 * and an increase control, a close image and the confirm button. inflate creates the layout and
 * hands the root to bind. bind looks up every view by id and stops at the first one not found,
 * throwing a NullPointerException with that view's resource name. Only a complete binding is
 * returned, so callers may use every field without null checks. The number fields are plain
 * TextViews; nothing here keeps or limits the values they show.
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
 * Binds walk_easily_drink_change_plan_dialog: cups and millilitres per cup, each with minus and
 * plus buttons, and the confirm button.
 */
public final class WalkEasilyDrinkChangePlanDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView changePlanBt;

  @NonNull
  public final TextView changePlanCupMin;

  @NonNull
  public final TextView changePlanCupNumber;

  @NonNull
  public final TextView changePlanCupPlus;

  @NonNull
  public final ImageView changePlanExist;

  @NonNull
  public final TextView changePlanMlMin;

  @NonNull
  public final TextView changePlanMlNumber;

  @NonNull
  public final TextView changePlanMlPlus;

  /**
   * Private, so construction goes through bind, which has checked all eight arguments for null.
   */
  private WalkEasilyDrinkChangePlanDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView changePlanBt, @NonNull TextView changePlanCupMin,
      @NonNull TextView changePlanCupNumber, @NonNull TextView changePlanCupPlus,
      @NonNull ImageView changePlanExist, @NonNull TextView changePlanMlMin,
      @NonNull TextView changePlanMlNumber, @NonNull TextView changePlanMlPlus) {
    this.rootView = rootView;
    this.changePlanBt = changePlanBt;
    this.changePlanCupMin = changePlanCupMin;
    this.changePlanCupNumber = changePlanCupNumber;
    this.changePlanCupPlus = changePlanCupPlus;
    this.changePlanExist = changePlanExist;
    this.changePlanMlMin = changePlanMlMin;
    this.changePlanMlNumber = changePlanMlNumber;
    this.changePlanMlPlus = changePlanMlPlus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalkEasilyDrinkChangePlanDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back detached, with no parent, as setContentView in BaseDialog.onCreate
    // requires of binding.root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalkEasilyDrinkChangePlanDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached. The parent, if given, only supplies layout params.
    View root = inflater.inflate(R.layout.walk_easily_drink_change_plan_dialog, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalkEasilyDrinkChangePlanDialogBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with that view's id for the error below.
    int id;
    missingId: {
      // The lookups run in the order the fields are declared; when several views are missing, only
      // the first is reported, here changePlanBt.
      id = R.id.changePlanBt;
      TextView changePlanBt = rootView.findViewById(id);
      if (changePlanBt == null) {
        break missingId;
      }

      id = R.id.changePlanCupMin;
      TextView changePlanCupMin = rootView.findViewById(id);
      if (changePlanCupMin == null) {
        break missingId;
      }

      id = R.id.changePlanCupNumber;
      TextView changePlanCupNumber = rootView.findViewById(id);
      if (changePlanCupNumber == null) {
        break missingId;
      }

      id = R.id.changePlanCupPlus;
      TextView changePlanCupPlus = rootView.findViewById(id);
      if (changePlanCupPlus == null) {
        break missingId;
      }

      id = R.id.changePlanExist;
      ImageView changePlanExist = rootView.findViewById(id);
      if (changePlanExist == null) {
        break missingId;
      }

      id = R.id.changePlanMlMin;
      TextView changePlanMlMin = rootView.findViewById(id);
      if (changePlanMlMin == null) {
        break missingId;
      }

      id = R.id.changePlanMlNumber;
      TextView changePlanMlNumber = rootView.findViewById(id);
      if (changePlanMlNumber == null) {
        break missingId;
      }

      id = R.id.changePlanMlPlus;
      TextView changePlanMlPlus = rootView.findViewById(id);
      if (changePlanMlPlus == null) {
        break missingId;
      }

      // A ClassCastException is thrown here if the root is not a LinearLayout.
      return new WalkEasilyDrinkChangePlanDialogBinding((LinearLayout) rootView, changePlanBt,
          changePlanCupMin, changePlanCupNumber, changePlanCupPlus, changePlanExist,
          changePlanMlMin, changePlanMlNumber, changePlanMlPlus);
    }
    // id holds the id of the view whose lookup failed; getResourceName gives its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
