/*
 * Connects AdviceActivity's fields to views found under source, and sends submit button clicks to
 * onViewClick through a debouncing listener. The constructor fills the fields and attaches the
 * listener. unbind undoes both. A second unbind throws, because target has already been cleared.
 */
package com.torravia.camera.photo.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torravia.camera.photo.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class AdviceActivity_ViewBinding implements Unbinder {
    private AdviceActivity target;

    public AdviceActivity_ViewBinding(final AdviceActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the view is missing or has the wrong type, so a layout
        // mismatch fails here at binding time.
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
        target.etContent1 = Utils.findRequiredViewAsType(source, R.id.etContent1, "field 'etContent1'", EditText.class);
        target.etContent2 = Utils.findRequiredViewAsType(source, R.id.etContent2, "field 'etContent2'", EditText.class);
        View view;
      view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'onViewClick'");
      // The button is kept so unbind can remove its listener later.
      submitButton = view;
        // The debouncing listener ignores rapid repeat clicks, so one quick double tap cannot show
        // two toasts or call finish twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });

    }

    private View submitButton;

    @Override
    public void unbind() {
        AdviceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields are reset, so any later unbind call hits the check
        // above.
        this.target = null;

        target.topBar = null;
        target.etContent = null;
        target.etContent1 = null;
        target.etContent2 = null;

        submitButton.setOnClickListener(null);
        submitButton = null;
    }

}
