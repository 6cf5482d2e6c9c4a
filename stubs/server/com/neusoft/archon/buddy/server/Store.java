// Stand-in (test scope) for the app's Thrift services: the in-memory store of the stand-in server
// (BuddyServer) and the handlers of its Thrift services over it.
package com.neusoft.archon.buddy.server;

import com.cyvofen.channel.base.rpc.thrift.account.AccountService;
import com.cyvofen.channel.base.rpc.thrift.auth.AuthService;
import com.cyvofen.channel.calorie.rpc.thrift.user.CalorieUserInfo;
import com.cyvofen.channel.calorie.rpc.thrift.user.SportUserService;
import com.cyvofen.channel.calorie.rpc.thrift.watchconfig.WatchConfigService;
import com.cyvofen.channel.calorie.rpc.thrift.watchconfig.WatchStatus;
import com.cyvofen.channel.common.rpc.thrift.message.AuthException;
import com.cyvofen.channel.common.rpc.thrift.message.BizException;
import com.cyvofen.channel.common.rpc.thrift.message.CommArgs;
import com.cyvofen.channel.sleep.rpc.thrift.data.SleepData;
import com.cyvofen.channel.sleep.rpc.thrift.data.SleepDataService;
import com.cyvofen.channel.sleep.rpc.thrift.data.SleepTargetService;
import com.cyvofen.channel.sleep.rpc.thrift.data.SleepWeixinService;
import com.cyvofen.channel.sleep.rpc.thrift.data.SortType;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import org.apache.thrift.TBaseHelper;

/**
 * Every call but login and regist needs the session that login put into the CommArgs (token);
 * without it the call gets AuthException "鉴权不通过".
 */
