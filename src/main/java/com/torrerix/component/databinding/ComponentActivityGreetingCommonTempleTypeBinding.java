/*
 * Gives typed access to the greeting card template layout. inflate builds it from its layout
 * resource and hands the tree to bind. bind checks ten required views in order, throws with the
 * first missing id's resource name, and otherwise stores them in final fields under the
 * LinearLayout root. The four UnderlineTextView fields must be that custom class in the layout, or
 * the typed lookups fail with ClassCastException.
 */
package com.torrerix.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torrerix.component.R;
import com.torrerix.component.view.UnderlineTextView;

/**
 * Binds component_activity_greeting_common_temple_type. The card to save is everything inside
 * scView; tv1, tv4, tv5 and tv6 take the template's theme colour.
 */
public final class ComponentActivityGreetingCommonTempleTypeBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout without a check.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A TextView in this layout, unlike the ImageView with the same id name in the drinking calendar
   * layout.
   */
  @NonNull
  public final TextView back;

  @NonNull
  public final TextView downLoad;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivPhoto1;

  @NonNull
  public final ImageView ivPhoto2;

  /**
   * As a ScrollView it takes a single direct child, so the card content sits in one container
   * inside it.
   */
  @NonNull
  public final ScrollView scView;

  /**
   * Typed as the custom UnderlineTextView. A plain TextView carrying this id throws
   * ClassCastException during bind.
   */
  @NonNull
  public final UnderlineTextView tv1;

  @NonNull
  public final UnderlineTextView tv4;

  @NonNull
  public final UnderlineTextView tv5;

  @NonNull
  public final UnderlineTextView tv6;

  /**
   * Private, so instances come only from bind, after every view was found.
   */
  private ComponentActivityGreetingCommonTempleTypeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView back, @NonNull TextView downLoad, @NonNull ImageView ivBg,
      @NonNull ImageView ivPhoto1, @NonNull ImageView ivPhoto2, @NonNull ScrollView scView,
      @NonNull UnderlineTextView tv1, @NonNull UnderlineTextView tv4,
      @NonNull UnderlineTextView tv5, @NonNull UnderlineTextView tv6) {
    this.rootView = rootView;
    this.back = back;
    this.downLoad = downLoad;
    this.ivBg = ivBg;
    this.ivPhoto1 = ivPhoto1;
    this.ivPhoto2 = ivPhoto2;
    this.scView = scView;
    this.tv1 = tv1;
    this.tv4 = tv4;
    this.tv5 = tv5;
    this.tv6 = tv6;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentActivityGreetingCommonTempleTypeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params during inflation, and attaching happens separately
   * below.
   */
  @NonNull
  public static ComponentActivityGreetingCommonTempleTypeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached. The parent, if given, only supplies layout params.
    View root = inflater.inflate(R.layout.component_activity_greeting_common_temple_type, parent,
        false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentActivityGreetingCommonTempleTypeBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with that view's id for the error below.
    int id;
    missingId: {
      id = R.id.back;
      TextView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.downLoad;
      TextView downLoad = rootView.findViewById(id);
      if (downLoad == null) {
        break missingId;
      }

      id = R.id.ivBg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivPhoto1;
      ImageView ivPhoto1 = rootView.findViewById(id);
      if (ivPhoto1 == null) {
        break missingId;
      }

      id = R.id.ivPhoto2;
      ImageView ivPhoto2 = rootView.findViewById(id);
      if (ivPhoto2 == null) {
        break missingId;
      }

      // The lookup must find a ScrollView, not just any view with this id.
      id = R.id.scView;
      ScrollView scView = rootView.findViewById(id);
      if (scView == null) {
        break missingId;
      }

      // tv1, tv4, tv5 and tv6 are looked up one by one, and any one missing stops the whole
      // binding.
      id = R.id.tv1;
      UnderlineTextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv4;
      UnderlineTextView tv4 = rootView.findViewById(id);
      if (tv4 == null) {
        break missingId;
      }

      id = R.id.tv5;
      UnderlineTextView tv5 = rootView.findViewById(id);
      if (tv5 == null) {
        break missingId;
      }

      id = R.id.tv6;
      UnderlineTextView tv6 = rootView.findViewById(id);
      if (tv6 == null) {
        break missingId;
      }

      // ivBg, ivPhoto1 and ivPhoto2 share a type, as do tv1 through tv6, so the argument order
      // must match the constructor exactly or the fields swap silently.
      return new ComponentActivityGreetingCommonTempleTypeBinding((LinearLayout) rootView, back,
          downLoad, ivBg, ivPhoto1, ivPhoto2, scView, tv1, tv4, tv5, tv6);
    }
    // id still holds the failed lookup's id. For example, a missing scView is reported by the
    // resource name of R.id.scView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
