/*
 * Application class that, at start-up, fills process-wide static state: the default time zone, the
 * chat SDK in selected processes, version data and an identity string from the manifest, shared
 * preferences, screen width, the database executor, the image loader and the login flag. It also
 * starts the location service at launch. It keeps a list of open activities that other code feeds
 * through addActivity and removeActivity. exitAPP stops location, finishes every tracked activity
 * and ends the process. Most static fields are only set by onCreate, so code that reads them must
 * run after the application has been created.
 */
package com.belroria.unixue.deeper;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDexApplication;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.shizhefei.db.DBExecutor;
import com.belroria.unixue.dao.ClearAllDataDao;
import com.belroria.unixue.dao.DBHelper.MyNameDBHelper;
import com.belroria.unixue.dao.LoginInfoDao;
import com.belroria.unixue.entity.AccountBookEntity;
import com.belroria.unixue.entity.LoginInfEntity;
import com.belroria.unixue.entity.User;
import com.belroria.unixue.server.LocationServer;
import com.belroria.unixue.util.BundleUtil;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.StorageUtil;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import io.rong.imkit.RongIM;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class Deeper extends MultiDexApplication{
    public static final String TAG = Deeper.class.getSimpleName();
    public static  IWXAPIEventHandler eventHandler;
    public static DisplayMetrics displayMetrics;
    /**
     * Read from the "app_identify" manifest meta-data in onCreate and passed as the name argument
     * to MyNameDBHelper in initDB; stays null if the package lookup fails.
     */
    public static String app_identity;

    public static Context context;
    public static SharedPreferences preferences;
    public static  int width;
    /**
     * Set by initDB during onCreate and shared by code that reaches the database through this
     * static.
     */
    public static  DBExecutor dbExecutor;
    public static String appId="";
    public static int versionCode = 1;
    public static String versionName="1.0";
    public static User user ;

    public static boolean userSelectCityValid =false;//用户已经选择过城市

    /**
     * Activities in the order they were added; the last element is treated as the top one by
     * getTopActivity.
     */
    public static ArrayList<Activity> list = new ArrayList<>();//界面管理

    public static List<AccountBookEntity> accountBookList ;//账户资金列表

    public static boolean isLogin =false;//是否登陆

    /**
     * Built in onCreate and handed to the ImageLoader singleton; null until then.
     */
    ImageLoaderConfiguration config;

    public ImageLoaderConfiguration getConfig() {
        return config;
    }

    public static List<AccountBookEntity> getAccountBookList() {
        return accountBookList;
    }

    public static boolean isUserSelectCityValid() {
        return userSelectCityValid;
    }

    public static void setUserSelectCityValid(boolean userSelectCityValid) {
        Deeper.userSelectCityValid = userSelectCityValid;
    }

    public static String getVersionName() {
        return versionName;
    }

    public static boolean isIsLogin() {
        return isLogin;
    }

    public static void setIsLogin(boolean isLogin) {
        Deeper.isLogin = isLogin;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Makes every default-zone date calculation in this process use GMT+8, whatever the device
        // setting.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));

        // The application class is created in every process of the app. RongIM is initialised only
        // in the main process, whose name equals the package name, and in the io.rong.push
        // process. DemoContext is initialised in the main process only. If getCurProcessName
        // returns null, neither equals check matches and nothing is initialised.
        if (getApplicationInfo().packageName.equals(getCurProcessName(getApplicationContext())) ||
                "io.rong.push".equals(getCurProcessName(getApplicationContext()))) {
            /**
             * IMKit SDK调用第一步 初始化
             */
            RongIM.init(this);
            if (getApplicationInfo().packageName.equals(getCurProcessName(getApplicationContext()))) {
                DemoContext.init(this);
            }
        }

        try {
            // If this lookup throws, versionCode and versionName keep their defaults of 1 and
            // "1.0", and app_identity stays null for initDB.
            PackageInfo pi = getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), PackageManager.GET_CONFIGURATIONS);
            if(pi!=null) {
                versionCode = pi.versionCode;
                versionName = pi.versionName;
            }

            ApplicationInfo appInfo=getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            app_identity= BundleUtil.getStringFormBundle(appInfo.metaData,"app_identify");

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // context has to be assigned before initDB runs, because initDB hands it to the database
        // helper.
        context = getApplicationContext();
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        WindowManager manager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        width = manager.getDefaultDisplay().getWidth();


        // initDB reads context, app_identity and versionCode, so it must stay after the package
        // lookup and the context assignment above.
        initDB();
        // Resets the city choice on every launch.
        setUserSelectCityValid(false);
        beginLocation();
        String imagecache_dirercory = StorageUtil.getImageCacheDierctory();
        // The memory cache holds decodes up to 480x800 and four worker threads run at priority 3.
        // LIFO order serves the newest request first. Disk files are named by MD5 in an unbounded
        // cache under the storage directory, and downloads use a 5 s connect and 30 s read
        // timeout. displayImage calls elsewhere, such as in BuyClassDialog, depend on this init
        // having run.
        config = new ImageLoaderConfiguration.Builder(context)
                .memoryCacheExtraOptions(480, 800)
                .threadPoolSize(4)
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .discCache(new UnlimitedDiskCache(new File(imagecache_dirercory)))
                .imageDownloader(new BaseImageDownloader(context, 5000, 30000))
                .writeDebugLogs()
                .build();
        ImageLoader.getInstance().init(config);
        displayMetrics=this.getResources().getDisplayMetrics();

        // The account list starts empty on each launch.
        accountBookList=new ArrayList<>();
        //进入登录流程
        toLogin();

    }

    /**
     * Scans the running processes for the one whose pid equals this process's pid and returns its
     * name, or null when none matches.
     */
    public static String getCurProcessName(Context context) {

        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {

            if (appProcess.pid == pid) {

                return appProcess.processName;
            }
        }
        return null;
    }


    /**
     * Cached by getLoactionServerIntent so that starting and stopping address the same
     * LocationServer component.
     */
    public Intent loactionServerIntent;
    /**
     * 开启定位
     */
    public void beginLocation() {
        Intent intent = getLoactionServerIntent();
        startService(intent);
    }

    /**
     * 关闭定位
     */
    public void endLocation() {
        Intent intent = getLoactionServerIntent();
        stopService(intent);
    }

    /**
     * 获取定位服务的Intent
     *
     * @return
     */
    public Intent getLoactionServerIntent() {
        // Creates the Intent once on first use; later calls return the same instance.
        if (CheckUtil.isEmpty(loactionServerIntent )) {
            loactionServerIntent = new Intent(this, LocationServer.class);
        }
        return loactionServerIntent;
    }

    /**
     * Sets the login flag only when a stored LoginInfEntity is found. It never clears the flag,
     * which starts as false on each launch.
     */
    private void toLogin() {
        LoginInfoDao dao=new LoginInfoDao();
        LoginInfEntity bean= dao.findFirst(LoginInfEntity.class);
        if(!CheckUtil.isEmpty(bean)){
           setIsLogin(true);
        }

    }

    public void initDB(){
        // The database helper is keyed by app_identity and versionCode, so both must already be
        // read from the package manager.
        MyNameDBHelper dbHelper=new MyNameDBHelper(context,app_identity,versionCode);
        dbExecutor=  DBExecutor.getInstance(dbHelper);

        // clearAllData runs every time initDB runs, immediately after the executor is created.
        ClearAllDataDao clear=new ClearAllDataDao();
        clear.clearAllData();
    }
    public void cancelLocation(){
        endLocation();
    }

    /**
     * Stops the location service first, then finishes every tracked activity and ends the process.
     */
    public void exitAPP() {
        cancelLocation();
        finishActivity();
        System.exit(0);
    }

    /**
     * 判断界面是否在栈内
     *
     * @param cs
     * @return true 存在 ，false 不存在
     */
    public static boolean isContainActivity(Class cs) {
        boolean isContain = false;
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getClass().getSimpleName()
                    .equalsIgnoreCase(cs.getSimpleName())) {
                isContain = true;
                break;
            }
        }

        return isContain;
    }

    /**
     * 得到目前打开activity
     */
    public static Activity getTopActivity() {
        // Returns the most recently added activity, or null when CheckUtil.isEmpty reports the
        // list empty.
        if (CheckUtil.isEmpty(list)) {
            return null;
        }
        return list.get(list.size() - 1);
    }

    /**
     * 移除指定Activity
     */
    public static void removeActivity(Activity a) {
        // Removes the first entry equal to a; null is ignored.
        if (a != null)
            list.remove(a);
    }

    /**
     * 添加到列表
     */
    public static void addActivity(Activity a) {
        // Recreates the list if it was set to null, then appends a non-null activity as the new
        // top.
        if (list == null)
            list = new ArrayList<Activity>();
        if (a != null)
            list.add(a);

    }

    /**
     * 结束所有Activity
     */
    public void finishActivity() {
        // Calls finish on each non-null tracked activity, then kills this process by its own pid.
        for (Activity activity : list) {
            if (activity != null) {
                activity.finish();
            }
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

}
