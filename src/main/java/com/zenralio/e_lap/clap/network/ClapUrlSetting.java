/*
 * Holds the server base addresses as mutable statics and the API endpoint paths as compile-time
 * constant strings.
 */
package com.zenralio.e_lap.clap.network;

public class ClapUrlSetting {
    /**
     * Both flags are public and non-final, so any code can change them at runtime.
     */
    public static boolean IS_ONLINE = false;
    public static boolean isTest = false;
    //关于（job）
    public static final String URL_ABOUT_ABOUT = "/user/c_lap";//关于C-LAP
    public static final String URL_ABOUT_BENEFITS = "/user/membership_benefits";//会员权益
    public static final String URL_ABOUT_ASSESS = "/user/c_lap_evaluation";//关于C域测评
    public static final String URL_ABOUT_LEGAL = "/user/c_lap_legal";//C-LAP培训法律门槛

    //http接口设置 开发者选项
    public static String UrlBase_img = "https://203.0.113.10/training/";
    public static String URLBASE_HTM5 = "https://203.0.113.10/";
    public static String UrlBase = "https://203.0.113.10/training/public/index";
    /**
     * This test base uses plain http, while the others use https.
     */
    public static String UrlBaseTest = "http://192.168.0.13/training/public/index";

    //mobile_code 获取短信验证码
    public static final String URL_GET_MOBILE_CODE = "/code/get_mobile_code";

    /**
     * It has the same value as URL_GET_MOBILE_CODE. Because presenters switch on these strings,
     * both constants can never appear as case labels in the same switch.
     */
    public static final String ActionNotice = "/code/get_mobile_code";

    //login 登录
    public static final String URL_LOGIN = "/user/login";
    public static final String URL_LOGIN_QQ = "/user/qq_login";
    public static final String URL_LOGIN_WEIXIN = "/user/wechat_login";

    //更新极光推送
    public static final String URL_JPUSH = "/user/update_jpush";

    //注册
    public static final String URL_REGISTER = "/user/register";

    //个人信息
    public static final String URL_MY_DATA = "/user/my";
    public static final String URL_MY_DATA_SUER_PWD = "/user/verify_password";//效验密码
    public static final String URL_MY_DATA_SUER_MOBILE = "/user/update_mobile";//更换电话
    public static final String URL_MY_DATA_SUER_UPDATE = "/user/update_user";//个人信息修改


    //排课管理
    public static final String URL_INTERVIEW_TEACHER = "/teacher/interview_teacher";//测评老师
    public static final String URL_HELP_TEACHER = "/teacher/help_teacher";//1V1老师
    /**
     * It has the same value as URL_HELP_TEACHER, so a response carrying that path cannot be told
     * apart by URL between the two.
     */
    public static final String URL_TEACHER_SESSIONMSG = "/teacher/help_teacher"; //导师会话
    public static final String URL_TEACHER_LIST = "/teacher/teacher_list";     // 当前订单本课程可以约课的老师
    public static final String URL_GET_TEACHER_INFO = "/teacher/get_teacher_info"; //老师详情

    //排课管理 约课
    public static final String URL_KID_RECORD = "/kid/baby_record";         //Kid_Clap课程激活约课
    /**
     * The paths must stay final and constant because presenters use them as case labels in string
     * switches.
     */
    public static final String URL_VIDEO_AUTHORITY = "/teacher/video_authority";    //录播视频权限

    //课程展示
    public static final String URL_GET_VIDEO_INFO = "/user/user_product_play";     // 课程回看
    public static final String URL_GET_VIDEO_FINISH = "/user/user_learning_finished";     // 课程完成

    //支付模块
    public static final String URL_PRODUCT_ORDER_PAY = "/product/buy_goods2";                   //支付宝微信支付
    public static final String URL_PRODUCT_SETTLEMENT = "/product/settlement2";                 //商品结算
    public static final String URL_PRODUCT_ORDER_PAY_MY = "/product/my_order_pay";              //商品继续支付

    //我的订单列表
    public static final String URL_MY_ORDER_LIST = "/product/order_list";
    //我的订单详情
    public static final String URL_MY_ORDER_DETA = "/product/order_info";

    //我的消息列表
    public static final String URL_MY_MESSAGES_LIST = "/user/msg_list";
    //我的消息详情
    public static final String URL_MY_MESSAGES_INFO = "/user/msg_info";
    //意见反馈
    public static final String URL_APP_FEEDBAC = "/user/feedback";
    public static final String URL_APP_FEEDBAC_ADD = "/user/customer_feedback";
    //版本更新
    public static final String VERSION_UPGRADE = "/teacher/version_upgrade";

    //修改用户头像
    public static final String URL_UPDATE_HEAD = "/user/modify_avatar";
    // 修改用户昵称
    public static final String URL_UPDATE_NICKNAME = "/user/update_nickname";
    //添加推送提示
    public static final String URL_USER_ADD_TIP = "/user/add_tip";

    //        退出登录
    public static final String URL_LOGOUT = "/user/logout";

    //        忘记密码
    public static final String URL_FORGET_PWD = "/user/forget_password";

    //        查看登陆状态
    public static final String URL_USER_IS_LOGIN = "/user/user_is_login";
    //        接受/拒绝系统推送
    public static final String URL_MY_NOTIFY_SWITCH = "/user/notify_switch";


    //我的-》修改密码-》验证码
    public static final String URL_RESET_PWD = "/customer/updatePass";

    //快速登录
    public static final String URL_FAST_LOGIN = "/customer/fastLogin";

    //会员权益
    public static final String URL_PAY = "/product/buy_package";
    /**
     * ClapBuyPresenter loads the package details shown in the pay dialog from this path, then pays
     * through URL_PAY.
     */
    public static final String URL_PAY_PACKAGE_INFO = "/product/app_package_info";
}
