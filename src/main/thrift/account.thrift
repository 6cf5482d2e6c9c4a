include "message.thrift"

namespace java com.cyvofen.channel.base.rpc.thrift.account

service AccountService {
  // answers the new user's id
  string regist(1: message.CommArgs commArgs, 2: string account, 3: string email, 4: string password,
      5: string username)
      throws (1: message.AuthException authException, 2: message.BizException bizException)
  void saveAvatar(1: message.CommArgs commArgs, 2: string userId, 3: string imageType, 4: binary avatar)
      throws (1: message.AuthException authException, 2: message.BizException bizException)
  void changeUserName(1: message.CommArgs commArgs, 2: string username)
      throws (1: message.AuthException authException, 2: message.BizException bizException)
}
