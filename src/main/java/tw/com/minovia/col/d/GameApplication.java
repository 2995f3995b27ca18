/*
 * Application entry point that starts the bundled SDKs in a fixed order. attachBaseContext first
 * reads the TALVETRO_LEDOU_APPLICATION_TYPE manifest meta-data and, if it is non-empty, passes it
 * to Skynet before the superclass attaches the context. onCreate then runs the superclass,
 * initializes the voice SDK and finally calls Skynet.onApplicationCreate.
 */
package tw.com.minovia.col.d;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.dornero.android.Skynet;
import com.yunva.im.sdk.lib.YvLoginInit;

import tw.com.mycard.sdk.libs.PSDKApplication;

public class GameApplication extends PSDKApplication {


    /**
     * Reports the base context's package name instead of the inherited implementation's.
     */
    @Override
    public String getPackageName() {
        return this.getBaseContext().getPackageName();
    }


    @Override
    protected void attachBaseContext(Context base) {
        System.out.println("attachBaseContext #####################");

        talvetroAttachBaseContext(base);
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        System.out.println("zzzzzzzzzzzzzzzzzzzzzzzzzzz");

        super.onCreate();
        YvLoginInit.initApplicationOnCreate(this, "YOUR_YUNVA_APP_ID");

        System.out.println("xxxxxxxxxxxxxxxxx");

        Skynet.onApplicationCreate(this);
    }

    private void talvetroAttachBaseContext(Context base){
        System.out.println("attachBaseContext @@@@@@@@@@@@@@@@@@@@@@@@@@");

        try {
            // GET_META_DATA is needed, or metaData comes back null.
            ApplicationInfo appInfo = base.getPackageManager().getApplicationInfo(
                    base.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null) {
                Bundle metaData = appInfo.metaData;
                if (metaData != null) {
                    String appType = metaData.getString("TALVETRO_LEDOU_APPLICATION_TYPE");
                    // A missing or empty value skips Skynet setup entirely.
                    if (appType != null && !"".equals(appType)) {
                        // Skynet SDK 初始化工作
                        Skynet.attachBaseContext(base, appType);
                    }
                }
            }

        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is only logged, so startup continues without Skynet.
            Log.i("application", "no such attachBaseContext data");
        }
    }


}
