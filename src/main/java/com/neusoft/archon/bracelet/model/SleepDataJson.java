/*
 * Flattens a SleepData record into short-named fields. The start and end strings become TimeUtils
 * timestamps, and the HH:mm stage strings become TimeUtils time values or 0 when they are empty.
 * Most other values are copied across. All conversion happens in the single constructor; after
 * that, the getters and setters only read and overwrite fields. ut is derived from end_time in
 * exactly the same way as et.
 */
package com.neusoft.archon.bracelet.model;

import android.text.TextUtils;

import com.neusoft.archon.buddy.agent.update.SleepData;
import com.neusoft.archon.buddy.agent.utils.TimeUtils;

import java.text.ParseException;

public class SleepDataJson {

	/**
	 * The only constructor assigns every field, so these initial values are always overwritten and
	 * never reach a caller.
	 */
	private String id = "0";
	private long st = 0;
	private long et = 0;
	private long wt = 0;
	private long lt = 0;
	private long ct = 0;
	private long dt = 0;
	private String mt = "0";
	private String ev = "0";
	private String sc = "0";
	private String bc = "0";
	private String hc = "0";
	private String sah = "0";
	private String sxh = "0";
	private String snh = "0";
	private String sar = "0";
	private String sxr = "0";
	private String snr = "0";
	private String tp = "0";
	private String hd = "0";
	private long ut = 0;
	private String vs = "0";
	private String fg = "0";
	private String bv = "0";
	private String hv = "0";
	private String mm = "0";
	private String mp = "0";
	private String devicetype;

	/**
	 * Declares ParseException from the TimeUtils parsing. If it is thrown, no object is produced,
	 * and callers must catch or propagate it.
	 */
	public SleepDataJson(SleepData sd) throws ParseException {
		id = sd.device_id;
		// start_time and end_time must match "yyyy-MM-dd HH:mm". Unlike the stage times below,
		// they are not checked for empty first.
		st = TimeUtils.Date2TimeStamp(TimeUtils.Str2Date(sd.start_time, "yyyy-MM-dd HH:mm"));
		et = TimeUtils.Date2TimeStamp(TimeUtils.Str2Date(sd.end_time, "yyyy-MM-dd HH:mm"));
		// TextUtils.isEmpty is true for both null and "", so either leaves wt at 0 instead of
		// calling Str2Time. The next three blocks apply the same rule to lt, ct and dt; for
		// example, an empty light_sleep gives lt 0.
		if (!TextUtils.isEmpty(sd.wake)) {
			wt = TimeUtils.Str2Time(sd.wake, "HH:mm");
		} else {
			wt = 0;
		}
		if (!TextUtils.isEmpty(sd.light_sleep)) {
			lt = TimeUtils.Str2Time(sd.light_sleep, "HH:mm");
		} else {
			lt = 0;
		}
		if (!TextUtils.isEmpty(sd.middle_sleep)) {
			ct = TimeUtils.Str2Time(sd.middle_sleep, "HH:mm");
		} else {
			ct = 0;
		}
		if (!TextUtils.isEmpty(sd.deep_leep)) {
			dt = TimeUtils.Str2Time(sd.deep_leep, "HH:mm");
		} else {
			dt = 0;
		}
		// String.valueOf turns a numeric value into text; for example, 85 becomes "85".
		mt = String.valueOf(sd.body_movement);
		ev = String.valueOf(sd.sleep_scores);
		// These strings are copied by reference, so a null in SleepData stays null here. They do
		// not fall back to "0" or "".
		sc = sd.curve;
		bc = sd.breathe_curve;
		hc = sd.heart_rate_curve;
		sah = sd.breathing;
		sxh = sd.sleep_max_breathe;
		snh = sd.sleep_min_breathe;
		sar = sd.heart_rate;
		sxr = sd.sleep_max_heart;
		snr = sd.sleep_min_heart;
		// Null curves become "", not the "0" initial value; for example, a null temperature_curve
		// gives tp "".
		if (sd.temperature_curve != null) {
			tp = sd.temperature_curve;
		} else {
			tp = "";
		}
		if (sd.humidity_curve != null) {
			hd = sd.humidity_curve;
		} else {
			hd = "";
		}
		// end_time is parsed a second time, so ut always equals et.
		ut = TimeUtils.Date2TimeStamp(TimeUtils.Str2Date(sd.end_time, "yyyy-MM-dd HH:mm"));
		// vs and fg are fixed constants and do not depend on the input record.
		vs = "isleep1.0";
		fg = "0";
		bv = sd.breathe_valid_count;
		hv = sd.heart_valid_count;
		mm = sd.max_bodymove_energy;
		mp = sd.movement_curve;
		devicetype = sd.devicetype;
	}
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public long getSt() {
		return st;
	}

