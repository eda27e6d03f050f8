/*
 * Shows up to three linked picker wheels in a bottom-sheet dialog, and returns the selected index
 * of each wheel when the user commits. The option lists arrive as serialized arguments read in
 * onCreate. They are a first-level list, second-level lists indexed by the first choice, and
 * third-level lists indexed by both choices. onCreateDialog builds the wheels plus two listeners
 * that cascade a change on one wheel into reloading the wheels below it, keeping old positions
 * where they still fit. Call setDataCallback before the user can tap the commit text.
 */
package com.zalbero.rental.fragment.Dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalbero.rental.R;
import com.zalbero.rental.fragment.Interface.WheelDialogFragmentDataCallback;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;

import java.util.ArrayList;

public class WheelDialogFragment extends DialogFragment implements View.OnClickListener {

    private Dialog mDialog;
    private WheelDialogFragmentDataCallback dataCallback;
    private WheelView wv_option1, wv_option2, wv_option3;
    private OnItemSelectedListener wheelListener_option1, wheelListener_option2;
    private ArrayList<String> mOptions1Items;
    private ArrayList<ArrayList<String>> mOptions2Items;
    private ArrayList<ArrayList<ArrayList<String>>> mOptions3Items;

    public void setDataCallback(WheelDialogFragmentDataCallback dataCallback) {
        this.dataCallback = dataCallback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments bundle, all three option lists stay null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            // "li" holds the first wheel's items, and "li1" holds one list per first-level item.
            // "li2" holds one list per first- and second-level pair. A missing key leaves that
            // level null, which later hides its wheel.
            mOptions1Items = (ArrayList<String>) bundle.getSerializable("li");
            mOptions2Items = (ArrayList<ArrayList<String>>) bundle.getSerializable("li1");
            mOptions3Items = (ArrayList<ArrayList<ArrayList<String>>>) bundle.getSerializable("li2");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mDialog = new Dialog(getActivity(), R.style.BottomDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialog_fragment_wheel_layout);
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.windowAnimations = R.style.AnimBottom;
        window.setAttributes(lp);
        wv_option1 = mDialog.findViewById(R.id.dialog_fragment_wheel_layout_wv_province);
        wv_option2 = mDialog.findViewById(R.id.dialog_fragment_wheel_layout_wv_city);
        wv_option3 = mDialog.findViewById(R.id.dialog_fragment_wheel_layout_wv_area);

        wv_option1.setCyclic(false);
        wv_option2.setCyclic(false);
        wv_option3.setCyclic(false);
        TextView cancelTv = mDialog.findViewById(R.id.dialog_fragment_wheel_layout_tv_cancel);
        TextView commitTv = mDialog.findViewById(R.id.dialog_fragment_wheel_layout_tv_commit);
        cancelTv.setOnClickListener(this);
        commitTv.setOnClickListener(this);

        //设置显示的条目
        int option1 = 4;
        // The second adapter argument depends on how many levels are present: 4 with three levels,
        // 8 with two, and 12 with only the first.
        if (mOptions2Items == null) {
            option1 = 12;
        } else if (mOptions3Items == null) {
            option1 = 8;
        }
        wv_option1.setAdapter(new ArrayWheelAdapter(mOptions1Items, option1));//设置第一级数据
        wv_option1.setCurrentItem(0);
        // The initial contents follow the first item of each higher level, matching wheel one
        // starting at index 0.
        if (mOptions2Items != null) {
            wv_option2.setAdapter(new ArrayWheelAdapter(mOptions2Items.get(0)));
        }
        wv_option2.setCurrentItem(wv_option1.getCurrentItem());
        if (mOptions3Items != null) {
            wv_option3.setAdapter(new ArrayWheelAdapter(mOptions3Items.get(0).get(0)));
        }
        wv_option3.setCurrentItem(wv_option3.getCurrentItem());
        wv_option1.setIsOptions(true);
        wv_option2.setIsOptions(true);
        wv_option3.setIsOptions(true);
        // Wheel two hides when no second level was given, and wheel three hides when no third
        // level was given. The same layout therefore serves one, two or three levels.
        if (mOptions2Items == null) {
            wv_option2.setVisibility(View.GONE);
        }
        if (mOptions3Items == null) {
            wv_option3.setVisibility(View.GONE);
        }
        wheelListener_option1 = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Stays 0 when there is no second level, and that 0 is then passed down as the
                // second-level index.
                int opt2Select = 0;
                if (mOptions2Items != null) {
                    opt2Select = wv_option2.getCurrentItem();                                   //上一个opt2的旧选项
                    // Keeps the previous second-wheel position if it fits the new list, and
                    // otherwise snaps to the last entry. For example, old position 5 with a new
                    // list of 3 items gives 2.
                    if (opt2Select >= mOptions2Items.get(index).size() - 1) {                     //当旧选项值 超过 新图的数据长度，则取新图的最后一个
                        opt2Select = mOptions2Items.get(index).size() - 1;
                    }
                    wv_option2.setAdapter(new ArrayWheelAdapter(mOptions2Items.get(index)));
                    wv_option2.setCurrentItem(opt2Select);
                }
                if (mOptions3Items != null) {
                    // Reloads wheel three for the new pair, since changing the first level also
                    // changes which third-level list applies.
                    wheelListener_option2.onItemSelected(opt2Select);
                }
            }
        };
        wheelListener_option2 = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (mOptions3Items != null) {
                    int opt1Select = wv_option1.getCurrentItem();
                    // Clamps each index to the last valid entry of its list, in three steps. First
                    // the first-level index, then the second-level index within that item, then
                    // the previous third-wheel position within the chosen third-level list. For
                    // example, a third position of 6 against a list of 4 items becomes 3.
                    opt1Select = opt1Select >= mOptions3Items.size() - 1 ? mOptions3Items.size() - 1 : opt1Select;

                    index = index >= mOptions2Items.get(opt1Select).size() - 1 ? mOptions2Items.get(opt1Select).size() - 1 : index;

                    int opt3 = wv_option3.getCurrentItem();
                    opt3 = opt3 >= mOptions3Items.get(opt1Select).get(index).size() - 1 ?
                            mOptions3Items.get(opt1Select).get(index).size() - 1 : opt3;
                    wv_option3.setAdapter(new ArrayWheelAdapter(mOptions3Items.get(wv_option1.getCurrentItem()).get(index)));
                    wv_option3.setCurrentItem(opt3);
                }
            }
        };
        // Listeners are attached only when a second level exists, since a single wheel has nothing
        // to cascade into. Listener two itself does nothing without a third level.
        if (this.mOptions2Items != null)
            this.wv_option1.setOnItemSelectedListener(wheelListener_option1);
        if (this.mOptions2Items != null)
            this.wv_option2.setOnItemSelectedListener(wheelListener_option2);
        return mDialog;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_fragment_wheel_layout_tv_cancel:
                mDialog.dismiss();
                break;
            case R.id.dialog_fragment_wheel_layout_tv_commit:
                // All three current indexes are passed even when wheel two or three is hidden, so
                // the receiver must ignore the levels it did not supply.
                dataCallback.onClickOk(wv_option1.getCurrentItem(),wv_option2.getCurrentItem(),wv_option3.getCurrentItem());
                // Commit and cancel both dismiss the dialog, but only commit reports the
                // selection.
                mDialog.dismiss();
                break;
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
