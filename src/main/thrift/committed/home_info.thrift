// Describes the committed com.cyvofen.channel.calorie.rpc.thrift.user.HomeInfo for the files that
// include it. Never compiled itself: the class is in src/main/java.
include "../home_report.thrift"

namespace java com.cyvofen.channel.calorie.rpc.thrift.user

struct HomeInfo {
  1: i32 dailyEffectiveSportsNum,
  2: double totalCalorie,
  3: i32 lSportTime,
  4: i32 mSportTime,
  5: i32 hSportTime,
  6: list<home_report.HomeReport> homeReportsList
}
