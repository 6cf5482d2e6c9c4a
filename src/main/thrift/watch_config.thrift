include "message.thrift"

namespace java com.cyvofen.channel.calorie.rpc.thrift.watchconfig

enum WatchStatus {
  ACTIVATED = 1,
  BOUND = 2,
  UNBOUND = 3
}

service WatchConfigService {
  WatchStatus getWatchStatus(1: message.CommArgs commArgs)
      throws (1: message.AuthException authException, 2: message.BizException bizException)
  // binds the watch that the code was issued for (sportapi GetBindCode) to the signed-in user
  void bindWatch(1: message.CommArgs commArgs, 2: string bindCode)
      throws (1: message.AuthException authException, 2: message.BizException bizException)
}
