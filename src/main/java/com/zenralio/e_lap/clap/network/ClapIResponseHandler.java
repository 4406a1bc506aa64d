/*
 * Callbacks for request outcomes; url is the requested path, not the full address.
 */
package com.zenralio.e_lap.clap.network;

/**
 * 接口回调；url 是请求时给的路径，例如 "/user/login"
 */
public interface ClapIResponseHandler {

    void apiRequestSuccess(String responseObject, String url);

    void apiRequestFail(String responseObject, String url);
}
