// Only named as a field type (HomeMainActivity); no method is called.
namespace java com.cyvofen.channel.calorie.rpc.thrift.sportdata

service SportDataService {
}
