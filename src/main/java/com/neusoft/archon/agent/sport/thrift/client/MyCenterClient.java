/*
 * Fetches the current user's profile from the sport user service using the shared commArgs.
 * Selected fields of the returned CalorieUserInfo are copied into a MyCenterUserInfoBean, which
 * becomes the Result object with success set. fetch passes the first caller argument through as
 * the user ID, and getUrl returns the sport user service endpoint.
 */
package com.neusoft.archon.agent.sport.thrift.client;

import com.neusoft.archon.agent.sport.thrift.bean.Result;
import com.neusoft.archon.buddy.agent.sport.bean.MyCenterUserInfoBean;
import com.cyvofen.channel.calorie.rpc.thrift.user.CalorieUserInfo;
import com.cyvofen.channel.calorie.rpc.thrift.user.SportUserService;
import com.cyvofen.channel.common.rpc.thrift.message.AuthException;
import com.cyvofen.channel.common.rpc.thrift.message.BizException;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TProtocol;

public class MyCenterClient extends Client {

	
	/**
	 * 我的中心数据检索
	 * 
	 * @param protocol 協定
	 * @param userID
	 *            用戶ID
	 * @return 结果
	 * @throws AuthException
	 * @throws BizException
	 * @throws TException
	 */
	private Result getMyCenterInfo(TProtocol protocol,String userID) throws AuthException, BizException,
			TException {
		MyCenterUserInfoBean userInfo = new MyCenterUserInfoBean();
		Result res = new Result();
		SportUserService.Client client = new SportUserService.Client(protocol);
		System.out.println("进入client端接口调用");
		// The request carries only commArgs, so which user's data comes back depends on what
		// commArgs holds at call time.
		CalorieUserInfo result = client.getUserInfo(commArgs);
		if(result == null){
			System.out.println("MyCenterClient返回为空");
		}else{
			System.out.println("MyCenterClient取到数据");
		}
		int cashPoint = result.getCashPoint();//点券数量
		System.out.println("点卷数量："+cashPoint);
		userInfo.setUserName(result.getUsername());
		// Rank is stored as text: String.valueOf turns championPercent into its string form before
		// it reaches the bean.
		userInfo.setRank(String.valueOf(result.getChampionPercent()));
		// Stamp takes the cash point count, the same value logged just above.
		userInfo.setStamp(result.getCashPoint());
		userInfo.setTotalEffectNum(result.getTotalEffectiveSportsNum());
		userInfo.setPhotoUrl(result.getPhotoUrl());
		// Days until the next cash point are also converted to their text form, so the bean holds
		// strings for both rank and this field.
		userInfo.setDaysBeforeNextCashPoint(String.valueOf(result.getDaysBeforeNextCashPoint()));
		res.setSuccess(true);
		res.setObj(userInfo);
		return res;
	}

	@Override
	protected Result fetch(TProtocol protocol,Object... objects) throws AuthException, BizException,
			TException {
		// Only the first argument is read and cast to String; UserDAO.getMyCenterInfo passes the
		// user ID in that position.
		return getMyCenterInfo(protocol,(String)objects[0]);
	}

	@Override
	protected String getUrl() {
		return "https://sport.provider.example/calorie/rpc/thrift/sport-user-service.copa";
	}

}
