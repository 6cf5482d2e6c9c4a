/*
 * Holds one Thrift struct of five numeric values and a list of HomeReport entries, and converts it
 * to and from the wire. Each of the five primitive fields has an "assigned" flag in a shared bit
 * vector, while the list counts as assigned whenever it is non-null. read and write look up a
 * codec in the static scheme map by the protocol's scheme class. The standard codec writes
 * id-tagged fields. The tuple codec writes a presence bitmap followed by only the present values.
 * Java serialization goes through the compact protocol, and the copy constructor copies each list
 * element as well as the list.
 */
package com.cyvofen.channel.calorie.rpc.thrift.user;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 此处设置家庭信息
public class HomeInfo implements org.apache.thrift.TBase<HomeInfo, HomeInfo._Fields>, java.io.Serializable, Cloneable {
  /**
   * Struct descriptor passed to writeStructBegin by the standard writer; the tuple writer does not
   * use it.
   */
  private static final org.apache.thrift.protocol.TStruct STRUCT_DESC = new org.apache.thrift.protocol.TStruct("HomeInfo");

  /**
   * Each descriptor pairs a wire name, wire type and field id; ids 1 to 6 must match
   * findByThriftId and the case labels in the standard reader, or a value written under one id is
   * read into a different field.
   */
  private static final org.apache.thrift.protocol.TField DAILY_EFFECTIVE_SPORTS_NUM_FIELD_DESC = new org.apache.thrift.protocol.TField("dailyEffectiveSportsNum", org.apache.thrift.protocol.TType.I32, (short)1);
  private static final org.apache.thrift.protocol.TField TOTAL_CALORIE_FIELD_DESC = new org.apache.thrift.protocol.TField("totalCalorie", org.apache.thrift.protocol.TType.DOUBLE, (short)2);
  private static final org.apache.thrift.protocol.TField L_SPORT_TIME_FIELD_DESC = new org.apache.thrift.protocol.TField("lSportTime", org.apache.thrift.protocol.TType.I32, (short)3);
  private static final org.apache.thrift.protocol.TField M_SPORT_TIME_FIELD_DESC = new org.apache.thrift.protocol.TField("mSportTime", org.apache.thrift.protocol.TType.I32, (short)4);
  private static final org.apache.thrift.protocol.TField H_SPORT_TIME_FIELD_DESC = new org.apache.thrift.protocol.TField("hSportTime", org.apache.thrift.protocol.TType.I32, (short)5);
  private static final org.apache.thrift.protocol.TField HOME_REPORTS_LIST_FIELD_DESC = new org.apache.thrift.protocol.TField("homeReportsList", org.apache.thrift.protocol.TType.LIST, (short)6);

  /**
   * Keyed by scheme class so read and write can pick a codec from protocol.getScheme(); a protocol
   * reporting any other scheme class gets null here and the call fails with NullPointerException.
   */
  private static final Map<Class<? extends org.apache.thrift.scheme.IScheme>, org.apache.thrift.scheme.SchemeFactory> schemes = new HashMap<Class<? extends org.apache.thrift.scheme.IScheme>, org.apache.thrift.scheme.SchemeFactory>();
  static {
    schemes.put(org.apache.thrift.scheme.StandardScheme.class, new HomeInfoStandardSchemeFactory());
    schemes.put(org.apache.thrift.scheme.TupleScheme.class, new HomeInfoTupleSchemeFactory());
  }