public class Store implements AuthService.Iface, AccountService.Iface, SportUserService.Iface,
        WatchConfigService.Iface, SleepDataService.Iface, SleepTargetService.Iface,
        SleepWeixinService.Iface {

    public static final String AUTH_FAILED = "鉴权不通过";
    /** seconds a bind code stays valid (the lifeCycle of GetBindCode) */
    public static final int BIND_CODE_LIFE = 600;

    public static class User {
        public String id, account, email, password, userName, avatarType, sleepTarget = "", weixinId = "";
        public byte[] avatar;
        /** height, weight, birth, sex as the sportapi sends them; null until SubmitPersonInfo */
        public Map<String, String> profile;
    }

    /** a watch (the app's virtual watch md5_16(login name)) and the sport data uploaded for it */
    public static class Watch {
        public User owner;
        public boolean activated;
        /** uNormalData v entries "time,steps,distance,calorie,type" */
        public final List<String> minutes = new ArrayList<String>();
        /** uNormalData e entries "start,end" (effective sport) */
        public final List<String> effects = new ArrayList<String>();
    }

    public final List<User> users = new ArrayList<User>();
    public final Map<String, Watch> watches = new HashMap<String, Watch>();
    /** the sleep records SleepDataService searches; userId is the owner's id */
    public final List<SleepData> sleepRecords = new ArrayList<SleepData>();
    private final Map<String, User> sessions = new HashMap<String, User>();
    private final Map<String, String> bindCodes = new HashMap<String, String>();
    private final Map<String, Long> bindCodeExpiry = new HashMap<String, Long>();
    private final Random random = new Random();
    /** where avatars are served (the server's own address) */
    String base = "";

    /** the user whose account, e-mail or user name this is, or null */
    public synchronized User user(String name) {
        for (User u : users) {
            if (name != null && (name.equals(u.account) || name.equals(u.email) || name.equals(u.userName))) {
                return u;
            }
        }
        return null;
    }

    synchronized String issueBindCode(String watchId) {
        String code;
        do {
            code = String.format("%06d", random.nextInt(1000000));
        } while (bindCodes.containsKey(code));
        bindCodes.put(code, watchId);
        bindCodeExpiry.put(code, System.currentTimeMillis() + BIND_CODE_LIFE * 1000L);
        return code;
    }

    private User auth(CommArgs args) throws AuthException {
        User u = args == null || args.getToken() == null ? null : sessions.get(args.getToken());
        if (u == null) {
            throw new AuthException(401, AUTH_FAILED);
        }
        return u;
    }

    private static boolean empty(String s) {
        return s == null || s.trim().length() == 0;
    }

    private boolean taken(String name, User self) {
        User other = empty(name) ? null : user(name);
        return other != null && other != self;
    }

    public synchronized CommArgs login(CommArgs args, String account, String password) throws AuthException {
        User u = user(account);
        if (u == null || !u.password.equals(password)) {
            throw new AuthException(402, "账号或密码错误");
        }
        String token = UUID.randomUUID().toString();
        sessions.put(token, u);
        CommArgs session = args == null ? new CommArgs() : args.deepCopy();
        return session.setToken(token).setUserId(u.id);
    }

    public synchronized void logout(CommArgs args, String userId) throws AuthException {
        auth(args);
        sessions.remove(args.getToken());
    }

    public synchronized String regist(CommArgs args, String account, String email, String password,
            String username) throws BizException {
        if (empty(account) || empty(password)) {
            throw new BizException(1, "账号和密码不能为空");
        }
        if (taken(account, null) || taken(email, null) || taken(username, null)) {
            throw new BizException(2, "账号已存在");
        }
        User u = new User();
        u.id = String.valueOf(users.size() + 1);
        u.account = account;
        u.email = email;
        u.password = password;
        u.userName = empty(username) ? account : username;
        users.add(u);
        return u.id;
    }

    public synchronized void saveAvatar(CommArgs args, String userId, String imageType, ByteBuffer avatar)
            throws AuthException, BizException {
        User u = auth(args);
        if (userId != null && !userId.equals(u.id) || avatar == null) {
            throw new BizException(3, "头像上传失败");
        }
        u.avatar = TBaseHelper.byteBufferToByteArray(avatar);
        u.avatarType = empty(imageType) ? "jpg" : imageType;
    }

    public synchronized void changeUserName(CommArgs args, String username) throws AuthException, BizException {
        User u = auth(args);
        if (empty(username) || taken(username, u)) {
            throw new BizException(4, "用户名不可用");
        }
        u.userName = username;
    }

    private int effects(User u) {
        int n = 0;
        for (Watch w : watches.values()) {
            n += w.owner == u ? w.effects.size() : 0;
        }
        return n;
    }

    /** my-center figures: effective sports, one cash point per 7 days with effective sport, rank */
    public synchronized CalorieUserInfo getUserInfo(CommArgs args) throws AuthException {
        User u = auth(args);
        int mine = effects(u);
        Set<String> days = new HashSet<String>();
        for (Watch w : watches.values()) {
            if (w.owner == u) {
                for (String e : w.effects) {
                    days.add(e.substring(0, Math.min(8, e.length())));
                }
            }
        }
        int beaten = 0;
        for (User other : users) {
            beaten += effects(other) < mine ? 1 : 0;
        }
        CalorieUserInfo info = new CalorieUserInfo();
        info.setUsername(u.userName);
        info.setPhotoUrl(u.avatar == null ? "" : base + "/avatar/" + u.id + "." + u.avatarType);
        info.setTotalEffectiveSportsNum(mine);
        info.setCashPoint(days.size() / 7);
        info.setDaysBeforeNextCashPoint(7 - days.size() % 7);
        info.setChampionPercent(beaten * 100 / users.size());
        return info;
    }

    public synchronized WatchStatus getWatchStatus(CommArgs args) throws AuthException {
        User u = auth(args);
        WatchStatus status = WatchStatus.UNBOUND;
        for (Watch w : watches.values()) {
            if (w.owner == u && status != WatchStatus.ACTIVATED) {
                status = w.activated ? WatchStatus.ACTIVATED : WatchStatus.BOUND;
            }
        }
        return status;
    }

    public synchronized void bindWatch(CommArgs args, String bindCode) throws AuthException, BizException {
        User u = auth(args);
        String watchId = bindCodes.remove(bindCode);
        Long expiry = bindCodeExpiry.remove(bindCode);
        if (watchId == null || expiry < System.currentTimeMillis()) {
            throw new BizException(5, "绑定码无效");
        }
        Watch w = watches.get(watchId);
        if (w == null) {
            w = new Watch();
            watches.put(watchId, w);
        }
        w.owner = u;
        w.activated = false;
    }

    public synchronized List<SleepData> searchSleepDataBySleepDeviceType(CommArgs args, String startTime,
            String endTime, int offset, int limit, SortType sortType, String sleepDeviceType) throws AuthException {
        User u = auth(args);
        List<SleepData> found = new ArrayList<SleepData>();
        for (SleepData d : sleepRecords) {
            String start = d.getStartTime() == null ? "" : d.getStartTime();
            if (u.id.equals(d.getUserId()) && (empty(startTime) || start.compareTo(startTime) >= 0)
                    && (empty(endTime) || start.compareTo(endTime) <= 0)
                    && (empty(sleepDeviceType) || sleepDeviceType.equals(d.getSleepDeviceType()))) {
                found.add(d);
            }
        }
        Collections.sort(found, new Comparator<SleepData>() {
            public int compare(SleepData a, SleepData b) {
                return String.valueOf(a.getStartTime()).compareTo(String.valueOf(b.getStartTime()));
            }
        });
        if (sortType == SortType.DESC) {
            Collections.reverse(found);
        }
        int from = Math.min(Math.max(offset, 0), found.size());
        return new ArrayList<SleepData>(found.subList(from, Math.min(found.size(), from + Math.max(limit, 0))));
    }

    public synchronized boolean uploadSleepTarget(CommArgs args, String sleepTarget) throws AuthException {
        auth(args).sleepTarget = sleepTarget == null ? "" : sleepTarget;
        return true;
    }

    public synchronized String getSleepTarget(CommArgs args) throws AuthException {
        return auth(args).sleepTarget;
    }

    public synchronized boolean uploadWeixinId(CommArgs args, String weixinId) throws AuthException {
        auth(args).weixinId = weixinId == null ? "" : weixinId;
        return true;
    }

    public synchronized String getWeixinId(CommArgs args) throws AuthException {
        return auth(args).weixinId;
    }
}
