package com.neusoft.archon.agent.sport.thrift.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.neusoft.archon.agent.sport.thrift.bean.Result;
import com.neusoft.archon.agent.sport.thrift.service.UserService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.StandInServerRule;

/** fetchResults never throws and never returns null: failures become a Result with a message */
@RunWith(RobolectricTestRunner.class)
public class ClientTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void noServerGivesTheTransportMessage() {
        server.server.stop();
        Result res = new UserService().regist(StandInServerRule.account("dan@example.com", "secret1", "Dan"));
        assertFalse(res.isSuccess());
        assertNull(res.getObj());
        assertEquals("网络连接失败，请稍后再试！", res.getMsg());
    }

    @Test
    public void aFailureInsideTheCallGivesTheServerErrorMessage() {
        // LogoutClient reads a user id and a Context: called without them its fetch fails
        Result res = new LogoutClient().fetchResults();
        assertFalse(res.isSuccess());
        assertEquals("服务器异常，请稍后再试！", res.getMsg());
    }
}
