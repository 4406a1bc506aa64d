// Stand-in for ShareSDK's one-key share, not available here: show() records the share's
// parameters (getLastShare()) instead of opening the share dialog.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import java.util.HashMap;

public class OnekeyShare {
    private static HashMap<String, Object> lastShare;
    private final HashMap<String, Object> params = new HashMap<String, Object>();

    public static synchronized HashMap<String, Object> getLastShare() {
        return lastShare;
    }

    public void setPlatform(String platform) {
        params.put("platform", platform);
    }

    public void setTheme(OnekeyShareTheme theme) {
        params.put("theme", theme);
    }

    public void setDialogMode() {
        params.put("dialogMode", true);
    }

    public void disableSSOWhenAuthorize() {
        params.put("disableSSO", true);
    }

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setComment(String comment) {
        params.put("comment", comment);
    }

    public void setSite(String site) {
        params.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        params.put("siteUrl", siteUrl);
    }

    public void setShareFromQQAuthSupport(boolean support) {
        params.put("shareFromQQLogin", support);
    }

    /**
     * The context is ignored here. ShareSDK's show(Context) uses it to open the share UI.
     */
    public void show(Context context) {
        synchronized (OnekeyShare.class) {
            lastShare = new HashMap<String, Object>(params);
        }
    }
}
