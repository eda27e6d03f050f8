/*
 * Presents a list of text options in a full-width dialog that slides up from the bottom of the
 * screen, and reports the index of the tapped row. Call setDataCallback before the dialog is
 * shown: onCreateDialog hands its list to the adapter, and the row handler calls the stored
 * callback directly. Tapping a row reports its position and closes the dialog. Cancel or a tap
 * outside closes it without reporting.
 */
package com.zalbero.rental.fragment.Dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalbero.rental.R;
import com.zalbero.rental.adapter.ChooseOptionsAdapter;
import com.zalbero.rental.fragment.Interface.ChooseDialogFragmentDataCallback;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.Arrays;
import java.util.List;

public class ChooseDialogFragment extends DialogFragment implements View.OnClickListener {

    private List<String> list;
    private Dialog mDialog;
    private ChooseDialogFragmentDataCallback dataCallback;

    public void setDataCallback(String[] data, ChooseDialogFragmentDataCallback dataCallback) {
        // Arrays.asList wraps the caller's array without copying, so positions reported later are
        // indexes into that same array.
        this.list = Arrays.asList(data);
        this.dataCallback = dataCallback;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mDialog = new Dialog(getActivity(), R.style.BottomDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialog_fragment_choose_layout);
        // Touching outside cancels the dialog with no callback, the same outcome as tapping the
        // cancel text.
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Bottom gravity with MATCH_PARENT width pins the window to the lower edge of the screen,
        // and AnimBottom supplies its enter and exit animation.
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.windowAnimations = R.style.AnimBottom;
        window.setAttributes(lp);
        RecyclerView rv = mDialog.findViewById(R.id.dialog_fragment_choose_layout_rv);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        ChooseOptionsAdapter adapter = new ChooseOptionsAdapter();
        rv.setAdapter(adapter);
        adapter.setNewData(list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position is zero-based in display order. For data {"A","B","C"}, tapping "B"
                // reports 1.
                dataCallback.onClickOptions(position);
                mDialog.dismiss();
            }
        });
        TextView cancel = mDialog.findViewById(R.id.dialog_fragment_choose_layout_tv_cancel);
        cancel.setOnClickListener(this);
        return mDialog;
    }



    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_fragment_choose_layout_tv_cancel) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }
}
