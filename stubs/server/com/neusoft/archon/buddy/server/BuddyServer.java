// Stand-in (test scope) for the app's servers, which cannot be had: one JDK HttpServer on 127.0.0.1
// over the in-memory Store. Serves the Thrift services of src/main/thrift (TCompactProtocol, one
// service per URL path, through the generated Processors), the XML sportapi at /sportapi/watch, the
// update check at HttpConnector's checkUpdate path, the sleep upload .../servlet/IsleepUploadDataNew
// and the avatars at the photoUrl that my-center gives. The app reaches it through buddy.server.
package com.neusoft.archon.buddy.server;

import com.cyvofen.channel.base.rpc.thrift.account.AccountService;
import com.cyvofen.channel.base.rpc.thrift.auth.AuthService;
import com.cyvofen.channel.calorie.rpc.thrift.user.SportUserService;
import com.cyvofen.channel.calorie.rpc.thrift.watchconfig.WatchConfigService;
import com.cyvofen.channel.sleep.rpc.thrift.data.SleepDataService;
import com.cyvofen.channel.sleep.rpc.thrift.data.SleepTargetService;
import com.cyvofen.channel.sleep.rpc.thrift.data.SleepWeixinService;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.neusoft.archon.buddy.agent.update.HttpConnector;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.thrift.TProcessor;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.transport.TIOStreamTransport;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

/** Alone: main(port [, versions the update check knows...]); tests: new BuddyServer(0).start(). */
public class BuddyServer implements HttpHandler {

    public final Store store = new Store();
    /** versions the update check knows; a version older than the newest gets the newest's APK URL */
    public final List<String> releases = new ArrayList<String>();
    /** the records the sleep upload stored (the "d" entries, each with the request's ck and key) */
    public final List<JsonObject> sleepUploads = new ArrayList<JsonObject>();
    private final Map<String, TProcessor> services = new HashMap<String, TProcessor>();
    private final HttpServer server;

    public BuddyServer(int port) throws IOException {
        services.put("/hk/base/rpc/thrift/auth-service.copa", new AuthService.Processor<Store>(store));
        services.put("/hk/base/rpc/thrift/account-service.copa", new AccountService.Processor<Store>(store));
        services.put("/calorie/rpc/thrift/sport-user-service.copa", new SportUserService.Processor<Store>(store));
        services.put("/calorie/rpc/thrift/watch-config-service.copa", new WatchConfigService.Processor<Store>(store));
        services.put("/isleep/rpc/thrift/sleep-data-service.copa", new SleepDataService.Processor<Store>(store));
        services.put("/isleep/rpc/thrift/sleep-target-service.copa", new SleepTargetService.Processor<Store>(store));
        services.put("/isleep/rpc/thrift/sleep-weixin-service.copa", new SleepWeixinService.Processor<Store>(store));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
        store.base = getBase();
    }

