/*
 * Gives dialogs one shared button style: green text for the positive button and grey text for the
 * negative and neutral buttons. The style is applied both when the nested Builder shows a dialog
 * and when a BizAlertDialog instance is shown.
 */
package com.oblafen.util;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.widget.Button;

public class BizAlertDialog extends AlertDialog {

    public static class Builder extends AlertDialog.Builder {
        public Builder(@NonNull Context context) {
            super(context);
        }

        @Override
        public AlertDialog show() {
            AlertDialog dialog = create();

            // getButton returns null until the dialog has been shown, so the dialog is shown first
            // and recolored afterwards. The null checks skip buttons that were never configured on
            // the builder.
            dialog.show();

            Button bt = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            if (bt != null) {
                bt.setTextColor(Color.parseColor("#07CB5A"));
            }

            bt = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            if (bt != null) {
                bt.setTextColor(Color.parseColor("#999999"));
            }

            bt = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
            if (bt != null) {
                bt.setTextColor(Color.parseColor("#999999"));
            }
            return dialog;
        }
    }

    protected BizAlertDialog() {
        super(null);
    }

    @Override
    public void show() {
        // The colors are applied after super.show() for the same reason as in Builder.show: the
        // buttons do not exist before then.
        super.show();
        Button bt = getButton(DialogInterface.BUTTON_POSITIVE);
        if (bt != null) {
            bt.setTextColor(Color.parseColor("#07CB5A"));
        }

        bt = getButton(DialogInterface.BUTTON_NEGATIVE);
        if (bt != null) {
            bt.setTextColor(Color.parseColor("#999999"));
        }

        bt = getButton(DialogInterface.BUTTON_NEUTRAL);
        if (bt != null) {
            bt.setTextColor(Color.parseColor("#999999"));
        }
    }
}
