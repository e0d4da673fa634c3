/*
 * Runs the app's start screen. It fetches the ad configuration from a server, sets up the ad and
 * analytics SDKs, may show a full-screen splash ad, and then opens MainActivity. init chooses one
 * of two config requests, queryAdMethod or initAdConfig. Both store their results in static fields
 * on AdConfig and AdActivity, retry on network errors through the shared loadCount, and call
 * showMain on any response or on the final error. showMain waits 500 ms, then either starts the ad
 * SDK and moves on to loadSplashAd or calls goToMainActivity directly. goToMainActivity starts
 * MainActivity and finishes this screen.
 */
package com.torravia.camera.photo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.torravia.camera.photo.MainActivity;
import com.torravia.camera.photo.R;
import com.torravia.camera.photo.ad.AdActivity;
import com.torravia.camera.photo.ad.AdConfig;
import com.torravia.camera.photo.ad.TTAdManagerHolder;
import com.torravia.camera.photo.ad.UIUtils;
import com.torravia.camera.photo.base.BaseActivity;
import com.torravia.camera.photo.entity.AdConfigModel;
import com.rxjava.rxlife.RxLife;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.observers.ResourceObserver;

import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class LauncherActivity extends BaseActivity {

    /**
     * Timeout in milliseconds handed to the SDK's loadSplashAd, so the splash load gets five
     * seconds.
     */
    private static final int AD_TIME_OUT = 5000;
    /**
     * Container that receives the splash ad view; it is made visible only once a splash ad has
     * rendered.
     */
    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;

    /**
     * requestWindowFeature only works before content is added to the window, so the no-title and
     * full-screen flags are set before super.onCreate runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //设置全屏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_launcher;
    }

    /**
     * Decides which config request to send, after undoing a duplicate launch and resetting
     * AdActivity's static state for this run.
     */
    @Override
    protected void init() {
        // If the task was only brought to the front, the app is already running, so this second
        // launcher instance closes at once instead of repeating the ad flow.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
                != 0) {
            finish();
            return;
        }
        // These statics live in AdActivity and outlive activities, so they are reset here so that
        // each launch starts from the same values.
        AdActivity.lastWatchVideo = 0L;
        AdActivity.lastShowDialog = 0L;
        AdActivity.onlyOneVideo = true;
        // An app id of "1" or an empty splash code id sends the request that fills in every ad id
        // using the package-name key. Otherwise initAdConfig queries with the stored app id and
        // leaves the ids unchanged.
        if ("1".equals(AdConfig.getAdAppId()) || TextUtils.isEmpty(AdConfig.getSplashCodeId())) {
            queryAdMethod();
        } else {
            Log.i("广告TAG", "开始InitAdConfig");
            initAdConfig();
        }
    }

    /**
     * Called only from showMain's ad-enabled branch. It initialises analytics with
     * AdConfig.UmengId and the build's channel string, enables automatic page tracking and records
     * a start_app event.
     */
    private void initUmeng() {
        UMConfigure.init(this, AdConfig.UmengId, getString(R.string.channel), UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        MobclickAgent.onEvent(this, "start_app");
    }

    /**
     * Passing 0, 0 removes the closing animation from every finish, including the one in
     * goToMainActivity.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Attempt counter shared by both config requests; only one of them runs per launch. It starts
     * at 1 and grows on each error, so the request is tried three times: errors at counts 1 and 2
     * retry, and the error at count 3 goes on to showMain.
     */
    private int loadCount = 1;

    /**
     * Runs after the config request. An empty splash code id forces adDisable, so no SDK work
     * starts even if the server enabled ads.
     */
    private void showMain() {
        Log.i("广告TAG", "showMain--" + AdConfig.adDisable);
        if (TextUtils.isEmpty(AdConfig.getSplashCodeId())) {
            AdConfig.adDisable = true;
        }
        // The 500 ms delay is posted on a Handler tied to the calling thread's looper. The
        // runnable reads adDisable when it runs, not when it is posted.
        new Handler().postDelayed(() -> {
            if (!AdConfig.adDisable) {
                initUmeng();
                // 去加载广告
                Log.i("广告TAG", "开始初始化");
                // The SDK result decides the route. On success the splash ad loads or is skipped.
                // On failure ads are disabled and the app moves on. goToMainActivity goes through
                // runOnUiThread so its view and activity calls run on the main thread, whatever
                // thread reports the result.
                TTAdManagerHolder.init(new TTAdSdk.Callback() {
                    @Override
                    public void success() {
                        Log.i("广告TAG", "初始化成功");

                        // Example: vacation 0 always skips the splash; vacation 4 skips it only
                        // when AdConfig.isOppo() is true. Any other value keeps isShowSplashAd as
                        // it was set earlier.
                        if (AdConfig.vacation == 0 || (AdConfig.isOppo() && AdConfig.vacation == 4)) {
                            AdConfig.isShowSplashAd = false;
                        }

                        if (AdConfig.isShowSplashAd) {
                            loadSplashAd();
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    goToMainActivity();
                                }
                            });
                        }
                    }

                    @Override
                    public void fail(int code, String msg) {
                        Log.i("广告TAG", "初始化失败");
                        // adDisable is static, so a failed SDK start also disables ads for later
                        // screens that read it.
                        AdConfig.adDisable = true;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                goToMainActivity();
                            }
                        });
                    }
                });

            } else {
                goToMainActivity();
            }
        }, 500L);
    }

    /**
     * Posts the fixed package-name key to api/queryConfigByKey. A code 200 reply with a map sets
     * the ad ids, the ad switches, the vacation mode, the ad delay and the splash choice on
     * AdConfig and AdActivity. RxLife.toMain delivers the results on the main thread and ties the
     * subscription to this activity's lifecycle.
     */
    private void queryAdMethod() {
        RxHttp.postForm("api/queryConfigByKey")
                .add("key", "com.torravia.camera.photo")
                .asClass(AdConfigModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new ResourceObserver<AdConfigModel>() {
                    @Override
                    public void onNext(@NonNull AdConfigModel model) {
                        // Only code 200 reads the map; 222 and every other code only take
                        // adDisable from closeAd.
                        switch (model.getCode()) {
                            case 200:
                                Map<String, String> obj = model.getObj();
                                if (obj != null) {
                                    // Each id comes from its own fixed map key; a missing key
                                    // yields null, and that null is what gets stored.
                                    AdConfig.setAdAppId(obj.get("appName"));
                                    AdConfig.setSplashCodeId(obj.get("huawei"));
                                    AdConfig.setVideoCodeId(obj.get("vivo"));
                                    AdConfig.setDialogCodeId(obj.get("xiaomi"));
                                    AdConfig.setBannerCodeId(obj.get("oppo"));
                                    AdConfig.setFeedCodeId(obj.get("three"));
                                    // closeAd 1 turns ads off; any other value leaves adDisable as
                                    // it was. The null-map branch below instead overwrites it
                                    // either way.
                                    if (model.getCloseAd() == 1) {
                                        AdConfig.adDisable = true;
                                    }
                                    // The server's vacation value is overridden only by an adMode
                                    // of "1" to "5". Example: vacation 0 with adMode "3" ends as
                                    // 3, while adMode "7" or null keeps 0.
                                    AdConfig.vacation = model.getVacation();
                                    String adMode = obj.get("adMode");
                                    if ("1".equals(adMode)) {
                                        AdConfig.vacation = 1;
                                    } else if ("2".equals(adMode)) {
                                        AdConfig.vacation = 2;
                                    } else if ("3".equals(adMode)) {
                                        AdConfig.vacation = 3;
                                    } else if ("4".equals(adMode)) {
                                        AdConfig.vacation = 4;
                                    } else if ("5".equals(adMode)) {
                                        AdConfig.vacation = 5;
                                    }
                                    // adDelay is in minutes and is stored in milliseconds: "10"
                                    // becomes 600000. Text that doesn't parse leaves AdDelay
                                    // unchanged. Values above 35791 overflow int arithmetic and
                                    // wrap.
                                    String adDelay = obj.get("adDelay");
                                    if (!TextUtils.isEmpty(adDelay)) {
                                        try {
                                            AdActivity.AdDelay = Integer.parseInt(adDelay) * 60 * 1000;
                                        } catch (NumberFormatException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // The splash ad is turned off only when "zol" is non-empty or
                                    // vacation is 3, and AdConfig.isHuawei() is also true. Every
                                    // other case turns it on.
                                    if (!TextUtils.isEmpty(obj.get("zol")) || AdConfig.vacation == 3) {
                                        // 华为不显示开屏广告
                                        if (AdConfig.isHuawei()) {
                                            AdConfig.isShowSplashAd = false;
                                        } else {
                                            AdConfig.isShowSplashAd = true;
                                        }
                                    } else {
                                        AdConfig.isShowSplashAd = true;
                                    }
                                } else {
                                    // With no map, adDisable is set from closeAd alone: true only
                                    // for closeAd 1.
                                    AdConfig.adDisable = model.getCloseAd() == 1;
                                }
                                break;
                            case 222:
                            default:
                                AdConfig.adDisable = model.getCloseAd() == 1;

                                break;
                        }
                        // Called for every response code, so a reply with no usable config still
                        // moves on.
                        showMain();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parse errors retry the same request until loadCount passes 2,
                        // then continue with whatever AdConfig already holds.
                        if (loadCount > 2) {
                            showMain();
                        } else {
                            loadCount++;
                            queryAdMethod();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Fetches config keyed by the stored app id and reads the map like queryAdMethod, but never
     * changes the ad ids. It logs a hou_tai event before sending.
     */
    private void initAdConfig() {
        MobclickAgent.onEvent(this, "hou_tai", "Appid" + AdConfig.getAdAppId());
        RxHttp.postForm("api/queryConfigByKey").add("key", AdConfig.getAdAppId()).asClass(AdConfigModel.class)
                .to(RxLife.toMain(LauncherActivity.this))
                .subscribe(new ResourceObserver<AdConfigModel>() {
                    @Override
                    public void onNext(@NonNull AdConfigModel model) {
                        Log.i("广告TAG", "http--" + model.toString());
                        switch (model.getCode()) {
                            case 200:
                                Map<String, String> obj = model.getObj();
                                // On top of queryAdMethod's rules, ads are disabled when "status"
                                // is "0" and the entry keyed by this build's channel string equals
                                // "2.6", ignoring case.
                                if (obj != null) {
                                    //1.如果2.6，则直接隐藏广告
                                    if ("0".equals(obj.get("status")) && "2.6".equalsIgnoreCase(obj.get(getString(R.string.channel)))) {
                                        AdConfig.adDisable = true;
                                    }
                                    if (model.getCloseAd() == 1) {
                                        AdConfig.adDisable = true;
                                    }
                                    // The vacation override, adDelay conversion and splash choice
                                    // below follow the same rules and examples as in
                                    // queryAdMethod.
                                    AdConfig.vacation = model.getVacation();
                                    String adMode = obj.get("adMode");
                                    if ("1".equals(adMode)) {
                                        AdConfig.vacation = 1;
                                    } else if ("2".equals(adMode)) {
                                        AdConfig.vacation = 2;
                                    } else if ("3".equals(adMode)) {
                                        AdConfig.vacation = 3;
                                    } else if ("4".equals(adMode)) {
                                        AdConfig.vacation = 4;
                                    } else if ("5".equals(adMode)) {
                                        AdConfig.vacation = 5;
                                    }
                                    String adDelay = obj.get("adDelay");
                                    if (!TextUtils.isEmpty(adDelay)) {
                                        try {
                                            AdActivity.AdDelay = Integer.parseInt(adDelay) * 60 * 1000;
                                        } catch (NumberFormatException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    if (!TextUtils.isEmpty(obj.get("zol")) || AdConfig.vacation == 3) {
                                        // 华为不显示开屏广告
                                        if (AdConfig.isHuawei()) {
                                            AdConfig.isShowSplashAd = false;
                                        } else {
                                            AdConfig.isShowSplashAd = true;
                                        }
                                    } else {
                                        AdConfig.isShowSplashAd = true;
                                    }
                                } else {
                                    AdConfig.adDisable = model.getCloseAd() == 1;
                                }
                                break;
                            case 222:
                            default:
                                AdConfig.adDisable = model.getCloseAd() == 1;
                                break;
                        }
                        showMain();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Shares loadCount with queryAdMethod, giving the same three attempts
                        // before showMain.
                        if (loadCount > 2) {
                            showMain();
                        } else {
                            loadCount++;
                            initAdConfig();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Returns without doing anything when the SDK reports it isn't ready. The express size is in
     * dp: the screen width in dp and the screen height converted from px. The image size is in raw
     * pixels. Loading success only logs an event; the ad is shown when rendering succeeds. Load or
     * render failure, and closing the ad, all lead to goToMainActivity.
     */
    final void loadSplashAd() {
        if (!TTAdManagerHolder.isInitAndReady()) {
            return;
        }
        Log.i("广告TAG", "开始加载广告" + AdConfig.getSplashCodeId());

        int imageWidth = UIUtils.getScreenWidthInPx(this);
        int imageHeight = UIUtils.getScreenHeight(this);

        float expressViewWidth = UIUtils.getScreenWidthDp(this);
        float expressViewHeight = UIUtils.px2dip(this, imageHeight);

        Log.d("广告TAG", "loadSplashAd--" + expressViewWidth + "--" + expressViewHeight + "--" + imageWidth + "--" + imageHeight);
        final AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getSplashCodeId())
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setImageAcceptedSize(imageWidth, imageHeight)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();

        MobclickAgent.onEvent(this, "start_load_splash", "广告位:" + AdConfig.getSplashCodeId() + "_模块渲染尺寸：" + expressViewWidth + "*" + expressViewHeight + "-Image尺寸" + imageWidth + "*" + imageHeight);
        TTAdManagerHolder.get().createAdNative(this).loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
                MobclickAgent.onEvent(LauncherActivity.this, "splash_load_success", "交互类型：" + csjSplashAd.getInteractionType());
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                MobclickAgent.onEvent(LauncherActivity.this, "splash_load_fail", AdConfig.getSplashCodeId() + "-" + csjAdError.getMsg());
                Log.d("广告TAG", "onSplashLoadFail--" + csjAdError.getCode() + "--" + csjAdError.getMsg());
                goToMainActivity();
            }

            // A null ad returns without showing anything or leaving this screen.
            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                if (csjSplashAd == null) {
                    return;
                }
                // The container is made visible before the ad view is attached to it.
                mSplashContainer.setVisibility(View.VISIBLE);
                csjSplashAd.showSplashView(mSplashContainer);
                csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                        MobclickAgent.onEvent(LauncherActivity.this, "render_success");
                        Log.d("广告TAG", "onAdShow");
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                        MobclickAgent.onEvent(LauncherActivity.this, "render_click");
                        Log.d("广告TAG", "onAdClicked");

                    }

                    // The close type i is only logged; every way of closing continues to
                    // MainActivity.
                    @Override
                    public void onSplashAdClose(CSJSplashAd csjSplashAd, int i) {
                        MobclickAgent.onEvent(LauncherActivity.this, "render_close", "关闭类型:" + i);
                        goToMainActivity();
                    }
                });
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                MobclickAgent.onEvent(LauncherActivity.this, "render_fail", csjAdError.getCode() + ":" + csjAdError.getMsg());

                Log.d("广告TAG", "csjAdError-:" + csjAdError.getCode() + "---" + csjAdError.getMsg());
                goToMainActivity();
            }
        }, AD_TIME_OUT);
    }

    /**
     * Starts MainActivity, then detaches any splash ad view from the container and finishes
     * without an animation. The null check skips the cleanup when the container field isn't set.
     */
    final void goToMainActivity() {
        Log.d("广告TAG", "goToMainActivity-:");
        startActivity(new Intent(LauncherActivity.this, MainActivity.class));
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with onPause so analytics records this screen's session time.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
