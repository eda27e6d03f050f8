/*
 * Connects the inflated picker layout to CardPickerDialogFragment, and unbind reverses the
 * connection. The constructor looks up ten views by id, keeps each in a field, and gives each a
 * click listener that forwards to target.onClick. ButterKnife.bind creates one instance per
 * onCreateView and returns it as the Unbinder the fragment stores. The view fields exist so unbind
 * can reach the same views again. After unbind all references are null, and a second call fails.
 */
package com.zalbero.rental.fragment.Dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbero.rental.R;

public class CardPickerDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind, so a null value marks the binding as
   * already released.
   */
  private CardPickerDialogFragment target;

  private View view102001a;

  private View view1020019;

  private View view7f09028e;

  private View view7f09028f;

  private View view7f09028a;

  private View view7f09028b;

  private View view7f09028c;

  private View view7f090291;

  private View view7f09028d;

  private View view7f090290;

  @UiThread
  public CardPickerDialogFragment_ViewBinding(final CardPickerDialogFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id, and the quoted text describes the binding in
    // the error message. Every one of the ten ids must therefore exist in the picker layout.
    view = Utils.findRequiredView(source, android.R.id.button2, "method 'onClick'");
    view102001a = view;
    // The debouncing wrapper drops a second tap that arrives before the main thread has handled
    // the first. A double tap therefore cannot deliver two colours or dismiss twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All ten listeners call the same target method, which tells the buttons apart by
        // v.getId().
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, android.R.id.button1, "method 'onClick'");
    view1020019 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.theme_pink, "method 'onClick'");
    view7f09028e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.theme_purple, "method 'onClick'");
    view7f09028f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.theme_blue, "method 'onClick'");
    view7f09028a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.theme_green, "method 'onClick'");
    view7f09028b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.theme_green_light, "method 'onClick'");
    view7f09028c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.theme_yellow, "method 'onClick'");
    view7f090291 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.theme_orange, "method 'onClick'");
    view7f09028d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.theme_red, "method 'onClick'");
    view7f090290 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Guards against a double release. The check works because target is nulled on the next line,
    // before any view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops the anonymous classes that capture the fragment, so the views
    // no longer refer to it once the fields are nulled.
    view102001a.setOnClickListener(null);
    view102001a = null;
    view1020019.setOnClickListener(null);
    view1020019 = null;
    view7f09028e.setOnClickListener(null);
    view7f09028e = null;
    view7f09028f.setOnClickListener(null);
    view7f09028f = null;
    view7f09028a.setOnClickListener(null);
    view7f09028a = null;
    view7f09028b.setOnClickListener(null);
    view7f09028b = null;
    view7f09028c.setOnClickListener(null);
    view7f09028c = null;
    view7f090291.setOnClickListener(null);
    view7f090291 = null;
    view7f09028d.setOnClickListener(null);
    view7f09028d = null;
    view7f090290.setOnClickListener(null);
    view7f090290 = null;
  }
}
