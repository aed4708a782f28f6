/*
 * Builds a dialog in code: an account field and a radio group with one button per STATUS label,
 * the first one preselected. On confirm, the checked button's index and the typed text go to the
 * callback; cancel only closes the dialog.
 */
package com.lanlevio.platfrom.view.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * 测试登录界面: 输入账号(openid) 选择防沉迷状态 确认登录
 */
public class MfLoginDialog {

    /**
     * The order matters: the callback receives a button's position in this array, 0, 1 or 2.
     */
    private static final String[] STATUS = {"未实名", "未成年", "已成年"};

    public interface LoginCallback {
        void login(int status, String openid);
    }

    public static void showDialog(Activity activity, final LoginCallback callback) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText account = new EditText(activity);
        account.setHint("账号");
        layout.addView(account);
        final RadioGroup status = new RadioGroup(activity);
        for (String text : STATUS) {
            RadioButton button = new RadioButton(activity);
            button.setText(text);
            status.addView(button);
        }
        ((RadioButton) status.getChildAt(0)).setChecked(true);
        layout.addView(status);
        new AlertDialog.Builder(activity)
                .setTitle("测试登录")
                .setView(layout)
                .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // RadioGroup gives its buttons generated ids, so findViewById finds the
                        // checked one and indexOfChild turns it into its position. With 未成年
                        // checked this yields 1; the preselection ensures a button is checked.
                        int checked = status.indexOfChild(status.findViewById(status.getCheckedRadioButtonId()));
                        // The account text is passed exactly as typed, possibly empty.
                        callback.login(checked, account.getText().toString());
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
