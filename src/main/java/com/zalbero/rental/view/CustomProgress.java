/*
 * Keeps at most one progress dialog, in a static field. show dismisses any earlier dialog, builds
 * a new one from the custom_progress layout with the given message, and shows it. hideProgress
 * dismisses and forgets it. Because the field is shared app-wide, hiding from any screen closes
 * whichever dialog was shown last.
 */
package com.zalbero.rental.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.widget.TextView;

import com.zalbero.rental.R;

/**
 * The one progress dialog of the app (a spinner and a message), shown and hidden statically.
 */
public class CustomProgress extends Dialog {
    private static CustomProgress dialog;

    private CustomProgress(Context context) {
        super(context);
    }

    public static CustomProgress show(Context context, CharSequence message, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        // Done first so an older dialog never stays on screen behind the new one.
        hideProgress();
        dialog = new CustomProgress(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_progress);
        ((TextView) dialog.findViewById(R.id.custom_progress_message)).setText(message);
        dialog.setCancelable(cancelable);
        // Touches outside never cancel the dialog, even when cancelable lets the back key do so.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(cancelListener);
        // A transparent window background lets only the layout's own background show.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        return dialog;
    }

    public static void hideProgress() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // Cleared even when the dialog was already dismissed, so dialogIshowing reports false
            // afterwards.
            dialog = null;
        }
    }

    public static boolean dialogIshowing() {
        return dialog != null && dialog.isShowing();
    }
}
