package testsupport;

import com.neusoft.archon.agent.sport.thrift.bean.Result;
import com.neusoft.archon.agent.sport.thrift.bean.UserInfo;
import com.neusoft.archon.agent.sport.thrift.client.Client;
import com.neusoft.archon.agent.sport.thrift.service.AuthService;
import com.neusoft.archon.agent.sport.thrift.service.UserService;
import com.neusoft.archon.buddy.agent.update.HttpClientCreater;
import com.neusoft.archon.buddy.server.BuddyServer;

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
}
