// Stand-in for BasePopup: a full-screen PopupWindow around the view the subclass creates; shows with the subclass's animation and calls onBackPressed when the back key closes it.
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {
    private final Context context;
    private final PopupWindow popupWindow;
    private final View popupView;
    private boolean dismissWhenTouchOutside = true;
    private boolean dismissing;

    public BasePopupWindow(Context context) {
        this.context = context;
        popupView = onCreatePopupView();
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 不是经 dismiss() 关闭的，就是返回键关闭的
                if (!dismissing) {
                    // The window is already closed when this runs, so returning false cannot keep
                    // it open as it can in the library.
                    onBackPressed();
                }
            }
        });
    }

    /** 弹窗的整个视图 */
    public abstract View onCreatePopupView();

    /** 播放显示动画的视图 */
    public abstract View initAnimaView();

    /** 点击后关闭弹窗的视图（dismissWhenTouchOutside 为 true 时） */
    public abstract View getClickToDismissView();

    protected Animation initShowAnimation() {
        return null;
    }

    protected View createPopupById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    public View getPopupWindowView() {
        return popupView;
    }

    public View findViewById(int id) {
        return popupView.findViewById(id);
    }

    public Context getContext() {
        return context;
    }

    public void setDismissWhenTouchOutside(boolean dismiss) {
        dismissWhenTouchOutside = dismiss;
    }

    public void showPopupWindow() {
        View dismissView = getClickToDismissView();
        if (dismissView != null) {
            dismissView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dismissWhenTouchOutside) {
                        dismiss();
                    }
                }
            });
        }
        View parent = ((Activity) context).getWindow().getDecorView();
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        Animation animation = initShowAnimation();
        View animaView = initAnimaView();
        if (animation != null && animaView != null) {
            animaView.startAnimation(animation);
        }
    }

    /**
     * No exit animation plays; the library can play one before the window closes.
     */
    public void dismiss() {
        dismissing = true;
        popupWindow.dismiss();
        dismissing = false;
    }

    /** 返回键关闭弹窗后调用 */
    public boolean onBackPressed() {
        dismiss();
        return true;
    }
}
