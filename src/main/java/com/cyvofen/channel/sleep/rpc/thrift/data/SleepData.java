/*
 * Holds one sleep record of twenty-nine fields, twenty-one strings and eight ints, and moves it
 * through Thrift protocols and Java serialization. A string field counts as present when it is
 * non-null, while each int owns one bit in __isset_bit_vector that its setter raises and its unset
 * method clears. read and write look up the protocol's scheme class in the schemes map and hand
 * the instance to one of two layouts. The standard scheme writes tagged fields, and the tuple
 * scheme writes a presence bitset followed by bare values. Java serialization runs through write
 * and read with the compact protocol, and _Fields maps wire ids and names to fields.
 */
package com.cyvofen.channel.sleep.rpc.thrift.data;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.TFieldRequirementType;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;
import org.apache.thrift.transport.TIOStreamTransport;

/**
 * Implementing TBase lets Thrift's runtime read, write, compare and deep-copy instances by field
 * id. Serializable is honoured through the private writeObject and readObject pair further down,
 * not through default field-by-field serialization, so adding a plain Java field here would not
 * travel with the object.
 */
public class SleepData implements TBase<SleepData, SleepData._Fields>, Serializable, Cloneable {
    /**
     * Passed to writeStructBegin when the standard scheme writes. The tuple scheme never emits it,
     * because that layout carries no struct or field headers at all.
     */
    private static final TStruct STRUCT_DESC = new TStruct("SleepData");

    /**
     * Each descriptor pairs a field name with its wire type and numeric id. The standard reader
     * matches on the id, not the name, so ids 1 to 29 here must stay aligned with the case labels
     * in SleepDataStandardScheme.read, with findByThriftId and with any peer reading the same
     * record.
     */
    private static final TField DATA_ID_FIELD_DESC = new TField("dataId", TType.STRING, (short)1);
    private static final TField USER_ID_FIELD_DESC = new TField("userId", TType.STRING, (short)2);
    private static final TField DEVICE_ID_FIELD_DESC = new TField("deviceId", TType.STRING, (short)3);
    private static final TField START_TIME_FIELD_DESC = new TField("startTime", TType.STRING, (short)4);
    private static final TField END_TIME_FIELD_DESC = new TField("endTime", TType.STRING, (short)5);
    private static final TField WAKE_TIME_FIELD_DESC = new TField("wakeTime", TType.STRING, (short)6);
    private static final TField LIGHT_TIME_FIELD_DESC = new TField("lightTime", TType.STRING, (short)7);
    private static final TField MODERATE_TIME_FIELD_DESC = new TField("moderateTime", TType.STRING, (short)8);
    private static final TField DEEP_TIME_FIELD_DESC = new TField("deepTime", TType.STRING, (short)9);
    /**
     * Ids 10, 11 and 19 to 24 are I32, and every other id is STRING. When the standard reader
     * meets one of these ids with a different wire type, it skips the value and leaves the field
     * as it was, rather than failing the whole read.
     */
    private static final TField BODYMOVEMENT_TIMES_FIELD_DESC = new TField("bodymovementTimes", TType.I32, (short)10);
    private static final TField EVALUATE_VALUE_FIELD_DESC = new TField("evaluateValue", TType.I32, (short)11);
    private static final TField CURVE_FIELD_DESC = new TField("curve", TType.STRING, (short)12);
    private static final TField TEMPERATURE_FIELD_DESC = new TField("temperature", TType.STRING, (short)13);
    private static final TField HUMIDITY_FIELD_DESC = new TField("humidity", TType.STRING, (short)14);
    private static final TField UPDATE_TIME_FIELD_DESC = new TField("updateTime", TType.STRING, (short)15);
    private static final TField DEVICE_VERSON_FIELD_DESC = new TField("deviceVerson", TType.STRING, (short)16);
    private static final TField BREATH_CURVE_FIELD_DESC = new TField("breathCurve", TType.STRING, (short)17);
    private static final TField HEART_CURVE_FIELD_DESC = new TField("heartCurve", TType.STRING, (short)18);
    private static final TField SLEEP_AVERAGE_BREATH_FIELD_DESC = new TField("sleepAverageBreath", TType.I32, (short)19);
    private static final TField SLEEP_MAX_BREATH_FIELD_DESC = new TField("sleepMaxBreath", TType.I32, (short)20);
    private static final TField SLEEP_MIN_BREATH_FIELD_DESC = new TField("sleepMinBreath", TType.I32, (short)21);
    private static final TField SLEEP_AVERAGE_HEART_FIELD_DESC = new TField("sleepAverageHeart", TType.I32, (short)22);
    private static final TField SLEEP_MAX_HEART_FIELD_DESC = new TField("sleepMaxHeart", TType.I32, (short)23);
    private static final TField SLEEP_MIN_HEART_FIELD_DESC = new TField("sleepMinHeart", TType.I32, (short)24);
    private static final TField BREATH_VALID_NUM_FIELD_DESC = new TField("breathValidNum", TType.STRING, (short)25);
    private static final TField HEART_RATE_VALID_NUM_FIELD_DESC = new TField("heartRateValidNum", TType.STRING, (short)26);
    private static final TField BODY_MOVEMENT_MAX_FIELD_DESC = new TField("bodyMovementMax", TType.STRING, (short)27);
    private static final TField BODY_MOVEMENT_PRANA_FIELD_DESC = new TField("bodyMovementPrana", TType.STRING, (short)28);
    /**
     * Id 29 is the highest id, which is why both tuple reader and writer use a bitset width of 29:
     * bit 28 stands for this field.
     */
    private static final TField SLEEP_DEVICE_TYPE_FIELD_DESC = new TField("sleepDeviceType", TType.STRING, (short)29);

  /**
   * Fields are public and may be assigned directly. For a string field that also changes its
   * presence, because presence is judged by non-null. Assigning an int field directly leaves its
   * isset bit untouched, so the tuple scheme and compareTo would still treat it as absent.
   */
  public String dataId;
  public String userId;
  public String deviceId;
  public String startTime;
  public String endTime;
  public String wakeTime;
  public String lightTime;
  public String moderateTime;
  public String deepTime;
  /**
   * An int cannot be null, so presence lives in bit __BODYMOVEMENTTIMES_ISSET_ID of
   * __isset_bit_vector. Without that bit, a stored 0 looks the same as a value never assigned.
   */
  public int bodymovementTimes;
  /**
   * Presence for this field is bit 1 of __isset_bit_vector; the getter still returns the stored
   * number whether or not that bit is set.
   */
  public int evaluateValue;
  public String curve;
  public String temperature;
  public String humidity;
  public String updateTime;
  public String deviceVerson;
  public String breathCurve;
  public String heartCurve;
  /**
   * Bits 2 to 7 of __isset_bit_vector record presence for the six int fields from here through
   * sleepMinHeart, in declaration order.
   */
  public int sleepAverageBreath;
  public int sleepMaxBreath;
  public int sleepMinBreath;
  public int sleepAverageHeart;
  public int sleepMaxHeart;
  public int sleepMinHeart;
  public String breathValidNum;
  public String heartRateValidNum;
  public String bodyMovementMax;
  public String bodyMovementPrana;
  public String sleepDeviceType;

