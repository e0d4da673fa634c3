/*
 * Binds four MineFragment fields and attaches debouncing click listeners to five views, all routed
 * to viewClick. qib_user_notice and tv_provider are both fields and click targets. qib_advice,
 * qib_private and qib_user are click targets only. Each clickable view is kept in a private field
 * so unbind can detach its listener, and a second unbind throws.
 */
package com.torravia.camera.photo.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torravia.camera.photo.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * These hold the clicked views only for unbind. The anonymous listeners capture target, so
   * removing them releases the fragment.
   */
  private View qibAdviceView;
  private View qibPrivateView;
  private View qibUserView;
  private View qibUserNoticeView;
  private View tvProviderView;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    // The view is found once as a plain View and stored for unbind. castView then checks that it
    // is an ImageView. The description string names both the field and the method, for the error
    // message if the view is missing.
    target.qib_user_notice = Utils.castView(
        qibUserNoticeView = Utils.findRequiredView(source, R.id.qib_user_notice, "field 'qib_user_notice' and method 'viewClick'"),
            R.id.qib_user_notice, "field 'qib_user_notice'", ImageView.class);
      qibUserNoticeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewClick(clickedView);
      }
    });
    target.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
    target.tvProvider = Utils.castView(
        tvProviderView = Utils.findRequiredView(source, R.id.tv_provider, "field 'tvProvider' and method 'viewClick'"),
            R.id.tv_provider, "field 'tvProvider'", TextView.class);
        tvProviderView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewClick(clickedView);
      }
    });
    // The fragment has no field for this view, so only the listener is bound.
    this.qibAdviceView = Utils.findRequiredView(source, R.id.qib_advice, "method 'viewClick'");
    qibAdviceView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewClick(clickedView);
      }
    });
    qibPrivateView = Utils.findRequiredView(source, R.id.qib_private, "method 'viewClick'");
    qibPrivateView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewClick(clickedView);
      }
    });
    qibUserView = Utils.findRequiredView(source, R.id.qib_user, "method 'viewClick'");
    qibUserView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewClick(clickedView);
      }
    });

  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // Clearing target next makes any repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.qib_user_notice = null;
    target.flFeed = null;
    target.tvProvider = null;

    // Each listener is removed before its reference is dropped, so the views stop calling into the
    // fragment.
    qibUserNoticeView.setOnClickListener(null);
    qibUserNoticeView = null;
    tvProviderView.setOnClickListener(null);
    tvProviderView = null;
    qibAdviceView.setOnClickListener(null);
    qibAdviceView = null;
    qibPrivateView.setOnClickListener(null);
    qibPrivateView = null;
    qibUserView.setOnClickListener(null);
    qibUserView = null;
  }
}