	public void setSt(long st) {
		this.st = st;
	}

	public long getEt() {
		return et;
	}

	public void setEt(long et) {
		this.et = et;
	}

	public long getWt() {
		return wt;
	}

	public void setWt(long wt) {
		this.wt = wt;
	}

	public long getLt() {
		return lt;
	}

	public void setLt(long lt) {
		this.lt = lt;
	}

	public long getCt() {
		return ct;
	}

	public void setCt(long ct) {
		this.ct = ct;
	}

	public long getDt() {
		return dt;
	}

	public void setDt(long dt) {
		this.dt = dt;
	}

	public String getMt() {
		return mt;
	}

	public void setMt(String mt) {
		this.mt = mt;
	}

	public String getEv() {
		return ev;
	}

	public void setEv(String ev) {
		this.ev = ev;
	}

	public String getSc() {
		return sc;
	}

	public void setSc(String sc) {
		this.sc = sc;
	}

	public long getUt() {
		return ut;
	}

	public void setUt(long ut) {
		this.ut = ut;
	}

	public String getTp() {
		return tp;
	}

	public void setTp(String tp) {
		this.tp = tp;
	}

	public String getHd() {
		return hd;
	}

	public void setHd(String hd) {
		this.hd = hd;
	}

	public String getVs() {
		return vs;
	}

	public void setVs(String vs) {
		this.vs = vs;
	}

	public String getBc() {
		return bc;
	}

	public void setBc(String bc) {
		this.bc = bc;
	}

	public String getHc() {
		return hc;
	}

	public void setHc(String hc) {
		this.hc = hc;
	}

	public String getSah() {
		return sah;
	}

	public void setSah(String sah) {
		this.sah = sah;
	}

	public String getSxh() {
		return sxh;
	}

	public void setSxh(String sxh) {
		this.sxh = sxh;
	}

	public String getSnh() {
		return snh;
	}

	public void setSnh(String snh) {
		this.snh = snh;
	}

	public String getSar() {
		return sar;
	}

	public void setSar(String sar) {
		this.sar = sar;
	}

	public String getSxr() {
		return sxr;
	}

	public void setSxr(String sxr) {
		this.sxr = sxr;
	}

	public String getSnr() {
		return snr;
	}

	public void setSnr(String snr) {
		this.snr = snr;
	}

	/**
	 * The Fq getter and setter read and write the fg field.
	 */
	public String getFq() {
		return fg;
	}

	public void setFq(String fq) {
		this.fg = fq;
	}

	public String getBv() {
		return bv;
	}

	public void setBv(String bv) {
		this.bv = bv;
	}

	public String getHv() {
		return hv;
	}

	public void setHv(String hv) {
		this.hv = hv;
	}

	public String getMm() {
		return mm;
	}

	public void setMm(String mm) {
		this.mm = mm;
	}

	public String getMp() {
		return mp;
	}

	public void setMp(String mp) {
		this.mp = mp;
	}

	public String getDevicetype() {
		return devicetype;
	}

	public void setDevicetype(String devicetype) {
		this.devicetype = devicetype;
	}
}
