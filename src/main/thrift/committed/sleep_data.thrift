// Describes the committed com.cyvofen.channel.sleep.rpc.thrift.data.SleepData for the files that
// include it. Never compiled itself: the class is in src/main/java.
namespace java com.cyvofen.channel.sleep.rpc.thrift.data

struct SleepData {
  1: string dataId,
  2: string userId,
  3: string deviceId,
  4: string startTime,
  5: string endTime,
  6: string wakeTime,
  7: string lightTime,
  8: string moderateTime,
  9: string deepTime,
  10: i32 bodymovementTimes,
  11: i32 evaluateValue,
  12: string curve,
  13: string temperature,
  14: string humidity,
  15: string updateTime,
  16: string deviceVerson,
  17: string breathCurve,
  18: string heartCurve,
  19: i32 sleepAverageBreath,
  20: i32 sleepMaxBreath,
  21: i32 sleepMinBreath,
  22: i32 sleepAverageHeart,
  23: i32 sleepMaxHeart,
  24: i32 sleepMinHeart,
  25: string breathValidNum,
  26: string heartRateValidNum,
  27: string bodyMovementMax,
  28: string bodyMovementPrana,
  29: string sleepDeviceType
}
