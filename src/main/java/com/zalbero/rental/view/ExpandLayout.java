/*
 * Folds and unfolds its content by animating its own layout height. The expand flag is set as soon
 * as a change is asked for, before any animation runs, so isExpand and toggleExpand reflect the
 * latest request even mid-animation. Unfolding measures the content at the current width to find
 * the height to grow to. It then leaves the height as WRAP_CONTENT, so later content changes still
 * resize the view. Every height change goes through setHeight, which needs layout params, so the
 * view must already be in a parent.
 */
package com.zalbero.rental.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A container that folds its content away (height 0) and unfolds it again, animated.
 */
public class ExpandLayout extends FrameLayout {
    /**
     * Starts as true, matching a view that has not yet been folded.
     */
    private boolean expand = true;
    private static final long DURATION = 300;

    public ExpandLayout(Context context) {
        super(context);
    }

    public ExpandLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the state at once, without animation. */
    public void initExpand(boolean isExpand) {
        expand = isExpand;
        setHeight(isExpand ? ViewGroup.LayoutParams.WRAP_CONTENT : 0);
    }

    public boolean isExpand() {
        return expand;
    }

    public void expand() {
        expand = true;
        // An UNSPECIFIED height spec lets the content report its full natural height, for example
        // 480 px, even while the view itself is 0 tall.
        measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        animateTo(getMeasuredHeight(), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void collapse() {
        expand = false;
        animateTo(0, 0);
    }

    public void toggleExpand() {
        if (expand) {
            collapse();
        } else {
            expand();
        }
    }

    private void animateTo(int to, final int end) {
        // Starts from the current height, so a toggle made part-way through an animation animates
        // from wherever the view is.
        ValueAnimator animator = ValueAnimator.ofInt(getHeight(), to);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The last frame sets end instead of the animated value: WRAP_CONTENT after
                // unfolding, and 0 after folding.
                setHeight(animation.getAnimatedFraction() < 1f ? (Integer) animation.getAnimatedValue() : end);
            }
        });
        animator.start();
    }

    private void setHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = height;
        setLayoutParams(params);
    }
}
