/*
 * Integer codes shared across the app: result codes a finishing screen hands back, request codes
 * that tag which screen was started, message codes, negative network and parsing error codes, a
 * debug switch and a page size. Callers compare against these values, so each must stay distinct
 * within its group.
 */
package com.zenralio.e_lap.clap.constant;

public class ClapConstInt {

	/**
	 * Result codes use the 2000 range and request codes the 7000 range, so a handler can tell the
	 * two kinds apart by value.
	 */
	public static final int RESULT_EXIT_CODE = 2000;		//EXIT点击
	public static final int RESULT_VALUE_CHANGED = 2001;	//设置更改
	public static final int RESULT_REGISTERSUCCESS_CODE = 2002;//注册成功
	public static final int RESULT_GO_HOME_CODE = 2003;//直接跳转 到首页

	public static final int REQUEST_LOGINACTIVITY_CODE = 7000;//登录
	public static final int REQUEST_REGISTERACTIVITY_CODE = 7001;//注册
	public static final int REQUEST_VERSIONUPDATEACTIVITY_CODE = 7002;	//版本更新
	public static final int REQUEST_GUIDANCESCHEMEACTIVITY_CODE = 7003;	//App 导向页
	public static final int REQUEST_PRODUCT_LIST = 7101;	//课程体系
	public static final int REQUEST_KNOWLEDGE_LIST = 7102;	//知识充电

	public static final int ADDRESS_TYPE = 3000;
	public static final int LATLON_TYPE = 3001;
	public static final int GET_AUTHCODE_MSG = 400012;
	public static final int GET_CHECK_AUTHCODE_MSG = 400013;
	public static final int GET_REGISTER_MSG = 400014;

	/**
	 * 网络错误码
	 */
	public static final int NET_ERROE_CODE = -100;//请求错误
	public static final int GSON_PARSER_ERROE_CODE = -101;//解析错误
	public static final int BASE64_ENCODE_ERROR = -102;//base64编码错误
	public static final int BASE64_DECODE_ERROR = -103;//base64解码错误
	public static final int GSON_PARSER_ERROR = -104;//解析错误
	public static final int REQ_ERROE_CODE = -105;//请求错误

	/**
	 * As a compile-time constant, its value is inlined into every caller, so a caller compiled
	 * against an older value keeps it until rebuilt.
	 */
	public static final boolean isDebug = true;

	public final static int PAGECOUNT = 20;//分页量

}
