/*
 * Wraps the wdtzw_com_tavi_wdtzw_code_ehcnva0_activity_rjpfec2 layout, returning its LinearLayout
 * root from getRoot and exposing the TextView tvTextCspebp. Both inflate overloads end in bind,
 * which looks up tvTextCspebp a single time and throws instead of constructing when it is missing.
 * Any instance therefore carries a non-null view reference.
 */
package com.obraren.game.commongamenew.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obraren.game.commongamenew.R;

import unnamed.TextDecryptor;

public final class WdtzwComTaviWdtzwCodeEhcnva0ActivityRjpfec2Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvTextCspebp;
    private WdtzwComTaviWdtzwCodeEhcnva0ActivityRjpfec2Binding(@NonNull LinearLayout rootView, @NonNull TextView tvTextCspebp) {
        this.rootView = rootView;
        this.tvTextCspebp = tvTextCspebp;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WdtzwComTaviWdtzwCodeEhcnva0ActivityRjpfec2Binding inflate(
            @NonNull LayoutInflater inflater) {
        // This passes a null parent, so the returned root is unattached and has no container
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WdtzwComTaviWdtzwCodeEhcnva0ActivityRjpfec2Binding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the layout root, not the parent, is handed to bind. The
        // later addView needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.wdtzw_com_tavi_wdtzw_code_ehcnva0_activity_rjpfec2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WdtzwComTaviWdtzwCodeEhcnva0ActivityRjpfec2Binding bind(@NonNull View rootView) {
        // A missing child view breaks out to the error below with its id.
        int id;
        missingId: {
            id = R.id.tv_text_cspebp;
            TextView tvTextCspebp = ViewBindings.findChildViewById(rootView, id);
            if (tvTextCspebp == null) {
                break missingId;
            }

            // A root of any type other than LinearLayout makes this cast throw ClassCastException.
            return new WdtzwComTaviWdtzwCodeEhcnva0ActivityRjpfec2Binding((LinearLayout) rootView,
                    tvTextCspebp);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(TextDecryptor.decrypt("", "").concat(missingId));
    }

}
