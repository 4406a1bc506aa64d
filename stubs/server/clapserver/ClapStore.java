// Replacement for the app's server (its state and API answers), used by the tests and the start.
// Everything is in memory and computed from what earlier requests did; ClapServer is the HTTP side.
package clapserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public abstract class ClapStore {
    public static final int PAGE = 20;
    public static final int OK = 0, FAIL = 1, NO_LOGIN = 100, FORCE_UPDATE = 110, PROMPT_UPDATE = 111;
    public static final String API = "/training/public/index", IMG = "/training/";
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    /** Versions below lowestVersion get 110 (forced update), below newestVersion 111 (prompt). */
    public volatile String lowestVersion = "1.0.0.0", newestVersion = "1.0.2.6";

    final Map<String, String> codes = new HashMap<>();
    final Map<String, JSONObject> users = new LinkedHashMap<>();
    final Map<String, String> sessions = new HashMap<>();
    protected final List<JSONObject> messages = new ArrayList<>(), orders = new ArrayList<>(),
            feedback = new ArrayList<>(), tips = new ArrayList<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, JSONObject> packages = new LinkedHashMap<>(), lessons = new LinkedHashMap<>(),
            teachers = new LinkedHashMap<>();
    final Map<String, String> about = new HashMap<>();
    final List<String> questions = Arrays.asList("功能建议", "课程内容", "支付问题", "老师服务", "其他问题");
    final Random random = new Random();
    int seq = 100000;

    public abstract String baseUrl();

    public String apiBase() { return baseUrl() + API; }

    public String imgBase() { return baseUrl() + IMG; }

    public String siteUrl() { return baseUrl() + "/"; }

    protected ClapStore() {
        pkg("1", "C-LAP月度会员", "30天会员：全部视频课程、测评老师面访", "98.00");
        pkg("2", "C-LAP年度会员", "365天会员：全部视频课程、测评老师面访、学习报告", "998.00");
        pkg("3", "1V1辅导服务", "专属辅导老师一对一答疑与视频指导", "298.00");
        lesson("1", "第一课：认识C-LAP", "C-LAP训练的目标、方法与学习安排");
        lesson("2", "第二课：观察与记录", "如何观察孩子的行为并做好训练记录");
        lesson("3", "第三课：家庭训练实践", "在家中开展训练的步骤与常见问题");
        teacher("t1001", "王老师", "C域测评老师，负责入学测评面访", "测评面访", 4.8f, 0f, "测评", "面访");
        teacher("t1002", "李老师", "1V1辅导老师，解答训练中的问题", "1V1辅导", 4.9f, 298f, "辅导", "视频指导");
        teacher("t1003", "张老师", "课程顾问，介绍课程与会员服务", "课程咨询", 4.7f, 0f, "咨询");
        about.put("/user/c_lap", "C-LAP是面向家长的儿童语言与能力训练课程，由专业老师在线指导。");
        about.put("/user/c_lap_evaluation", "C域测评由测评老师通过面访完成，评估孩子当前的能力水平。");
        about.put("/user/c_lap_legal", "参加C-LAP培训须年满18周岁，并遵守平台服务协议与相关法律法规。");
        about.put("/user/membership_benefits", "会员可观看全部视频课程，预约测评老师，并享受1V1辅导优惠。");
        files.put("images/teacher.png", PNG);
        files.put("images/course.png", PNG);
        byte[] apk = new byte[128 * 1024];
        for (int i = 0; i < apk.length; i++) apk[i] = (byte) (i * 31);
        files.put("download/training.apk", apk);
        for (String id : lessons.keySet()) files.put("video/" + id + ".mp4", Arrays.copyOf(apk, 4096));
    }

    private void pkg(String id, String name, String content, String price) {
        packages.put(id, obj("product_id", id, "name", name, "content", content, "price", price));
    }

    private void lesson(String id, String name, String desc) {
        lessons.put(id, obj("product_id", id, "name", name, "pro_description", desc));
    }

    private void teacher(String id, String name, String desc, String service, float level, float price, String... tags) {
        JSONObject t = obj("teacher_uniqid", id, "real_name", name, "icon", "images/teacher.png", "desc", desc,
                "is_full", "0", "comment_count", "126", "service", service, "time", "周一至周五 9:00-18:00",
                "experience", "8年", "yes_or_no", "1", "teacher_profvle_image", "images/teacher.png");
        t.put("level", level);
        t.put("star", 5);
        t.put("teacher_price", price);
        t.put("array", Arrays.asList(tags));
        teachers.put(id, t);
    }

    /** Answers one API path (the part after the API prefix) for the fields the app posted. */
    public synchronized JSONObject api(String path, JSONObject in, Map<String, byte[]> parts) {
        String uid = in.getString("user_uniqid");
        switch (path) {
            case "/code/get_mobile_code": return sendCode(in);
            case "/user/register": return register(in);
            case "/user/forget_password": return forget(in);
            case "/user/login": return login(in);
            case "/customer/fastLogin": return guest(in);
            case "/user/feedback": return ok(obj("question", new JSONArray(new ArrayList<>(questions))));
            case "/user/c_lap": case "/user/c_lap_evaluation": case "/user/c_lap_legal": case "/user/membership_benefits":
                return ok(obj("data", obj("content", about.get(path))));
            case "/product/app_package_info": {
                JSONObject p = packages.get(in.getString("package_id"));
                return p == null ? fail("套餐不存在") : ok(obj("product_list", p.clone()));
            }
            case "/teacher/get_teacher_info": {
                JSONObject t = teacher(in.getString("teacher_uniqid"));
                return t == null ? fail("老师不存在") : ok(t);
            }
        }
        JSONObject u = uid != null && sessions.containsKey(uid) ? users.get(uid) : null;
        if (u == null) return reply(NO_LOGIN, "请先登录", null);
        switch (path) {
            case "/user/logout":
                sessions.remove(uid);
                return reply(OK, "已退出登录", null);
            case "/user/user_is_login": return isLogin(u, in.getString("version"));
            case "/user/my": return ok(parent(u));
            case "/user/verify_password":
                return password(u, in) ? ok(null) : fail("密码错误");
            case "/user/update_mobile": return updateMobile(u, in);
            case "/user/update_user":
                for (String k : new String[]{"real_name", "nick_name", "sex", "birth_date", "education", "email", "company",
                        "introduction", "personal_statement", "specialty", "strengths", "features", "city"})
                    if (in.getString(k) != null) u.put(k, in.getString(k));
                return reply(OK, "保存成功", parent(u));
            case "/user/modify_avatar": {
                byte[] icon = parts.get("icon");
                if (icon == null || icon.length == 0) return fail("请选择头像");
                String rel = "uploads/avatar/" + uid + "_" + (++seq) + ".jpg";
                files.put(rel, icon);
                u.put("icon", rel);
                return reply(OK, "头像修改成功", obj("icon", rel));
            }
            case "/user/notify_switch": {
                String on = "1".equals(u.getString("notify")) ? "0" : "1";
                u.put("notify", on);
                return reply(OK, "1".equals(on) ? "已开启消息通知" : "已关闭消息通知", obj("notify", on));
            }
            case "/user/msg_list": return ok(page(messages(uid), in.getIntValue("page"), "messages_list"));
            case "/user/msg_info": {
                String id = in.getString("msg_list_id") != null ? in.getString("msg_list_id") : in.getString("id");
                for (JSONObject m : messages)
                    if (m.getString("id").equals(id) && uid.equals(m.getString("user_uniqid"))) {
                        m.put("status", "1");
                        m.put("last_click_time", now());
                        return ok(obj("msg_info", m.clone()));
                    }
                return fail("消息不存在");
            }
            case "/user/customer_feedback":
                if (empty(in.getString("question")) || empty(in.getString("content"))) return fail("请选择问题并填写内容");
                feedback.add(obj("user_uniqid", uid, "question", in.getString("question"),
                        "content", in.getString("content"), "created_time", now()));
                return reply(OK, "提交成功，感谢您的反馈", null);
            case "/user/update_jpush":
                if (empty(in.getString("jpush_id"))) return fail("极光ID为空");
                u.put("jpush_id", in.getString("jpush_id"));
                return ok(null);
            case "/user/add_tip":
                tips.add(obj("user_uniqid", uid, "tip_type", in.getString("tip_type"), "topic", in.getString("topic"),
                        "tip_id", in.getString("tip_id"), "content", in.getString("content"), "created_time", now()));
                return reply(OK, "提交成功", null);
            case "/user/user_product_play": {
                JSONObject l = lessons.get(in.getString("product_id"));
                if (l == null) return fail("课程不存在");
                JSONObject v = (JSONObject) l.clone();
                v.put("file_path", baseUrl() + "/video/" + l.getString("product_id") + ".mp4");
                v.put("image_list", imgBase() + "images/course.png");
                v.put("is_complete", learned(u).contains(l.getString("product_id")) ? "1" : "0");
                return ok(obj("data_video", v));
            }
            case "/user/user_learning_finished": {
                String id = in.getString("product_id");
                if (!lessons.containsKey(id)) return fail("课程不存在");
                if (!learned(u).contains(id)) learned(u).add(id);
                return reply(OK, "恭喜您完成本课学习", null);
            }
            case "/product/buy_package": return buy(u, in);
            case "/product/my_order_pay": {
                JSONObject o = order(uid, in.getString("order_id"));
                if (o == null) return fail("订单不存在");
                return o.getIntValue("pay_status") == 1 ? fail("订单已支付") : ok(payInfo(o));
            }
            case "/product/order_list": {
                List<JSONObject> mine = new ArrayList<>();
                for (JSONObject o : orders) if (uid.equals(o.getString("user_uniqid"))) mine.add(0, o);
                return ok(page(mine, in.getIntValue("page"), "order_list"));
            }
            case "/product/order_info": {
                JSONObject o = order(uid, in.getString("order_id"));
                return o == null ? fail("订单不存在") : ok(obj("order_info", o.clone()));
            }
            case "/teacher/interview_teacher": return ok(teacher("t1001"));
            case "/teacher/help_teacher":
                if (isBuy(uid)) return ok(teacher("t1002"));
                JSONObject r = reply(FAIL, "您还不是会员，请先购买帮助服务", null);
                r.put("returnUrl", baseUrl() + "/buy.html?from=help");
                return r;
            case "/teacher/teacher_list": {
                String id = in.getString("teacher_uniqid");
                if (!empty(id) && !teachers.containsKey(id)) return fail("老师不存在");
                JSONArray list = new JSONArray();
                for (String t : teachers.keySet()) list.add(teacher(t));
                return ok(obj("teacher_list", list));
            }
            case "/teacher/video_authority": {
                JSONObject t = teacher(in.getString("teacher_uniqid"));
                if (t == null) return fail("老师不存在");
                return isBuy(uid) ? reply(OK, "正在连接" + t.getString("real_name"), null) : fail("开通会员后才能与老师视频");
            }
        }
        return fail("接口不存在：" + path);
    }

    private JSONObject sendCode(JSONObject in) {
        String to = !empty(in.getString("mobile")) ? in.getString("mobile") : in.getString("email");
        if (empty(to)) return fail("请输入手机号");
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(to, code);
        return reply(OK, "验证码已发送", obj("code", code));
    }

    private boolean checkCode(String mobile, String code) {
        if (code == null || !code.equals(codes.get(mobile))) return false;
        codes.remove(mobile);
        return true;
    }

    private JSONObject register(JSONObject in) {
        String mobile = in.getString("mobile"), password = in.getString("password");
        if (empty(mobile)) return fail("请输入手机号");
        if (uidOf(mobile) != null) return fail("该手机号已注册");
        if (!checkCode(mobile, in.getString("code"))) return fail("验证码错误");
        if (empty(password)) return fail("请输入密码");
        JSONObject u = newUser(mobile, password, in.getString("real_name"), "会员");
        u.put("source", in.getString("source"));
        message(u.getString("user_uniqid"), "注册成功", "欢迎加入C-LAP，" + u.getString("real_name") + "！", 0);
        return reply(OK, "注册成功", session(u, in));
    }

    private JSONObject forget(JSONObject in) {
        String uid = uidOf(in.getString("mobile"));
        if (uid == null) return fail("该手机号未注册");
        if (!checkCode(in.getString("mobile"), in.getString("code"))) return fail("验证码错误");
        if (empty(in.getString("password"))) return fail("请输入密码");
        users.get(uid).put("password", in.getString("password"));
        return reply(OK, "密码已重置", null);
    }

    private JSONObject login(JSONObject in) {
        if (empty(in.getString("mobile"))) return fail("请输入手机号");
        String uid = uidOf(in.getString("mobile"));
        if (uid == null) return fail("该手机号未注册");
        JSONObject u = users.get(uid);
        return password(u, in) ? reply(OK, "登录成功", session(u, in)) : fail("密码错误");
    }

    private JSONObject guest(JSONObject in) {
        JSONObject u = newUser("", null, "游客" + (seq + 1), "游客");
        message(u.getString("user_uniqid"), "欢迎体验", "您正在以游客身份体验C-LAP。", 0);
        return reply(OK, "登录成功", session(u, in));
    }

    private JSONObject newUser(String mobile, String password, String name, String type) {
        String uid = "u" + (++seq);
        JSONObject u = obj("user_uniqid", uid, "mobile", mobile, "password", password, "real_name", name,
                "nick_name", name, "icon", "", "notify", "1", "user_type_name", type, "created_time", now());
        u.put("id", users.size() + 1);
        u.put("learned", new JSONArray());
        users.put(uid, u);
        return u;
    }

    private JSONObject session(JSONObject u, JSONObject in) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(u.getString("user_uniqid"), token);
        u.put("token", token);
        u.put("device_num", in.getString("device_num"));
        JSONObject info = home(u);
        for (String k : new String[]{"icon", "mobile", "user_uniqid", "token", "device_num", "nick_name"}) info.put(k, u.get(k));
        return info;
    }

    private JSONObject home(JSONObject u) {
        return obj("url", baseUrl() + "/home.html?user_uniqid=" + u.getString("user_uniqid"),
                "is_buy", isBuy(u.getString("user_uniqid")) ? "1" : "0", "version_upgrade", newestVersion,
                "jump_url", baseUrl() + "/download/training.apk");
    }

    private JSONObject isLogin(JSONObject u, String version) {
        if (!empty(version) && compare(version, lowestVersion) < 0)
            return reply(FORCE_UPDATE, "您的版本太低，必须更新后才能使用", home(u));
        if (!empty(version) && compare(version, newestVersion) < 0)
            return reply(PROMPT_UPDATE, "发现新版本" + newestVersion, home(u));
        return ok(home(u));
    }

    private JSONObject parent(JSONObject u) {
        JSONObject p = (JSONObject) u.clone();
        p.remove("password");
        p.remove("learned");
        p.put("is_buy", isBuy(u.getString("user_uniqid")) ? "1" : "0");
        return p;
    }

    private JSONObject updateMobile(JSONObject u, JSONObject in) {
        String mobile = in.getString("mobile");
        if (empty(mobile)) return fail("请输入新手机号");
        String other = uidOf(mobile);
        if (other != null && !other.equals(u.getString("user_uniqid"))) return fail("该手机号已被其他账号绑定");
        if (!checkCode(mobile, in.getString("code"))) return fail("验证码错误");
        u.put("mobile", mobile);
        message(u.getString("user_uniqid"), "手机号已更换", "您的登录手机号已更换为" + mobile + "。", 0);
        return reply(OK, "修改成功", null);
    }

    private JSONObject buy(JSONObject u, JSONObject in) {
        JSONObject p = packages.get(in.getString("package_id"));
        if (p == null) return fail("套餐不存在");
        int payType = in.getIntValue("pay_type");
        if (payType != 1 && payType != 2) return fail("暂不支持该支付方式");
        String uid = u.getString("user_uniqid"), time = now();
        JSONObject o = obj("user_uniqid", uid, "order_id", "CL" + time.replaceAll("\\D", "").substring(0, 8) + (++seq),
                "product_id", p.getString("product_id"), "order_name", p.getString("name"),
                "order_image", imgBase() + "images/course.png", "order_price", p.getString("price"),
                "courier_price", "0.00", "order_total_price", p.getString("price"), "order_type_name", "待付款",
                "invoice_rise", "", "created_time", time, "updated_time", time,
                "pay_type_name", payType == 1 ? "支付宝" : "微信支付");
        for (String k : new String[]{"order_type", "add_id", "courier_id", "is_delete", "invoice_type", "pay_status"}) o.put(k, 0);
        o.put("id", orders.size() + 1);
        o.put("product_type", 1);
        o.put("count", 1);
        o.put("pay_type", payType);
        orders.add(o);
        message(uid, "订单已创建", "您的订单" + o.getString("order_id") + "（" + p.getString("name") + "）待支付。", 1);
        return ok(payInfo(o));
    }

    private JSONObject payInfo(JSONObject o) {
        String no = o.getString("order_id");
        JSONObject pay = new JSONObject(true);
        if (o.getIntValue("pay_type") == 1) {
            String s = "partner=\"2088000000000000\"&out_trade_no=\"" + no + "\"&subject=\"" + o.getString("order_name")
                    + "\"&total_fee=\"" + o.getString("order_price") + "\"";
            pay.put("data", s + "&sign=\"" + hex("SHA-256", s) + "\"&sign_type=\"RSA\"");
        } else {
            pay.put("appid", "wxc1a9e0000000clap");
            pay.put("partnerid", "1480000000");
            pay.put("prepayid", "wx" + hex("MD5", no + System.nanoTime()).substring(0, 28));
            pay.put("package", "Sign=WXPay");
            pay.put("noncestr", hex("MD5", no + random.nextLong()).substring(0, 16));
            pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            StringBuilder s = new StringBuilder();
            for (String k : new String[]{"appid", "noncestr", "package", "partnerid", "prepayid", "timestamp"})
                s.append(k).append('=').append(pay.getString(k)).append('&');
            pay.put("sign", hex("MD5", s + "key=clap").toUpperCase());
        }
        JSONObject info = obj("order_id", no, "pay", pay);
        info.put("pay_type", o.getIntValue("pay_type"));
        return info;
    }

    private JSONObject order(String uid, String orderId) {
        for (JSONObject o : orders)
            if (o.getString("order_id").equals(orderId) && uid.equals(o.getString("user_uniqid"))) return o;
        return null;
    }

    private JSONObject teacher(String id) {
        JSONObject t = id == null ? null : teachers.get(id);
        return t == null ? null : (JSONObject) t.clone();
    }

    private JSONArray learned(JSONObject u) { return u.getJSONArray("learned"); }

    private List<JSONObject> messages(String uid) {
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject m : messages) if (uid.equals(m.getString("user_uniqid"))) mine.add(0, m);
        return mine;
    }

    protected int message(String uid, String topic, String content, int type) {
        String t = now();
        JSONObject m = obj("id", String.valueOf(messages.size() + 1), "user_uniqid", uid, "topic", topic,
                "content", content, "url", "", "created_time", t, "updated_time", t, "status", "0",
                "last_notify_time", t, "last_click_time", "");
        m.put("is_type", type);
        messages.add(m);
        return messages.size();
    }

    private static JSONObject page(List<JSONObject> all, int page, String key) {
        JSONObject r = new JSONObject(true);
        r.put("limit", PAGE);
        r.put("count_page", (all.size() + PAGE - 1) / PAGE);
        int from = Math.min(Math.max(page, 0) * PAGE, all.size());
        r.put(key, new JSONArray(new ArrayList<>(all.subList(from, Math.min(from + PAGE, all.size())))));
        return r;
    }

    // ---- pages for the WebView ----

    synchronized String sitePage() {
        StringBuilder b = new StringBuilder("<h1>C-LAP 家长训练</h1><p>专业老师在线指导的儿童能力训练课程。</p>");
        packLinks(b);
        b.append("<p><a href=\"").append(siteUrl()).append("?jump=start\">查看介绍</a></p>");
        return html("C-LAP", b);
    }

    synchronized String homePage(String uid) {
        JSONObject u = uid == null ? null : users.get(uid);
        StringBuilder b = new StringBuilder("<h1>我的课程</h1>");
        if (u != null) b.append("<p>").append(u.getString("nick_name")).append("，欢迎回来</p>");
        String h = baseUrl() + "/home.html?";
        for (JSONObject l : lessons.values())
            b.append("<p><a href=\"").append(h).append("jump=video&product_id=").append(l.getString("product_id"))
                    .append("\">").append(l.getString("name")).append(u != null && learned(u).contains(l.getString("product_id")) ? "（已完成）" : "").append("</a></p>");
        for (String[] j : new String[][]{{"interview", "预约测评老师"}, {"help", "向老师求助"}, {"edit", "个人信息"}, {"drawer", "菜单"}})
            b.append("<p><a href=\"").append(h).append("jump=").append(j[0]).append("\">").append(j[1]).append("</a></p>");
        return html("首页", b);
    }

    synchronized String buyPage() {
        StringBuilder b = new StringBuilder("<h1>购买服务</h1>");
        packLinks(b);
        b.append("<p><a href=\"").append(baseUrl()).append("/buy.html?jump=go_back\">返回</a></p>");
        return html("购买服务", b);
    }

    private void packLinks(StringBuilder b) {
        for (JSONObject p : packages.values())
            b.append("<p><a href=\"").append(baseUrl()).append("/buy.html?jump=pay&package_id=").append(p.getString("product_id"))
                    .append("&price=").append(p.getString("price")).append("\">").append(p.getString("name"))
                    .append(" ￥").append(p.getString("price")).append("</a></p>");
    }

    private static String html(String title, StringBuilder body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>" + body + "</body></html>";
    }

    // ---- test-only operations ----

    public void setVersions(String lowest, String newest) {
        lowestVersion = lowest;
        newestVersion = newest;
    }

    /** The last code sent to a mobile (or email), as the SMS would bring it. */
    public synchronized String codeFor(String mobile) { return codes.get(mobile); }

    /** A registered account, as /user/register makes it; returns its user_uniqid. */
    public synchronized String addUser(String mobile, String password, String realName) {
        return newUser(mobile, password, realName, "会员").getString("user_uniqid");
    }

    /** A message for the user (e.g. what a push announces); returns its id. */
    public synchronized String addMessage(String uid, String topic, String content) {
        return String.valueOf(message(uid, topic, content, 0));
    }

    public synchronized String uidOf(String mobile) {
        for (JSONObject u : users.values()) if (!empty(mobile) && mobile.equals(u.getString("mobile"))) return u.getString("user_uniqid");
        return null;
    }

    /** A copy of the stored user: mobile, password, token, icon, notify, jpush_id, learned, profile fields. */
    public synchronized JSONObject user(String uid) {
        JSONObject u = users.get(uid);
        return u == null ? null : (JSONObject) u.clone();
    }

    public synchronized boolean isLoggedIn(String uid) { return sessions.containsKey(uid); }

    public synchronized List<JSONObject> orders(String uid) { return filter(orders, uid); }

    public synchronized List<JSONObject> messagesOf(String uid) { return filter(messages, uid); }

    public synchronized List<JSONObject> tips(String uid) { return filter(tips, uid); }

    public synchronized List<JSONObject> feedback(String uid) { return filter(feedback, uid); }

    public synchronized byte[] file(String rel) { return files.get(rel); }

    public synchronized byte[] avatar(String uid) {
        JSONObject u = users.get(uid);
        return u == null ? null : files.get(u.getString("icon"));
    }

    // ---- helpers ----

    private static boolean password(JSONObject u, JSONObject in) {
        return u.getString("password") != null && u.getString("password").equals(in.getString("password"));
    }

    private boolean isBuy(String uid) {
        for (JSONObject o : orders) if (uid.equals(o.getString("user_uniqid")) && o.getIntValue("pay_status") == 1) return true;
        return false;
    }

    private static List<JSONObject> filter(List<JSONObject> list, String uid) {
        List<JSONObject> r = new ArrayList<>();
        for (JSONObject o : list) if (uid.equals(o.getString("user_uniqid"))) r.add((JSONObject) o.clone());
        return r;
    }

    static JSONObject reply(int code, String msg, Object result) {
        JSONObject r = new JSONObject(true);
        r.put("returnCode", code);
        r.put("returnMsg", msg);
        r.put("result", result == null ? new JSONObject() : result);
        return r;
    }

    static JSONObject ok(Object result) { return reply(OK, "成功", result); }

    static JSONObject fail(String msg) { return reply(FAIL, msg, null); }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    static boolean empty(String s) { return s == null || s.isEmpty(); }

    protected static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(num(x, i), num(y, i));
            if (d != 0) return d;
        }
        return 0;
    }

    private static int num(String[] parts, int i) {
        String d = i < parts.length ? parts[i].replaceAll("\\D", "") : "";
        return d.isEmpty() ? 0 : Integer.parseInt(d);
    }

    static String hex(String algorithm, String s) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance(algorithm).digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
