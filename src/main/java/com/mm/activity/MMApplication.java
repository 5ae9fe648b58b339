/*
 * Runs once per process, before any activity, to start crash reporting, set the StrictMode VM
 * policy and configure the auto-update library.
 */
package com.mm.activity;

import android.app.Application;
import android.os.Build;
import android.os.StrictMode;

import com.cretin.www.cretinautoupdatelibrary.utils.CretinAutoUpdateUtils;
import com.minimirror.single.R;
import com.tencent.bugly.crashreport.CrashReport;

public class MMApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        /* Bugly SDK初始化
         * 参数1：上下文对象
         * 参数2：APPID
         * 参数3：是否开启调试模式，调试模式下会输出'CrashReport'tag的日志
         */

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // An empty builder yields a VM policy with no checks, replacing the one in force on
            // Android N and above.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        }

        // Update checks fetch from the given base URL; the numeric show type and request method
        // values are passed to the library as they are.
        CretinAutoUpdateUtils.init(
                new CretinAutoUpdateUtils.Builder()
                        .setBaseUrl("https://updates.example/app/version.json")
                        .setIgnoreThisVersion(true)
                        .setShowType(2)
                        .setIconRes(R.mipmap.ic_launcher)
                        .showLog(false)
                        .setRequestMethod(4)
                        .build());


    }
}
