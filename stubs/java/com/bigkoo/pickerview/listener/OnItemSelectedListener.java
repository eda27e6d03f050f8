// Stand-in for pickerview's OnItemSelectedListener (com.bigkoo.pickerview): the user picked an item of a
// WheelView.
package com.bigkoo.pickerview.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
