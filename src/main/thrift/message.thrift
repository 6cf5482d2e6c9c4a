// Arguments every call carries, and the two errors every service method may throw.
namespace java com.cyvofen.channel.common.rpc.thrift.message

struct CommArgs {
  1: optional string token,
  2: optional string userId,
  3: optional string deviceId,
  4: optional string appVersion
}

// message is always filled by the server: the app shows it and looks for "鉴权不通过" in it
exception AuthException {
  1: i32 code,
  2: string message
}

exception BizException {
  1: i32 code,
  2: string message
}
