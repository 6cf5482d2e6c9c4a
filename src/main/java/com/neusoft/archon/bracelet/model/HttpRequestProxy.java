package com.neusoft.archon.bracelet.model;

import com.neusoft.archon.buddy.agent.update.HttpClientCreater;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

/**
 * 简单的 HTTP 请求：GET 一个地址，返回应答正文
 */
public class HttpRequestProxy {
	private static final int TIMEOUT = 15 * 1000;

	public static String doGet(String url, String charset) throws Exception {
		// 参数里的 JSON 含有 { } " 等地址中不能直接出现的字符，先转义
		URL raw = new URL(url);
		String encoded = new URI(raw.getProtocol(), raw.getAuthority(), raw.getPath(), raw.getQuery(), null).toASCIIString();
		HttpURLConnection conn = (HttpURLConnection) new URL(HttpClientCreater.toServer(encoded)).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		try {
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			return new String(out.toByteArray(), charset);
		} finally {
			conn.disconnect();
		}
	}
}
