package com.neusoft.archon.agent.sport.thrift.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.neusoft.archon.agent.sport.thrift.bean.Result;
import com.neusoft.archon.agent.sport.thrift.client.Client;
import com.neusoft.archon.buddy.agent.utils.Utils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
public class WatchServiceTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void aBindCodeFromTheSportapiBindsTheWatchOnce() throws Exception {
        server.signIn("cat@example.com", "secret1", "Cat");
        String answer = StandInServerRule.sportApi("cat@example.com", "GetBindCode", "");
        assertEquals(1, Utils.getInstance().parseXML(answer));
        String code = Utils.getInstance().parseBindCode(answer).getString("code");

        assertTrue(new WatchService().bind(code).isSuccess());
        assertEquals(2, new WatchService().getStatus().getObj());
        Result again = new WatchService().bind(code);
        assertFalse(again.isSuccess());
        assertEquals("绑定码无效", again.getMsg());
    }

    @Test
    public void statusOfTheSignedInUsersWatch() {
        server.signIn("cat@example.com", "secret1", "Cat");

        Result res = new WatchService().getStatus();
        assertEquals(3, res.getObj());
        assertEquals("腕表版本验证成功！", res.getMsg());

        Client.commArgs.setToken("stale");
        res = new WatchService().getStatus();
        assertNull(res.getObj());
        assertEquals("服务器异常，请稍后再试！", res.getMsg());
    }
}
