/*
 * Gives typed access to btn, content and del in the component_dialog_customer_service layout,
 * rooted in a LinearLayout. inflate hands the new root to bind, and bind checks all three views
 * before building the object, so callers can use each field without a null check.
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
 * Binds component_dialog_customer_service. del closes the dialog; btn opens the feedback page.
 */
public final class ComponentDialogCustomerServiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btn;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView del;

  private ComponentDialogCustomerServiceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btn, @NonNull TextView content, @NonNull ImageView del) {
    this.rootView = rootView;
    this.btn = btn;
    this.content = content;
    this.del = del;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentDialogCustomerServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the result is unattached and gets layout params only
    // when some caller adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentDialogCustomerServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached. The parent, if given, only supplies layout params.
    View root = inflater.inflate(R.layout.component_dialog_customer_service, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentDialogCustomerServiceBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with that view's id for the error below.
    int id;
    // The order of lookups is btn, content, del. The id variable always holds the last id tried,
    // which is the one named in the error.
    missingId: {
      id = R.id.btn;
      TextView btn = rootView.findViewById(id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.del;
      ImageView del = rootView.findViewById(id);
      if (del == null) {
        break missingId;
      }

      // Reached only when all three views were found. The LinearLayout cast is the last check and
      // throws ClassCastException for any other root type.
      return new ComponentDialogCustomerServiceBinding((LinearLayout) rootView, btn, content, del);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
