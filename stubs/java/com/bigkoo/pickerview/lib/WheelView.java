// Stand-in for pickerview's WheelView (com.bigkoo.pickerview): instead of a drawn wheel, a scrolling
// column of rows (five rows high unless the layout fixes the height). The current item is dark, the
// others grey; tapping a row makes it current and tells the OnItemSelectedListener.
package com.bigkoo.pickerview.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;

public class WheelView extends ScrollView {
    private final LinearLayout column;
    private final int rowHeight;
    private int currentItem;
    private OnItemSelectedListener onItemSelectedListener;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rowHeight = (int) (40 * getResources().getDisplayMetrics().density);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(rowHeight * 5, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setAdapter(ArrayWheelAdapter adapter) {
        column.removeAllViews();
        for (int i = 0; i < adapter.getItemsCount(); i++) {
            final int index = i;
            TextView row = new TextView(getContext());
            row.setText(String.valueOf(adapter.getItem(i)));
            row.setTextSize(16);
            row.setGravity(Gravity.CENTER);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentItem(index);
                    if (onItemSelectedListener != null) onItemSelectedListener.onItemSelected(index);
                }
            });
            column.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight));
        }
        setCurrentItem(0);
    }

    /** Marks the item current and scrolls it to the middle row; the listener is not told. */
    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        for (int i = 0; i < column.getChildCount(); i++) {
            ((TextView) column.getChildAt(i)).setTextColor(i == currentItem ? 0xFF2A2A2A : 0xFFA8A8A8);
        }
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, Math.max(0, (WheelView.this.currentItem - 2) * rowHeight));
            }
        });
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    /** A column does not wrap around, so the cyclic setting changes nothing. */
    public void setCyclic(boolean cyclic) {
    }

    /** Linked-options flag of the real wheel (label drawing); nothing to do here. */
    public void setIsOptions(boolean options) {
    }
}
