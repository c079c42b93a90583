/*
 * Gives typed access to the fourteen views of the component_clever_smart_saying_view layout
 * beneath one LinearLayout root. Callers either use inflate, which inflates the layout, optionally
 * adds it to a parent and hands the root to bind, or call bind on a tree that already holds these
 * ids. bind looks up every view and stops at the first one missing. It builds the object only when
 * all were found, so no field is ever null. Every reference is fixed at construction and lies in
 * the tree that getRoot returns.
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
 * Binds component_clever_smart_saying_view: an idiom card (idiom, origin, explanation) over a
 * scrolling story panel.
 */
public final class ComponentCleverSmartSayingViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout sayingBtmContentContainer;

  @NonNull
  public final TextView sayingBtmContentText;

  @NonNull
  public final ImageView sayingBtmDecorateImg;

  @NonNull
  public final ImageView sayingBtmTitleImg;

  @NonNull
  public final TextView sayingBtmTitleText;

  @NonNull
  public final LinearLayout sayingContentContainer;

  @NonNull
  public final TextView sayingControl;

  @NonNull
  public final ImageView sayingTopDecorateImg;

  @NonNull
  public final TextView sayingTopTitleExplain;

  @NonNull
  public final TextView sayingTopTitleExplainText;

  @NonNull
  public final ImageView sayingTopTitleImg;

  @NonNull
  public final TextView sayingTopTitleOut;

  @NonNull
  public final TextView sayingTopTitleOutText;

  @NonNull
  public final TextView sayingTopTitleText;

  /**
   * Private, so bind is the only way to get an instance, and bind only calls this once every
   * lookup has returned a non-null view.
   */
  private ComponentCleverSmartSayingViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout sayingBtmContentContainer, @NonNull TextView sayingBtmContentText,
      @NonNull ImageView sayingBtmDecorateImg, @NonNull ImageView sayingBtmTitleImg,
      @NonNull TextView sayingBtmTitleText, @NonNull LinearLayout sayingContentContainer,
      @NonNull TextView sayingControl, @NonNull ImageView sayingTopDecorateImg,
      @NonNull TextView sayingTopTitleExplain, @NonNull TextView sayingTopTitleExplainText,
      @NonNull ImageView sayingTopTitleImg, @NonNull TextView sayingTopTitleOut,
      @NonNull TextView sayingTopTitleOutText, @NonNull TextView sayingTopTitleText) {
    this.rootView = rootView;
    this.sayingBtmContentContainer = sayingBtmContentContainer;
    this.sayingBtmContentText = sayingBtmContentText;
    this.sayingBtmDecorateImg = sayingBtmDecorateImg;
    this.sayingBtmTitleImg = sayingBtmTitleImg;
    this.sayingBtmTitleText = sayingBtmTitleText;
    this.sayingContentContainer = sayingContentContainer;
    this.sayingControl = sayingControl;
    this.sayingTopDecorateImg = sayingTopDecorateImg;
    this.sayingTopTitleExplain = sayingTopTitleExplain;
    this.sayingTopTitleExplainText = sayingTopTitleExplainText;
    this.sayingTopTitleImg = sayingTopTitleImg;
    this.sayingTopTitleOut = sayingTopTitleOut;
    this.sayingTopTitleOutText = sayingTopTitleOutText;
    this.sayingTopTitleText = sayingTopTitleText;
  }

  /**
   * Returns the view bind received, so for inflate it is the freshly inflated root, attached to a
   * parent only when attachToParent was true.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentCleverSmartSayingViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater cannot build layout params, so the layout_width and
    // layout_height of the top XML element are dropped until whoever adds the view supplies its
    // own params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentCleverSmartSayingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached. The parent, if given, only supplies layout params.
    View root = inflater.inflate(R.layout.component_clever_smart_saying_view, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here, before any lookup
      // runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentCleverSmartSayingViewBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with that view's id for the error below.
    int id;
    // Each step stores the id before its lookup, so when a lookup returns null the id still names
    // that view. Only the first missing view in this order is reported: with both
    // sayingBtmContentText and sayingTopTitleText absent, the error names sayingBtmContentText.
    missingId: {
      id = R.id.sayingBtmContentContainer;
      // findViewById searches rootView and its descendants and returns the first match. A match of
      // another view type throws ClassCastException at this assignment instead of reaching the
      // null check.
      LinearLayout sayingBtmContentContainer = rootView.findViewById(id);
      if (sayingBtmContentContainer == null) {
        break missingId;
      }

      id = R.id.sayingBtmContentText;
      TextView sayingBtmContentText = rootView.findViewById(id);
      if (sayingBtmContentText == null) {
        break missingId;
      }

      id = R.id.sayingBtmDecorateImg;
      ImageView sayingBtmDecorateImg = rootView.findViewById(id);
      if (sayingBtmDecorateImg == null) {
        break missingId;
      }

      id = R.id.sayingBtmTitleImg;
      ImageView sayingBtmTitleImg = rootView.findViewById(id);
      if (sayingBtmTitleImg == null) {
        break missingId;
      }

      id = R.id.sayingBtmTitleText;
      TextView sayingBtmTitleText = rootView.findViewById(id);
      if (sayingBtmTitleText == null) {
        break missingId;
      }

      id = R.id.sayingContentContainer;
      LinearLayout sayingContentContainer = rootView.findViewById(id);
      if (sayingContentContainer == null) {
        break missingId;
      }

      id = R.id.sayingControl;
      TextView sayingControl = rootView.findViewById(id);
      if (sayingControl == null) {
        break missingId;
      }

      id = R.id.sayingTopDecorateImg;
      ImageView sayingTopDecorateImg = rootView.findViewById(id);
      if (sayingTopDecorateImg == null) {
        break missingId;
      }

      id = R.id.sayingTopTitleExplain;
      TextView sayingTopTitleExplain = rootView.findViewById(id);
      if (sayingTopTitleExplain == null) {
        break missingId;
      }

      id = R.id.sayingTopTitleExplainText;
      TextView sayingTopTitleExplainText = rootView.findViewById(id);
      if (sayingTopTitleExplainText == null) {
        break missingId;
      }

      id = R.id.sayingTopTitleImg;
      ImageView sayingTopTitleImg = rootView.findViewById(id);
      if (sayingTopTitleImg == null) {
        break missingId;
      }

      id = R.id.sayingTopTitleOut;
      TextView sayingTopTitleOut = rootView.findViewById(id);
      if (sayingTopTitleOut == null) {
        break missingId;
      }

      id = R.id.sayingTopTitleOutText;
      TextView sayingTopTitleOutText = rootView.findViewById(id);
      if (sayingTopTitleOutText == null) {
        break missingId;
      }

      id = R.id.sayingTopTitleText;
      TextView sayingTopTitleText = rootView.findViewById(id);
      if (sayingTopTitleText == null) {
        break missingId;
      }

      // The cast runs only after all fourteen lookups succeed. A root that holds every id but is
      // not a LinearLayout fails here with ClassCastException, while a root missing an id fails
      // with the NullPointerException below.
      return new ComponentCleverSmartSayingViewBinding((LinearLayout) rootView,
          sayingBtmContentContainer, sayingBtmContentText, sayingBtmDecorateImg, sayingBtmTitleImg,
          sayingBtmTitleText, sayingContentContainer, sayingControl, sayingTopDecorateImg,
          sayingTopTitleExplain, sayingTopTitleExplainText, sayingTopTitleImg, sayingTopTitleOut,
          sayingTopTitleOutText, sayingTopTitleText);
    }
    // getResourceName returns the full name in package:type/entry form, so the message names the
    // view, for example ending in id/sayingControl, rather than showing the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
