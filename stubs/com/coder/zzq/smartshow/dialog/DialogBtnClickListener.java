// Stand-in for com.coder.zzq.smartshow.dialog: click callback of a dialog button.
package com.coder.zzq.smartshow.dialog;

import android.widget.TextView;

public interface DialogBtnClickListener {
    void onBtnClick(TextView btn, Object dialog);
}
