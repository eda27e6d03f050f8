/*
 * Builds a title bar by inflating ease_title_bar into this RelativeLayout and caching its child
 * views once, in the constructor. The public methods then fill those views. The back button, right
 * image and right text are made visible by leftBack, setRightImageResource and setRightText, and
 * this class never hides them again. Right-side taps can go to the whole right area, to the text
 * alone, or to both.
 */
package com.zalbero.rental.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbero.rental.R;

/**
 * The screens' title bar: a centred title, a back button once leftBack is called, and an optional
 * right image or right text.
 */
public class EaseTitleBar extends RelativeLayout {
    private final TextView leftView;
    private final TextView titleView;
    private final View rightLayout;
    private final ImageView rightImage;
    private final TextView rightText;

    public EaseTitleBar(Context context) {
        // Passing null attrs sends every construction through the one constructor that inflates
        // and looks up the views.
        this(context, null);
    }

    public EaseTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as the root attaches the layout's views as children, which the
        // findViewById lookups below depend on.
        LayoutInflater.from(context).inflate(R.layout.ease_title_bar, this);
        setBackgroundResource(R.color.title_bar_bg);
        // Each cast needs the layout's view with that id to be of the cast type, or construction
        // throws ClassCastException.
        leftView = (TextView) findViewById(R.id.ease_title_bar_left);
        titleView = (TextView) findViewById(R.id.ease_title_bar_title);
        rightLayout = findViewById(R.id.ease_title_bar_right);
        rightImage = (ImageView) findViewById(R.id.ease_title_bar_right_image);
        rightText = (TextView) findViewById(R.id.ease_title_bar_right_text);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /** Shows the back button; it finishes the activity. */
    public void leftBack(final Activity activity) {
        // The click finishes the activity passed in, so it should be the activity hosting this
        // bar.
        leftView.setVisibility(VISIBLE);
        leftView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    public void setRightImageResource(int resId) {
        rightImage.setImageResource(resId);
        rightImage.setVisibility(VISIBLE);
    }

    /**
     * When both listeners are set, a tap on the text goes to the text's own listener, because a
     * clickable child handles its taps before the parent area.
     */
    public void setRightLayoutClickListener(OnClickListener listener) {
        rightLayout.setOnClickListener(listener);
    }

    public void setRightText(String text) {
        rightText.setText(text);
        rightText.setVisibility(VISIBLE);
    }

    public void setRightTextClickListener(OnClickListener listener) {
        rightText.setOnClickListener(listener);
    }
}
