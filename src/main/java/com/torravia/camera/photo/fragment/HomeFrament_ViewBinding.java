/*
 * Connects HomeFrament to its layout: the constructor stores the looked-up grid in the fragment
 * and gives both buttons a debounced listener that forwards to viewClick, keeping the button views
 * so unbind can detach them. unbind clears the fragment's field and the listeners and throws if
 * called a second time.
 */
package com.torravia.camera.photo.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torravia.camera.photo.R;

public class HomeFrament_ViewBinding implements Unbinder {
  private HomeFrament target;

  private View btnCameraView;
  private View btnPictureEditorView;

  public HomeFrament_ViewBinding(final HomeFrament target, View source) {
    this.target = target;

    View view;
    // Throws when the id is absent or of another type; the quoted text names the member in that
    // message.
    target.recyclerWatermark = Utils.findRequiredViewAsType(source, R.id.recycler_home_watermark, "field 'recyclerWatermark'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_camera, "method 'viewClick'");
    btnCameraView = view;
    // After one click passes, further clicks on debounced views are dropped until the listener
    // re-enables itself on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_picture_editor, "method 'viewClick'");
    btnPictureEditorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFrament target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerWatermark = null;

    btnCameraView.setOnClickListener(null);
    btnCameraView = null;
    btnPictureEditorView.setOnClickListener(null);
    btnPictureEditorView = null;
  }
}
