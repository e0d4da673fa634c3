/*
 * Application subclass that publishes its single instance through a static accessor and, at
 * process start, sets up swipe-back navigation, the HTTP client, the LitePal database, the
 * image-processing library's context and analytics pre-initialisation. It also builds the picture,
 * database and temp directory paths other classes use.
 */
package com.torravia.camera.photo;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import androidx.multidex.MultiDex;

import com.torravia.camera.photo.ad.AdConfig;
import com.torravia.camera.photo.util.FileUtils;
import com.torravia.camera.photo.util.RxHttpManager;
import com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager;
import com.umeng.commonsdk.UMConfigure;
import com.zero.magicshow.common.utils.MagicParams;

import org.litepal.LitePal;

public class App extends Application {
    public static final String TAG = "Q_TAG";
    /**
     * Assigned only in onCreate, so getContext returns null if called before the application
     * object has been created.
     */
    private static App context;

    public static App getContext() {
        return context;
    }


    @Override
    public void onCreate() {
        super.onCreate();

        context = this;

        //activity侧滑返回功能
        QMUISwipeBackActivityManager.init(this);

        //网络请求初始化
        RxHttpManager.init(this);
        //数据库场景初始化
        LitePal.initialize(this);
        //图片处理框架初始化
        MagicParams.context = this;
        //友盟初始化
        UMConfigure.preInit(this, AdConfig.UmengId, getString(R.string.channel));

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // Called here rather than in onCreate because attachBaseContext runs earlier, so classes
        // in secondary dex files can load by the time onCreate runs.
        MultiDex.install(this);

    }

    //应用外部图片路径
    public String getImgPath() {

        // Public Pictures directory plus the app name, for example .../Pictures/<app name>;
        // createFolder is called on every call before the path is returned.
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath()
                + "/" + getText(R.string.app_name);
        System.out.println(FileUtils.createFolder(path));
        return path;
    }

    public String getDatabasePath() {
        return getExternalCacheDir().getParent() + "/databases";
    }

    public String getTempPath() {
        return getExternalFilesDir("tmp").getPath() + "/";
    }


}
