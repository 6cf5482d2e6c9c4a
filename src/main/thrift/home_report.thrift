// One bar of the home chart (read by the committed HomeInfo and HomeMainExcelView).
namespace java com.cyvofen.channel.calorie.rpc.thrift.user

struct HomeReport {
  1: double verticalNum,
  2: bool hasEndingEvent
}
