/*
 * Connects a ProActivity to its layout. The constructor looks up three text views and a progress
 * frame by id and stores them in the activity's fields. It then attaches debounced click listeners
 * that call the activity's purchase and back handlers. The four clickable views are kept in fields
 * only so unbind can detach their listeners later. Binding needs the activity's content view to be
 * set first, since a lookup of an absent id fails, and unbind works only once.
 */
package com.lorvanex.forandroid;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ProActivity_ViewBinding implements Unbinder {
  private ProActivity target;

  /**
   * Held so unbind can remove its listener; the activity itself gets no field for this view.
   */
  private View viewStart;

  private View viewBasic;

  private View viewSuper;

  private View viewBack;

  @UiThread
  public ProActivity_ViewBinding(ProActivity target) {
    // Binds against the window's decor view, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProActivity_ViewBinding(final ProActivity target, View source) {
    this.target = target;

    View view;
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tvStart, "field 'tvStart'", TextView.class);
    target.tvBasic = Utils.findRequiredViewAsType(source, R.id.tvBasic, "field 'tvBasic'", TextView.class);
    target.tvSuper = Utils.findRequiredViewAsType(source, R.id.tvSuper, "field 'tvSuper'", TextView.class);
    target.flProgressBar = Utils.findRequiredViewAsType(source, R.id.flProgressBar, "field 'flProgressBar'", FrameLayout.class);
    // All three tier rows route to the same handler and pass the tapped view, so onBuyClicked must
    // tell the tiers apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.llStart, "method 'onBuyClicked'");
    viewStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBuyClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llBasic, "method 'onBuyClicked'");
    viewBasic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBuyClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llSuper, "method 'onBuyClicked'");
    viewSuper = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBuyClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibBack, "method 'onBackClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStart = null;
    target.tvBasic = null;
    target.tvSuper = null;
    target.flProgressBar = null;

    // The listeners capture the activity, so clearing them stops the views from reaching it after
    // unbinding.
    viewStart.setOnClickListener(null);
    viewStart = null;
    viewBasic.setOnClickListener(null);
    viewBasic = null;
    viewSuper.setOnClickListener(null);
    viewSuper = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
