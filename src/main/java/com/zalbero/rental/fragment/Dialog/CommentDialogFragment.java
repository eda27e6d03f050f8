package com.zalbero.rental.fragment.Dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.zalbero.rental.R;
import com.zalbero.rental.fragment.Interface.DialogFragmentDataCallback;

/**
 * 评论输入弹窗: starts from the activity's draft, hands the text to sendComment on 发送, and leaves
 * what was typed as the activity's draft. The activity must implement DialogFragmentDataCallback.
 */
public class CommentDialogFragment extends DialogFragment implements View.OnClickListener {

    private Dialog mDialog;
    private EditText et_content;
    private DialogFragmentDataCallback dataCallback;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dataCallback = (DialogFragmentDataCallback) getActivity();
        mDialog = new Dialog(getActivity(), R.style.BottomDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialog_fragment_comment_layout);
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        et_content = mDialog.findViewById(R.id.dialog_fragment_comment_et);
        et_content.setText(dataCallback.getCommentText());
        et_content.setSelection(et_content.length());
        mDialog.findViewById(R.id.dialog_fragment_comment_tv_send).setOnClickListener(this);
        return mDialog;
    }

    @Override
    public void onClick(View v) {
        // 发送: the text stays the activity's draft until a send succeeds there. Empty text is not
        // checked here: the backend refuses it and the activity shows its errmsg.
        String text = et_content.getText().toString();
        dataCallback.setCommentText(text);
        dataCallback.sendComment(text);
        mDialog.dismiss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Closed without sending: what was typed goes back as the activity's draft.
        dataCallback.setCommentText(et_content.getText().toString());
        super.onCancel(dialog);
    }
}
