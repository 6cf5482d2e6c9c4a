include "message.thrift"

namespace java com.cyvofen.channel.base.rpc.thrift.auth

service AuthService {
  // answers the caller's CommArgs with the session (token, userId) filled in
  message.CommArgs login(1: message.CommArgs commArgs, 2: string account, 3: string password)
      throws (1: message.AuthException authException, 2: message.BizException bizException)
  void logout(1: message.CommArgs commArgs, 2: string userId)
      throws (1: message.AuthException authException, 2: message.BizException bizException)
}
