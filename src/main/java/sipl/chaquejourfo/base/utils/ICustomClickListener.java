package sipl.chaquejourfo.base.utils;

/**
 * Callback for AlertDialogManager's buttons, called after the dialog has been dismissed.
 */
public interface ICustomClickListener {
    void onClick();
}
