package com.zalbero.rental.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The app's small confirm and detail dialogs.
 */
public class DialogUtil {

    public interface MyCustomDialogListener {
        void ok();

        void no();
    }

    /** Shows content (e.g. the service number) with an ok and a cancel button. */
    public static void showCustomDialog(Context context, String content, String okText, String noText, MyCustomDialogListener listener) {
        confirm(context, null, content, okText, noText, listener);
    }

    /** Asks a question (e.g. 确定结算么?) under the title 提示, with an ok and a cancel button. */
    public static void showCustomDialog2(Context context, String question, String okText, String noText, MyCustomDialogListener listener) {
        confirm(context, "提示", question, okText, noText, listener);
    }

    private static void confirm(Context context, String title, String message, String okText, String noText, final MyCustomDialogListener listener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.ok();
                    }
                })
                .setNegativeButton(noText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.no();
                    }
                })
                .show();
    }

    /** One fee row of an order: its start and end, duration, mileage and amount. */
    public static void ShowOrderDetailDialog(Context context, String startTime, String endTime, String time, String miles, String number) {
        new AlertDialog.Builder(context)
                .setTitle("费用明细")
                .setMessage("开始时间: " + startTime + "\n结束时间: " + endTime + "\n用车时长: " + time
                        + "\n行驶里程: " + miles + "\n费用: " + number)
                .setPositiveButton("确定", null)
                .show();
    }
}
