/*
 * Request payloads, declared as classes nested in an interface, which makes each one implicitly
 * public and static so it can be built with a plain new. Every request extends BaseBean.
 * BaseBean's field initializers fill in the user, device and version from ClapMyApplication when
 * the object is constructed. A request therefore carries the values current at creation, not at
 * sending.
 */
package com.zenralio.e_lap.clap.bean;

import com.zenralio.e_lap.clap.aview.application.ClapMyApplication;

import java.io.Serializable;

public interface ClapPost {
    class BaseBean implements Serializable{
        public String teacher_uniqid;
        /**
         * This is read once per instance, so a request created earlier keeps whatever getUID
         * returned at that moment.
         */
        public String user_uniqid = ClapMyApplication.getUID();//  用户唯一标志号
        public String device_num = ClapMyApplication.getOnlyID();//    设备号
        /**
         * Defaults to 0, and every subclass inherits this default.
         */
        public int page = 0;//    页码
        public String system = "Android";//系统类型(iOS/Android)
        public String version = ClapMyApplication.getVersion();//版本
        public String extra;//补充参数
    }

    //验证码
    class ReqCheckCode extends BaseBean {
        public String mobile;//手机号
        public String email;//邮箱
        public int type = 1;//类型(1:注册/绑定登陆手机号/其他;2:忘记密码;3:修改登陆手机绑定)
    }

    //登录接口 或 验证码提交
    class ReqLogin extends BaseBean {
        public String account;//账号
        public String userName;// 用户名
        public String mobile;//手机号
        public String password;//密码
        public String icon;//头像
        public String name;//昵称
    }

    //登录（注册）提交
    class ReqRegister extends ReqLogin {
        public String code;//验证码
        /**
         * source and real_name default to empty strings rather than null, unlike the fields
         * inherited from ReqLogin.
         */
        public String source = "";// 讲师Id
        public String real_name="";//姓名
        /**
         * This redeclaration hides BaseBean.user_uniqid. Code typed as ReqRegister reads and
         * writes this empty-string field, while code typed as ReqLogin or BaseBean sees the
         * inherited application UID.
         */
        public String user_uniqid ="";// 用户注册的ID

    }

    //视频
    class Vodio extends BaseBean {
        public String product_id;//产品的ID
    }

    //主界面
    class Home extends BaseBean {
        /**
         * Hides BaseBean.version and has no initializer, so version read through a Home reference
         * is null until assigned.
         */
        public String version;//版本
    }

    //产品购买
    class TeacherBuy extends BaseBean {
        public String package_id;//产品的ID
        public int pay_type;// 支付类型
    }

    class Presents extends BaseBean{
        public String you_user_uniqid;//  对方的用户唯一标志号
        public String remark ;//  备注名
        public String mobile ;//  手机号
        public String real_name;
        public String specialty;
        public String strengths;
        public String company;
        public String email;
        public String password;
        public String education;
        public String code;
        public String personal_statement;
        public String introduction;
        public String features;

    }

    //设备记录
    class record_ extends BaseBean {
        public String module ;// App首页[0-首页;1-成长;2-陪伴;3-服务;4-我的;5-咨询;6-我的收藏;7-我的朋友;8-我的讲师;9-我的伙伴;10-配置地址(yes/no);11-微信分享];孩子生日设置[1001-首页(生日);10012-我的];还款日设置[1003-[我的];绑定美丽港湾[1004-[我的];孩子绑定美丽港湾[1005-[我的]
    }

    /**
     * 评论接口
     */
    class evaluation_app extends BaseBean {
        public String question;// 评估分类；前面问题链接
        public String content;// 评估内容
    }

    //问题
    class tip extends BaseBean {
        //        tip_type   类型(1：产品预约/2：讲师预约/3：产品留言/4：讲师留言/5:产品提问/6：讲师提问/7：微信分享)
        public String tip_type = "0";// 类型
        /**
         * topic and tip_id default to empty strings and tip_type to "0", so a tip left unset still
         * carries non-null values.
         */
        public String topic = "";// 产品id topic
        public String tip_id = "";// 微信分享返回的ID  活动id
        public String content;
    }

    class user extends BaseBean {
        public String real_name;// 用户的会员名称
        public String nick_name ;//  孩子的昵称
        public String sex;// 孩子的性别
        public String birth_date ;//生日时间戳
        public String hide_kid = "1";//0 隐藏 1开启

    }

    //极光传参
    class Push extends BaseBean {
        public String jpush_id;// 用户的极光ID
    }

    class JpushMsg extends BaseBean {
        public String id;// 消息Id
    }

    //消息列表
    class Message extends BaseBean {

        public String msg_list_id;// 0 全部 /列表id

    }

    /**
     * 我的订单
     */
    class OrderMy extends BaseBean {
        public String order_id = "";
        //0 全部 id不等于0 产品的具体消息
    }
}
