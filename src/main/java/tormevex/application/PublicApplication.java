/*
 * Sets up process-wide services when the app starts: it keeps the application context in a static
 * field, creates an image download directory under the SD path, configures the global image loader
 * with memory and disk LRU caches, and builds the xUtils database configuration exposed through
 * static getters. Callers of getContext, getDaoConfig and getDb depend on onCreate having run
 * first, because those static fields stay null until it does. The image loader's disk cache uses
 * the app cache directory, which is separate from the SD directory made by initSD.
 */
package tormevex.application;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.multidex.MultiDexApplication;

import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.L;

import java.io.File;
import java.io.IOException;

import org.xutils.DbManager;
import org.xutils.x;

import tormevex.utils.CommonUtil;

public class PublicApplication extends MultiDexApplication {
    /**
     * Assigned in onCreate; getContext returns null if called earlier.
     */
    protected static Context mContext;
    private SharedPreferences user_info;
    private boolean isChecked;
    public static DbManager.DaoConfig daoConfig;
    private String diskCachePath;//SD图片位置路径
    private File cacheDir;
    public static final String DISKCACHEPATH = "/clap/download/image/";// 图片SD路径

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        initSD();
        initImageLoader();
        initUM();
        initXUtils3();
        initShareSDK();
    }

    public static Context getContext() {
        return mContext;
    }


    public void initSD() {
        // 初始化相关的缓存文件路径
        diskCachePath = CommonUtil.getSDPath() + PublicApplication.DISKCACHEPATH;
        try {
            createImageCacheDir();//图片缓存SD路径
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void initShareSDK() {
    }

    //初始化xUtils3
    public void initXUtils3() {
        getFilesDir().getAbsolutePath();
        x.Ext.init(this);
        // The database file is placed in the app cache directory.
        daoConfig = new DbManager.DaoConfig()
                .setDbName("xutils3_db") // 数据库名
                .setDbVersion(9)        // 数据库版本号, 用于更新数据库
                .setDbDir(getCacheDir());
    }


    public void initImageLoader() {
        // 5 * 1024 * 1024 = 5,242,880 bytes; the same value goes to both LruMemoryCache and
        // memoryCacheSize so the two limits agree.
        int memoryCacheSize = 5 * 1024 * 1024;//5MB的内存缓存，可根据项目的大小进行预估
        try {
            ImageLoaderConfiguration imageLoaderConfiguration = new ImageLoaderConfiguration.Builder(this)
                    .threadPoolSize(3)// default 3
                    .denyCacheImageMultipleSizesInMemory()
                    .memoryCache(new LruMemoryCache(memoryCacheSize))
                    .memoryCacheSize(memoryCacheSize)
                    .discCache(new LruDiskCache(getCacheDir(), null, new Md5FileNameGenerator(), 50 * 1024 * 1024, 500))
                    .diskCacheSize(50 * 1024 * 1024)//50MB的文件缓存，可根据项目的大小进行预估
                    .diskCacheFileCount(500)
                    .build();
            L.disableLogging();
            ImageLoader.getInstance().init(imageLoaderConfiguration);
        } catch (Exception e) {
        }
    }

    public void initUM() {

    }

    public static DbManager.DaoConfig getDaoConfig() {
        return daoConfig;
    }

    /**
     * Opens the database described by daoConfig, so initXUtils3 must have run before this.
     */
    public static DbManager getDb() throws org.xutils.ex.DbException {
        return x.getDb(getDaoConfig());
    }

    //初始化图片SD下载路径
    public void createImageCacheDir() throws IOException {
        cacheDir = new File(diskCachePath);
        if (!cacheDir.exists()) {
            try {
                // mkdirs also creates any missing parent directories; its boolean result is not
                // checked.
                cacheDir.mkdirs();
            } catch (Exception e) {
            }
        }
    }
}
