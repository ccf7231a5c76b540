// Stand-in for com.coder.zzq.smartshow.dialog: a notification dialog (message + one button) built on AlertDialog.
package com.coder.zzq.smartshow.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

public class SmartDialog {

    private final CharSequence message;
    private CharSequence positiveText;
    private DialogBtnClickListener positiveListener;

    private SmartDialog(CharSequence message) {
        this.message = message;
    }

    public static SmartDialog notification(CharSequence message) {
        return new SmartDialog(message);
    }

    public SmartDialog positiveBtn(CharSequence text, DialogBtnClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    /** 只能点按钮关闭：按钮先关闭对话框，再调用应用的监听 */
    public AlertDialog create(Activity activity) {
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(positiveText, null)
                .setCancelable(false)
                .create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (positiveListener != null) {
                            positiveListener.onBtnClick((TextView) v, dialog);
                        }
                    }
                });
            }
        });
        return dialog;
    }
}
