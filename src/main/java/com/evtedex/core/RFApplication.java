/*
 * Process-wide Application that, on creation, turns on push and logger debug output, records
 * telephony identifiers, configures the global image loader and starts the Volley manager against
 * ApiConfig.baseUrl. Other code reaches it through the static getInstance, so every static helper
 * here that touches the instance works only after onCreate has run. It also owns a lazily built
 * Volley queue with tag-based cancellation. It keeps the token and cookie in preferences, and
 * holds the user id, mobile number and RSA public key in memory only for the life of the process.
 */
package com.evtedex.core;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.android.volley.VolleyLog;
import com.evtedex.core.image.HttpImageDownloader;
import com.evtedex.core.storage.AppConfig;
import com.evtedex.core.storage.PreferenceHelper;
import com.evtedex.core.storage.log.AppLogger;
import com.evtedex.core.volley.RFVolleyManager;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.security.PublicKey;

public class RFApplication extends Application
{
    public final static String logTag = RFApplication.class.getSimpleName();

    public static final String volleyTag = "VolleyPatterns";
    public static boolean debugEnabled = BuildInfo.debug;

    /**
     * Assigned in onCreate and null before that, so getInstance returns null and getDisplayMetrics
     * and isNetworkAvailable fail if called earlier.
     */
    private static RFApplication instance = null;
    /**
     * Both identifiers start empty and stay empty when the telephony service answers null, so
     * their getters never return null.
     */
    private static String deviceId = "";
    private static String subscriberId = "";
    /**
     * Filled on the first getDisplayMetrics call and returned unchanged from then on.
     */
    private static DisplayMetrics displayMetrics = null;

    /**
     * Hold the last values read from preferences by getToken and getCookie; the setters write
     * straight to preferences and leave these fields untouched.
     */
    private String cookie;
    private String token;

    public String userId;
    private String mobile;
    /**
     * Read by RequestApi to encrypt passwords and verification codes; set only through
     * setPublicKey and never written to storage.
     */
    private PublicKey publicKey;


    private RequestQueue requestQueue;


    private Long loginTime;

    public static RFApplication getInstance()
    {
        return instance;
    }



    @Override
    public void onCreate()
    {
        super.onCreate();
        // Logger and JPush debug output are switched on unconditionally here, independent of
        // BuildInfo.debug.
        AppLogger.setDebugEnabled(true);
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        // Assigned before the remaining initialization so that code run from this point on can
        // reach the application through getInstance.
        instance = this;
        readDeviceIds();


        initImageLoader(getApplicationContext());

        // Receives the value ApiConfig.baseUrl holds at this moment, after the image loader has
        // been configured.
        RFVolleyManager.init(this, ApiConfig.baseUrl);
    }

    /**
     * Copies the device and subscriber ids from TelephonyManager; a null answer leaves the
     * previous value in place, initially the empty string.
     */
    private void readDeviceIds()
    {
        TelephonyManager mTelephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        String tdeviceId = mTelephony.getDeviceId();
        if (tdeviceId != null)
            deviceId = tdeviceId;

        String tsubscriberId = mTelephony.getSubscriberId();
        if (tsubscriberId != null)
            subscriberId = tsubscriberId;
    }



    public static String getAppDeviceId()
    {
        return deviceId;
    }

    public static String getSubscriberId()
    {
        return subscriberId;
    }



    /**
     * Lazy cache: the first call reads the metrics from the application resources, and later calls
     * return that same reference.
     */
    public static DisplayMetrics getDisplayMetrics()
    {
        if (displayMetrics == null) {
            displayMetrics = getInstance().getResources().getDisplayMetrics();
        }
        return displayMetrics;
    }

    /**
     * Returns false when there is no active network; otherwise true only when the active network
     * is both available and connected. Example: available but not yet connected maps to
     * CONNECTING, so the result is false; not available maps to DISCONNECTING, also false. The
     * network type is only logged.
     */
    public static boolean isNetworkAvailable()
    {
        ConnectivityManager manager = (ConnectivityManager) RFApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        boolean isNetConnect=false;
        if(info!= null){
            AppLogger.debug(RFApplication.logTag, "NetType = "+ info.getType());

            NetworkInfo.State mWIFI = (info.isAvailable()? info.isConnected() ? NetworkInfo.State.CONNECTED:NetworkInfo.State.CONNECTING:NetworkInfo.State.DISCONNECTING);
            NetworkInfo.State mMobile = (info.isAvailable()? info.isConnected() ? NetworkInfo.State.CONNECTED:NetworkInfo.State.CONNECTING:NetworkInfo.State.DISCONNECTING);
            if (mWIFI == NetworkInfo.State.CONNECTED || mMobile == NetworkInfo.State.CONNECTED) {
                isNetConnect= true;
                AppLogger.debug(RFApplication.logTag, "State.CONNECTED");
            } else {
                isNetConnect=false;
                AppLogger.debug(RFApplication.logTag, "State.NOT_CONNECTED");
            }
        }else{
            return false;
        }
        return isNetConnect;
    }

