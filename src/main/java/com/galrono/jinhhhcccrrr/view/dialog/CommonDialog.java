/*
 * Wraps one AlertDialog with a changeable message plus confirm and cancel buttons, which call an
 * optional DialogClickListener. Build it once, set the message and listener, then show it.
 */
package com.galrono.jinhhhcccrrr.view.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 通用提示框：一条消息，确定 / 取消
 */
public class CommonDialog {

    private AlertDialog dialog;
    private DialogClickListener listener;

    public CommonDialog(Context context) {
        // The buttons dismiss the dialog themselves before the listener is called.
        dialog = new AlertDialog.Builder(context)
                .setMessage("")
                .setPositiveButton("确定", (d, which) -> {
                    // With no listener set, both buttons simply close the dialog.
                    if (listener != null) {
                        listener.sure();
                    }
                })
                .setNegativeButton("取消", (d, which) -> {
                    if (listener != null) {
                        listener.cancel();
                    }
                })
                .create();
    }

    /**
     * The builder set an empty message, so the dialog already has a message area that this call
     * can fill after create.
     */
    public void setAlert(String msg) {
        dialog.setMessage(msg);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setDialogClickListener(DialogClickListener listener) {
        this.listener = listener;
    }

    public interface DialogClickListener {
        void sure();

        void cancel();
    }
}
