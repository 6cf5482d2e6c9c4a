package com.neusoft.archon.buddy.agent.update;

import android.os.Handler;

import com.neusoft.archon.buddy.agent.utils.VEABuddyLogger;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;

/**
 * 异步POST：结果文本以 what 发给 handler，失败时 what 为 -1
 */
public class HttpConnector {
    private static final String TAG = "HttpConnector";

    /** 更新服务的地址，后接功能名（如 checkUpdate） */
    public static final String BASE_URL = "http://update.buddy.example/buddy/update/";

    public static void executePost(final String function, final List<NameValuePair> params,
            final Handler handler, final int what) {
        new Thread() {
            @Override
            public void run() {
                try {
                    HttpPost post = new HttpPost(HttpClientCreater.toServer(BASE_URL + function));
                    post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
                    HttpResponse response = HttpClientCreater.getHttpClient().execute(post);
                    String body = EntityUtils.toString(response.getEntity(), "UTF-8").trim();
                    if (response.getStatusLine().getStatusCode() == 200) {
                        handler.obtainMessage(what, body).sendToTarget();
                        return;
                    }
                    VEABuddyLogger.getInstance().error(TAG, function + " status "
                            + response.getStatusLine().getStatusCode());
                } catch (Exception e) {
                    VEABuddyLogger.getInstance().error(TAG, function + ": " + e);
                }
                handler.obtainMessage(-1, "").sendToTarget();
            }
        }.start();
    }
}
