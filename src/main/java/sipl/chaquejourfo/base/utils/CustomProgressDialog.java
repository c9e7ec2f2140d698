package sipl.chaquejourfo.base.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * Eagerly created singleton that builds the "please wait" dialog: a spinning ProgressBar that only
 * its owner closes.
 */
public class CustomProgressDialog {
    private CustomProgressDialog() {
    }

    private static CustomProgressDialog instance = new CustomProgressDialog();

    public static CustomProgressDialog getInstance() {
        return instance;
    }

    /**
     * Returns the dialog unshown; the caller shows and dismisses it.
     */
    public Dialog customProgressDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(false);
        return dialog;
    }
}
