/*
 * Builds and shows a modal alert with an OK button and an optional Cancel button. Each button
 * dismisses the dialog first and then runs the caller's callback, if one was given. The back key
 * and outside touches are blocked, so only the buttons close the dialog. The context from the
 * constructor is used for every dialog this instance shows.
 */
package sipl.chaquejourfo.base.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

public class AlertDialogManager {
    Context context;

    public AlertDialogManager(Context context) {
        this.context = context;
    }

    /**
     * The negative listener is ignored when negativeButonShow is false. Either listener may be
     * null, in which case its button only closes the dialog.
     */
    public void showDialog(String titleName, String alertMSG, boolean negativeButonShow, final ICustomClickListener iCustomClickListenerPositive
            , final ICustomClickListener iCustomClickListenerNegative) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle(titleName);
        dialog.setMessage(alertMSG);
        dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface d, int which) {
                if (iCustomClickListenerPositive != null) {
                    // Dismiss runs before the callback, so the dialog is already closing even if
                    // the callback throws or opens another dialog.
                    d.dismiss();
                    iCustomClickListenerPositive.onClick();
                } else {
                    d.dismiss();
                }

            }
        });
        if (negativeButonShow) {
            dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface d, int which) {
                    if (iCustomClickListenerNegative != null) {
                        d.dismiss();
                        iCustomClickListenerNegative.onClick();
                    } else {
                        d.dismiss();
                    }

                }
            });
        }
        // Swallow the back key so the dialog can only be closed by its buttons
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });

        Dialog dialogAlert = dialog.create();
        // The builder stays cancelable, so this flag and the key listener are what keep the dialog
        // open. It is shown here, so callers get no handle to close it.
        dialogAlert.setCanceledOnTouchOutside(false);
        dialogAlert.show();
    }
}