    /**
     * Configures the global ImageLoader singleton. Images are fetched through HttpImageDownloader
     * backed by an AsyncHttpClient, cached on disk under AppConfig.getImageCachePath with
     * MD5-derived file names, and kept in an LRU memory cache.
     */
    public static void initImageLoader(Context context)
    {
        // 4 * 1024 * 1024 = 4,194,304 bytes, used both as the LruMemoryCache capacity and as the
        // memoryCacheSize setting.
        final int memoryCacheSize = (4 * 1024) * (1024);
        File cacheDir = new File(AppConfig.getImageCachePath());

        // Applied to every display call that passes no options of its own, so images go to the
        // disk cache by default.
        DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheOnDisk(true).build();

        com.loopj.android.http.AsyncHttpClient httpClient = new com.loopj.android.http.AsyncHttpClient();
        // Redirect following is turned on for this client before its underlying HttpClient is
        // handed to the downloader.
        httpClient.setEnableRedirects(true, true, true);

        // Three loader threads, and LIFO order loads the most recently queued image first. The
        // disk cache size is 50 * 1024 * 1024 = 52,428,800 bytes.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(3)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache(memoryCacheSize)).memoryCacheSize(memoryCacheSize)
                .memoryCacheSizePercentage(13)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .imageDownloader(new HttpImageDownloader(context, httpClient.getHttpClient()))
                .defaultDisplayImageOptions(displayOptions)
                .diskCacheFileCount(100)
                .diskCache(new com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache(cacheDir))
                .build();
        // ImageLoader has to be initialized before any display call, which is why this runs from
        // onCreate.
        ImageLoader.getInstance().init(config);

    }

    /**
     * Looks up the platform dimen status_bar_height; getIdentifier returns 0 when it is absent,
     * and the method then returns 0 pixels.
     */
    public int getStatusBarHeight()
    {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height","dimen", "android");
        if (resourceId > 0)
            result = getResources().getDimensionPixelSize(resourceId);
        return result;
    }

    /**
     * Reads the installed version name from PackageManager rather than from BuildInfo; a failed
     * lookup or a missing name yields an empty string, never null.
     */
    public String getVersionName()
    {
        String pName = this.getPackageName();
        String versionName = null;

        try
        {
            android.content.pm.PackageInfo pinfo =
                    this.getPackageManager().getPackageInfo(pName,0);
            versionName = pinfo.versionName;
        } catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }

        return versionName == null ? "" : versionName;
    }

    /* Volley request methods etc */

    public RequestQueue getRequestQueue()
    {
        // Double-checked creation: the unsynchronized test skips locking once the queue exists,
        // and the second test inside the lock stops two threads from each building a queue.
        if (requestQueue == null)
        {
            synchronized (RFApplication.class)
            {
                if (requestQueue == null)
                {
                    // Built on the application context, so the queue is not tied to any activity.
                    requestQueue = Volley.newRequestQueue(getApplicationContext());
                }
            }
        }
        return requestQueue;
    }

    /**
     * A null or empty tag falls back to volleyTag, so such requests can still be cancelled as a
     * group with cancelAll(volleyTag).
     */
    public <T> void addToRequestQueue(Request<T> req, String tag)
    {
        // set the default tag if tag is empty
        req.setTag(TextUtils.isEmpty(tag) ? volleyTag : tag);
        VolleyLog.d("Adding request to queue: %s", req.getUrl());
        getRequestQueue().add(req);
    }

    /**
     * Tags with logTag rather than volleyTag, so cancelAll(volleyTag) does not cancel requests
     * added here.
     */
    public <T> void addToRequestQueue(Request<T> req)
    {
        req.setTag(logTag);
        getRequestQueue().add(req);
    }

    /**
     * Does nothing before the first request has been queued, because the queue is created lazily
     * and this method does not create it.
     */
    public void cancelAll(Object tag)
    {
        if (requestQueue != null) {
            requestQueue.cancelAll(tag);
        }
    }


    /* Persistent storage etc */

    public void setToken(String token)
    {
        // Stored under the key token; getToken reads it back with an empty-string default, so an
        // unset token comes back as an empty string.
        PreferenceHelper.put(this, "token", token);
    }

    public String getToken()
    {
        this.token = PreferenceHelper.get(this, "token", "");
        return this.token;
    }

    public String getCookie() {
        // Same pattern as getToken under the key cookie: read again from preferences on every
        // call, and empty when unset.
        this.cookie = PreferenceHelper.get(this, "cookie", "");
        return cookie;
    }

    public void setCookie(String cookie) {
        PreferenceHelper.put(this,"cookie",cookie);
    }

    public String getAppUserId() {
        // A null or empty user id is turned into an empty string, so callers never get null. The
        // id lives only in this field.
        if (TextUtils.isEmpty(userId)) userId = "";
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }


    /**
     * Has to be set before RequestApi encrypts any password or code, because it reads this key on
     * every such call.
     */
    public void setPublicKey(PublicKey publicKey) {
        this.publicKey = publicKey;
    }


    public PublicKey getPublicKey() {
        return publicKey;
    }


}
