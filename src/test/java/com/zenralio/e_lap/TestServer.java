package com.zenralio.e_lap;

import clapserver.ClapServer;

import com.zenralio.e_lap.clap.network.ClapUrlSetting;

import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;

/**
 * The replacement for the app's server (stubs/server) on 127.0.0.1, with the app pointed at it.
 * As a rule ({@code @Rule public final TestServer server = new TestServer();}) each test gets a
 * fresh one, stopped after it.
 */
public class TestServer extends ClapServer implements TestRule {

    /** Starts on a free port and points UrlBase, UrlBase_img and URLBASE_HTM5 at it. */
    @Override
    public synchronized ClapServer start(int port) {
        super.start(port);
        ClapUrlSetting.isTest = false;
        ClapUrlSetting.UrlBase = apiBase();
        ClapUrlSetting.UrlBase_img = imgBase();
        ClapUrlSetting.URLBASE_HTM5 = siteUrl();
        return this;
    }

    @Override
    public Statement apply(final Statement test, Description description) {
        return new Statement() {
            @Override
            public void evaluate() throws Throwable {
                start();
                try {
                    test.evaluate();
                } finally {
                    stop();
                }
            }
        };
    }
}
