/*
 * A profile page. It sets a title, shows a personalized-ad toggle icon that matches AdPreferences,
 * and shows a feed ad in flFeed. A click on the toggle flips the stored preference, swaps the icon
 * and shows a toast. Other items open FeedbackActivity, or PrivacyActivity with argument 1 or 0.
 */
package com.torravia.camera.photo.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.torravia.camera.photo.R;
import com.torravia.camera.photo.activity.FeedbackActivity;
import com.torravia.camera.photo.activity.PrivacyActivity;
import com.torravia.camera.photo.base.AdPreferences;
import com.torravia.camera.photo.ad.AdFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class MineFragment extends AdFragment {


    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    @BindView(R.id.fl_feed)
    FrameLayout flFeed;

    @BindView(R.id.qib_user_notice)
    ImageView qib_user_notice;

    @BindView(R.id.tv_provider)
    TextView  tvProvider;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
        topBar.setTitle("个人中心");

        // The icon shows the stored state at the moment the view is set up.
        if (AdPreferences.isPersonalizedAdEnabled()){
            qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
        } else {
            qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);
        }

        // The container is passed to the inherited ad method after the icon setup.
        showFeedAd(flFeed);
    }

    @OnClick({R.id.qib_user_notice, R.id.qib_advice, R.id.qib_user, R.id.qib_private, R.id.tv_provider})
    public void viewClick(View v){
        switch (v.getId()) {
            case R.id.qib_user_notice:
                // The current value is read and its opposite is written, so the icon, the stored
                // flag and the toast change together. For example, when enabled, the icon becomes
                // "close", false is stored and the "closed" toast appears.
                if (AdPreferences.isPersonalizedAdEnabled()){
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);
                    AdPreferences.setPersonalizedAdEnabled(false);
                    Toast.makeText(activity, "个性化广告已关闭", Toast.LENGTH_SHORT).show();
                } else {
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
                    AdPreferences.setPersonalizedAdEnabled(true);
                    Toast.makeText(activity, "个性化广告已开启", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.qib_advice:
                startActivity(new Intent(activity, FeedbackActivity.class));
                break;
            case R.id.qib_user:
                // qib_user passes 1 and qib_private passes 0. PrivacyActivity decides what each
                // value selects.
                PrivacyActivity.start(activity, 1);
                break;
            case R.id.qib_private:
                PrivacyActivity.start(activity, 0);
                break;
        }
    }
}
