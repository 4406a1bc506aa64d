/*
 * String keys and fixed values shared across the app: color resource ids, storage sub-paths, an
 * email pattern, SharedPreferences file and key names, and Intent extra names. Writers and readers
 * must use the same constant. For example, ClapModel reads USER_ID from the USER_INFO preferences
 * file and sets UPDATE_HOME on logout, so changing a value here changes which stored data and
 * extras are found.
 */
package com.zenralio.e_lap.clap.constant;

import com.zenralio.e_lap.R;

public class ClapConstant {

    /**
     * These are Android color resource ids, not ARGB values, so they must be resolved through a
     * Context's resources before being drawn.
     */
    public static int[] colors =
            {R.color.red_1, R.color.orange_1, R.color.blue_1, R.color.green_1
                    , R.color.black_1, R.color.black_2, R.color.black_2};

    public static final String WELCOME_PNG = "welcome.png";

    /**
     * 下载路径
     */
    public static final String DOWNLOAD_PATH = "/clap/training";//根目录
    /**
     * Each of these sits under DOWNLOAD_PATH and ends with a slash, so a file name can be appended
     * directly; none carries a storage root, so a base directory has to be prefixed.
     */
    public static final String DOWNLOAD_PATH_PHOTO = "/clap/training/Cache/Photo/";//下载图片路径
    public static final String SERIALIZATION_ACHE_PATH = "/clap/training/Cache/Serialization/";//下载序列化文件路径
    public static final String DOWNLOAD_APK = "/clap/training/download/apk/";//apk下载路径
    public static final String DISKCACHEPATH = "/clap/training/download/image/";//图片下载路径
    public static final String DISKCACHEPATH_VIDEO = "/clap/training/download/video/";//视頻下载路径
    public static final String REGEX_EMAIL = "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$";

    /**
     * userinfo
     */
    public static final String USER_INFO = "userinfo";
    /**
     * Keys inside the USER_INFO preferences file; ClapModel.getUid reads USER_ID from it and falls
     * back to an empty string.
     */
    public static final String USER_IS_MY = "is_my";//是否我的个人信息发生变化
    public static final String USER_IS_LOGIN = "is_login";
    public static final String USER_TOKEN = "token";
    public static final String USER_ID = "uniqid";
    public static final String USER_AVATARS = "avatars";
    public static final String USER_IS_NEWS = "is_news";//是否我的课表
    public static final String USER_NEWS = "news";
    public static final String USER_ISMI = "ismi";
    public static final String USER_HEADER = "uniq_header";
    public static final String USER_TEACHER = "teacher";

    public static final String JPUSH_ID = "jpush_id";
    public static final String UPDATE_MY = "update_my";
    /**
     * Set to true by ClapModel when a login-required return code forces a logout.
     */
    public static final String UPDATE_HOME = "update_home";

    public final static String PHONEUID = "phoneUid";

    public final static String USER_TO_UNIQID = "teacher_id";//老师ID
    public final static String SALES_USER_TO_UNIQID = "sales_teacher_id";//销售ID
    public final static String USER_TO_UNIQID_HELP = "IS_help";//是否是辅导老师

    public final static String CHATROOM_ID = "chatroom_id";
    public final static String ACTIVITY_ID = "activity_id";

    public final static String MY_PHONE = "400-000-0000";

    /**
     * intent
     */
    public final static String FROM_WELCOME = "from_welcome";//广告页
    /**
     * Intent extra names; the sending and receiving screens must use the same constant, or the
     * extra reads back as absent.
     */
    public final static String INTENT_PARAM = "param";
    public final static String INTENT_TEACGER = "teacher";//当前老师对象
    public final static String INTENT_MY_DATA = "parent_data";
    public final static String INTENT_ACTIVITY = "activity";
    public final static String INTENT_MESSAGE = "message";
    public final static String INTENT_ACCOUNT = "account";
    public final static String INTENT_SEX = "sex";
    public final static String INTENT_ISREGISTER = "isRegister";
    public final static String INTENT_PRODUCT_LIST = "messageList";
    public final static String INTENT_TEACGER_ORDER_ID = "teacher_order_id";
    public final static String INTENT_PRODUCT_ID = "product_id";
    public final static String INTENT_HOME_URL = "home_url";
    public final static String INTENT_ACTIVITY_CANCEL = "is_cancel";
    public final static String INTENT_ACTIVITY_INDEX = "activity_index";
    public final static String INTENT_FORUM_POSTING_ID = "posting_id";
    public final static String INTENT_FORUM_COMMENT_ID = "comment_id";
    public final static String INTENT_COUPONS_INFO = "coupons_info";
    public final static String INTENT_COUPONS_EVERYONE = "everyone";
    public final static String INTENT_COUPONS_IS_USE = "is_use";
    public static final String DATA = "data";//微信支付

    public static final String WELCOME_URL = "welcome_url";
    public static final String KEY_GUIDECODE = "guidecode";
    public final static String KEY_ISGUIDEALL = "isGuideAll";
    public static final String KEY_USERNAME = "username";

    public static final String INTENT_WEINGXING_PAY_FROM = "weingxing_pay_from";//微信支付
    public static final String INTENT_WEINGXING_PAY_ORDER = "weingxing_pay_from_order";//微信支付

    public static final String INTENT_WEINGXING_PAY_ACTIVITY = "weingxing_pay_from_activity";//微信支付
    public static final String INTENT_WEINGXING_PAY_TEACHER = "weingxing_pay_from_teacher";//微信支付

    /**
     * 是否是更新
     */
    public static final String IS_UPDATE = "is_update";

    /**
     * 课程
     */
    public static final String IS_BUY = "is_buy";//是否 首次购买

}
