/*
 * Shows the app's standard dialogs through BizAlertDialog.Builder, so their buttons get the shared
 * coloring. Variants cover a titled or untitled confirm dialog with two buttons, a single-button
 * dialog that returns the shown AlertDialog, an HTML message dialog, and a dialog wrapping a
 * custom view. Button labels are string resource ids.
 */
package com.oblafen.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.View;

import com.oblafen.http.R;

public class DialogUtil {

    public static void showConfirmDialog(Context context, String title, String message,
        DialogInterface.OnClickListener cancelClickListener, int cancelText,
        DialogInterface.OnClickListener okClickListener, int okText){
        AlertDialog.Builder builder = new BizAlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setNegativeButton(cancelText, cancelClickListener);
        builder.setPositiveButton(okText, okClickListener);
        // BizAlertDialog.Builder.show creates the dialog, shows it, and then recolors its buttons.
        builder.show();
    }

    public static void showDialog(Context context, String message) {
        // The message goes through Html.fromHtml, so characters such as < or & in plain text are
        // read as markup.
        showHtmlDialog(context, message, R.string.btn_confirm);
    }

    public static void showHtmlDialog(Context context, String message, int btnText) {
        AlertDialog.Builder builder = new BizAlertDialog.Builder(context);
        builder.setMessage(Html.fromHtml(message));
        // Back press or an outside touch also dismisses this dialog.
        builder.setCancelable(true);
        builder.setPositiveButton(btnText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        try {
            // Calling create().show() uses the plain AlertDialog.show, so the Builder's button
            // coloring is not applied here. Any exception from showing, such as a bad window token
            // after the activity has gone, is ignored.
            builder.create().show();
        } catch (Exception e) {
        }
    }

    /**
     * Same as the titled confirm dialog, but with no title.
     */
    public static void showConfirmDialog(Context context,
                                              String message,
                                              DialogInterface.OnClickListener cancelOnClickListener,
                                              int cancelBtnMsg,
                                              DialogInterface.OnClickListener onClickListener,
                                              int okBtnMsg)
    {
        AlertDialog.Builder builder=new BizAlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setNegativeButton(cancelBtnMsg, cancelOnClickListener);
        builder.setPositiveButton(okBtnMsg, onClickListener);
        builder.show();
    }

    /**
     * Returns the shown dialog so the caller can dismiss it later.
     */
    public static AlertDialog showConfirmDialog(Context c, String text,
        DialogInterface.OnClickListener clickListener, int btnResId) {
        AlertDialog.Builder builder = new BizAlertDialog.Builder(c);
        builder.setMessage(text);
        builder.setPositiveButton(btnResId, clickListener);
        return builder.show();
    }


    public static void showCustomViewDialog(Context c, int titleResId, View view,
        DialogInterface.OnClickListener clickListener, int leftBtn,
        DialogInterface.OnClickListener clickListener2, int rightBtn) {

        AlertDialog.Builder builder = new BizAlertDialog.Builder(c);
        // The title resource is resolved through the given context before being set. The left
        // button is the negative button and the right button is the positive one.
        builder.setTitle(c.getString(titleResId));
        builder.setView(view);
        builder.setNegativeButton(leftBtn, clickListener);
        builder.setPositiveButton(rightBtn, clickListener2);
        builder.show();
    }
}
