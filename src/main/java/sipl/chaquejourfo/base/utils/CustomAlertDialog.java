/*
 * A single shared instance of alert dialog helpers. customAlertDialog builds a dialog with
 * caller-supplied labels and returns it unshown, while the other three methods build fixed-purpose
 * dialogs and show them immediately. Every dialog here is non-cancelable and consumes the back
 * key, so a button is the only way out. The network dialogs read and write instance fields, so any
 * value changed there is shared by every caller through the one instance.
 */
package sipl.chaquejourfo.base.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.KeyEvent;

public class CustomAlertDialog {
    private CustomAlertDialog(){
    }

    /**
     * Created eagerly when the class loads; with the constructor private, getInstance is the only
     * way to reach it.
     */
    private static CustomAlertDialog instance = new CustomAlertDialog();

    public static CustomAlertDialog getInstance(){
        return instance;
    }

    /**
     * The alertTitle parameter of customAlertDialog shadows this field, so that method never
     * assigns it; customNetworkInfoDialog reads this field as its title.
     */
    String alertTitle       = "";
    String alertTitles      = "";
    String alertMessages    = "";
    String alertBtns        = "";

    /**
     * Returns the dialog without showing it, so the caller must call show(). When isNegativeBtn is
     * false, negativeBtn and negativeListener are ignored, and a null listener makes its button
     * only dismiss.
     */
    public AlertDialog customAlertDialog(@NonNull Context context, String alertTitle,
                                             String alertMessages, boolean isNegativeBtn,
                                             String negativeBtn, final CustomClickListener negativeListener,
                                             String positiveBtn, final CustomClickListener positiveListener){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        // Non-cancelable blocks back presses and outside taps at the dialog level; the key
        // listener below consumes back presses as well.
        alertDialog.setCancelable(false);
        alertDialog.setTitle(alertTitle);
        alertDialog.setMessage(alertMessages);
        alertDialog.setPositiveButton(positiveBtn, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, final int which) {
                if(positiveListener != null){
                    dialog.dismiss();
                    // Dismiss runs before the callback, so the dialog closes even if the callback
                    // fails.
                    positiveListener.onCustomClick();
                }else{
                    dialog.dismiss();
                }
            }
        });
        if(isNegativeBtn){
            alertDialog.setNegativeButton(negativeBtn, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if(negativeListener != null){
                        dialog.dismiss();
                        negativeListener.onCustomClick();
                    }else{
                        dialog.dismiss();
                    }
                }
            });
        }

        // Consume the back key so the dialog stays open
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });

         return alertDialog.create();
    }

    /**
     * Shown immediately with a fixed title and a single GOT IT button that only dismisses; the
     * caller supplies just the message.
     */
    public void customExceptionDialog(@NonNull Context context, String message){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setCancelable(false);

        alertDialog.setTitle("Error Status");
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton("GOT IT", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int which) {
                if(dialog != null){
                    dialog.dismiss();
                }

            }
        });

        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        alertDialog.create().show();
    }

    public void customNetworkDialog(@NonNull Context context){

        // Each call writes the same fixed values into the shared fields before building the
        // dialog, so repeated calls just reassign them.
        alertTitles     = "Network Status";
        alertMessages   = "Please check internet connection and try again!";
        alertBtns       = "GOT IT";

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setCancelable(false);

        alertDialog.setTitle(alertTitles);
        alertDialog.setMessage(alertMessages);
        alertDialog.setPositiveButton(alertBtns, new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int which) {
                if(dialog != null){
                    dialog.dismiss();
                }

            }
        });

        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        alertDialog.create().show();
    }

    public void customNetworkInfoDialog(@NonNull Context context){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setCancelable(false);
        // Uses the alertTitle field, which only changes if other code sets it, because
        // customAlertDialog's parameter of the same name shadows it.
        alertDialog.setTitle(alertTitle);
        // The message comes from the CustomNetworkConnectivity singleton and is read once, when
        // the dialog is built, not refreshed while it is open.
        alertDialog.setMessage(CustomNetworkConnectivity.getInstance().getNetworkInfo(context));
        alertDialog.setPositiveButton("GOT IT", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int which) {
                if(dialog != null){
                    dialog.dismiss();
                }

            }
        });

        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        alertDialog.create().show();
    }

    /**
     * Callback for customAlertDialog's buttons, run after the dialog has been dismissed.
     */
    public interface CustomClickListener {
        void onCustomClick();
    }

}
