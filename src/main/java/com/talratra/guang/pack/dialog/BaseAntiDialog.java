/*
 * Subclasses supply a layout id and wire its views in initDialog. onCreateDialog inflates that
 * layout into a plain Dialog.
 */
package com.talratra.guang.pack.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/** The anti-addiction dialogs: a layout the player must answer (not cancelable), set up by initDialog. */
public abstract class BaseAntiDialog extends DialogFragment {
    protected Dialog dialog;

    public abstract int getLayoutId();

    public abstract void initDialog(View contentView);

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A non-cancelable dialog is not dismissed by back or by a touch outside it.
        setCancelable(false);
        dialog = new Dialog(requireContext());
        View contentView = LayoutInflater.from(requireContext()).inflate(getLayoutId(), null);
        dialog.setContentView(contentView);
        // The content is set and the dialog field is assigned before this call, so subclasses can
        // use both here.
        initDialog(contentView);
        return dialog;
    }
}