  /**
   * 日有效运动次数
   */
  public int dailyEffectiveSportsNum;
  /**
   * 总热量
   */
  public double totalCalorie;
  /**
   * 轻运动时间
   */
  public int lSportTime;
  /**
   * 中运动时间
   */
  public int mSportTime;
  /**
   * 高运动时间
   */
  public int hSportTime;
  /**
   * 家庭成员信息列表
   */
  public List<HomeReport> homeReportsList;

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements org.apache.thrift.TFieldIdEnum {
    /**
     * 日有效运动次数
     */
    DAILY_EFFECTIVE_SPORTS_NUM((short)1, "dailyEffectiveSportsNum"),
    /**
     * 总热量
     */
    TOTAL_CALORIE((short)2, "totalCalorie"),
    /**
     * 轻运动时间
     */
    L_SPORT_TIME((short)3, "lSportTime"),
    /**
     * 中运动时间
     */
    M_SPORT_TIME((short)4, "mSportTime"),
    /**
     * 高运动时间
     */
    H_SPORT_TIME((short)5, "hSportTime"),
    /**
     * 家庭成员信息列表
     */
    HOME_REPORTS_LIST((short)6, "homeReportsList");

    /**
     * Filled once from every enum constant in the static block below, so findByName answers in one
     * map lookup and returns null for names it does not hold.
     */
    private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

    static {
      for (_Fields field : EnumSet.allOf(_Fields.class)) {
        byName.put(field.getFieldName(), field);
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, or null if its not found.
     */
    public static _Fields findByThriftId(int fieldId) {
      // Maps a numeric wire id to its constant; fieldForId relies on the null default to report
      // ids this struct does not define.
      switch(fieldId) {
        case 1: // DAILY_EFFECTIVE_SPORTS_NUM
          return DAILY_EFFECTIVE_SPORTS_NUM;
        case 2: // TOTAL_CALORIE
          return TOTAL_CALORIE;
        case 3: // L_SPORT_TIME
          return L_SPORT_TIME;
        case 4: // M_SPORT_TIME
          return M_SPORT_TIME;
        case 5: // H_SPORT_TIME
          return H_SPORT_TIME;
        case 6: // HOME_REPORTS_LIST
          return HOME_REPORTS_LIST;
        default:
          return null;
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, throwing an exception
     * if it is not found.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      _Fields fields = findByThriftId(fieldId);
      // Turns the null from findByThriftId into an exception, so findByThriftIdOrThrow(7) throws
      // with the message "Field 7 doesn't exist!".
      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }

    /**
     * Find the _Fields constant that matches name, or null if its not found.
     */
    public static _Fields findByName(String name) {
      return byName.get(name);
    }

    private final short _thriftId;
    private final String _fieldName;

    _Fields(short thriftId, String fieldName) {
      _thriftId = thriftId;
      _fieldName = fieldName;
    }

    public short getThriftFieldId() {
      return _thriftId;
    }

    public String getFieldName() {
      return _fieldName;
    }
  }

  // isset id assignments
  private static final int __DAILYEFFECTIVESPORTSNUM_ISSET_ID = 0;
  /**
   * Bit positions in __isset_bit_vector; each primitive field owns one index from 0 to 4, and the
   * list needs none because null marks it unset.
   */
  private static final int __TOTALCALORIE_ISSET_ID = 1;
  private static final int __LSPORTTIME_ISSET_ID = 2;
  private static final int __MSPORTTIME_ISSET_ID = 3;
  private static final int __HSPORTTIME_ISSET_ID = 4;
  /**
   * Presence flags for the five primitives, which cannot be null; sized for five bits, and a
   * BitSet grows if a higher index is set.
   */
  private BitSet __isset_bit_vector = new BitSet(5);

  /**
   * Describes every field with DEFAULT requirement, and the list as a LIST of HomeReport structs.
   */
  public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
  static {
    Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap<_Fields, org.apache.thrift.meta_data.FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.DAILY_EFFECTIVE_SPORTS_NUM, new org.apache.thrift.meta_data.FieldMetaData("dailyEffectiveSportsNum", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
    tmpMap.put(_Fields.TOTAL_CALORIE, new org.apache.thrift.meta_data.FieldMetaData("totalCalorie", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.DOUBLE)));
    tmpMap.put(_Fields.L_SPORT_TIME, new org.apache.thrift.meta_data.FieldMetaData("lSportTime", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
    tmpMap.put(_Fields.M_SPORT_TIME, new org.apache.thrift.meta_data.FieldMetaData("mSportTime", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
    tmpMap.put(_Fields.H_SPORT_TIME, new org.apache.thrift.meta_data.FieldMetaData("hSportTime", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
    tmpMap.put(_Fields.HOME_REPORTS_LIST, new org.apache.thrift.meta_data.FieldMetaData("homeReportsList", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.ListMetaData(org.apache.thrift.protocol.TType.LIST, 
            new org.apache.thrift.meta_data.StructMetaData(org.apache.thrift.protocol.TType.STRUCT, HomeReport.class))));
    // Wrapped unmodifiable so callers cannot change the shared metadata.
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    // Registers the map globally under HomeInfo.class so Thrift's metadata lookups can find this
    // struct's fields.
    org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(HomeInfo.class, metaDataMap);
  }

  public HomeInfo() {
  }

  /**
   * Marks all five primitives as assigned even when they are zero; the list counts as assigned
   * only if the argument is non-null, and it is stored by reference, so later changes to the
   * caller's list show through.
   */
  public HomeInfo(
    int dailyEffectiveSportsNum,
    double totalCalorie,
    int lSportTime,
    int mSportTime,
    int hSportTime,
    List<HomeReport> homeReportsList)
  {
    this();
    this.dailyEffectiveSportsNum = dailyEffectiveSportsNum;
    setDailyEffectiveSportsNumIsSet(true);
    this.totalCalorie = totalCalorie;
    setTotalCalorieIsSet(true);
    this.lSportTime = lSportTime;
    setLSportTimeIsSet(true);
    this.mSportTime = mSportTime;
    setMSportTimeIsSet(true);
    this.hSportTime = hSportTime;
    setHSportTimeIsSet(true);
    this.homeReportsList = homeReportsList;
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public HomeInfo(HomeInfo other) {
    // Clearing and then OR-ing copies the other object's presence bits exactly, so an unassigned
    // field stays unassigned in the copy.
    __isset_bit_vector.clear();
    __isset_bit_vector.or(other.__isset_bit_vector);
    this.dailyEffectiveSportsNum = other.dailyEffectiveSportsNum;
    this.totalCalorie = other.totalCalorie;
    this.lSportTime = other.lSportTime;
    this.mSportTime = other.mSportTime;
    this.hSportTime = other.hSportTime;
    // A null list stays null; otherwise a new ArrayList is filled through the HomeReport copy
    // constructor, so editing an element of the copy leaves the source untouched.
    if (other.isSetHomeReportsList()) {
      List<HomeReport> __this__homeReportsList = new ArrayList<HomeReport>();
      for (HomeReport other_element : other.homeReportsList) {
        __this__homeReportsList.add(new HomeReport(other_element));
      }
      this.homeReportsList = __this__homeReportsList;
    }
  }

  /**
   * Same as the copy constructor: returns an independent object with copied list elements.
   */
  public HomeInfo deepCopy() {
    return new HomeInfo(this);
  }

  @Override
  public void clear() {
    // Each flag is cleared and each value zeroed, and the list is dropped, so afterwards isSet
    // returns false for all six fields.
    setDailyEffectiveSportsNumIsSet(false);
    this.dailyEffectiveSportsNum = 0;
    setTotalCalorieIsSet(false);
    this.totalCalorie = 0.0;
    setLSportTimeIsSet(false);
    this.lSportTime = 0;
    setMSportTimeIsSet(false);
    this.mSportTime = 0;
    setHSportTimeIsSet(false);
    this.hSportTime = 0;
    this.homeReportsList = null;
  }

  /**
   * 日有效运动次数
   */
  public int getDailyEffectiveSportsNum() {
    return this.dailyEffectiveSportsNum;
  }

  /**
   * 日有效运动次数
   */
  public HomeInfo setDailyEffectiveSportsNum(int dailyEffectiveSportsNum) {
    this.dailyEffectiveSportsNum = dailyEffectiveSportsNum;
    setDailyEffectiveSportsNumIsSet(true);
    return this;
  }

  /**
   * Only the flag is cleared; the stored number stays, the getter still returns it, and the
   * standard writer still sends it.
   */
  public void unsetDailyEffectiveSportsNum() {
    __isset_bit_vector.clear(__DAILYEFFECTIVESPORTSNUM_ISSET_ID);
  }

  /** Returns true if field dailyEffectiveSportsNum is set (has been assigned a value) and false otherwise */
  public boolean isSetDailyEffectiveSportsNum() {
    return __isset_bit_vector.get(__DAILYEFFECTIVESPORTSNUM_ISSET_ID);
  }

  public void setDailyEffectiveSportsNumIsSet(boolean value) {
    __isset_bit_vector.set(__DAILYEFFECTIVESPORTSNUM_ISSET_ID, value);
  }

  /**
   * 总热量
   */
  public double getTotalCalorie() {
    return this.totalCalorie;
  }

  /**
   * 总热量
   */
  public HomeInfo setTotalCalorie(double totalCalorie) {
    this.totalCalorie = totalCalorie;
    setTotalCalorieIsSet(true);
    return this;
  }

  public void unsetTotalCalorie() {
    __isset_bit_vector.clear(__TOTALCALORIE_ISSET_ID);
  }

  /** Returns true if field totalCalorie is set (has been assigned a value) and false otherwise */
  public boolean isSetTotalCalorie() {
    return __isset_bit_vector.get(__TOTALCALORIE_ISSET_ID);
  }

  public void setTotalCalorieIsSet(boolean value) {
    __isset_bit_vector.set(__TOTALCALORIE_ISSET_ID, value);
  }

  /**
   * 轻运动时间
   */
  public int getLSportTime() {
    return this.lSportTime;
  }

  /**
   * 轻运动时间
   */
  public HomeInfo setLSportTime(int lSportTime) {
    this.lSportTime = lSportTime;
    setLSportTimeIsSet(true);
    return this;
  }

  public void unsetLSportTime() {
    __isset_bit_vector.clear(__LSPORTTIME_ISSET_ID);
  }

  /** Returns true if field lSportTime is set (has been assigned a value) and false otherwise */
  public boolean isSetLSportTime() {
    return __isset_bit_vector.get(__LSPORTTIME_ISSET_ID);
  }

  public void setLSportTimeIsSet(boolean value) {
    __isset_bit_vector.set(__LSPORTTIME_ISSET_ID, value);
  }

  /**
   * 中运动时间
   */
  public int getMSportTime() {
    return this.mSportTime;
  }

  /**
   * 中运动时间
   */
  public HomeInfo setMSportTime(int mSportTime) {
    this.mSportTime = mSportTime;
    setMSportTimeIsSet(true);
    return this;
  }

  public void unsetMSportTime() {
    __isset_bit_vector.clear(__MSPORTTIME_ISSET_ID);
  }

  /** Returns true if field mSportTime is set (has been assigned a value) and false otherwise */
  public boolean isSetMSportTime() {
    return __isset_bit_vector.get(__MSPORTTIME_ISSET_ID);
  }

  public void setMSportTimeIsSet(boolean value) {
    __isset_bit_vector.set(__MSPORTTIME_ISSET_ID, value);
  }

  /**
   * 高运动时间
   */
  public int getHSportTime() {
    return this.hSportTime;
  }

  /**
   * 高运动时间
   */
  public HomeInfo setHSportTime(int hSportTime) {
    this.hSportTime = hSportTime;
    setHSportTimeIsSet(true);
    return this;
  }

  public void unsetHSportTime() {
    __isset_bit_vector.clear(__HSPORTTIME_ISSET_ID);
  }

  /** Returns true if field hSportTime is set (has been assigned a value) and false otherwise */
  public boolean isSetHSportTime() {
    return __isset_bit_vector.get(__HSPORTTIME_ISSET_ID);
  }

  public void setHSportTimeIsSet(boolean value) {
    __isset_bit_vector.set(__HSPORTTIME_ISSET_ID, value);
  }

  /**
   * A null list reports size 0, while the iterator method below returns null instead of an empty
   * iterator.
   */
  public int getHomeReportsListSize() {
    return (this.homeReportsList == null) ? 0 : this.homeReportsList.size();
  }

  public java.util.Iterator<HomeReport> getHomeReportsListIterator() {
    return (this.homeReportsList == null) ? null : this.homeReportsList.iterator();
  }

  /**
   * Creates the list on first use, so adding one element also makes isSetHomeReportsList return
   * true.
   */
  public void addToHomeReportsList(HomeReport elem) {
    if (this.homeReportsList == null) {
      this.homeReportsList = new ArrayList<HomeReport>();
    }
    this.homeReportsList.add(elem);
  }

  /**
   * 家庭成员信息列表
   */
  public List<HomeReport> getHomeReportsList() {
    return this.homeReportsList;
  }

  /**
   * 家庭成员信息列表
   */
  public HomeInfo setHomeReportsList(List<HomeReport> homeReportsList) {
    // Keeps the caller's list object itself; passing null leaves the field unassigned.
    this.homeReportsList = homeReportsList;
    return this;
  }

  public void unsetHomeReportsList() {
    this.homeReportsList = null;
  }

  /** Returns true if field homeReportsList is set (has been assigned a value) and false otherwise */
  public boolean isSetHomeReportsList() {
    return this.homeReportsList != null;
  }

  /**
   * Only false has an effect, by dropping the list; true leaves the field as it is, because
   * presence follows non-null.
   */
  public void setHomeReportsListIsSet(boolean value) {
    if (!value) {
      this.homeReportsList = null;
    }
  }

  /**
   * A null value unsets the field; any other value is cast to the field's boxed type, so passing a
   * Long for an int field throws ClassCastException.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case DAILY_EFFECTIVE_SPORTS_NUM:
      if (value == null) {
        unsetDailyEffectiveSportsNum();
      } else {
        setDailyEffectiveSportsNum((Integer)value);
      }
      break;

    case TOTAL_CALORIE:
      if (value == null) {
        unsetTotalCalorie();
      } else {
        setTotalCalorie((Double)value);
      }
      break;

    case L_SPORT_TIME:
      if (value == null) {
        unsetLSportTime();
      } else {
        setLSportTime((Integer)value);
      }
      break;

    case M_SPORT_TIME:
      if (value == null) {
        unsetMSportTime();
      } else {
        setMSportTime((Integer)value);
      }
      break;

    case H_SPORT_TIME:
      if (value == null) {
        unsetHSportTime();
      } else {
        setHSportTime((Integer)value);
      }
      break;

    case HOME_REPORTS_LIST:
      if (value == null) {
        unsetHomeReportsList();
      } else {
        setHomeReportsList((List<HomeReport>)value);
      }
      break;

    }
  }

  /**
   * Primitives are boxed whether or not they are assigned, so an unassigned int comes back as its
   * stored value, 0 after construction or clear.
   */
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case DAILY_EFFECTIVE_SPORTS_NUM:
      return Integer.valueOf(getDailyEffectiveSportsNum());

    case TOTAL_CALORIE:
      return Double.valueOf(getTotalCalorie());

    case L_SPORT_TIME:
      return Integer.valueOf(getLSportTime());

    case M_SPORT_TIME:
      return Integer.valueOf(getMSportTime());

    case H_SPORT_TIME:
      return Integer.valueOf(getHSportTime());

    case HOME_REPORTS_LIST:
      return getHomeReportsList();

    }
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // Rejects a null field before the switch; the final throw is reached only by a constant that
    // has no case here.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case DAILY_EFFECTIVE_SPORTS_NUM:
      return isSetDailyEffectiveSportsNum();
    case TOTAL_CALORIE:
      return isSetTotalCalorie();
    case L_SPORT_TIME:
      return isSetLSportTime();
    case M_SPORT_TIME:
      return isSetMSportTime();
    case H_SPORT_TIME:
      return isSetHSportTime();
    case HOME_REPORTS_LIST:
      return isSetHomeReportsList();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof HomeInfo)
      return this.equals((HomeInfo)that);
    return false;
  }

  /**
   * The five primitives are compared by value alone, whatever their flags say; the list is
   * compared only when at least one side is non-null, and two null lists count as equal.
   */
  public boolean equals(HomeInfo that) {
    if (that == null)
      return false;

    // Both presence flags are constant true for primitives, so the mismatch check never returns
    // false and only the value comparison matters.
    boolean this_present_dailyEffectiveSportsNum = true;
    boolean that_present_dailyEffectiveSportsNum = true;
    if (this_present_dailyEffectiveSportsNum || that_present_dailyEffectiveSportsNum) {
      if (!(this_present_dailyEffectiveSportsNum && that_present_dailyEffectiveSportsNum))
        return false;
      if (this.dailyEffectiveSportsNum != that.dailyEffectiveSportsNum)
        return false;
    }

    boolean this_present_totalCalorie = true;
    boolean that_present_totalCalorie = true;
    if (this_present_totalCalorie || that_present_totalCalorie) {
      if (!(this_present_totalCalorie && that_present_totalCalorie))
        return false;
      if (this.totalCalorie != that.totalCalorie)
        return false;
    }

    boolean this_present_lSportTime = true;
    boolean that_present_lSportTime = true;
    if (this_present_lSportTime || that_present_lSportTime) {
      if (!(this_present_lSportTime && that_present_lSportTime))
        return false;
      if (this.lSportTime != that.lSportTime)
        return false;
    }

    boolean this_present_mSportTime = true;
    boolean that_present_mSportTime = true;
    if (this_present_mSportTime || that_present_mSportTime) {
      if (!(this_present_mSportTime && that_present_mSportTime))
        return false;
      if (this.mSportTime != that.mSportTime)
        return false;
    }

    boolean this_present_hSportTime = true;
    boolean that_present_hSportTime = true;
    if (this_present_hSportTime || that_present_hSportTime) {
      if (!(this_present_hSportTime && that_present_hSportTime))
        return false;
      if (this.hSportTime != that.hSportTime)
        return false;
    }

    // List presence follows non-null, so one null and one non-null list makes the objects unequal.
    boolean this_present_homeReportsList = true && this.isSetHomeReportsList();
    boolean that_present_homeReportsList = true && that.isSetHomeReportsList();
    if (this_present_homeReportsList || that_present_homeReportsList) {
      if (!(this_present_homeReportsList && that_present_homeReportsList))
        return false;
      // Delegates to List.equals, which compares HomeReport elements pairwise in order.
      if (!this.homeReportsList.equals(that.homeReportsList))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    return 0;
  }

  @Override
  public int compareTo(HomeInfo other) {
    // Objects of different classes are ordered by class name before any field is looked at.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;
    HomeInfo typedOther = (HomeInfo)other;

    // Fields are compared in id order: an unassigned field sorts before an assigned one (false
    // before true), and values are compared only when both are assigned; for example, if only this
    // object has dailyEffectiveSportsNum assigned, the result is 1 with no further fields checked.
    lastComparison = Boolean.valueOf(isSetDailyEffectiveSportsNum()).compareTo(typedOther.isSetDailyEffectiveSportsNum());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDailyEffectiveSportsNum()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.dailyEffectiveSportsNum, typedOther.dailyEffectiveSportsNum);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetTotalCalorie()).compareTo(typedOther.isSetTotalCalorie());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetTotalCalorie()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.totalCalorie, typedOther.totalCalorie);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetLSportTime()).compareTo(typedOther.isSetLSportTime());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetLSportTime()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.lSportTime, typedOther.lSportTime);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetMSportTime()).compareTo(typedOther.isSetMSportTime());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetMSportTime()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.mSportTime, typedOther.mSportTime);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetHSportTime()).compareTo(typedOther.isSetHSportTime());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetHSportTime()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.hSportTime, typedOther.hSportTime);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetHomeReportsList()).compareTo(typedOther.isSetHomeReportsList());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetHomeReportsList()) {
      // The list comparison goes through TBaseHelper and runs only when both lists are non-null.
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.homeReportsList, typedOther.homeReportsList);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
    // Chooses the standard or tuple codec by the protocol's scheme class and lets it fill this
    // object in place.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    // Prints all five primitives whether assigned or not, followed by the list's own toString or
    // "null".
    StringBuilder sb = new StringBuilder("HomeInfo(");
    boolean first = true;

    sb.append("dailyEffectiveSportsNum:");
    sb.append(this.dailyEffectiveSportsNum);
    // The flag is false from here on, so a separator is always written before each later field.
    first = false;
    if (!first) sb.append(", ");
    sb.append("totalCalorie:");
    sb.append(this.totalCalorie);
    first = false;
    if (!first) sb.append(", ");
    sb.append("lSportTime:");
    sb.append(this.lSportTime);
    first = false;
    if (!first) sb.append(", ");
    sb.append("mSportTime:");
    sb.append(this.mSportTime);
    first = false;
    if (!first) sb.append(", ");
    sb.append("hSportTime:");
    sb.append(this.hSportTime);
    first = false;
    if (!first) sb.append(", ");
    sb.append("homeReportsList:");
    if (this.homeReportsList == null) {
      sb.append("null");
    } else {
      sb.append(this.homeReportsList);
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * Empty body, so reading and writing never reject a struct for missing values.
   */
  public void validate() throws org.apache.thrift.TException {
  }

  /**
   * The Java serialization stream carries the compact Thrift encoding of this object; a TException
   * is rethrown as IOException carrying only its message.
   */
  private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
    try {
      write(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(out)));
    } catch (org.apache.thrift.TException te) {
      throw new java.io.IOException(te.getMessage());
    }
  }

  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    try {
      // java serialization doesn't call the default constructor, so the bit vector has to be created here.
      __isset_bit_vector = new BitSet(1);
      // The new BitSet starts with every flag clear, so only the fields the stream contains end up
      // assigned.
      read(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(in)));
    } catch (org.apache.thrift.TException te) {
      throw new java.io.IOException(te.getMessage());
    }
  }

  /**
   * Hands out a new codec instance on every getScheme call.
   */
  private static class HomeInfoStandardSchemeFactory implements org.apache.thrift.scheme.SchemeFactory {
    public HomeInfoStandardScheme getScheme() {
      return new HomeInfoStandardScheme();
    }
  }

  private static class HomeInfoStandardScheme extends org.apache.thrift.scheme.StandardScheme<HomeInfo> {

    public void read(org.apache.thrift.protocol.TProtocol iprot, HomeInfo struct) throws org.apache.thrift.TException {
      org.apache.thrift.protocol.TField schemeField;
      iprot.readStructBegin();
      // Reads id-tagged fields until a STOP marker. A field with an unknown id or an unexpected
      // wire type is skipped, and the target keeps that field's value and flag.
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == org.apache.thrift.protocol.TType.STOP) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // DAILY_EFFECTIVE_SPORTS_NUM
            if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
              struct.dailyEffectiveSportsNum = iprot.readI32();
              struct.setDailyEffectiveSportsNumIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // TOTAL_CALORIE
            if (schemeField.type == org.apache.thrift.protocol.TType.DOUBLE) {
              struct.totalCalorie = iprot.readDouble();
              struct.setTotalCalorieIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // L_SPORT_TIME
            if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
              struct.lSportTime = iprot.readI32();
              struct.setLSportTimeIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 4: // M_SPORT_TIME
            if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
              struct.mSportTime = iprot.readI32();
              struct.setMSportTimeIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 5: // H_SPORT_TIME
            if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
              struct.hSportTime = iprot.readI32();
              struct.setHSportTimeIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 6: // HOME_REPORTS_LIST
            if (schemeField.type == org.apache.thrift.protocol.TType.LIST) {
              {
                org.apache.thrift.protocol.TList _list0 = iprot.readListBegin();
                // Presizes the list to the count declared on the wire, then reads each element
                // through HomeReport.read.
                struct.homeReportsList = new ArrayList<HomeReport>(_list0.size);
                HomeReport _elem2;
                for (int _i1 = 0; _i1 < _list0.size; ++_i1)
                {
                  _elem2 = new HomeReport();
                  _elem2.read(iprot);
                  struct.homeReportsList.add(_elem2);
                }
                iprot.readListEnd();
              }
              // Has no effect here, because the list is already non-null and so counts as
              // assigned.
              struct.setHomeReportsListIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
      // Runs after the whole struct is consumed; since validate is empty, no field is ever
      // required here.
      struct.validate();
    }

    public void write(org.apache.thrift.protocol.TProtocol oprot, HomeInfo struct) throws org.apache.thrift.TException {
      // The writer emits the five primitives whether or not they are assigned, so a reader marks
      // them all as assigned; the list is written only when non-null.
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      oprot.writeFieldBegin(DAILY_EFFECTIVE_SPORTS_NUM_FIELD_DESC);
      oprot.writeI32(struct.dailyEffectiveSportsNum);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(TOTAL_CALORIE_FIELD_DESC);
      oprot.writeDouble(struct.totalCalorie);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(L_SPORT_TIME_FIELD_DESC);
      oprot.writeI32(struct.lSportTime);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(M_SPORT_TIME_FIELD_DESC);
      oprot.writeI32(struct.mSportTime);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(H_SPORT_TIME_FIELD_DESC);
      oprot.writeI32(struct.hSportTime);
      oprot.writeFieldEnd();
      if (struct.homeReportsList != null) {
        oprot.writeFieldBegin(HOME_REPORTS_LIST_FIELD_DESC);
        {
          // Announces the element type as STRUCT and the element count, then each HomeReport
          // writes itself.
          oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, struct.homeReportsList.size()));
          for (HomeReport _iter3 : struct.homeReportsList)
          {
            _iter3.write(oprot);
          }
          oprot.writeListEnd();
        }
        oprot.writeFieldEnd();
      }
      // The STOP marker ends the field loop in the standard reader.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class HomeInfoTupleSchemeFactory implements org.apache.thrift.scheme.SchemeFactory {
    public HomeInfoTupleScheme getScheme() {
      return new HomeInfoTupleScheme();
    }
  }

  private static class HomeInfoTupleScheme extends org.apache.thrift.scheme.TupleScheme<HomeInfo> {

    @Override
    public void write(org.apache.thrift.protocol.TProtocol prot, HomeInfo struct) throws org.apache.thrift.TException {
      // Casts to the tuple protocol; any other protocol instance here throws ClassCastException.
      org.apache.thrift.protocol.TTupleProtocol oprot = (org.apache.thrift.protocol.TTupleProtocol) prot;
      // Bit i marks whether the field with id i+1 is assigned; for example, with only totalCalorie
      // and the list assigned, bits 1 and 5 are set, followed by one double, the list size and its
      // elements.
      BitSet optionals = new BitSet();
      if (struct.isSetDailyEffectiveSportsNum()) {
        optionals.set(0);
      }
      if (struct.isSetTotalCalorie()) {
        optionals.set(1);
      }
      if (struct.isSetLSportTime()) {
        optionals.set(2);
      }
      if (struct.isSetMSportTime()) {
        optionals.set(3);
      }
      if (struct.isSetHSportTime()) {
        optionals.set(4);
      }
      if (struct.isSetHomeReportsList()) {
        optionals.set(5);
      }
      // Written with a fixed width of 6, which the reader must match exactly for the values after
      // it to line up.
      oprot.writeBitSet(optionals, 6);
      if (struct.isSetDailyEffectiveSportsNum()) {
        oprot.writeI32(struct.dailyEffectiveSportsNum);
      }
      if (struct.isSetTotalCalorie()) {
        oprot.writeDouble(struct.totalCalorie);
      }
      if (struct.isSetLSportTime()) {
        oprot.writeI32(struct.lSportTime);
      }
      if (struct.isSetMSportTime()) {
        oprot.writeI32(struct.mSportTime);
      }
      if (struct.isSetHSportTime()) {
        oprot.writeI32(struct.hSportTime);
      }
      if (struct.isSetHomeReportsList()) {
        {
          // Only the size goes on the wire, with no element type; the reader assumes STRUCT
          // elements.
          oprot.writeI32(struct.homeReportsList.size());
          for (HomeReport _iter4 : struct.homeReportsList)
          {
            _iter4.write(oprot);
          }
        }
      }
    }

    @Override
    public void read(org.apache.thrift.protocol.TProtocol prot, HomeInfo struct) throws org.apache.thrift.TException {
      org.apache.thrift.protocol.TTupleProtocol iprot = (org.apache.thrift.protocol.TTupleProtocol) prot;
      // Values are read in the same id order as written, and only for set bits; fields whose bit
      // is clear keep whatever the target already held.
      BitSet incoming = iprot.readBitSet(6);
      if (incoming.get(0)) {
        struct.dailyEffectiveSportsNum = iprot.readI32();
        struct.setDailyEffectiveSportsNumIsSet(true);
      }
      if (incoming.get(1)) {
        struct.totalCalorie = iprot.readDouble();
        struct.setTotalCalorieIsSet(true);
      }
      if (incoming.get(2)) {
        struct.lSportTime = iprot.readI32();
        struct.setLSportTimeIsSet(true);
      }
      if (incoming.get(3)) {
        struct.mSportTime = iprot.readI32();
        struct.setMSportTimeIsSet(true);
      }
      if (incoming.get(4)) {
        struct.hSportTime = iprot.readI32();
        struct.setHSportTimeIsSet(true);
      }
      if (incoming.get(5)) {
        {
          // Rebuilds the list header from the bare size, since the tuple encoding carries no
          // element type.
          org.apache.thrift.protocol.TList _list5 = new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, iprot.readI32());
          struct.homeReportsList = new ArrayList<HomeReport>(_list5.size);
          HomeReport _elem6;
          for (int _i7 = 0; _i7 < _list5.size; ++_i7)
          {
            _elem6 = new HomeReport();
            _elem6.read(iprot);
            struct.homeReportsList.add(_elem6);
          }
        }
        struct.setHomeReportsListIsSet(true);
      }
    }
  }

}
