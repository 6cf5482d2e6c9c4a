include "message.thrift"

namespace java com.cyvofen.channel.calorie.rpc.thrift.user

// my-center figures of the signed-in user
struct CalorieUserInfo {
  1: string username,
  2: string photoUrl,
  3: i32 cashPoint,
  4: i32 championPercent,
  5: i32 totalEffectiveSportsNum,
  6: i32 daysBeforeNextCashPoint
}

service SportUserService {
  CalorieUserInfo getUserInfo(1: message.CommArgs commArgs)
      throws (1: message.AuthException authException, 2: message.BizException bizException)
}
