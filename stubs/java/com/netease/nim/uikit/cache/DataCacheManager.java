// Stand-in for the NetEase IM uikit library, not available here: it has no friend/team caches to build.
package com.netease.nim.uikit.cache;

public class DataCacheManager {
    public static void buildDataCacheAsync() {
    }
}
