// Stand-in for CircleDialog: its Builder makes an AlertDialog with a coloured title, a message and a positive button that calls the app's listener.
package com.mylhyl.circledialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class CircleDialog {

    public static class Builder {
        private final Context context;
        private String title;
        private Integer titleColor;
        private String text;
        private Integer textColor;
        private String positiveText;
        private View.OnClickListener positiveListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitleColor(int color) {
            titleColor = color;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setTextColor(int color) {
            textColor = color;
            return this;
        }

        public Builder setPositive(String text, View.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        /**
         * The library shows its own rounded DialogFragment; this builds a plain AlertDialog.
         */
        public AlertDialog show() {
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            if (title != null) {
                builder.setCustomTitle(textView(title, titleColor, pad, 18));
            }
            if (text != null) {
                builder.setView(textView(text, textColor, pad, 15));
            }
            if (positiveText != null) {
                builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (positiveListener != null) {
                            positiveListener.onClick(((AlertDialog) dialog).getButton(which));
                        }
                    }
                });
            }
            return builder.show();
        }

        private TextView textView(String value, Integer color, int pad, int sizeSp) {
            TextView view = new TextView(context);
            view.setText(value);
            view.setGravity(Gravity.CENTER);
            view.setTextSize(sizeSp);
            view.setPadding(pad, pad, pad, pad);
            if (color != null) {
                view.setTextColor(color);
            }
            return view;
        }
    }
}
