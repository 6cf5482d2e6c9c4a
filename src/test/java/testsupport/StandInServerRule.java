package testsupport;

import com.neusoft.archon.agent.sport.thrift.bean.Result;
import com.neusoft.archon.agent.sport.thrift.bean.UserInfo;
import com.neusoft.archon.agent.sport.thrift.client.Client;
import com.neusoft.archon.agent.sport.thrift.service.AuthService;
import com.neusoft.archon.agent.sport.thrift.service.UserService;
import com.neusoft.archon.buddy.agent.update.HttpClientCreater;
import com.neusoft.archon.buddy.agent.utils.Utils;
import com.neusoft.archon.buddy.server.BuddyServer;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the stand-in server (stubs/server) on a free local port for each test, points
 * buddy.server at it and starts every test without a session (Client.commArgs null).
 */
public class StandInServerRule extends ExternalResource {

    public BuddyServer server;

    @Override
    protected void before() throws Exception {
        server = new BuddyServer(0).start();
        System.setProperty(HttpClientCreater.SERVER_PROPERTY, server.getBase());
        Client.commArgs = null;
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty(HttpClientCreater.SERVER_PROPERTY);
        Client.commArgs = null;
    }

    /** the account as RegistActivity builds it */
    public static UserInfo account(String mail, String password, String userName) {
        UserInfo info = new UserInfo();
        info.setEmail(mail);
        info.setAccount(mail);
        info.setPwd(password);
        info.setRepeatPwd(password);
        info.setUserName(userName);
        return info;
    }

    /** registers through UserService and logs in through AuthService: the session is in Client.commArgs */
    public Result signIn(String mail, String password, String userName) {
        new UserService().regist(account(mail, password, userName));
        return new AuthService().login(RuntimeEnvironment.getApplication(), account(mail, password, null));
    }

    /** posts a sportapi function for the watch md5_16(userName) the way AccountActivity does; the answer */
    public static String sportApi(String userName, String function, String data) throws Exception {
        String watchId = Utils.getInstance().md5_16(userName);
        String xml = "<request><common watchId=\"" + watchId + "\" version=\"XK_S1_E21_V 2.6.2\"/><function id=\""
                + function + "\">" + data + "</function></request>";
        HttpPost post = new HttpPost("http://sport.service.example/sportapi/watch");
        post.setEntity(new UrlEncodedFormEntity(Utils.getInstance().getParas(xml, watchId), "UTF-8"));
        HttpResponse response = HttpClientCreater.getHttpClient().execute(post);
        return Utils.getInstance().read(response.getEntity().getContent());
    }
}
