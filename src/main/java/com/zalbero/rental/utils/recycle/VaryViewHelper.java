package com.zalbero.rental.utils.recycle;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalbero.rental.R;

/**
 * Puts a loading, empty or error view in the place of the target view inside its parent, and the
 * target back with showDataView. The target must have a parent when a view is swapped (for a
 * fragment: not the root of its layout); until then the calls change nothing.
 */
public class VaryViewHelper {
    private final View target;
    private View current;
    private View loadingView;
    private View emptyView;
    private View errorView;

    public VaryViewHelper(View target) {
        this.target = target;
        this.current = target;
    }

    public void showLoadingView() {
        if (loadingView == null) {
            loadingView = inflate(R.layout.vary_loading);
        }
        show(loadingView);
    }

    public void showDataView() {
        show(target);
    }

    /** listener, when not null, runs on a tap on the empty view. */
    public void showEmptyView(View.OnClickListener listener) {
        if (emptyView == null) {
            emptyView = inflate(R.layout.vary_empty);
        }
        emptyView.setOnClickListener(listener);
        show(emptyView);
    }

    /** retry runs on a tap on the error view. */
    public void showErrorView(View.OnClickListener retry) {
        if (errorView == null) {
            errorView = inflate(R.layout.vary_error);
        }
        errorView.setOnClickListener(retry);
        show(errorView);
    }

    private View inflate(int layout) {
        return LayoutInflater.from(target.getContext()).inflate(layout, null);
    }

    private void show(View view) {
        ViewGroup parent = (ViewGroup) current.getParent();
        if (view == current || parent == null) {
            return;
        }
        int index = parent.indexOfChild(current);
        parent.removeViewAt(index);
        parent.addView(view, index, target.getLayoutParams());
        current = view;
    }
}
