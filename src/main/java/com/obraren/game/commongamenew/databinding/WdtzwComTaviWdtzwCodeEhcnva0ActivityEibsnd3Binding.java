/*
 * Wraps the wdtzw_com_tavi_wdtzw_code_ehcnva0_activity_eibsnd3 layout: a LinearLayout root,
 * returned by getRoot, and a single TextView, tvTextRewfdp. Both inflate overloads hand the fresh
 * view to bind. bind resolves tvTextRewfdp exactly once and throws if it is missing, so a
 * constructed binding always holds a non-null view and needs no further lookups.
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

public final class WdtzwComTaviWdtzwCodeEhcnva0ActivityEibsnd3Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvTextRewfdp;
    private WdtzwComTaviWdtzwCodeEhcnva0ActivityEibsnd3Binding(@NonNull LinearLayout rootView, @NonNull TextView tvTextRewfdp) {
        this.rootView = rootView;
        this.tvTextRewfdp = tvTextRewfdp;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WdtzwComTaviWdtzwCodeEhcnva0ActivityEibsnd3Binding inflate(
            @NonNull LayoutInflater inflater) {
        // This delegates with a null parent and no attaching, so the caller is left to place the
        // returned root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WdtzwComTaviWdtzwCodeEhcnva0ActivityEibsnd3Binding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here keeps inflate returning the layout root rather than the parent. When
        // attachToParent is true, parent.addView below requires a non-null parent.
        View root = inflater.inflate(R.layout.wdtzw_com_tavi_wdtzw_code_ehcnva0_activity_eibsnd3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WdtzwComTaviWdtzwCodeEhcnva0ActivityEibsnd3Binding bind(@NonNull View rootView) {
        // A missing child view breaks out to the error below with its id.
        int id;
        missingId: {
            id = R.id.tv_text_rewfdp;
            TextView tvTextRewfdp = ViewBindings.findChildViewById(rootView, id);
            if (tvTextRewfdp == null) {
                break missingId;
            }

            return new WdtzwComTaviWdtzwCodeEhcnva0ActivityEibsnd3Binding((LinearLayout) rootView,
                    tvTextRewfdp);
        }
        // id is the id that failed, tv_text_rewfdp. Its resource name is appended to the decrypted
        // text in the thrown exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(TextDecryptor.decrypt("", "").concat(missingId));
    }

}
