package com.neusoft.archon.buddy.agent.update;

import java.net.URI;

import org.apache.http.HttpException;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.routing.HttpRoute;
import org.apache.http.conn.routing.HttpRoutePlanner;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HttpContext;

/**
 * 全局共用的HttpClient（线程安全，带超时）
 */
public class HttpClientCreater {
    /** 系统属性：设置后所有服务器请求都发到这个地址（如 http://127.0.0.1:18080） */
    public static final String SERVER_PROPERTY = "buddy.server";

    private static final int TIMEOUT = 15 * 1000;

    private static HttpClient mHttpClient;

    public static synchronized HttpClient getHttpClient() {
        if (mHttpClient == null) {
            HttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, "UTF-8");
            HttpConnectionParams.setConnectionTimeout(params, TIMEOUT);
            HttpConnectionParams.setSoTimeout(params, TIMEOUT);
            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", 80, PlainSocketFactory.getSocketFactory()));
            DefaultHttpClient client = new DefaultHttpClient(new ThreadSafeClientConnManager(registry), params);
            final HttpRoutePlanner planner = client.getRoutePlanner();
            client.setRoutePlanner(new HttpRoutePlanner() {
                public HttpRoute determineRoute(HttpHost target, HttpRequest request, HttpContext context)
                        throws HttpException {
                    URI server = URI.create(toServer(target.toURI()));
                    return planner.determineRoute(new HttpHost(server.getHost(), server.getPort(),
                            server.getScheme()), request, context);
                }
            });
            mHttpClient = client;
        }
        return mHttpClient;
    }

    /**
     * 把代码里的服务器地址换到 buddy.server 设置的地址（保留路径和参数）；没设置时原样返回
     */
    public static String toServer(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.length() == 0) {
            return url;
        }
        URI uri = URI.create(url);
        String rest = url.substring(url.indexOf(uri.getRawAuthority()) + uri.getRawAuthority().length());
        return server.replaceAll("/+$", "") + rest;
    }
}
