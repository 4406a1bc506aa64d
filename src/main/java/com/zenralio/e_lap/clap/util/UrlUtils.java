/*
 * Parses the query parameters of a URL string into a name-to-value map.
 */
package com.zenralio.e_lap.clap.util;

import java.util.HashMap;

public class UrlUtils {

    /**
     * 动态解析url 前面?后面带有参数
     */
    public static HashMap<String, String> splitUrl(String url) {
        // The search for "?" starts at index 1, so a leading "?" is ignored. Pairs without "=" are
        // dropped and extra "=" parts are cut off, so "p?a=1&b&c=2=3" yields {a=1, c=2}. A
        // repeated name keeps its last value, and a null url throws, is caught, and returns an
        // empty map.
        HashMap<String, String> params = new HashMap<String, String>();
        try {
            if (url.indexOf("?", 1) != -1) {
                //对链接进行截取
                String query = url.substring(url.indexOf("?", 1) + 1, url.length());
                System.out.println(query);
                //对截取后的多个参数进行分割
                String[] pairs = query.split("&");
                //动态解析
                for (int i = 0; i < pairs.length; i++) {
                    String[] pair = pairs[i].split("=");
                    if (pair.length > 1) {
                        String name = pair[0];
                        String value = pair[1];
                        params.put(name, value);
                    }
                }
            }
        } catch (Exception e) {

        }
        return params;

    }
}
