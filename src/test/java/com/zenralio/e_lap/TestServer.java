package com.zenralio.e_lap;

import clapserver.ClapServer;

import com.zenralio.e_lap.clap.network.ClapUrlSetting;

/**
 * Starts the replacement for the app's server (stubs/server) on 127.0.0.1 and points the app at it.
 * Use: {@code server = TestServer.start();} before a test, {@code server.stop();} after it.
 */
public final class TestServer {
    private TestServer() {
    }

    /** A fresh server (new state) on a free port; UrlBase, UrlBase_img and URLBASE_HTM5 lead to it. */
    public static ClapServer start() {
        ClapServer server = new ClapServer().start();
        ClapUrlSetting.isTest = false;
        ClapUrlSetting.UrlBase = server.apiBase();
        ClapUrlSetting.UrlBase_img = server.imgBase();
        ClapUrlSetting.URLBASE_HTM5 = server.siteUrl();
        return server;
    }
}