    public static void main(String[] args) throws IOException {
        BuddyServer s = new BuddyServer(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        for (int i = 1; i < args.length; i++) {
            s.releases.add(args[i]);
        }
        s.start();
        System.out.println("stand-in server on " + s.getBase() + " (run the app with -Dbuddy.server=" + s.getBase() + ")");
    }

    public BuddyServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** the value for buddy.server */
    public String getBase() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            byte[] body = read(ex.getRequestBody());
            TProcessor service = services.get(path);
            if (service != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                TCompactProtocol protocol = new TCompactProtocol(new TIOStreamTransport(new ByteArrayInputStream(body), out));
                service.process(protocol, protocol);
                send(ex, 200, "application/x-thrift", out.toByteArray());
            } else if (path.equals("/sportapi/watch")) {
                Map<String, String> form = params(new String(body, "UTF-8"));
                send(ex, 200, "text/xml; charset=UTF-8", sportApi(form.get("request"), form.get("code")).getBytes("UTF-8"));
            } else if (path.equals(URI.create(HttpConnector.BASE_URL).getPath() + "checkUpdate")) {
                String answer = checkUpdate(params(new String(body, "UTF-8")).get("version"));
                send(ex, answer == null ? 400 : 200, "text/plain; charset=UTF-8", String.valueOf(answer).getBytes("UTF-8"));
            } else if (path.endsWith("/servlet/IsleepUploadDataNew")) {
                send(ex, 200, "application/json; charset=UTF-8", sleepUpload(params(ex.getRequestURI().getRawQuery())).getBytes("UTF-8"));
            } else if (avatar(path) != null) {
                Store.User u = avatar(path);
                send(ex, 200, "image/" + ("jpg".equals(u.avatarType) ? "jpeg" : u.avatarType), u.avatar);
            } else {
                send(ex, 404, "text/plain", new byte[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
        }
    }

    /** the user whose avatar the path names (the photoUrl my-center gives), or null */
    private Store.User avatar(String path) {
        synchronized (store) {
            for (Store.User u : store.users) {
                if (u.avatar != null && path.equals("/avatar/" + u.id + "." + u.avatarType)) {
                    return u;
                }
            }
        }
        return null;
    }

    /** the XML sportapi: the code must be MD5(request + watchId + "110179"); status 1 = done */
    protected String sportApi(String request, String code) throws Exception {
        Element root;
        try {
            root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(request.getBytes("UTF-8"))).getDocumentElement();
        } catch (Exception e) {
            return "<response status=\"-1\"/>";
        }
        Element common = (Element) root.getElementsByTagName("common").item(0);
        Element function = (Element) root.getElementsByTagName("function").item(0);
        String watchId = common == null ? "" : common.getAttribute("watchId");
        if (function == null || code == null || !code.equals(md5(request + watchId + "110179"))) {
            return "<response status=\"-1\"/>";
        }
        String id = function.getAttribute("id");
        Element data = (Element) function.getElementsByTagName("data").item(0);
        synchronized (store) {
            if (id.equals("GetBindCode")) {
                return "<response status=\"1\"><data bindCode=\"" + store.issueBindCode(watchId)
                        + "\" lifeCycle=\"" + Store.BIND_CODE_LIFE + "\"/></response>";
            }
            Store.Watch watch = store.watches.get(watchId);
            Store.User owner = watch == null ? null : watch.owner;
            if (owner == null) {
                return "<response status=\"0\"/>";
            } else if (id.equals("SetBootLog")) {
                watch.activated = true;
            } else if (id.equals("GetPersonalInfo")) {
                if (owner.profile == null) {
                    return "<response status=\"0\"/>";
                }
                StringBuilder xml = new StringBuilder("<response status=\"1\"><data");
                for (Map.Entry<String, String> e : owner.profile.entrySet()) {
                    xml.append(' ').append(e.getKey()).append("=\"")
                            .append(e.getValue().replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;")).append('"');
                }
                return xml.append("/></response>").toString();
            } else if (id.equals("SubmitPersonInfo") && data != null) {
                owner.profile = new HashMap<String, String>();
                NamedNodeMap attrs = data.getAttributes();
                for (int i = 0; i < attrs.getLength(); i++) {
                    owner.profile.put(attrs.item(i).getNodeName(), attrs.item(i).getNodeValue());
                }
            } else if (id.equals("uNormalData") && data != null) {
                add(watch.minutes, data.getAttribute("v"));
                add(watch.effects, data.getAttribute("e"));
            } else {
                return "<response status=\"-1\"/>";
            }
            return "<response status=\"1\"/>";
        }
    }

    private static void add(List<String> to, String entries) {
        for (String entry : entries.split(";")) {
            if (entry.trim().length() > 0) {
                to.add(entry.trim());
            }
        }
    }

    /** "no_update" when the version is the newest known, else the newest's APK URL */
    String checkUpdate(String version) {
        if (version == null) {
            return null;
        }
        String newest = version;
        for (String r : releases) {
            newest = compare(r, newest) > 0 ? r : newest;
        }
        return newest.equals(version) ? "no_update" : getBase() + "/apk/Buddy-" + newest + ".apk";
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    /** content = {'ck':..,'d':[{..},..]} with ' for ", key = "..."; rc 0 stored, rc 1 malformed */
    String sleepUpload(Map<String, String> query) {
        List<JsonObject> records = new ArrayList<JsonObject>();
        try {
            JsonObject content = JsonParser.parseString(query.get("content").replace('\'', '"')).getAsJsonObject();
            for (JsonElement d : content.getAsJsonArray("d")) {
                JsonObject record = d.getAsJsonObject();
                if (!record.has("id") || !record.has("st") || !record.has("et")) {
                    throw new IllegalArgumentException("record without id/st/et");
                }
                record.add("ck", content.get("ck"));
                record.addProperty("key", query.get("key"));
                records.add(record);
            }
        } catch (RuntimeException e) {
            return "{\"rc\":1,\"mg\":\"bad request: " + e.getClass().getSimpleName() + "\"}";
        }
        synchronized (store) {
            sleepUploads.addAll(records);
        }
        return "{\"rc\":0,\"mg\":\"" + records.size() + " stored\"}";
    }

    private static Map<String, String> params(String encoded) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        for (String pair : encoded == null ? new String[0] : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    static String md5(String s) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
        return String.format("%032x", new BigInteger(1, digest));
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }
}
