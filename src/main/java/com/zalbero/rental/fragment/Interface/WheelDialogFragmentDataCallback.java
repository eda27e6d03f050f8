package com.zalbero.rental.fragment.Interface;

/**
 * Answer of WheelDialogFragment: the index chosen on each of its three wheels.
 */
public interface WheelDialogFragmentDataCallback {
    void onClickOk(int option1, int option2, int option3);
}
