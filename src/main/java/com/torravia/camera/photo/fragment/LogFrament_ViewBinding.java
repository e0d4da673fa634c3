/*
 * Fills LogFrament's top bar, list and empty label from the source view, each lookup throwing if
 * its id is missing or of another type; unbind clears the three fields.
 */
package com.torravia.camera.photo.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torravia.camera.photo.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class LogFrament_ViewBinding implements Unbinder {
  private LogFrament target;

  public LogFrament_ViewBinding(LogFrament target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    target.rvLog = Utils.findRequiredViewAsType(source, R.id.rv_log, "field 'rvLog'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    LogFrament target = this.target;
    // target becomes null on the first unbind, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.rvLog = null;
    target.tvEmpty = null;
  }
}
