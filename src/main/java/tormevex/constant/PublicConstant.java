/*
 * Holds shared string keys: intent extra names for message content, recipient and type, and the
 * type codes "1" for text and "2" for image. It also holds broadcast action names for sent, saved
 * and prompted messages, fetched users, a chosen teacher, an uploaded push ID and entering a
 * training system.
 */
package tormevex.constant;

public class PublicConstant {
    public static final String INTENT_MESSAGE_DATA = "message_data";//消息内容的json字符串
    public static final String INTENT_MESSAGE_TO_ACCOUNT = "to_account";//消息接收人
    /**
     * The value stored under this key is one of the two type constants below, compared as strings.
     */
    public static final String INTENT_MESSAGE_TYPE = "message_type";//消息内容类型(1:文本,2:图片)

    public static final String INTENT_MESSAGE_TYPE_1 = "1";//消息类型(1:文本)
    public static final String INTENT_MESSAGE_TYPE_2 = "2";//消息类型(2:图片)


    public static final String RECEIVER_SEND_MESSAGE = "send_message_training";//发送消息成功接收者
    public static final String RECEIVER_SEND_MESSAGE2 = "send_message2_training";//发送消息成功接收者(发送、收到消息都会接收)
    public static final String RECEIVER_GET_USER = "user_wangyi_training";//获取用户组服务接收者
    public static final String RECEIVER_MESSAGE_PROMPT = "message_prompt_training";//有消息提示
    public static final String RECEIVER_SEND_JPUSH_ID = "jpush_id_training";/*上传用户Jpush*/

    public static final String RECEIVER_SEND_START_WANGYI = "start_wangyi_training";/*进入网易云通训练系统*/
    public static final String RECEIVER_SEND_START_WANGYI_SALES= "start_wangyi_sales_training";/*进入网易云通销售训练系统*/
    public static final String RECEIVER_CLOOSE_TEACHER = "cloose_teacher";/*选择了老师*/

    public static final String INTENT_PRODUCT_URL = "product_url";/*产品Url*/
    public static final String RECEIVER_SAVE_MESSAGE = "save_message_training";//保存消息结束发广播
}
