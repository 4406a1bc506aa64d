/*
 * Opens a one-key share dialog in the classic theme in which the title link, text, share link and
 * site link all carry the given url, with SSO disabled during authorization.
 */
package com.zenralio.e_lap.clap.util;

import android.content.Context;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

public class ShareUtils {

    public static void showShare(Context context, String platformToShare, String url) {
        final OnekeyShare oks = new OnekeyShare();
        // 指定要分享的平台名称，不调用此方法，会有九宫格的分享列表
        if (platformToShare != null)
            oks.setPlatform(platformToShare);

        // 设置主题
        oks.setTheme(OnekeyShareTheme.CLASSIC);
        // 调用弹窗式分享
        oks.setDialogMode();

        oks.disableSSOWhenAuthorize(); // 授权时禁用SSO
        // The title, comment and site name are fixed; only the url changes between calls.
        oks.setTitle("益乐宝");
        oks.setTitleUrl(url);

        oks.setText(url);

        oks.setUrl(url);
        // 评论
        oks.setComment("分享");
        oks.setSite("益乐宝");
        oks.setSiteUrl(url);

        oks.setShareFromQQAuthSupport(false);

        // 启动分享
        oks.show(context);
    }

}