  /**
   * Per-field metadata keyed by _Fields, filled once in the static block below. It is wrapped
   * unmodifiable, so later put calls by any caller throw UnsupportedOperationException.
   */
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    // Every field is registered with DEFAULT requirement. This matches the empty validate below:
    // no field is mandatory when reading or writing, and a record with all fields missing still
    // passes.
    tmpMap.put(_Fields.DATA_ID, new FieldMetaData("dataId", TFieldRequirementType.DEFAULT, new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.USER_ID, new FieldMetaData("userId", TFieldRequirementType.DEFAULT, new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.DEVICE_ID, new FieldMetaData("deviceId", TFieldRequirementType.DEFAULT, new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.START_TIME, new FieldMetaData("startTime", TFieldRequirementType.DEFAULT, new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.END_TIME, new FieldMetaData("endTime", TFieldRequirementType.DEFAULT, new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.WAKE_TIME, new FieldMetaData("wakeTime", TFieldRequirementType.DEFAULT, new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.LIGHT_TIME, new FieldMetaData("lightTime", TFieldRequirementType.DEFAULT, new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.MODERATE_TIME, new FieldMetaData("moderateTime", TFieldRequirementType.DEFAULT, new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.DEEP_TIME, new FieldMetaData("deepTime", TFieldRequirementType.DEFAULT, new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.BODYMOVEMENT_TIMES, new FieldMetaData("bodymovementTimes", TFieldRequirementType.DEFAULT, new FieldValueMetaData(TType.I32)));
    tmpMap.put(_Fields.EVALUATE_VALUE, new FieldMetaData("evaluateValue", TFieldRequirementType.DEFAULT, new FieldValueMetaData(TType.I32)));
    tmpMap.put(_Fields.CURVE, new FieldMetaData("curve", TFieldRequirementType.DEFAULT, new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.TEMPERATURE, new FieldMetaData("temperature", TFieldRequirementType.DEFAULT, new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.HUMIDITY, new FieldMetaData("humidity", TFieldRequirementType.DEFAULT, new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.UPDATE_TIME, new FieldMetaData("updateTime", TFieldRequirementType.DEFAULT, new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.DEVICE_VERSON, new FieldMetaData("deviceVerson", TFieldRequirementType.DEFAULT, new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.BREATH_CURVE, new FieldMetaData("breathCurve", TFieldRequirementType.DEFAULT, new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.HEART_CURVE, new FieldMetaData("heartCurve", TFieldRequirementType.DEFAULT, new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.SLEEP_AVERAGE_BREATH, new FieldMetaData("sleepAverageBreath", TFieldRequirementType.DEFAULT, new FieldValueMetaData(TType.I32)));
    tmpMap.put(_Fields.SLEEP_MAX_BREATH, new FieldMetaData("sleepMaxBreath", TFieldRequirementType.DEFAULT, new FieldValueMetaData(TType.I32)));
    tmpMap.put(_Fields.SLEEP_MIN_BREATH, new FieldMetaData("sleepMinBreath", TFieldRequirementType.DEFAULT, new FieldValueMetaData(TType.I32)));
    tmpMap.put(_Fields.SLEEP_AVERAGE_HEART, new FieldMetaData("sleepAverageHeart", TFieldRequirementType.DEFAULT, new FieldValueMetaData(TType.I32)));
    tmpMap.put(_Fields.SLEEP_MAX_HEART, new FieldMetaData("sleepMaxHeart", TFieldRequirementType.DEFAULT, new FieldValueMetaData(TType.I32)));
    tmpMap.put(_Fields.SLEEP_MIN_HEART, new FieldMetaData("sleepMinHeart", TFieldRequirementType.DEFAULT, new FieldValueMetaData(TType.I32)));
    tmpMap.put(_Fields.BREATH_VALID_NUM, new FieldMetaData("breathValidNum", TFieldRequirementType.DEFAULT, new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.HEART_RATE_VALID_NUM, new FieldMetaData("heartRateValidNum", TFieldRequirementType.DEFAULT, new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.BODY_MOVEMENT_MAX, new FieldMetaData("bodyMovementMax", TFieldRequirementType.DEFAULT, new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.BODY_MOVEMENT_PRANA, new FieldMetaData("bodyMovementPrana", TFieldRequirementType.DEFAULT, new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.SLEEP_DEVICE_TYPE, new FieldMetaData("sleepDeviceType", TFieldRequirementType.DEFAULT, new FieldValueMetaData(TType.STRING)));
    // Wrapping happens only after all 29 puts, so the published map is already complete when other
    // code first sees it.
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    // Registers the map in FieldMetaData's global registry under SleepData.class, so code that
    // holds only the class object can look up the field names and types.
    FieldMetaData.addStructMetaDataMap(SleepData.class, metaDataMap);
  }

  /**
   * Bit positions inside __isset_bit_vector, one per int field, from 0 to 7. The tuple scheme's
   * presence bits for the same fields (9, 10 and 18 to 23) are a separate numbering, tied to field
   * ids and not to these constants.
   */
  private static final int __BODYMOVEMENTTIMES_ISSET_ID = 0;
  private static final int __EVALUATEVALUE_ISSET_ID = 1;
  private static final int __SLEEPAVERAGEBREATH_ISSET_ID = 2;
  private static final int __SLEEPMAXBREATH_ISSET_ID = 3;
  private static final int __SLEEPMINBREATH_ISSET_ID = 4;
  private static final int __SLEEPAVERAGEHEART_ISSET_ID = 5;
  private static final int __SLEEPMAXHEART_ISSET_ID = 6;
  private static final int __SLEEPMINHEART_ISSET_ID = 7;
  /**
   * Presence flags for the int fields only. The 8 is a capacity hint, since BitSet grows on
   * demand. readObject replaces this object, because Java deserialization does not run this
   * initializer.
   */
  private BitSet __isset_bit_vector = new BitSet(8);

  /**
   * Leaves every string null and every int bit clear, so a fresh instance reports each field as
   * unset through isSet.
   */
  public SleepData() {
  }

  /**
   * Copies the presence bits first, clearing and then or-ing so that the copy's bits match other
   * exactly. String references are shared, which is enough because Java strings are immutable.
   * Each guarded copy skips a field that is null in other, leaving it null here as well.
   */
  public SleepData(SleepData other) {
    __isset_bit_vector.clear();
    __isset_bit_vector.or(other.__isset_bit_vector);
    if (other.isSetDataId()) {
      this.dataId = other.dataId;
    }
    if (other.isSetUserId()) {
      this.userId = other.userId;
    }
    if (other.isSetDeviceId()) {
      this.deviceId = other.deviceId;
    }
    if (other.isSetStartTime()) {
      this.startTime = other.startTime;
    }
    if (other.isSetEndTime()) {
      this.endTime = other.endTime;
    }
    if (other.isSetWakeTime()) {
      this.wakeTime = other.wakeTime;
    }
    if (other.isSetLightTime()) {
      this.lightTime = other.lightTime;
    }
    if (other.isSetModerateTime()) {
      this.moderateTime = other.moderateTime;
    }
    if (other.isSetDeepTime()) {
      this.deepTime = other.deepTime;
    }
    // Ints are copied without a guard. Whether they count as set was already decided by the bit
    // copy above, so an unset int carries over its stored value and still reads as unset.
    this.bodymovementTimes = other.bodymovementTimes;
    this.evaluateValue = other.evaluateValue;
    if (other.isSetCurve()) {
      this.curve = other.curve;
    }
    if (other.isSetTemperature()) {
      this.temperature = other.temperature;
    }
    if (other.isSetHumidity()) {
      this.humidity = other.humidity;
    }
    if (other.isSetUpdateTime()) {
      this.updateTime = other.updateTime;
    }
    if (other.isSetDeviceVerson()) {
      this.deviceVerson = other.deviceVerson;
    }
    if (other.isSetBreathCurve()) {
      this.breathCurve = other.breathCurve;
    }
    if (other.isSetHeartCurve()) {
      this.heartCurve = other.heartCurve;
    }
    this.sleepAverageBreath = other.sleepAverageBreath;
    this.sleepMaxBreath = other.sleepMaxBreath;
    this.sleepMinBreath = other.sleepMinBreath;
    this.sleepAverageHeart = other.sleepAverageHeart;
    this.sleepMaxHeart = other.sleepMaxHeart;
    this.sleepMinHeart = other.sleepMinHeart;
    if (other.isSetBreathValidNum()) {
      this.breathValidNum = other.breathValidNum;
    }
    if (other.isSetHeartRateValidNum()) {
      this.heartRateValidNum = other.heartRateValidNum;
    }
    if (other.isSetBodyMovementMax()) {
      this.bodyMovementMax = other.bodyMovementMax;
    }
    if (other.isSetBodyMovementPrana()) {
      this.bodyMovementPrana = other.bodyMovementPrana;
    }
    if (other.isSetSleepDeviceType()) {
      this.sleepDeviceType = other.sleepDeviceType;
    }
  }

  /**
   * Assigns all 29 fields by position. Every int is marked set even when 0 is passed, while a
   * string passed as null stays unset, so for example new SleepData(null, ..., 0, 0, ...) reports
   * isSetBodymovementTimes true and isSetDataId false.
   */
  public SleepData(
    String dataId,
    String userId,
    String deviceId,
    String startTime,
    String endTime,
    String wakeTime,
    String lightTime,
    String moderateTime,
    String deepTime,
    int bodymovementTimes,
    int evaluateValue,
    String curve,
    String temperature,
    String humidity,
    String updateTime,
    String deviceVerson,
    String breathCurve,
    String heartCurve,
    int sleepAverageBreath,
    int sleepMaxBreath,
    int sleepMinBreath,
    int sleepAverageHeart,
    int sleepMaxHeart,
    int sleepMinHeart,
    String breathValidNum,
    String heartRateValidNum,
    String bodyMovementMax,
    String bodyMovementPrana,
    String sleepDeviceType)
  {
    // Runs the no-argument constructor first. The bit vector already exists from its field
    // initializer by the time the body below starts raising bits.
    this();
    this.dataId = dataId;
    this.userId = userId;
    this.deviceId = deviceId;
    this.startTime = startTime;
    this.endTime = endTime;
    this.wakeTime = wakeTime;
    this.lightTime = lightTime;
    this.moderateTime = moderateTime;
    this.deepTime = deepTime;
    this.bodymovementTimes = bodymovementTimes;
    // Raises the presence bit right after the value is stored. Without it, the tuple writer would
    // drop the value and compareTo would treat the field as missing.
    setBodymovementTimesIsSet(true);
    this.evaluateValue = evaluateValue;
    setEvaluateValueIsSet(true);
    this.curve = curve;
    this.temperature = temperature;
    this.humidity = humidity;
    this.updateTime = updateTime;
    this.deviceVerson = deviceVerson;
    this.breathCurve = breathCurve;
    this.heartCurve = heartCurve;
    this.sleepAverageBreath = sleepAverageBreath;
    setSleepAverageBreathIsSet(true);
    this.sleepMaxBreath = sleepMaxBreath;
    setSleepMaxBreathIsSet(true);
    this.sleepMinBreath = sleepMinBreath;
    setSleepMinBreathIsSet(true);
    this.sleepAverageHeart = sleepAverageHeart;
    setSleepAverageHeartIsSet(true);
    this.sleepMaxHeart = sleepMaxHeart;
    setSleepMaxHeartIsSet(true);
    this.sleepMinHeart = sleepMinHeart;
    setSleepMinHeartIsSet(true);
    this.breathValidNum = breathValidNum;
    this.heartRateValidNum = heartRateValidNum;
    this.bodyMovementMax = bodyMovementMax;
    this.bodyMovementPrana = bodyMovementPrana;
    this.sleepDeviceType = sleepDeviceType;
  }

  /**
   * Delegates to the copy constructor, so the copy gets its own __isset_bit_vector. Flipping
   * presence bits on one instance then has no effect on the other.
   */
  public SleepData deepCopy() {
    return new SleepData(this);
  }

  /**
   * Returns the instance to the state of a fresh object: each string is set to null, and each int
   * has its bit cleared and its value zeroed. After clear, isSet returns false for every field and
   * toString prints 0 for every int.
   */
  public void clear() {
    this.dataId = null;
    this.userId = null;
    this.deviceId = null;
    this.startTime = null;
    this.endTime = null;
    this.wakeTime = null;
    this.lightTime = null;
    this.moderateTime = null;
    this.deepTime = null;
    // Both steps matter. The unset methods clear only the bit and keep the old number, so without
    // the following assignment the previous value would still show through getters, equals and the
    // standard writer.
    setBodymovementTimesIsSet(false);
    this.bodymovementTimes = 0;
    setEvaluateValueIsSet(false);
    this.evaluateValue = 0;
    this.curve = null;
    this.temperature = null;
    this.humidity = null;
    this.updateTime = null;
    this.deviceVerson = null;
    this.breathCurve = null;
    this.heartCurve = null;
    setSleepAverageBreathIsSet(false);
    this.sleepAverageBreath = 0;
    setSleepMaxBreathIsSet(false);
    this.sleepMaxBreath = 0;
    setSleepMinBreathIsSet(false);
    this.sleepMinBreath = 0;
    setSleepAverageHeartIsSet(false);
    this.sleepAverageHeart = 0;
    setSleepMaxHeartIsSet(false);
    this.sleepMaxHeart = 0;
    setSleepMinHeartIsSet(false);
    this.sleepMinHeart = 0;
    this.breathValidNum = null;
    this.heartRateValidNum = null;
    this.bodyMovementMax = null;
    this.bodyMovementPrana = null;
    this.sleepDeviceType = null;
  }

  /**
   * Returns the raw reference, which is null when the field is unset; no default value is
   * substituted.
   */
  public String getDataId() {
    return this.dataId;
  }

  /**
   * Returns this so that calls can be chained, as in new SleepData().setDataId(a).setUserId(b).
   * Passing null has the same effect as unsetDataId.
   */
  public SleepData setDataId(String dataId) {
    this.dataId = dataId;
    return this;
  }

  /**
   * Nulling the field is the whole unset operation, since null is the only presence marker string
   * fields have.
   */
  public void unsetDataId() {
    this.dataId = null;
  }

  /**
   * An empty string counts as set; only null counts as unset.
   */
  public boolean isSetDataId() {
    return this.dataId != null;
  }

  /**
   * Only false has an effect. Passing true cannot mark a null string as present, which is why the
   * readers assign the value before calling this with true.
   */
  public void setDataIdIsSet(boolean value) {
    if (!value) {
      this.dataId = null;
    }
  }

  /**
   * userId is field 2 and tuple bit 1; the standard writer emits it only when this returns
   * non-null.
   */
  public String getUserId() {
    return this.userId;
  }

  /**
   * No check is made on the content; any string, including an empty one, is stored and later
   * written as-is.
   */
  public SleepData setUserId(String userId) {
    this.userId = userId;
    return this;
  }

  public void unsetUserId() {
    this.userId = null;
  }

  public boolean isSetUserId() {
    return this.userId != null;
  }

  public void setUserIdIsSet(boolean value) {
    if (!value) {
      this.userId = null;
    }
  }

  /**
   * deviceId is field 3 and tuple bit 2, and compareTo orders on it only after dataId and userId
   * have tied.
   */
  public String getDeviceId() {
    return this.deviceId;
  }

  public SleepData setDeviceId(String deviceId) {
    this.deviceId = deviceId;
    return this;
  }

  public void unsetDeviceId() {
    this.deviceId = null;
  }

  public boolean isSetDeviceId() {
    return this.deviceId != null;
  }

  /**
   * Same rule as the other string fields: false nulls the value, and true leaves it as it is.
   */
  public void setDeviceIdIsSet(boolean value) {
    if (!value) {
      this.deviceId = null;
    }
  }

  /**
   * Times are kept as opaque strings. compareTo orders them lexicographically, so "10" sorts
   * before "9"; any numeric or chronological ordering has to come from callers.
   */
  public String getStartTime() {
    return this.startTime;
  }

  public SleepData setStartTime(String startTime) {
    this.startTime = startTime;
    return this;
  }

  public void unsetStartTime() {
    this.startTime = null;
  }

  public boolean isSetStartTime() {
    return this.startTime != null;
  }

  public void setStartTimeIsSet(boolean value) {
    if (!value) {
      this.startTime = null;
    }
  }

  /**
   * Nothing here relates endTime to startTime. A record with endTime set and startTime null is
   * accepted, written and compared like any other record.
   */
  public String getEndTime() {
    return this.endTime;
  }

  public SleepData setEndTime(String endTime) {
    this.endTime = endTime;
    return this;
  }

  public void unsetEndTime() {
    this.endTime = null;
  }

  public boolean isSetEndTime() {
    return this.endTime != null;
  }

  public void setEndTimeIsSet(boolean value) {
    if (!value) {
      this.endTime = null;
    }
  }

  /**
   * wakeTime, lightTime, moderateTime and deepTime (ids 6 to 9) follow the same null-as-absent
   * pattern. The standard writer emits each one only when it is non-null.
   */
  public String getWakeTime() {
    return this.wakeTime;
  }

  public SleepData setWakeTime(String wakeTime) {
    this.wakeTime = wakeTime;
    return this;
  }

  public void unsetWakeTime() {
    this.wakeTime = null;
  }

  public boolean isSetWakeTime() {
    return this.wakeTime != null;
  }

  public void setWakeTimeIsSet(boolean value) {
    if (!value) {
      this.wakeTime = null;
    }
  }

  public String getLightTime() {
    return this.lightTime;
  }

  public SleepData setLightTime(String lightTime) {
    this.lightTime = lightTime;
    return this;
  }

  public void unsetLightTime() {
    this.lightTime = null;
  }

  public boolean isSetLightTime() {
    return this.lightTime != null;
  }

  public void setLightTimeIsSet(boolean value) {
    if (!value) {
      this.lightTime = null;
    }
  }

  /**
   * moderateTime is field 8 and tuple bit 7; in compareTo its turn comes only after fields 1 to 7
   * have tied.
   */
  public String getModerateTime() {
    return this.moderateTime;
  }

  public SleepData setModerateTime(String moderateTime) {
    this.moderateTime = moderateTime;
    return this;
  }

  public void unsetModerateTime() {
    this.moderateTime = null;
  }

  public boolean isSetModerateTime() {
    return this.moderateTime != null;
  }

  public void setModerateTimeIsSet(boolean value) {
    if (!value) {
      this.moderateTime = null;
    }
  }

  /**
   * deepTime is the last string before the first int field, so in both writers its value
   * immediately precedes bodymovementTimes.
   */
  public String getDeepTime() {
    return this.deepTime;
  }

  public SleepData setDeepTime(String deepTime) {
    this.deepTime = deepTime;
    return this;
  }

  public void unsetDeepTime() {
    this.deepTime = null;
  }

  public boolean isSetDeepTime() {
    return this.deepTime != null;
  }

  public void setDeepTimeIsSet(boolean value) {
    if (!value) {
      this.deepTime = null;
    }
  }

  /**
   * Returns the stored int even when the field is unset, so 0 here may mean never assigned. Call
   * isSetBodymovementTimes to tell the two apart.
   */
  public int getBodymovementTimes() {
    return this.bodymovementTimes;
  }

  /**
   * Stores the value and raises its bit in one call. setFieldValue uses this path for
   * BODYMOVEMENT_TIMES, so a boxed 0 passed there still marks the field present.
   */
  public SleepData setBodymovementTimes(int bodymovementTimes) {
    this.bodymovementTimes = bodymovementTimes;
    setBodymovementTimesIsSet(true);
    return this;
  }

  /**
   * Clears only the presence bit. The old number stays in the field, where the getter, toString,
   * equals and the standard writer still see it.
   */
  public void unsetBodymovementTimes() {
    this.__isset_bit_vector.clear(__BODYMOVEMENTTIMES_ISSET_ID);
  }

  /**
   * Reads bit 0 of __isset_bit_vector. Both compareTo and the tuple writer base their handling of
   * this field on this answer.
   */
  public boolean isSetBodymovementTimes() {
    return this.__isset_bit_vector.get(__BODYMOVEMENTTIMES_ISSET_ID);
  }

  /**
   * Unlike the string versions, true here does mark the field present. The readers call it right
   * after storing a decoded value.
   */
  public void setBodymovementTimesIsSet(boolean value) {
    this.__isset_bit_vector.set(__BODYMOVEMENTTIMES_ISSET_ID, value);
  }

  public int getEvaluateValue() {
    return this.evaluateValue;
  }

  /**
   * Same paired store-and-mark as setBodymovementTimes, here using bit 1.
   */
  public SleepData setEvaluateValue(int evaluateValue) {
    this.evaluateValue = evaluateValue;
    setEvaluateValueIsSet(true);
    return this;
  }

  /**
   * Clears only bit 1; the stored number survives until clear or a setter replaces it.
   */
  public void unsetEvaluateValue() {
    this.__isset_bit_vector.clear(__EVALUATEVALUE_ISSET_ID);
  }

  public boolean isSetEvaluateValue() {
    return this.__isset_bit_vector.get(__EVALUATEVALUE_ISSET_ID);
  }

  public void setEvaluateValueIsSet(boolean value) {
    this.__isset_bit_vector.set(__EVALUATEVALUE_ISSET_ID, value);
  }

  /**
   * curve is field 12 and tuple bit 11. Its content is never parsed or checked here, so any
   * encoding used inside the string is up to callers.
   */
  public String getCurve() {
    return this.curve;
  }

  public SleepData setCurve(String curve) {
    this.curve = curve;
    return this;
  }

  public void unsetCurve() {
    this.curve = null;
  }

  public boolean isSetCurve() {
    return this.curve != null;
  }

  public void setCurveIsSet(boolean value) {
    if (!value) {
      this.curve = null;
    }
  }

  /**
   * temperature and humidity are stored as strings, not numbers. No unit or format is enforced,
   * and compareTo orders them as text.
   */
  public String getTemperature() {
    return this.temperature;
  }

  public SleepData setTemperature(String temperature) {
    this.temperature = temperature;
    return this;
  }

  public void unsetTemperature() {
    this.temperature = null;
  }

  public boolean isSetTemperature() {
    return this.temperature != null;
  }

  public void setTemperatureIsSet(boolean value) {
    if (!value) {
      this.temperature = null;
    }
  }

  public String getHumidity() {
    return this.humidity;
  }

  public SleepData setHumidity(String humidity) {
    this.humidity = humidity;
    return this;
  }

  public void unsetHumidity() {
    this.humidity = null;
  }

  public boolean isSetHumidity() {
    return this.humidity != null;
  }

  public void setHumidityIsSet(boolean value) {
    if (!value) {
      this.humidity = null;
    }
  }

  /**
   * updateTime is field 15. Like the other time fields, it is compared lexicographically and is
   * not checked against any format.
   */
  public String getUpdateTime() {
    return this.updateTime;
  }

  public SleepData setUpdateTime(String updateTime) {
    this.updateTime = updateTime;
    return this;
  }

  public void unsetUpdateTime() {
    this.updateTime = null;
  }

  public boolean isSetUpdateTime() {
    return this.updateTime != null;
  }

  public void setUpdateTimeIsSet(boolean value) {
    if (!value) {
      this.updateTime = null;
    }
  }

  /**
   * The identifier is used exactly as spelled here: in the field name, in the _Fields constant and
   * in the descriptor string "deviceVerson".
   */
  public String getDeviceVerson() {
    return this.deviceVerson;
  }

  public SleepData setDeviceVerson(String deviceVerson) {
    this.deviceVerson = deviceVerson;
    return this;
  }

  public void unsetDeviceVerson() {
    this.deviceVerson = null;
  }

  public boolean isSetDeviceVerson() {
    return this.deviceVerson != null;
  }

  public void setDeviceVersonIsSet(boolean value) {
    if (!value) {
      this.deviceVerson = null;
    }
  }

  /**
   * breathCurve and heartCurve (ids 17 and 18) are opaque strings, handled exactly like curve.
   */
  public String getBreathCurve() {
    return this.breathCurve;
  }

  public SleepData setBreathCurve(String breathCurve) {
    this.breathCurve = breathCurve;
    return this;
  }

  public void unsetBreathCurve() {
    this.breathCurve = null;
  }

  public boolean isSetBreathCurve() {
    return this.breathCurve != null;
  }

  public void setBreathCurveIsSet(boolean value) {
    if (!value) {
      this.breathCurve = null;
    }
  }

  public String getHeartCurve() {
    return this.heartCurve;
  }

  public SleepData setHeartCurve(String heartCurve) {
    this.heartCurve = heartCurve;
    return this;
  }

  public void unsetHeartCurve() {
    this.heartCurve = null;
  }

  public boolean isSetHeartCurve() {
    return this.heartCurve != null;
  }

  public void setHeartCurveIsSet(boolean value) {
    if (!value) {
      this.heartCurve = null;
    }
  }

  /**
   * Bit 2 guards this value. The six breath and heart ints from here to sleepMinHeart all follow
   * the bodymovementTimes pattern, using bits 2 to 7 in order.
   */
  public int getSleepAverageBreath() {
    return this.sleepAverageBreath;
  }

  public SleepData setSleepAverageBreath(int sleepAverageBreath) {
    this.sleepAverageBreath = sleepAverageBreath;
    setSleepAverageBreathIsSet(true);
    return this;
  }

  /**
   * Leaves sleepAverageBreath's number in place. A later standard write still emits it, and a
   * reader of that output will mark it set again.
   */
  public void unsetSleepAverageBreath() {
    this.__isset_bit_vector.clear(__SLEEPAVERAGEBREATH_ISSET_ID);
  }

  public boolean isSetSleepAverageBreath() {
    return this.__isset_bit_vector.get(__SLEEPAVERAGEBREATH_ISSET_ID);
  }

  public void setSleepAverageBreathIsSet(boolean value) {
    this.__isset_bit_vector.set(__SLEEPAVERAGEBREATH_ISSET_ID, value);
  }

  public int getSleepMaxBreath() {
    return this.sleepMaxBreath;
  }

  /**
   * Nothing relates max to min or average. Any int combination is accepted, including a max below
   * the min.
   */
  public SleepData setSleepMaxBreath(int sleepMaxBreath) {
    this.sleepMaxBreath = sleepMaxBreath;
    setSleepMaxBreathIsSet(true);
    return this;
  }

  public void unsetSleepMaxBreath() {
    this.__isset_bit_vector.clear(__SLEEPMAXBREATH_ISSET_ID);
  }

  public boolean isSetSleepMaxBreath() {
    return this.__isset_bit_vector.get(__SLEEPMAXBREATH_ISSET_ID);
  }

  public void setSleepMaxBreathIsSet(boolean value) {
    this.__isset_bit_vector.set(__SLEEPMAXBREATH_ISSET_ID, value);
  }

  public int getSleepMinBreath() {
    return this.sleepMinBreath;
  }

  public SleepData setSleepMinBreath(int sleepMinBreath) {
    this.sleepMinBreath = sleepMinBreath;
    setSleepMinBreathIsSet(true);
    return this;
  }

  public void unsetSleepMinBreath() {
    this.__isset_bit_vector.clear(__SLEEPMINBREATH_ISSET_ID);
  }

  public boolean isSetSleepMinBreath() {
    return this.__isset_bit_vector.get(__SLEEPMINBREATH_ISSET_ID);
  }

  public void setSleepMinBreathIsSet(boolean value) {
    this.__isset_bit_vector.set(__SLEEPMINBREATH_ISSET_ID, value);
  }

  /**
   * Bit 5 guards this value; the heart trio uses bits 5, 6 and 7, and tuple bits 21 to 23.
   */
  public int getSleepAverageHeart() {
    return this.sleepAverageHeart;
  }

  public SleepData setSleepAverageHeart(int sleepAverageHeart) {
    this.sleepAverageHeart = sleepAverageHeart;
    setSleepAverageHeartIsSet(true);
    return this;
  }

  public void unsetSleepAverageHeart() {
    this.__isset_bit_vector.clear(__SLEEPAVERAGEHEART_ISSET_ID);
  }

  public boolean isSetSleepAverageHeart() {
    return this.__isset_bit_vector.get(__SLEEPAVERAGEHEART_ISSET_ID);
  }

  public void setSleepAverageHeartIsSet(boolean value) {
    this.__isset_bit_vector.set(__SLEEPAVERAGEHEART_ISSET_ID, value);
  }

  public int getSleepMaxHeart() {
    return this.sleepMaxHeart;
  }

  public SleepData setSleepMaxHeart(int sleepMaxHeart) {
    this.sleepMaxHeart = sleepMaxHeart;
    setSleepMaxHeartIsSet(true);
    return this;
  }

  public void unsetSleepMaxHeart() {
    this.__isset_bit_vector.clear(__SLEEPMAXHEART_ISSET_ID);
  }

  public boolean isSetSleepMaxHeart() {
    return this.__isset_bit_vector.get(__SLEEPMAXHEART_ISSET_ID);
  }

  public void setSleepMaxHeartIsSet(boolean value) {
    this.__isset_bit_vector.set(__SLEEPMAXHEART_ISSET_ID, value);
  }

  public int getSleepMinHeart() {
    return this.sleepMinHeart;
  }

  /**
   * Last of the int setters, raising bit 7. Tuple bit 23 and standard id 24 carry this value on
   * the wire.
   */
  public SleepData setSleepMinHeart(int sleepMinHeart) {
    this.sleepMinHeart = sleepMinHeart;
    setSleepMinHeartIsSet(true);
    return this;
  }

  public void unsetSleepMinHeart() {
    this.__isset_bit_vector.clear(__SLEEPMINHEART_ISSET_ID);
  }

  public boolean isSetSleepMinHeart() {
    return this.__isset_bit_vector.get(__SLEEPMINHEART_ISSET_ID);
  }

  public void setSleepMinHeartIsSet(boolean value) {
    this.__isset_bit_vector.set(__SLEEPMINHEART_ISSET_ID, value);
  }

  /**
   * Stored and returned as a string, with no numeric parsing anywhere in this class.
   */
  public String getBreathValidNum() {
    return this.breathValidNum;
  }

  public SleepData setBreathValidNum(String breathValidNum) {
    this.breathValidNum = breathValidNum;
    return this;
  }

  public void unsetBreathValidNum() {
    this.breathValidNum = null;
  }

  public boolean isSetBreathValidNum() {
    return this.breathValidNum != null;
  }

  public void setBreathValidNumIsSet(boolean value) {
    if (!value) {
      this.breathValidNum = null;
    }
  }

  public String getHeartRateValidNum() {
    return this.heartRateValidNum;
  }

  public SleepData setHeartRateValidNum(String heartRateValidNum) {
    this.heartRateValidNum = heartRateValidNum;
    return this;
  }

  public void unsetHeartRateValidNum() {
    this.heartRateValidNum = null;
  }

  public boolean isSetHeartRateValidNum() {
    return this.heartRateValidNum != null;
  }

  public void setHeartRateValidNumIsSet(boolean value) {
    if (!value) {
      this.heartRateValidNum = null;
    }
  }

  /**
   * bodyMovementMax and bodyMovementPrana (ids 27 and 28) are strings, even though the related
   * count bodymovementTimes is an int.
   */
  public String getBodyMovementMax() {
    return this.bodyMovementMax;
  }

  public SleepData setBodyMovementMax(String bodyMovementMax) {
    this.bodyMovementMax = bodyMovementMax;
    return this;
  }

  public void unsetBodyMovementMax() {
    this.bodyMovementMax = null;
  }

  public boolean isSetBodyMovementMax() {
    return this.bodyMovementMax != null;
  }

  public void setBodyMovementMaxIsSet(boolean value) {
    if (!value) {
      this.bodyMovementMax = null;
    }
  }

  public String getBodyMovementPrana() {
    return this.bodyMovementPrana;
  }

  public SleepData setBodyMovementPrana(String bodyMovementPrana) {
    this.bodyMovementPrana = bodyMovementPrana;
    return this;
  }

  public void unsetBodyMovementPrana() {
    this.bodyMovementPrana = null;
  }

  public boolean isSetBodyMovementPrana() {
    return this.bodyMovementPrana != null;
  }

  public void setBodyMovementPranaIsSet(boolean value) {
    if (!value) {
      this.bodyMovementPrana = null;
    }
  }

  /**
   * Field 29, the final id. Its tuple bit 28 is the last bit of the 29-bit presence set.
   */
  public String getSleepDeviceType() {
    return this.sleepDeviceType;
  }

  public SleepData setSleepDeviceType(String sleepDeviceType) {
    this.sleepDeviceType = sleepDeviceType;
    return this;
  }

  public void unsetSleepDeviceType() {
    this.sleepDeviceType = null;
  }

  public boolean isSetSleepDeviceType() {
    return this.sleepDeviceType != null;
  }

  public void setSleepDeviceTypeIsSet(boolean value) {
    if (!value) {
      this.sleepDeviceType = null;
    }
  }

  /**
   * Generic setter used by code that works through _Fields. A null value unsets the field;
   * otherwise the value is cast to the field's Java type and passed to the typed setter. A value
   * of the wrong type throws ClassCastException, and a null field throws NullPointerException from
   * the switch.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case DATA_ID:
      if (value == null) {
        unsetDataId();
      } else {
        setDataId((String)value);
      }
      break;

    case USER_ID:
      if (value == null) {
        unsetUserId();
      } else {
        setUserId((String)value);
      }
      break;

    case DEVICE_ID:
      if (value == null) {
        unsetDeviceId();
      } else {
        setDeviceId((String)value);
      }
      break;

    case START_TIME:
      if (value == null) {
        unsetStartTime();
      } else {
        setStartTime((String)value);
      }
      break;

    case END_TIME:
      if (value == null) {
        unsetEndTime();
      } else {
        setEndTime((String)value);
      }
      break;

    case WAKE_TIME:
      if (value == null) {
        unsetWakeTime();
      } else {
        setWakeTime((String)value);
      }
      break;

    case LIGHT_TIME:
      if (value == null) {
        unsetLightTime();
      } else {
        setLightTime((String)value);
      }
      break;

    case MODERATE_TIME:
      if (value == null) {
        unsetModerateTime();
      } else {
        setModerateTime((String)value);
      }
      break;

    case DEEP_TIME:
      if (value == null) {
        unsetDeepTime();
      } else {
        setDeepTime((String)value);
      }
      break;

    case BODYMOVEMENT_TIMES:
      if (value == null) {
        unsetBodymovementTimes();
      } else {
        // The Integer cast is followed by unboxing, and the typed setter raises the bit. Passing
        // Integer.valueOf(0) therefore marks the field present.
        setBodymovementTimes((Integer)value);
      }
      break;

    case EVALUATE_VALUE:
      if (value == null) {
        unsetEvaluateValue();
      } else {
        setEvaluateValue((Integer)value);
      }
      break;

    case CURVE:
      if (value == null) {
        unsetCurve();
      } else {
        setCurve((String)value);
      }
      break;

    case TEMPERATURE:
      if (value == null) {
        unsetTemperature();
      } else {
        setTemperature((String)value);
      }
      break;

    case HUMIDITY:
      if (value == null) {
        unsetHumidity();
      } else {
        setHumidity((String)value);
      }
      break;

    case UPDATE_TIME:
      if (value == null) {
        unsetUpdateTime();
      } else {
        setUpdateTime((String)value);
      }
      break;

    case DEVICE_VERSON:
      if (value == null) {
        unsetDeviceVerson();
      } else {
        setDeviceVerson((String)value);
      }
      break;

    case BREATH_CURVE:
      if (value == null) {
        unsetBreathCurve();
      } else {
        setBreathCurve((String)value);
      }
      break;

    case HEART_CURVE:
      if (value == null) {
        unsetHeartCurve();
      } else {
        setHeartCurve((String)value);
      }
      break;

    case SLEEP_AVERAGE_BREATH:
      if (value == null) {
        unsetSleepAverageBreath();
      } else {
        setSleepAverageBreath((Integer)value);
      }
      break;

    case SLEEP_MAX_BREATH:
      if (value == null) {
        unsetSleepMaxBreath();
      } else {
        setSleepMaxBreath((Integer)value);
      }
      break;

    case SLEEP_MIN_BREATH:
      if (value == null) {
        unsetSleepMinBreath();
      } else {
        setSleepMinBreath((Integer)value);
      }
      break;

    case SLEEP_AVERAGE_HEART:
      if (value == null) {
        unsetSleepAverageHeart();
      } else {
        setSleepAverageHeart((Integer)value);
      }
      break;

    case SLEEP_MAX_HEART:
      if (value == null) {
        unsetSleepMaxHeart();
      } else {
        setSleepMaxHeart((Integer)value);
      }
      break;

    case SLEEP_MIN_HEART:
      if (value == null) {
        unsetSleepMinHeart();
      } else {
        setSleepMinHeart((Integer)value);
      }
      break;

    case BREATH_VALID_NUM:
      if (value == null) {
        unsetBreathValidNum();
      } else {
        setBreathValidNum((String)value);
      }
      break;

    case HEART_RATE_VALID_NUM:
      if (value == null) {
        unsetHeartRateValidNum();
      } else {
        setHeartRateValidNum((String)value);
      }
      break;

    case BODY_MOVEMENT_MAX:
      if (value == null) {
        unsetBodyMovementMax();
      } else {
        setBodyMovementMax((String)value);
      }
      break;

    case BODY_MOVEMENT_PRANA:
      if (value == null) {
        unsetBodyMovementPrana();
      } else {
        setBodyMovementPrana((String)value);
      }
      break;

    case SLEEP_DEVICE_TYPE:
      if (value == null) {
        unsetSleepDeviceType();
      } else {
        setSleepDeviceType((String)value);
      }
      // There is no default branch. Every current _Fields constant has a case, so a constant added
      // later without a case here would be ignored silently.
      break;

    }
  }

  /**
   * Generic getter. Strings come back as stored and possibly null, while ints come back boxed even
   * when unset, so a caller sees Integer 0 rather than null for an absent int.
   */
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case DATA_ID:
      return getDataId();

    case USER_ID:
      return getUserId();

    case DEVICE_ID:
      return getDeviceId();

    case START_TIME:
      return getStartTime();

    case END_TIME:
      return getEndTime();

    case WAKE_TIME:
      return getWakeTime();

    case LIGHT_TIME:
      return getLightTime();

    case MODERATE_TIME:
      return getModerateTime();

    case DEEP_TIME:
      return getDeepTime();

    case BODYMOVEMENT_TIMES:
      return Integer.valueOf(getBodymovementTimes());

    case EVALUATE_VALUE:
      return Integer.valueOf(getEvaluateValue());

    case CURVE:
      return getCurve();

    case TEMPERATURE:
      return getTemperature();

    case HUMIDITY:
      return getHumidity();

    case UPDATE_TIME:
      return getUpdateTime();

    case DEVICE_VERSON:
      return getDeviceVerson();

    case BREATH_CURVE:
      return getBreathCurve();

    case HEART_CURVE:
      return getHeartCurve();

    case SLEEP_AVERAGE_BREATH:
      return Integer.valueOf(getSleepAverageBreath());

    case SLEEP_MAX_BREATH:
      return Integer.valueOf(getSleepMaxBreath());

    case SLEEP_MIN_BREATH:
      return Integer.valueOf(getSleepMinBreath());

    case SLEEP_AVERAGE_HEART:
      return Integer.valueOf(getSleepAverageHeart());

    case SLEEP_MAX_HEART:
      return Integer.valueOf(getSleepMaxHeart());

    case SLEEP_MIN_HEART:
      return Integer.valueOf(getSleepMinHeart());

    case BREATH_VALID_NUM:
      return getBreathValidNum();

    case HEART_RATE_VALID_NUM:
      return getHeartRateValidNum();

    case BODY_MOVEMENT_MAX:
      return getBodyMovementMax();

    case BODY_MOVEMENT_PRANA:
      return getBodyMovementPrana();

    case SLEEP_DEVICE_TYPE:
      return getSleepDeviceType();

    }
    // Reached only by a non-null constant that has no case above. With all 29 constants handled,
    // the current enum never gets here.
    throw new IllegalStateException();
  }

  /**
   * Reports presence by delegating to the per-field method: a null test for strings and a bit test
   * for ints.
   */
  public boolean isSet(_Fields field) {
    // The explicit check gives IllegalArgumentException here, whereas getFieldValue and
    // setFieldValue fail with NullPointerException from their switch.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case DATA_ID:
      return isSetDataId();
    case USER_ID:
      return isSetUserId();
    case DEVICE_ID:
      return isSetDeviceId();
    case START_TIME:
      return isSetStartTime();
    case END_TIME:
      return isSetEndTime();
    case WAKE_TIME:
      return isSetWakeTime();
    case LIGHT_TIME:
      return isSetLightTime();
    case MODERATE_TIME:
      return isSetModerateTime();
    case DEEP_TIME:
      return isSetDeepTime();
    case BODYMOVEMENT_TIMES:
      return isSetBodymovementTimes();
    case EVALUATE_VALUE:
      return isSetEvaluateValue();
    case CURVE:
      return isSetCurve();
    case TEMPERATURE:
      return isSetTemperature();
    case HUMIDITY:
      return isSetHumidity();
    case UPDATE_TIME:
      return isSetUpdateTime();
    case DEVICE_VERSON:
      return isSetDeviceVerson();
    case BREATH_CURVE:
      return isSetBreathCurve();
    case HEART_CURVE:
      return isSetHeartCurve();
    case SLEEP_AVERAGE_BREATH:
      return isSetSleepAverageBreath();
    case SLEEP_MAX_BREATH:
      return isSetSleepMaxBreath();
    case SLEEP_MIN_BREATH:
      return isSetSleepMinBreath();
    case SLEEP_AVERAGE_HEART:
      return isSetSleepAverageHeart();
    case SLEEP_MAX_HEART:
      return isSetSleepMaxHeart();
    case SLEEP_MIN_HEART:
      return isSetSleepMinHeart();
    case BREATH_VALID_NUM:
      return isSetBreathValidNum();
    case HEART_RATE_VALID_NUM:
      return isSetHeartRateValidNum();
    case BODY_MOVEMENT_MAX:
      return isSetBodyMovementMax();
    case BODY_MOVEMENT_PRANA:
      return isSetBodyMovementPrana();
    case SLEEP_DEVICE_TYPE:
      return isSetSleepDeviceType();
    }
    throw new IllegalStateException();
  }

  /**
   * Dispatches to the typed overload only for SleepData instances; anything else, including null,
   * is unequal.
   */
  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof SleepData)
      return this.equals((SleepData)that);
    return false;
  }

  /**
   * Walks the fields in id order and returns false at the first difference. A string field matches
   * when both sides are null, or when both are non-null and equal by String.equals.
   */
  public boolean equals(SleepData that) {
    if (that == null)
      return false;

    // The leading true has no effect; each flag is simply the field's isSet result.
    boolean this_present_dataId = true && this.isSetDataId();
    boolean that_present_dataId = true && that.isSetDataId();
    // If either side has the field, both must have it; if neither has it, the field is skipped.
    // Example: this.dataId null and that.dataId "a" returns false here, before String.equals is
    // reached.
    if (this_present_dataId || that_present_dataId) {
      if (!(this_present_dataId && that_present_dataId))
        return false;
      if (!this.dataId.equals(that.dataId))
        return false;
    }

    boolean this_present_userId = true && this.isSetUserId();
    boolean that_present_userId = true && that.isSetUserId();
    if (this_present_userId || that_present_userId) {
      if (!(this_present_userId && that_present_userId))
        return false;
      if (!this.userId.equals(that.userId))
        return false;
    }

    boolean this_present_deviceId = true && this.isSetDeviceId();
    boolean that_present_deviceId = true && that.isSetDeviceId();
    if (this_present_deviceId || that_present_deviceId) {
      if (!(this_present_deviceId && that_present_deviceId))
        return false;
      if (!this.deviceId.equals(that.deviceId))
        return false;
    }

    boolean this_present_startTime = true && this.isSetStartTime();
    boolean that_present_startTime = true && that.isSetStartTime();
    if (this_present_startTime || that_present_startTime) {
      if (!(this_present_startTime && that_present_startTime))
        return false;
      if (!this.startTime.equals(that.startTime))
        return false;
    }

    boolean this_present_endTime = true && this.isSetEndTime();
    boolean that_present_endTime = true && that.isSetEndTime();
    if (this_present_endTime || that_present_endTime) {
      if (!(this_present_endTime && that_present_endTime))
        return false;
      if (!this.endTime.equals(that.endTime))
        return false;
    }

    boolean this_present_wakeTime = true && this.isSetWakeTime();
    boolean that_present_wakeTime = true && that.isSetWakeTime();
    if (this_present_wakeTime || that_present_wakeTime) {
      if (!(this_present_wakeTime && that_present_wakeTime))
        return false;
      if (!this.wakeTime.equals(that.wakeTime))
        return false;
    }

    boolean this_present_lightTime = true && this.isSetLightTime();
    boolean that_present_lightTime = true && that.isSetLightTime();
    if (this_present_lightTime || that_present_lightTime) {
      if (!(this_present_lightTime && that_present_lightTime))
        return false;
      if (!this.lightTime.equals(that.lightTime))
        return false;
    }

    boolean this_present_moderateTime = true && this.isSetModerateTime();
    boolean that_present_moderateTime = true && that.isSetModerateTime();
    if (this_present_moderateTime || that_present_moderateTime) {
      if (!(this_present_moderateTime && that_present_moderateTime))
        return false;
      if (!this.moderateTime.equals(that.moderateTime))
        return false;
    }

    boolean this_present_deepTime = true && this.isSetDeepTime();
    boolean that_present_deepTime = true && that.isSetDeepTime();
    if (this_present_deepTime || that_present_deepTime) {
      if (!(this_present_deepTime && that_present_deepTime))
        return false;
      if (!this.deepTime.equals(that.deepTime))
        return false;
    }

    // For int fields both flags are fixed at true, so isset bits play no part and only the numbers
    // are compared. An instance with bodymovementTimes 0 marked set equals one with 0 never set.
    boolean this_present_bodymovementTimes = true;
    boolean that_present_bodymovementTimes = true;
    if (this_present_bodymovementTimes || that_present_bodymovementTimes) {
      if (!(this_present_bodymovementTimes && that_present_bodymovementTimes))
        return false;
      if (this.bodymovementTimes != that.bodymovementTimes)
        return false;
    }

    boolean this_present_evaluateValue = true;
    boolean that_present_evaluateValue = true;
    if (this_present_evaluateValue || that_present_evaluateValue) {
      if (!(this_present_evaluateValue && that_present_evaluateValue))
        return false;
      if (this.evaluateValue != that.evaluateValue)
        return false;
    }

    boolean this_present_curve = true && this.isSetCurve();
    boolean that_present_curve = true && that.isSetCurve();
    if (this_present_curve || that_present_curve) {
      if (!(this_present_curve && that_present_curve))
        return false;
      if (!this.curve.equals(that.curve))
        return false;
    }

    boolean this_present_temperature = true && this.isSetTemperature();
    boolean that_present_temperature = true && that.isSetTemperature();
    if (this_present_temperature || that_present_temperature) {
      if (!(this_present_temperature && that_present_temperature))
        return false;
      if (!this.temperature.equals(that.temperature))
        return false;
    }

    boolean this_present_humidity = true && this.isSetHumidity();
    boolean that_present_humidity = true && that.isSetHumidity();
    if (this_present_humidity || that_present_humidity) {
      if (!(this_present_humidity && that_present_humidity))
        return false;
      if (!this.humidity.equals(that.humidity))
        return false;
    }

    boolean this_present_updateTime = true && this.isSetUpdateTime();
    boolean that_present_updateTime = true && that.isSetUpdateTime();
    if (this_present_updateTime || that_present_updateTime) {
      if (!(this_present_updateTime && that_present_updateTime))
        return false;
      if (!this.updateTime.equals(that.updateTime))
        return false;
    }

    boolean this_present_deviceVerson = true && this.isSetDeviceVerson();
    boolean that_present_deviceVerson = true && that.isSetDeviceVerson();
    if (this_present_deviceVerson || that_present_deviceVerson) {
      if (!(this_present_deviceVerson && that_present_deviceVerson))
        return false;
      if (!this.deviceVerson.equals(that.deviceVerson))
        return false;
    }

    boolean this_present_breathCurve = true && this.isSetBreathCurve();
    boolean that_present_breathCurve = true && that.isSetBreathCurve();
    if (this_present_breathCurve || that_present_breathCurve) {
      if (!(this_present_breathCurve && that_present_breathCurve))
        return false;
      if (!this.breathCurve.equals(that.breathCurve))
        return false;
    }

    boolean this_present_heartCurve = true && this.isSetHeartCurve();
    boolean that_present_heartCurve = true && that.isSetHeartCurve();
    if (this_present_heartCurve || that_present_heartCurve) {
      if (!(this_present_heartCurve && that_present_heartCurve))
        return false;
      if (!this.heartCurve.equals(that.heartCurve))
        return false;
    }

    // The six breath and heart ints use the same value-only test, a plain != on the stored
    // numbers.
    boolean this_present_sleepAverageBreath = true;
    boolean that_present_sleepAverageBreath = true;
    if (this_present_sleepAverageBreath || that_present_sleepAverageBreath) {
      if (!(this_present_sleepAverageBreath && that_present_sleepAverageBreath))
        return false;
      if (this.sleepAverageBreath != that.sleepAverageBreath)
        return false;
    }

    boolean this_present_sleepMaxBreath = true;
    boolean that_present_sleepMaxBreath = true;
    if (this_present_sleepMaxBreath || that_present_sleepMaxBreath) {
      if (!(this_present_sleepMaxBreath && that_present_sleepMaxBreath))
        return false;
      if (this.sleepMaxBreath != that.sleepMaxBreath)
        return false;
    }

    boolean this_present_sleepMinBreath = true;
    boolean that_present_sleepMinBreath = true;
    if (this_present_sleepMinBreath || that_present_sleepMinBreath) {
      if (!(this_present_sleepMinBreath && that_present_sleepMinBreath))
        return false;
      if (this.sleepMinBreath != that.sleepMinBreath)
        return false;
    }

    boolean this_present_sleepAverageHeart = true;
    boolean that_present_sleepAverageHeart = true;
    if (this_present_sleepAverageHeart || that_present_sleepAverageHeart) {
      if (!(this_present_sleepAverageHeart && that_present_sleepAverageHeart))
        return false;
      if (this.sleepAverageHeart != that.sleepAverageHeart)
        return false;
    }

    boolean this_present_sleepMaxHeart = true;
    boolean that_present_sleepMaxHeart = true;
    if (this_present_sleepMaxHeart || that_present_sleepMaxHeart) {
      if (!(this_present_sleepMaxHeart && that_present_sleepMaxHeart))
        return false;
      if (this.sleepMaxHeart != that.sleepMaxHeart)
        return false;
    }

    boolean this_present_sleepMinHeart = true;
    boolean that_present_sleepMinHeart = true;
    if (this_present_sleepMinHeart || that_present_sleepMinHeart) {
      if (!(this_present_sleepMinHeart && that_present_sleepMinHeart))
        return false;
      if (this.sleepMinHeart != that.sleepMinHeart)
        return false;
    }

    boolean this_present_breathValidNum = true && this.isSetBreathValidNum();
    boolean that_present_breathValidNum = true && that.isSetBreathValidNum();
    if (this_present_breathValidNum || that_present_breathValidNum) {
      if (!(this_present_breathValidNum && that_present_breathValidNum))
        return false;
      if (!this.breathValidNum.equals(that.breathValidNum))
        return false;
    }

    boolean this_present_heartRateValidNum = true && this.isSetHeartRateValidNum();
    boolean that_present_heartRateValidNum = true && that.isSetHeartRateValidNum();
    if (this_present_heartRateValidNum || that_present_heartRateValidNum) {
      if (!(this_present_heartRateValidNum && that_present_heartRateValidNum))
        return false;
      if (!this.heartRateValidNum.equals(that.heartRateValidNum))
        return false;
    }

    boolean this_present_bodyMovementMax = true && this.isSetBodyMovementMax();
    boolean that_present_bodyMovementMax = true && that.isSetBodyMovementMax();
    if (this_present_bodyMovementMax || that_present_bodyMovementMax) {
      if (!(this_present_bodyMovementMax && that_present_bodyMovementMax))
        return false;
      if (!this.bodyMovementMax.equals(that.bodyMovementMax))
        return false;
    }

    boolean this_present_bodyMovementPrana = true && this.isSetBodyMovementPrana();
    boolean that_present_bodyMovementPrana = true && that.isSetBodyMovementPrana();
    if (this_present_bodyMovementPrana || that_present_bodyMovementPrana) {
      if (!(this_present_bodyMovementPrana && that_present_bodyMovementPrana))
        return false;
      if (!this.bodyMovementPrana.equals(that.bodyMovementPrana))
        return false;
    }

    boolean this_present_sleepDeviceType = true && this.isSetSleepDeviceType();
    boolean that_present_sleepDeviceType = true && that.isSetSleepDeviceType();
    if (this_present_sleepDeviceType || that_present_sleepDeviceType) {
      if (!(this_present_sleepDeviceType && that_present_sleepDeviceType))
        return false;
      if (!this.sleepDeviceType.equals(that.sleepDeviceType))
        return false;
    }

    // Reached only when all 29 fields matched.
    return true;
  }

  /**
   * Returns 0 for every instance. That keeps it consistent with equals, since equal objects always
   * get equal hashes.
   */
  @Override
  public int hashCode() {
    return 0;
  }

  /**
   * Orders field by field in id order, 1 to 29. At each field an unset value sorts before a set
   * one, and when both are set the values decide through TBaseHelper.compareTo. The first nonzero
   * result is returned, and 0 means every field matched in both presence and value.
   */
  public int compareTo(SleepData other) {
    // Differing classes, such as a subclass instance, are ordered by class name. A null other
    // throws NullPointerException from getClass.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;
    // The cast has no effect, since the parameter is already typed as SleepData.
    SleepData typedOther = (SleepData)other;

    // Boolean ordering puts false before true. Example: this.dataId null and other.dataId "x"
    // gives Boolean.FALSE.compareTo(true) = -1, so this sorts first without the values being
    // compared.
    lastComparison = Boolean.valueOf(isSetDataId()).compareTo(typedOther.isSetDataId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    // Reaching this test means both presence flags are equal, so checking this side alone is
    // enough to know both values exist.
    if (isSetDataId()) {
      lastComparison = TBaseHelper.compareTo(this.dataId, typedOther.dataId);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetUserId()).compareTo(typedOther.isSetUserId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetUserId()) {
      lastComparison = TBaseHelper.compareTo(this.userId, typedOther.userId);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetDeviceId()).compareTo(typedOther.isSetDeviceId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDeviceId()) {
      lastComparison = TBaseHelper.compareTo(this.deviceId, typedOther.deviceId);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetStartTime()).compareTo(typedOther.isSetStartTime());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetStartTime()) {
      lastComparison = TBaseHelper.compareTo(this.startTime, typedOther.startTime);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetEndTime()).compareTo(typedOther.isSetEndTime());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetEndTime()) {
      lastComparison = TBaseHelper.compareTo(this.endTime, typedOther.endTime);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetWakeTime()).compareTo(typedOther.isSetWakeTime());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetWakeTime()) {
      lastComparison = TBaseHelper.compareTo(this.wakeTime, typedOther.wakeTime);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetLightTime()).compareTo(typedOther.isSetLightTime());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetLightTime()) {
      lastComparison = TBaseHelper.compareTo(this.lightTime, typedOther.lightTime);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetModerateTime()).compareTo(typedOther.isSetModerateTime());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetModerateTime()) {
      lastComparison = TBaseHelper.compareTo(this.moderateTime, typedOther.moderateTime);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetDeepTime()).compareTo(typedOther.isSetDeepTime());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDeepTime()) {
      lastComparison = TBaseHelper.compareTo(this.deepTime, typedOther.deepTime);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    // For int fields presence comes from the isset bits, so a set 0 sorts after an unset 0 before
    // any value comparison happens.
    lastComparison = Boolean.valueOf(isSetBodymovementTimes()).compareTo(typedOther.isSetBodymovementTimes());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetBodymovementTimes()) {
      // Two ints compare in numeric order, for example 3 against 12 gives a negative result.
      lastComparison = TBaseHelper.compareTo(this.bodymovementTimes, typedOther.bodymovementTimes);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetEvaluateValue()).compareTo(typedOther.isSetEvaluateValue());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetEvaluateValue()) {
      lastComparison = TBaseHelper.compareTo(this.evaluateValue, typedOther.evaluateValue);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetCurve()).compareTo(typedOther.isSetCurve());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetCurve()) {
      lastComparison = TBaseHelper.compareTo(this.curve, typedOther.curve);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetTemperature()).compareTo(typedOther.isSetTemperature());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetTemperature()) {
      lastComparison = TBaseHelper.compareTo(this.temperature, typedOther.temperature);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetHumidity()).compareTo(typedOther.isSetHumidity());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetHumidity()) {
      lastComparison = TBaseHelper.compareTo(this.humidity, typedOther.humidity);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetUpdateTime()).compareTo(typedOther.isSetUpdateTime());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetUpdateTime()) {
      lastComparison = TBaseHelper.compareTo(this.updateTime, typedOther.updateTime);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetDeviceVerson()).compareTo(typedOther.isSetDeviceVerson());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDeviceVerson()) {
      lastComparison = TBaseHelper.compareTo(this.deviceVerson, typedOther.deviceVerson);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetBreathCurve()).compareTo(typedOther.isSetBreathCurve());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetBreathCurve()) {
      lastComparison = TBaseHelper.compareTo(this.breathCurve, typedOther.breathCurve);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetHeartCurve()).compareTo(typedOther.isSetHeartCurve());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetHeartCurve()) {
      lastComparison = TBaseHelper.compareTo(this.heartCurve, typedOther.heartCurve);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetSleepAverageBreath()).compareTo(typedOther.isSetSleepAverageBreath());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetSleepAverageBreath()) {
      lastComparison = TBaseHelper.compareTo(this.sleepAverageBreath, typedOther.sleepAverageBreath);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetSleepMaxBreath()).compareTo(typedOther.isSetSleepMaxBreath());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetSleepMaxBreath()) {
      lastComparison = TBaseHelper.compareTo(this.sleepMaxBreath, typedOther.sleepMaxBreath);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetSleepMinBreath()).compareTo(typedOther.isSetSleepMinBreath());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetSleepMinBreath()) {
      lastComparison = TBaseHelper.compareTo(this.sleepMinBreath, typedOther.sleepMinBreath);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetSleepAverageHeart()).compareTo(typedOther.isSetSleepAverageHeart());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetSleepAverageHeart()) {
      lastComparison = TBaseHelper.compareTo(this.sleepAverageHeart, typedOther.sleepAverageHeart);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetSleepMaxHeart()).compareTo(typedOther.isSetSleepMaxHeart());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetSleepMaxHeart()) {
      lastComparison = TBaseHelper.compareTo(this.sleepMaxHeart, typedOther.sleepMaxHeart);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetSleepMinHeart()).compareTo(typedOther.isSetSleepMinHeart());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetSleepMinHeart()) {
      lastComparison = TBaseHelper.compareTo(this.sleepMinHeart, typedOther.sleepMinHeart);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetBreathValidNum()).compareTo(typedOther.isSetBreathValidNum());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetBreathValidNum()) {
      lastComparison = TBaseHelper.compareTo(this.breathValidNum, typedOther.breathValidNum);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetHeartRateValidNum()).compareTo(typedOther.isSetHeartRateValidNum());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetHeartRateValidNum()) {
      lastComparison = TBaseHelper.compareTo(this.heartRateValidNum, typedOther.heartRateValidNum);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetBodyMovementMax()).compareTo(typedOther.isSetBodyMovementMax());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetBodyMovementMax()) {
      lastComparison = TBaseHelper.compareTo(this.bodyMovementMax, typedOther.bodyMovementMax);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetBodyMovementPrana()).compareTo(typedOther.isSetBodyMovementPrana());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetBodyMovementPrana()) {
      lastComparison = TBaseHelper.compareTo(this.bodyMovementPrana, typedOther.bodyMovementPrana);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetSleepDeviceType()).compareTo(typedOther.isSetSleepDeviceType());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetSleepDeviceType()) {
      lastComparison = TBaseHelper.compareTo(this.sleepDeviceType, typedOther.sleepDeviceType);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    // Every field was equal in both presence and value.
    return 0;
  }

  /**
   * Translates a numeric id to its _Fields constant, returning null for ids outside 1 to 29.
   */
  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  /**
   * Picks the layout from the protocol's getScheme class, StandardScheme or TupleScheme, and fills
   * this instance in place. Fields missing from the input keep whatever values the instance
   * already held, so reusing an instance without clear can mix old and new data.
   */
  public void read(TProtocol iprot) throws TException {
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  /**
   * Same dispatch as read. The protocol decides the layout, and this instance only supplies the
   * values.
   */
  public void write(TProtocol oprot) throws TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  /**
   * Produces SleepData(name:value, ...) with every field in id order. An unset string prints as
   * null, and an int prints its stored number whatever its bit says.
   */
  public String toString() {
    StringBuilder sb = new StringBuilder("SleepData(");
    boolean first = true;

    sb.append("dataId:");
    if (this.dataId == null) {
      sb.append("null");
    } else {
      sb.append(this.dataId);
    }
    // first becomes false after the first field and never changes back, so ", " precedes every
    // field after dataId.
    first = false;
    if (!first) sb.append(", ");
    sb.append("userId:");
    if (this.userId == null) {
      sb.append("null");
    } else {
      sb.append(this.userId);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("deviceId:");
    if (this.deviceId == null) {
      sb.append("null");
    } else {
      sb.append(this.deviceId);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("startTime:");
    if (this.startTime == null) {
      sb.append("null");
    } else {
      sb.append(this.startTime);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("endTime:");
    if (this.endTime == null) {
      sb.append("null");
    } else {
      sb.append(this.endTime);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("wakeTime:");
    if (this.wakeTime == null) {
      sb.append("null");
    } else {
      sb.append(this.wakeTime);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("lightTime:");
    if (this.lightTime == null) {
      sb.append("null");
    } else {
      sb.append(this.lightTime);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("moderateTime:");
    if (this.moderateTime == null) {
      sb.append("null");
    } else {
      sb.append(this.moderateTime);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("deepTime:");
    if (this.deepTime == null) {
      sb.append("null");
    } else {
      sb.append(this.deepTime);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("bodymovementTimes:");
    sb.append(this.bodymovementTimes);
    first = false;
    if (!first) sb.append(", ");
    sb.append("evaluateValue:");
    sb.append(this.evaluateValue);
    first = false;
    if (!first) sb.append(", ");
    sb.append("curve:");
    if (this.curve == null) {
      sb.append("null");
    } else {
      sb.append(this.curve);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("temperature:");
    if (this.temperature == null) {
      sb.append("null");
    } else {
      sb.append(this.temperature);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("humidity:");
    if (this.humidity == null) {
      sb.append("null");
    } else {
      sb.append(this.humidity);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("updateTime:");
    if (this.updateTime == null) {
      sb.append("null");
    } else {
      sb.append(this.updateTime);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("deviceVerson:");
    if (this.deviceVerson == null) {
      sb.append("null");
    } else {
      sb.append(this.deviceVerson);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("breathCurve:");
    if (this.breathCurve == null) {
      sb.append("null");
    } else {
      sb.append(this.breathCurve);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("heartCurve:");
    if (this.heartCurve == null) {
      sb.append("null");
    } else {
      sb.append(this.heartCurve);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("sleepAverageBreath:");
    sb.append(this.sleepAverageBreath);
    first = false;
    if (!first) sb.append(", ");
    sb.append("sleepMaxBreath:");
    sb.append(this.sleepMaxBreath);
    first = false;
    if (!first) sb.append(", ");
    sb.append("sleepMinBreath:");
    sb.append(this.sleepMinBreath);
    first = false;
    if (!first) sb.append(", ");
    sb.append("sleepAverageHeart:");
    sb.append(this.sleepAverageHeart);
    first = false;
    if (!first) sb.append(", ");
    sb.append("sleepMaxHeart:");
    sb.append(this.sleepMaxHeart);
    first = false;
    if (!first) sb.append(", ");
    sb.append("sleepMinHeart:");
    sb.append(this.sleepMinHeart);
    first = false;
    if (!first) sb.append(", ");
    sb.append("breathValidNum:");
    if (this.breathValidNum == null) {
      sb.append("null");
    } else {
      sb.append(this.breathValidNum);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("heartRateValidNum:");
    if (this.heartRateValidNum == null) {
      sb.append("null");
    } else {
      sb.append(this.heartRateValidNum);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("bodyMovementMax:");
    if (this.bodyMovementMax == null) {
      sb.append("null");
    } else {
      sb.append(this.bodyMovementMax);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("bodyMovementPrana:");
    if (this.bodyMovementPrana == null) {
      sb.append("null");
    } else {
      sb.append(this.bodyMovementPrana);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("sleepDeviceType:");
    if (this.sleepDeviceType == null) {
      sb.append("null");
    } else {
      sb.append(this.sleepDeviceType);
    }
    first = false;
    // Closes the parenthesis opened in the StringBuilder constructor; no trailing separator
    // precedes it, because the comma is only written before a field.
    sb.append(")");
    return sb.toString();
  }

  /**
   * Checks nothing, so it always passes. The standard scheme calls it before writing and after
   * reading, and the tuple scheme never calls it, so checks added here would apply to the standard
   * layout only.
   */
  public void validate() throws TException {
  }

  /**
   * Java serialization writes the struct as compact-protocol bytes onto the object stream instead
   * of using default field serialization. TException is wrapped in IOException, the only checked
   * exception writeObject may throw.
   */
  private void writeObject(ObjectOutputStream out) throws IOException {
    try {
      // TCompactProtocol reports StandardScheme, so this goes through
      // SleepDataStandardScheme.write and includes every int value.
      write(new TCompactProtocol(new TIOStreamTransport(out)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  /**
   * Counterpart of writeObject. It must read with the same protocol writeObject used, or the bytes
   * will not parse.
   */
  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    try {
      // Deserialization skips field initializers, so the bit vector would otherwise be null when
      // read tries to raise int bits. A 1-bit hint is enough, since BitSet grows as bits are set.
      __isset_bit_vector = new BitSet(1);
      read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  /**
   * Returns a new scheme object on each call. read and write call getScheme every time, so no
   * scheme instance is shared between calls.
   */
  private static class SleepDataStandardSchemeFactory implements SchemeFactory {
    public SleepDataStandardScheme getScheme() {
      return new SleepDataStandardScheme();
    }
  }

  /**
   * Field-tagged layout: each value is preceded by its id and type. Readers can therefore skip
   * unknown ids, and fields may arrive in any order.
   */
  private static class SleepDataStandardScheme extends StandardScheme<SleepData> {

    /**
     * Reads field headers until STOP and dispatches on the id. A known id with the expected type
     * is stored; anything else is passed to TProtocolUtil.skip, so input with extra or retyped
     * fields still parses.
     */
    public void read(TProtocol iprot, SleepData struct) throws TException {
      TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        // STOP ends the struct. Without this break the loop would try to read field headers past
        // the end of the record.
        if (schemeField.type == TType.STOP) { 
          break;
        }
        switch (schemeField.id) {
          case 1:
            // The type is checked before reading. An id 1 that arrives as, say, I32 is skipped
            // rather than misread as a string.
            if (schemeField.type == TType.STRING) {
              struct.dataId = iprot.readString();
              // For strings this call does nothing, since it only acts on false; the non-null
              // assignment above is what marks dataId present.
              struct.setDataIdIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2:
            if (schemeField.type == TType.STRING) {
              struct.userId = iprot.readString();
              struct.setUserIdIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3:
            if (schemeField.type == TType.STRING) {
              struct.deviceId = iprot.readString();
              struct.setDeviceIdIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 4:
            if (schemeField.type == TType.STRING) {
              struct.startTime = iprot.readString();
              struct.setStartTimeIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 5:
            if (schemeField.type == TType.STRING) {
              struct.endTime = iprot.readString();
              struct.setEndTimeIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 6:
            if (schemeField.type == TType.STRING) {
              struct.wakeTime = iprot.readString();
              struct.setWakeTimeIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 7:
            if (schemeField.type == TType.STRING) {
              struct.lightTime = iprot.readString();
              struct.setLightTimeIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 8:
            if (schemeField.type == TType.STRING) {
              struct.moderateTime = iprot.readString();
              struct.setModerateTimeIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 9:
            if (schemeField.type == TType.STRING) {
              struct.deepTime = iprot.readString();
              struct.setDeepTimeIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 10:
            if (schemeField.type == TType.I32) {
              struct.bodymovementTimes = iprot.readI32();
              // For ints the bit must be raised here, because assigning the field alone leaves
              // isSetBodymovementTimes false.
              struct.setBodymovementTimesIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 11:
            if (schemeField.type == TType.I32) {
              struct.evaluateValue = iprot.readI32();
              struct.setEvaluateValueIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 12:
            if (schemeField.type == TType.STRING) {
              struct.curve = iprot.readString();
              struct.setCurveIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 13:
            if (schemeField.type == TType.STRING) {
              struct.temperature = iprot.readString();
              struct.setTemperatureIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 14:
            if (schemeField.type == TType.STRING) {
              struct.humidity = iprot.readString();
              struct.setHumidityIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 15:
            if (schemeField.type == TType.STRING) {
              struct.updateTime = iprot.readString();
              struct.setUpdateTimeIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 16:
            if (schemeField.type == TType.STRING) {
              struct.deviceVerson = iprot.readString();
              struct.setDeviceVersonIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 17:
            if (schemeField.type == TType.STRING) {
              struct.breathCurve = iprot.readString();
              struct.setBreathCurveIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 18:
            if (schemeField.type == TType.STRING) {
              struct.heartCurve = iprot.readString();
              struct.setHeartCurveIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 19:
            if (schemeField.type == TType.I32) {
              // The same two steps hold for ids 19 to 24: store the decoded i32, then raise the
              // matching bit from 2 to 7.
              struct.sleepAverageBreath = iprot.readI32();
              struct.setSleepAverageBreathIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 20:
            if (schemeField.type == TType.I32) {
              struct.sleepMaxBreath = iprot.readI32();
              struct.setSleepMaxBreathIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 21:
            if (schemeField.type == TType.I32) {
              struct.sleepMinBreath = iprot.readI32();
              struct.setSleepMinBreathIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 22:
            if (schemeField.type == TType.I32) {
              struct.sleepAverageHeart = iprot.readI32();
              struct.setSleepAverageHeartIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 23:
            if (schemeField.type == TType.I32) {
              struct.sleepMaxHeart = iprot.readI32();
              struct.setSleepMaxHeartIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 24:
            if (schemeField.type == TType.I32) {
              struct.sleepMinHeart = iprot.readI32();
              struct.setSleepMinHeartIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 25:
            if (schemeField.type == TType.STRING) {
              struct.breathValidNum = iprot.readString();
              struct.setBreathValidNumIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 26:
            if (schemeField.type == TType.STRING) {
              struct.heartRateValidNum = iprot.readString();
              struct.setHeartRateValidNumIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 27:
            if (schemeField.type == TType.STRING) {
              struct.bodyMovementMax = iprot.readString();
              struct.setBodyMovementMaxIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 28:
            if (schemeField.type == TType.STRING) {
              struct.bodyMovementPrana = iprot.readString();
              struct.setBodyMovementPranaIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 29:
            if (schemeField.type == TType.STRING) {
              struct.sleepDeviceType = iprot.readString();
              struct.setSleepDeviceTypeIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          // Ids outside 1 to 29 are consumed and discarded, so this reader accepts records that
          // carry fields it does not know.
          default:
            TProtocolUtil.skip(iprot, schemeField.type);
        }
        // Called after every field, including skipped ones, so the protocol's field framing stays
        // balanced.
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();

      // Runs only after the whole struct, STOP marker included, has been consumed from the stream.
      struct.validate();
    }

    /**
     * Writes a string only when it is non-null, but writes all eight ints unconditionally. An
     * unset int goes out as its stored value, usually 0, and the reader on the other side will
     * mark it set.
     */
    public void write(TProtocol oprot, SleepData struct) throws TException {
      // Validation runs before any byte is written, so a failing check would leave the output
      // untouched.
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      if (struct.dataId != null) {
        oprot.writeFieldBegin(DATA_ID_FIELD_DESC);
        oprot.writeString(struct.dataId);
        oprot.writeFieldEnd();
      }
      if (struct.userId != null) {
        oprot.writeFieldBegin(USER_ID_FIELD_DESC);
        oprot.writeString(struct.userId);
        oprot.writeFieldEnd();
      }
      if (struct.deviceId != null) {
        oprot.writeFieldBegin(DEVICE_ID_FIELD_DESC);
        oprot.writeString(struct.deviceId);
        oprot.writeFieldEnd();
      }
      if (struct.startTime != null) {
        oprot.writeFieldBegin(START_TIME_FIELD_DESC);
        oprot.writeString(struct.startTime);
        oprot.writeFieldEnd();
      }
      if (struct.endTime != null) {
        oprot.writeFieldBegin(END_TIME_FIELD_DESC);
        oprot.writeString(struct.endTime);
        oprot.writeFieldEnd();
      }
      if (struct.wakeTime != null) {
        oprot.writeFieldBegin(WAKE_TIME_FIELD_DESC);
        oprot.writeString(struct.wakeTime);
        oprot.writeFieldEnd();
      }
      if (struct.lightTime != null) {
        oprot.writeFieldBegin(LIGHT_TIME_FIELD_DESC);
        oprot.writeString(struct.lightTime);
        oprot.writeFieldEnd();
      }
      if (struct.moderateTime != null) {
        oprot.writeFieldBegin(MODERATE_TIME_FIELD_DESC);
        oprot.writeString(struct.moderateTime);
        oprot.writeFieldEnd();
      }
      if (struct.deepTime != null) {
        oprot.writeFieldBegin(DEEP_TIME_FIELD_DESC);
        oprot.writeString(struct.deepTime);
        oprot.writeFieldEnd();
      }
      // No presence guard for ints: bodymovementTimes and evaluateValue are always emitted, even
      // right after their unset methods have run.
      oprot.writeFieldBegin(BODYMOVEMENT_TIMES_FIELD_DESC);
      oprot.writeI32(struct.bodymovementTimes);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(EVALUATE_VALUE_FIELD_DESC);
      oprot.writeI32(struct.evaluateValue);
      oprot.writeFieldEnd();
      if (struct.curve != null) {
        oprot.writeFieldBegin(CURVE_FIELD_DESC);
        oprot.writeString(struct.curve);
        oprot.writeFieldEnd();
      }
      if (struct.temperature != null) {
        oprot.writeFieldBegin(TEMPERATURE_FIELD_DESC);
        oprot.writeString(struct.temperature);
        oprot.writeFieldEnd();
      }
      if (struct.humidity != null) {
        oprot.writeFieldBegin(HUMIDITY_FIELD_DESC);
        oprot.writeString(struct.humidity);
        oprot.writeFieldEnd();
      }
      if (struct.updateTime != null) {
        oprot.writeFieldBegin(UPDATE_TIME_FIELD_DESC);
        oprot.writeString(struct.updateTime);
        oprot.writeFieldEnd();
      }
      if (struct.deviceVerson != null) {
        oprot.writeFieldBegin(DEVICE_VERSON_FIELD_DESC);
        oprot.writeString(struct.deviceVerson);
        oprot.writeFieldEnd();
      }
      if (struct.breathCurve != null) {
        oprot.writeFieldBegin(BREATH_CURVE_FIELD_DESC);
        oprot.writeString(struct.breathCurve);
        oprot.writeFieldEnd();
      }
      if (struct.heartCurve != null) {
        oprot.writeFieldBegin(HEART_CURVE_FIELD_DESC);
        oprot.writeString(struct.heartCurve);
        oprot.writeFieldEnd();
      }
      // The six breath and heart ints are likewise emitted without a guard, in id order from 19 to
      // 24.
      oprot.writeFieldBegin(SLEEP_AVERAGE_BREATH_FIELD_DESC);
      oprot.writeI32(struct.sleepAverageBreath);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(SLEEP_MAX_BREATH_FIELD_DESC);
      oprot.writeI32(struct.sleepMaxBreath);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(SLEEP_MIN_BREATH_FIELD_DESC);
      oprot.writeI32(struct.sleepMinBreath);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(SLEEP_AVERAGE_HEART_FIELD_DESC);
      oprot.writeI32(struct.sleepAverageHeart);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(SLEEP_MAX_HEART_FIELD_DESC);
      oprot.writeI32(struct.sleepMaxHeart);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(SLEEP_MIN_HEART_FIELD_DESC);
      oprot.writeI32(struct.sleepMinHeart);
      oprot.writeFieldEnd();
      if (struct.breathValidNum != null) {
        oprot.writeFieldBegin(BREATH_VALID_NUM_FIELD_DESC);
        oprot.writeString(struct.breathValidNum);
        oprot.writeFieldEnd();
      }
      if (struct.heartRateValidNum != null) {
        oprot.writeFieldBegin(HEART_RATE_VALID_NUM_FIELD_DESC);
        oprot.writeString(struct.heartRateValidNum);
        oprot.writeFieldEnd();
      }
      if (struct.bodyMovementMax != null) {
        oprot.writeFieldBegin(BODY_MOVEMENT_MAX_FIELD_DESC);
        oprot.writeString(struct.bodyMovementMax);
        oprot.writeFieldEnd();
      }
      if (struct.bodyMovementPrana != null) {
        oprot.writeFieldBegin(BODY_MOVEMENT_PRANA_FIELD_DESC);
        oprot.writeString(struct.bodyMovementPrana);
        oprot.writeFieldEnd();
      }
      if (struct.sleepDeviceType != null) {
        oprot.writeFieldBegin(SLEEP_DEVICE_TYPE_FIELD_DESC);
        oprot.writeString(struct.sleepDeviceType);
        oprot.writeFieldEnd();
      }
      // The STOP marker ends the field list; the reader's loop relies on it to terminate.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  /**
   * Same pattern as the standard factory: a fresh tuple scheme is created on every read or write.
   */
  private static class SleepDataTupleSchemeFactory implements SchemeFactory {
    public SleepDataTupleScheme getScheme() {
      return new SleepDataTupleScheme();
    }
  }

  /**
   * Positional layout for TTupleProtocol: a 29-bit presence set followed by only the present
   * values, in id order and with no per-field headers. Both sides must share the same field list
   * and order, because nothing in the stream names the fields.
   */
  private static class SleepDataTupleScheme extends TupleScheme<SleepData> {

    @Override
    public void write(TProtocol prot, SleepData struct) throws TException {
      // The cast requires a TTupleProtocol. The dispatch in write selects this scheme only for a
      // protocol that reports TupleScheme, which is what TTupleProtocol reports.
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // Bit i stands for field id i + 1. Example: with only dataId and evaluateValue set, bits 0
      // and 10 are on, and the values that follow are one string and then one i32.
      BitSet optionals = new BitSet();
      if (struct.isSetDataId()) {
        optionals.set(0);
      }
      if (struct.isSetUserId()) {
        optionals.set(1);
      }
      if (struct.isSetDeviceId()) {
        optionals.set(2);
      }
      if (struct.isSetStartTime()) {
        optionals.set(3);
      }
      if (struct.isSetEndTime()) {
        optionals.set(4);
      }
      if (struct.isSetWakeTime()) {
        optionals.set(5);
      }
      if (struct.isSetLightTime()) {
        optionals.set(6);
      }
      if (struct.isSetModerateTime()) {
        optionals.set(7);
      }
      if (struct.isSetDeepTime()) {
        optionals.set(8);
      }
      // Here ints are included only when their isset bit is on, so an unset int stays unset after
      // a tuple round trip.
      if (struct.isSetBodymovementTimes()) {
        optionals.set(9);
      }
      if (struct.isSetEvaluateValue()) {
        optionals.set(10);
      }
      if (struct.isSetCurve()) {
        optionals.set(11);
      }
      if (struct.isSetTemperature()) {
        optionals.set(12);
      }
      if (struct.isSetHumidity()) {
        optionals.set(13);
      }
      if (struct.isSetUpdateTime()) {
        optionals.set(14);
      }
      if (struct.isSetDeviceVerson()) {
        optionals.set(15);
      }
      if (struct.isSetBreathCurve()) {
        optionals.set(16);
      }
      if (struct.isSetHeartCurve()) {
        optionals.set(17);
      }
      if (struct.isSetSleepAverageBreath()) {
        optionals.set(18);
      }
      if (struct.isSetSleepMaxBreath()) {
        optionals.set(19);
      }
      if (struct.isSetSleepMinBreath()) {
        optionals.set(20);
      }
      if (struct.isSetSleepAverageHeart()) {
        optionals.set(21);
      }
      if (struct.isSetSleepMaxHeart()) {
        optionals.set(22);
      }
      if (struct.isSetSleepMinHeart()) {
        optionals.set(23);
      }
      if (struct.isSetBreathValidNum()) {
        optionals.set(24);
      }
      if (struct.isSetHeartRateValidNum()) {
        optionals.set(25);
      }
      if (struct.isSetBodyMovementMax()) {
        optionals.set(26);
      }
      if (struct.isSetBodyMovementPrana()) {
        optionals.set(27);
      }
      if (struct.isSetSleepDeviceType()) {
        optionals.set(28);
      }
      // The width 29 must equal the reader's readBitSet width. The bits are written before any
      // value, so the reader knows which values follow.
      oprot.writeBitSet(optionals, 29);
      // Values follow in the same order the bits were tested, which the reader depends on to match
      // each value to its field.
      if (struct.isSetDataId()) {
        oprot.writeString(struct.dataId);
      }
      if (struct.isSetUserId()) {
        oprot.writeString(struct.userId);
      }
      if (struct.isSetDeviceId()) {
        oprot.writeString(struct.deviceId);
      }
      if (struct.isSetStartTime()) {
        oprot.writeString(struct.startTime);
      }
      if (struct.isSetEndTime()) {
        oprot.writeString(struct.endTime);
      }
      if (struct.isSetWakeTime()) {
        oprot.writeString(struct.wakeTime);
      }
      if (struct.isSetLightTime()) {
        oprot.writeString(struct.lightTime);
      }
      if (struct.isSetModerateTime()) {
        oprot.writeString(struct.moderateTime);
      }
      if (struct.isSetDeepTime()) {
        oprot.writeString(struct.deepTime);
      }
      if (struct.isSetBodymovementTimes()) {
        oprot.writeI32(struct.bodymovementTimes);
      }
      if (struct.isSetEvaluateValue()) {
        oprot.writeI32(struct.evaluateValue);
      }
      if (struct.isSetCurve()) {
        oprot.writeString(struct.curve);
      }
      if (struct.isSetTemperature()) {
        oprot.writeString(struct.temperature);
      }
      if (struct.isSetHumidity()) {
        oprot.writeString(struct.humidity);
      }
      if (struct.isSetUpdateTime()) {
        oprot.writeString(struct.updateTime);
      }
      if (struct.isSetDeviceVerson()) {
        oprot.writeString(struct.deviceVerson);
      }
      if (struct.isSetBreathCurve()) {
        oprot.writeString(struct.breathCurve);
      }
      if (struct.isSetHeartCurve()) {
        oprot.writeString(struct.heartCurve);
      }
      if (struct.isSetSleepAverageBreath()) {
        oprot.writeI32(struct.sleepAverageBreath);
      }
      if (struct.isSetSleepMaxBreath()) {
        oprot.writeI32(struct.sleepMaxBreath);
      }
      if (struct.isSetSleepMinBreath()) {
        oprot.writeI32(struct.sleepMinBreath);
      }
      if (struct.isSetSleepAverageHeart()) {
        oprot.writeI32(struct.sleepAverageHeart);
      }
      if (struct.isSetSleepMaxHeart()) {
        oprot.writeI32(struct.sleepMaxHeart);
      }
      if (struct.isSetSleepMinHeart()) {
        oprot.writeI32(struct.sleepMinHeart);
      }
      if (struct.isSetBreathValidNum()) {
        oprot.writeString(struct.breathValidNum);
      }
      if (struct.isSetHeartRateValidNum()) {
        oprot.writeString(struct.heartRateValidNum);
      }
      if (struct.isSetBodyMovementMax()) {
        oprot.writeString(struct.bodyMovementMax);
      }
      if (struct.isSetBodyMovementPrana()) {
        oprot.writeString(struct.bodyMovementPrana);
      }
      if (struct.isSetSleepDeviceType()) {
        oprot.writeString(struct.sleepDeviceType);
      }
    }

    /**
     * Reads the presence set, then each flagged value in id order. Fields whose bit is clear are
     * left untouched in struct, so they keep any earlier contents.
     */
    @Override
    public void read(TProtocol prot, SleepData struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // 29 matches the writer's width; a different width would misalign every value read after it.
      BitSet incoming = iprot.readBitSet(29);
      if (incoming.get(0)) {
        struct.dataId = iprot.readString();
        struct.setDataIdIsSet(true);
      }
      if (incoming.get(1)) {
        struct.userId = iprot.readString();
        struct.setUserIdIsSet(true);
      }
      if (incoming.get(2)) {
        struct.deviceId = iprot.readString();
        struct.setDeviceIdIsSet(true);
      }
      if (incoming.get(3)) {
        struct.startTime = iprot.readString();
        struct.setStartTimeIsSet(true);
      }
      if (incoming.get(4)) {
        struct.endTime = iprot.readString();
        struct.setEndTimeIsSet(true);
      }
      if (incoming.get(5)) {
        struct.wakeTime = iprot.readString();
        struct.setWakeTimeIsSet(true);
      }
      if (incoming.get(6)) {
        struct.lightTime = iprot.readString();
        struct.setLightTimeIsSet(true);
      }
      if (incoming.get(7)) {
        struct.moderateTime = iprot.readString();
        struct.setModerateTimeIsSet(true);
      }
      if (incoming.get(8)) {
        struct.deepTime = iprot.readString();
        struct.setDeepTimeIsSet(true);
      }
      if (incoming.get(9)) {
        // Both steps are needed for ints: store the value, then raise the bit, or the field would
        // read back as unset.
        struct.bodymovementTimes = iprot.readI32();
        struct.setBodymovementTimesIsSet(true);
      }
      if (incoming.get(10)) {
        struct.evaluateValue = iprot.readI32();
        struct.setEvaluateValueIsSet(true);
      }
      if (incoming.get(11)) {
        struct.curve = iprot.readString();
        struct.setCurveIsSet(true);
      }
      if (incoming.get(12)) {
        struct.temperature = iprot.readString();
        struct.setTemperatureIsSet(true);
      }
      if (incoming.get(13)) {
        struct.humidity = iprot.readString();
        struct.setHumidityIsSet(true);
      }
      if (incoming.get(14)) {
        struct.updateTime = iprot.readString();
        struct.setUpdateTimeIsSet(true);
      }
      if (incoming.get(15)) {
        struct.deviceVerson = iprot.readString();
        struct.setDeviceVersonIsSet(true);
      }
      if (incoming.get(16)) {
        struct.breathCurve = iprot.readString();
        struct.setBreathCurveIsSet(true);
      }
      if (incoming.get(17)) {
        struct.heartCurve = iprot.readString();
        struct.setHeartCurveIsSet(true);
      }
      if (incoming.get(18)) {
        struct.sleepAverageBreath = iprot.readI32();
        struct.setSleepAverageBreathIsSet(true);
      }
      if (incoming.get(19)) {
        struct.sleepMaxBreath = iprot.readI32();
        struct.setSleepMaxBreathIsSet(true);
      }
      if (incoming.get(20)) {
        struct.sleepMinBreath = iprot.readI32();
        struct.setSleepMinBreathIsSet(true);
      }
      if (incoming.get(21)) {
        struct.sleepAverageHeart = iprot.readI32();
        struct.setSleepAverageHeartIsSet(true);
      }
      if (incoming.get(22)) {
        struct.sleepMaxHeart = iprot.readI32();
        struct.setSleepMaxHeartIsSet(true);
      }
      if (incoming.get(23)) {
        struct.sleepMinHeart = iprot.readI32();
        struct.setSleepMinHeartIsSet(true);
      }
      if (incoming.get(24)) {
        struct.breathValidNum = iprot.readString();
        struct.setBreathValidNumIsSet(true);
      }
      if (incoming.get(25)) {
        struct.heartRateValidNum = iprot.readString();
        struct.setHeartRateValidNumIsSet(true);
      }
      if (incoming.get(26)) {
        struct.bodyMovementMax = iprot.readString();
        struct.setBodyMovementMaxIsSet(true);
      }
      if (incoming.get(27)) {
        struct.bodyMovementPrana = iprot.readString();
        struct.setBodyMovementPranaIsSet(true);
      }
      if (incoming.get(28)) {
        struct.sleepDeviceType = iprot.readString();
        struct.setSleepDeviceTypeIsSet(true);
      }
    }
  }

  /**
   * Maps each scheme class to its factory, and read and write index it with the protocol's
   * getScheme result. A protocol reporting some other class finds no entry, and the chained
   * getScheme call then throws NullPointerException.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap();
  static {
    schemes.put(StandardScheme.class, new SleepDataStandardSchemeFactory());
    schemes.put(TupleScheme.class, new SleepDataTupleSchemeFactory());
  }

  /**
   * Lists the 29 fields with their wire ids and names. metaDataMap and the generic get, set and
   * isSet methods key on these constants, and lookups go by id or by name.
   */
  public static enum _Fields
    implements TFieldIdEnum
  {
    /**
     * Constants are declared in id order from 1 to 29, and EnumMap iteration over metaDataMap
     * follows this declaration order.
     */
    DATA_ID((short)1, "dataId"), 
    USER_ID((short)2, "userId"), 
    DEVICE_ID((short)3, "deviceId"), 
    START_TIME((short)4, "startTime"), 
    END_TIME((short)5, "endTime"), 
    WAKE_TIME((short)6, "wakeTime"), 
    LIGHT_TIME((short)7, "lightTime"), 
    MODERATE_TIME((short)8, "moderateTime"), 
    DEEP_TIME((short)9, "deepTime"), 
    BODYMOVEMENT_TIMES((short)10, "bodymovementTimes"), 
    EVALUATE_VALUE((short)11, "evaluateValue"), 
    CURVE((short)12, "curve"), 
    TEMPERATURE((short)13, "temperature"), 
    HUMIDITY((short)14, "humidity"), 
    UPDATE_TIME((short)15, "updateTime"), 
    DEVICE_VERSON((short)16, "deviceVerson"), 
    BREATH_CURVE((short)17, "breathCurve"), 
    HEART_CURVE((short)18, "heartCurve"), 
    SLEEP_AVERAGE_BREATH((short)19, "sleepAverageBreath"), 
    SLEEP_MAX_BREATH((short)20, "sleepMaxBreath"), 
    SLEEP_MIN_BREATH((short)21, "sleepMinBreath"), 
    SLEEP_AVERAGE_HEART((short)22, "sleepAverageHeart"), 
    SLEEP_MAX_HEART((short)23, "sleepMaxHeart"), 
    SLEEP_MIN_HEART((short)24, "sleepMinHeart"), 
    BREATH_VALID_NUM((short)25, "breathValidNum"), 
    HEART_RATE_VALID_NUM((short)26, "heartRateValidNum"), 
    BODY_MOVEMENT_MAX((short)27, "bodyMovementMax"), 
    BODY_MOVEMENT_PRANA((short)28, "bodyMovementPrana"), 
    SLEEP_DEVICE_TYPE((short)29, "sleepDeviceType");

    /**
     * Filled by the static block at the end of the enum. It is declared before that block, so the
     * map exists when the block runs, since enum constants are built before the other static
     * fields.
     */
    private static final Map<String, _Fields> byName = new HashMap();
    private final short _thriftId;
    private final String _fieldName;

    /**
     * Switch from numeric id to constant, returning null for an unknown id; fieldForId passes that
     * null straight to its caller.
     */
    public static _Fields findByThriftId(int fieldId)
    {
      switch (fieldId) {
      case 1:
        return DATA_ID;
      case 2:
        return USER_ID;
      case 3:
        return DEVICE_ID;
      case 4:
        return START_TIME;
      case 5:
        return END_TIME;
      case 6:
        return WAKE_TIME;
      case 7:
        return LIGHT_TIME;
      case 8:
        return MODERATE_TIME;
      case 9:
        return DEEP_TIME;
      case 10:
        return BODYMOVEMENT_TIMES;
      case 11:
        return EVALUATE_VALUE;
      case 12:
        return CURVE;
      case 13:
        return TEMPERATURE;
      case 14:
        return HUMIDITY;
      case 15:
        return UPDATE_TIME;
      case 16:
        return DEVICE_VERSON;
      case 17:
        return BREATH_CURVE;
      case 18:
        return HEART_CURVE;
      case 19:
        return SLEEP_AVERAGE_BREATH;
      case 20:
        return SLEEP_MAX_BREATH;
      case 21:
        return SLEEP_MIN_BREATH;
      case 22:
        return SLEEP_AVERAGE_HEART;
      case 23:
        return SLEEP_MAX_HEART;
      case 24:
        return SLEEP_MIN_HEART;
      case 25:
        return BREATH_VALID_NUM;
      case 26:
        return HEART_RATE_VALID_NUM;
      case 27:
        return BODY_MOVEMENT_MAX;
      case 28:
        return BODY_MOVEMENT_PRANA;
      case 29:
        return SLEEP_DEVICE_TYPE;
      }
      return null;
    }

    /**
     * Throwing variant. For example, id 30 gives IllegalArgumentException with the message "Field
     * 30 doesn't exist!".
     */
    public static _Fields findByThriftIdOrThrow(int fieldId)
    {
      _Fields fields = findByThriftId(fieldId);
      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }

    /**
     * Looks up by field name, such as "userId". The match is case-sensitive, and an unknown name
     * returns null.
     */
    public static _Fields findByName(String name)
    {
      return (_Fields)byName.get(name);
    }

    private _Fields(short thriftId, String fieldName) {
      this._thriftId = thriftId;
      this._fieldName = fieldName;
    }

    /**
     * Returned as a short, the width Thrift uses for field ids, matching the shorts in the TField
     * descriptors above.
     */
    public short getThriftFieldId()
    {
      return this._thriftId;
    }

    public String getFieldName()
    {
      return this._fieldName;
    }

    /**
     * Runs once during enum initialization, after all constants exist, and indexes each constant
     * by getFieldName. All 29 names are distinct, so no entry overwrites another.
     */
    static
    {
      for (_Fields field : EnumSet.allOf(_Fields.class))
        byName.put(field.getFieldName(), field);
    }
  }
}
