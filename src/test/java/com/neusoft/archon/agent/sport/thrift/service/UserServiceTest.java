package com.neusoft.archon.agent.sport.thrift.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.neusoft.archon.agent.sport.thrift.bean.Result;
import com.neusoft.archon.agent.sport.thrift.client.Client;
import com.neusoft.archon.agent.sport.thrift.dao.UserDAO;
import com.neusoft.archon.buddy.agent.sport.bean.MyCenterUserInfoBean;
import com.neusoft.archon.buddy.agent.utils.Utils;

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
    public void myCenterGivesTheSignedInUsersNameAndFiguresFromTheUploadedSport() throws Exception {
        server.signIn("bob@example.com", "secret1", "Bob");
        String bindCode = StandInServerRule.sportApi("bob@example.com", "GetBindCode", "");
        assertTrue(new WatchService().bind(Utils.getInstance().parseBindCode(bindCode).getString("code")).isSuccess());
        String effective = "<data e=\"201501050800,201501050830;201501050900,201501050930;201501060800,201501060830\" />";
        assertEquals(1, Utils.getInstance().parseXML(StandInServerRule.sportApi("bob@example.com", "uNormalData", effective)));
        new UserService().regist(StandInServerRule.account("eve@example.com", "secret1", "Eve"));

        MyCenterUserInfoBean me = myCenter();
        assertEquals("Bob", me.getUserName());
        assertEquals(3, me.getTotalEffectNum());
        assertEquals(0, me.getStamp());
        assertEquals("5", me.getDaysBeforeNextCashPoint());
        assertEquals("50", me.getRank());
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
