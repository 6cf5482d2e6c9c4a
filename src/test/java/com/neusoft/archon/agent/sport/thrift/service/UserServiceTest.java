package com.neusoft.archon.agent.sport.thrift.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.neusoft.archon.agent.sport.thrift.bean.Result;
import com.neusoft.archon.agent.sport.thrift.client.Client;
import com.neusoft.archon.agent.sport.thrift.dao.UserDAO;
import com.neusoft.archon.buddy.agent.sport.bean.MyCenterUserInfoBean;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
public class UserServiceTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private MyCenterUserInfoBean myCenter() {
        Result res = UserService.getUserInfo(Client.commArgs.getUserId());
        assertTrue(res.getMsg(), res.isSuccess());
        return (MyCenterUserInfoBean) res.getObj();
    }

    @Test
    public void registCreatesTheAccountOnce() {
        Result res = new UserService().regist(StandInServerRule.account("bob@example.com", "secret1", "Bob"));
        assertTrue(res.getMsg(), res.isSuccess());
        assertEquals("Bob", server.server.store.user("bob@example.com").userName);

        Result again = new UserService().regist(StandInServerRule.account("bob@example.com", "secret2", "Bobby"));
        assertFalse(again.isSuccess());
        assertEquals("账号已存在", again.getMsg());
    }

    @Test
    public void myCenterGivesTheSignedInUsersNameAndFigures() {
        server.signIn("bob@example.com", "secret1", "Bob");

        MyCenterUserInfoBean me = myCenter();
        assertEquals("Bob", me.getUserName());
        assertEquals(0, me.getTotalEffectNum());
        assertEquals(0, me.getStamp());
        assertEquals("7", me.getDaysBeforeNextCashPoint());
        assertEquals("0", me.getRank());
    }

    @Test
    public void uploadedAvatarIsServedAtTheMyCenterPhotoUrl() throws Exception {
        server.signIn("bob@example.com", "secret1", "Bob");
        byte[] photo = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};

        assertTrue(UserService.upLoadFigure(Client.commArgs.getUserId(), photo).isSuccess());
        InputStream in = new URL(myCenter().getPhotoUrl()).openStream();
        ByteArrayOutputStream served = new ByteArrayOutputStream();
        for (int b; (b = in.read()) != -1; ) {
            served.write(b);
        }
        in.close();
        assertArrayEquals(photo, served.toByteArray());
    }

    @Test
    public void changedUserNameShowsInMyCenter() {
        server.signIn("bob@example.com", "secret1", "Bob");

        assertTrue(new UserDAO().changeUserName(Client.commArgs.getUserId(), "Robert").isSuccess());
        assertEquals("Robert", myCenter().getUserName());
    }
}
