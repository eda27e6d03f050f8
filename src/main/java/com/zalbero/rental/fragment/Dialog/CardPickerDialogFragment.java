/*
 * Shows a grid of theme colour buttons plus two framework dialog buttons, and reports the picked
 * colour to a registered listener. onCreateView inflates the layout and binds it with ButterKnife,
 * which routes every id listed on onClick to that method through
 * CardPickerDialogFragment_ViewBinding. A colour tap passes the matching R.color resource id, not
 * a resolved colour value, to OnThemeCallBack and then dismisses the dialog. The two framework
 * buttons only dismiss. Set the listener before the user can tap, because a tap with no listener
 * is dropped silently.
 */
package com.zalbero.rental.fragment.Dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zalbero.rental.R;

public class CardPickerDialogFragment extends DialogFragment implements View.OnClickListener {
    private Unbinder unbinder;
    /**
     * This listener is optional. Each colour branch checks it for null, so with no listener the
     * dialog still closes but nothing is reported.
     */
    public CardPickerDialogFragment.OnThemeCallBack callBack;
    public void setOnThemeListener(CardPickerDialogFragment.OnThemeCallBack callBack) {
        this.callBack = callBack;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_theme_picker, container, false);
        // Keeps the Unbinder so onDestroy can detach the click listeners wired here.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick({android.R.id.button2, android.R.id.button1, R.id.theme_red, R.id.theme_yellow, R.id.theme_pink, R.id.theme_green, R.id.theme_green_light,
            R.id.theme_purple, R.id.theme_orange, R.id.theme_blue})
    @Override
    public void onClick(View v) {
        // Every branch ends in dismiss, so at most one choice is delivered per showing. For
        // example, tapping theme_green calls onClickTheme(R.color.green) and then closes.
        switch (v.getId()) {
            case R.id.theme_red:
                if (callBack != null) {
                    callBack.onClickTheme(R.color.red);
                }
                this.dismiss();
                break;
            case R.id.theme_pink:
                if (callBack != null) {
                    callBack.onClickTheme(R.color.pink);
                }
                this.dismiss();
                break;
            case R.id.theme_yellow:
                if (callBack != null) {
                    callBack.onClickTheme(R.color.yellow);
                }
                this.dismiss();
                break;
            case R.id.theme_green:
                if (callBack != null) {
                    callBack.onClickTheme(R.color.green);
                }
                this.dismiss();
                break;
            case R.id.theme_green_light:
                if (callBack != null) {
                    callBack.onClickTheme(R.color.green_light);
                }
                this.dismiss();
                break;
            case R.id.theme_purple:
                if (callBack != null) {
                    callBack.onClickTheme(R.color.purple);
                }
                this.dismiss();
                break;
            case R.id.theme_orange:
                if (callBack != null) {
                    callBack.onClickTheme(R.color.orange);
                }
                this.dismiss();
                break;
            case R.id.theme_blue:
                if (callBack != null) {
                    callBack.onClickTheme(R.color.blue);

                }
                this.dismiss();
                break;
            // button1 and button2 both close the dialog without calling the listener, whichever
            // one the layout uses as confirm or cancel.
            case android.R.id.button1:
                this.dismiss();
                break;
            case android.R.id.button2:
                this.dismiss();
                break;
        }

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the listeners set by the binding. It relies on onCreateView having run to set
        // unbinder, and the binding allows only one unbind.
        unbinder.unbind();
    }
    public interface OnThemeCallBack {
        /**
         * Receives a colour resource id, which the caller must resolve against a Context to get an
         * actual colour value.
         */
        void onClickTheme(int colorRes);
    }
}
