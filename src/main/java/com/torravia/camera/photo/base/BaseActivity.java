/*
 * Gives each screen a common onCreate: content view, view binding, skin registration and status
 * bar mode, then the subclass's init. It also holds at most one loading dialog at a time and shows
 * short-lived tip dialogs. Back presses and returns from the system permission screen are routed
 * to hooks that subclasses can override.
 */
package com.torravia.camera.photo.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import butterknife.ButterKnife;

public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;
    protected Activity mActivity;
    private QMUITipDialog loading;

    protected abstract int getContentViewId();

    protected abstract void init();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivity = this;
        // The layout must be set before ButterKnife binds. init runs last, so subclasses can use
        // bound views and findViewById there.
        setContentView(getContentViewId());
        ButterKnife.bind(this);
        QMUISkinManager.defaultInstance(this).register(this);
        // Subclasses returning true get dark status bar text, suited to light backgrounds.
        if (isStatusTextBlack()) {
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        } else {
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        }
        init();
    }

    @Override
    protected void onDestroy() {
        // Unregisters what onCreate registered with the skin manager.
        QMUISkinManager.defaultInstance(this).unRegister(this);
        super.onDestroy();
    }

    protected boolean isStatusTextBlack() {
        return false;
    }

    @Override
    public void onBackPressed() {
        doOnBackPressed();
    }

    /**
     * Subclasses override this instead of onBackPressed; calling super here keeps the default back
     * handling.
     */
    protected void doOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == XXPermissions.REQUEST_CODE) {
            turnSystemPermissionBack();
        }
    }

    /**
     * Called on return from the system permission screen opened by XXPermissions.
     */
    protected void turnSystemPermissionBack() {
    }

    public void showLoading(String msg) {
        showLoading(msg, true);
    }

    public void showLoadingC(String msg) {
        showLoading(msg, false);
    }

    private void showLoading(String msg, boolean cancelable) {
        // Any dialog still showing is dismissed first, so loading never holds two. showLoading
        // builds a dialog the user can cancel, and showLoadingC one they cannot.
        hideLoading();
        loading = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(msg)
                .create(cancelable);
        loading.show();
    }

    public void hideLoading() {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
    }

    public void showErrorTip(View view, String msg) {
        showTip(view, msg, QMUITipDialog.Builder.ICON_TYPE_FAIL);
    }

    public void showNormalTip(View view, String msg) {
        showTip(view, msg, QMUITipDialog.Builder.ICON_TYPE_INFO);
    }

    private void showTip(View view, String msg, int iconType) {
        QMUITipDialog tip = new QMUITipDialog.Builder(this)
                .setIconType(iconType)
                .setTipWord(msg)
                .create();
        tip.show();
        // Tips are not stored, so hideLoading does not touch them; each tip closes itself 1500 ms
        // later through the given view's message queue.
        view.postDelayed(tip::dismiss, 1500);
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
