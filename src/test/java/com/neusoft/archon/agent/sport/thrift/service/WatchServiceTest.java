package com.neusoft.archon.agent.sport.thrift.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.neusoft.archon.agent.sport.thrift.bean.Result;
import com.neusoft.archon.agent.sport.thrift.client.Client;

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
