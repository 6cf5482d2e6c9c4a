package com.neusoft.archon.agent.sport.thrift.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cyvofen.channel.common.rpc.thrift.message.CommArgs;
import com.neusoft.archon.agent.sport.thrift.bean.Result;
import com.neusoft.archon.agent.sport.thrift.client.Client;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
public class AuthServiceTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void loginKeepsTheSessionAndAWrongPasswordGetsTheServersMessage() {
        new UserService().regist(StandInServerRule.account("ann@example.com", "secret1", "Ann"));

        Result wrong = new AuthService().login(RuntimeEnvironment.getApplication(),
                StandInServerRule.account("ann@example.com", "secret2", null));
        assertFalse(wrong.isSuccess());
        assertEquals("账号或密码错误", wrong.getMsg());

        Result ok = new AuthService().login(RuntimeEnvironment.getApplication(),
                StandInServerRule.account("Ann", "secret1", null));
        assertTrue(ok.isSuccess());
        assertNotNull(Client.commArgs.getToken());
        assertEquals(server.server.store.user("ann@example.com").id, Client.commArgs.getUserId());
    }

    @Test
    public void afterLogoutTheOldSessionIsRefused() {
        assertTrue(server.signIn("ann@example.com", "secret1", "Ann").isSuccess());
        CommArgs session = Client.commArgs;

        assertTrue(AuthService.logout(session.getUserId(), RuntimeEnvironment.getApplication()).isSuccess());
        Client.commArgs = session;
        Result later = UserService.getUserInfo(session.getUserId());
        assertFalse(later.isSuccess());
        assertEquals("鉴权不通过", later.getMsg());
    }
}
