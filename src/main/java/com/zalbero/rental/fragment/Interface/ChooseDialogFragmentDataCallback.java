package com.zalbero.rental.fragment.Interface;

/**
 * Answer of ChooseDialogFragment: the position of the option tapped.
 */
public interface ChooseDialogFragmentDataCallback {
    void onClickOptions(int position);
}
