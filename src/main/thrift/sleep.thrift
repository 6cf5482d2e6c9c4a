include "message.thrift"
include "committed/sleep_data.thrift"

namespace java com.cyvofen.channel.sleep.rpc.thrift.data

enum SortType {
  ASC = 0,
  DESC = 1
}

service SleepDataService {
  list<sleep_data.SleepData> searchSleepDataBySleepDeviceType(1: message.CommArgs commArgs,
      2: string startTime, 3: string endTime, 4: i32 offset, 5: i32 limit, 6: SortType sortType,
      7: string sleepDeviceType)
      throws (1: message.AuthException authException, 2: message.BizException bizException)
}

service SleepTargetService {
  bool uploadSleepTarget(1: message.CommArgs commArgs, 2: string sleepTarget)
      throws (1: message.AuthException authException, 2: message.BizException bizException)
  string getSleepTarget(1: message.CommArgs commArgs)
      throws (1: message.AuthException authException, 2: message.BizException bizException)
}

service SleepWeixinService {
  bool uploadWeixinId(1: message.CommArgs commArgs, 2: string weixinId)
      throws (1: message.AuthException authException, 2: message.BizException bizException)
  string getWeixinId(1: message.CommArgs commArgs)
      throws (1: message.AuthException authException, 2: message.BizException bizException)
}
