/*
 * A mutable holder of twenty-eight String fields describing one sleep record, with a getter and
 * setter for each that store and return the value unchanged. Times, counts, averages, extremes and
 * curves are all kept as text, so nothing is parsed, converted or range-checked here. Any field
 * not set stays null. ISleepData pairs one of these bodies with an ISleepHeader.
 */
package com.neusoft.archon.bracelet.model;

public class ISleepBody {
	/**
	 * Every field is a String, including those that hold times or counts, so callers must parse
	 * any number they need and handle null.
	 */
	private String deviceType;
	private String beginTime;
	private String endTime;
	private String wakeTime;
	private String lightTime;
	private String moderateTime;
	private String deepTime;
	private String bodymovementTimes;
	/**
	 * The only accessors for this field are getCurve and setCurve, not getSleepCurve and
	 * setSleepCurve.
	 */
	private String sleepCurve;
	private String sleepTime;
	/**
	 * Holds a single temperture string; the separate tempertureCurve field further down holds the
	 * curve, and the two are set independently.
	 */
	private String temperture;
	private String humidity;
	private String averageBreathe;
	private String averageHeart;
	/**
	 * Kept as text like the rest, so a count such as 120 arrives as the string "120" and is not
	 * checked against the curves.
	 */
	private String dataCount;
	private String sleepScore;
	/**
	 * Curve fields hold whatever string the caller supplies; no element format or length is
	 * enforced here.
	 */
	private String breatheCurve;
	private String heartCurve;
	private String maxBreathe;
	private String minBreathe;
	private String maxHeart;
	private String minHeart;
	private String tempertureCurve;
	private String humidityCurve;
	/**
	 * The valid counts are stored alongside the breathe and heart curves but are never compared
	 * with them in this class.
	 */
	private String breatheValidCount;
	private String heartValidCount;
	private String maxBodymoveEnergy;
	private String movementCurve;
	public String getDeviceType() {
		return deviceType;
	}
	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}
	public String getBeginTime() {
		return beginTime;
	}
	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getWakeTime() {
		return wakeTime;
	}
	public void setWakeTime(String wakeTime) {
		this.wakeTime = wakeTime;
	}
	public String getLightTime() {
		return lightTime;
	}
	public void setLightTime(String lightTime) {
		this.lightTime = lightTime;
	}
	public String getModerateTime() {
		return moderateTime;
	}
	public void setModerateTime(String moderateTime) {
		this.moderateTime = moderateTime;
	}
	public String getDeepTime() {
		return deepTime;
	}
	public void setDeepTime(String deepTime) {
		this.deepTime = deepTime;
	}
	public String getBodymovementTimes() {
		return bodymovementTimes;
	}
	public void setBodymovementTimes(String bodymovementTimes) {
		this.bodymovementTimes = bodymovementTimes;
	}
	/**
	 * Tools that derive property names from getter and setter names see this pair as curve, while
	 * tools that map by field name see sleepCurve. Renaming either side changes what those tools
	 * produce.
	 */
	public String getCurve() {
		return sleepCurve;
	}
	/**
	 * Writes sleepCurve; no other setter touches that field.
	 */
	public void setCurve(String curve) {
		this.sleepCurve = curve;
	}
	public String getSleepTime() {
		return sleepTime;
	}
	/**
	 * The argument is stored in sleepTime as is.
	 */
	public void setSleepTime(String willSleepTime) {
		this.sleepTime = willSleepTime;
	}
	public String getTemperture() {
		return temperture;
	}
	/**
	 * The setter stores the given string without parsing it, so it may hold any text.
	 */
	public void setTemperture(String arrTemperture) {
		this.temperture = arrTemperture;
	}
	public String getHumidity() {
		return humidity;
	}
	public void setHumidity(String arrHumidity) {
		this.humidity = arrHumidity;
	}
	public String getAverageBreathe() {
		return averageBreathe;
	}
	public void setAverageBreathe(String averageBreathe) {
		this.averageBreathe = averageBreathe;
	}
	public String getAverageHeart() {
		return averageHeart;
	}
	public void setAverageHeart(String averageHeart) {
		this.averageHeart = averageHeart;
	}
	public String getDataCount() {
		return dataCount;
	}
	public void setDataCount(String dataCount) {
		this.dataCount = dataCount;
	}
	public String getSleepScore() {
		return sleepScore;
	}
	public void setSleepScore(String sleepScore) {
		this.sleepScore = sleepScore;
	}
	public String getBreatheCurve() {
		return breatheCurve;
	}
	public void setBreatheCurve(String breatheCurve) {
		this.breatheCurve = breatheCurve;
	}
	public String getHeartCurve() {
		return heartCurve;
	}
	public void setHeartCurve(String heartCurve) {
		this.heartCurve = heartCurve;
	}
	public String getMaxBreathe() {
		return maxBreathe;
	}
	public void setMaxBreathe(String maxBreathe) {
		this.maxBreathe = maxBreathe;
	}
	public String getMinBreathe() {
		return minBreathe;
	}
	public void setMinBreathe(String minBreathe) {
		this.minBreathe = minBreathe;
	}
	public String getMaxHeart() {
		return maxHeart;
	}
	public void setMaxHeart(String maxHeart) {
		this.maxHeart = maxHeart;
	}
	public String getMinHeart() {
		return minHeart;
	}
	public void setMinHeart(String minHeart) {
		this.minHeart = minHeart;
	}
	public String getTempertureCurve() {
		return tempertureCurve;
	}
	public void setTempertureCurve(String tempertureCurve) {
		this.tempertureCurve = tempertureCurve;
	}
	public String getHumidityCurve() {
		return humidityCurve;
	}
	public void setHumidityCurve(String humidityCurve) {
		this.humidityCurve = humidityCurve;
	}
	public String getBreatheValidCount() {
		return breatheValidCount;
	}
	public void setBreatheValidCount(String breatheValidCount) {
		this.breatheValidCount = breatheValidCount;
	}
	public String getHeartValidCount() {
		return heartValidCount;
	}
	public void setHeartValidCount(String heartValidCount) {
		this.heartValidCount = heartValidCount;
	}
	public String getMaxBodymoveEnergy() {
		return maxBodymoveEnergy;
	}
	public void setMaxBodymoveEnergy(String maxBodymoveEnergy) {
		this.maxBodymoveEnergy = maxBodymoveEnergy;
	}
	public String getMovementCurve() {
		return movementCurve;
	}
	/**
	 * movementCurve is stored as is.
	 */
	public void setMovementCurve(String movementCurve) {
		this.movementCurve = movementCurve;
	}
	
}
