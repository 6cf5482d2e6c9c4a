/*
 * Carries the figures for one home-page day view. These are a date string, a star count, calories
 * burned, and step, distance and time totals kept as preformatted strings. It also holds a list of
 * report entries, a list of time strings and a flag marking the report data as empty. Callers fill
 * it field by field through the setters, or through the four-argument constructor.
 */
package com.neusoft.archon.buddy.agent.sport.bean;

import com.cyvofen.channel.calorie.rpc.thrift.user.HomeReport;

import java.util.List;

public class HomeMainInfo {
	private String str_date;
	private int star_num;// 星级
	private double consume;// 消耗热
	private String step_tatal;
	private String distance_total;
	private String time_total;
	private List<HomeReport> data_total_list;
	private List<String> times;
	private boolean data_total_isnull;

	public String getStep_tatal() {
		return step_tatal;
	}

	public void setStep_tatal(String step_tatal) {
		this.step_tatal = step_tatal;
	}

	public String getDistance_total() {
		return distance_total;
	}

	public void setDistance_total(String distance_total) {
		this.distance_total = distance_total;
	}

	public String getTime_total() {
		return time_total;
	}

	public void setTime_total(String time_total) {
		this.time_total = time_total;
	}

	public List<HomeReport> getData_total_list() {
		return data_total_list;
	}

	public void setData_total_list(List<HomeReport> data_total_list) {
		this.data_total_list = data_total_list;
	}

	public boolean isData_total_isnull() {
		return data_total_isnull;
	}

	public void setData_total_isnull(boolean data_total_isnull) {
		this.data_total_isnull = data_total_isnull;
	}

	public String getStr_date() {
		return str_date;
	}

	public void setStr_date(String str_date) {
		this.str_date = str_date;
	}

	public int getStar_num() {
		return star_num;
	}

	public void setStar_num(int star_num) {
		this.star_num = star_num;
	}

	public double getConsume() {
		return consume;
	}

	public void setConsume(double consume) {
		this.consume = consume;
	}

	public List<String> getTimes() {
		return times;
	}

	public void setTimes(List<String> times) {
		this.times = times;
	}

	public HomeMainInfo() {

	}

	/**
	 * Sets only the stars, calories, report list and times, and widens the int calorie argument to
	 * double; the date and text totals stay null and the empty flag stays false.
	 */
	public HomeMainInfo(int star_num, int consume, List<HomeReport> data_total_list, List<String> times) {
		this.star_num = star_num;
		this.consume = consume;
		this.data_total_list = data_total_list;
		this.times = times;
	}

	@Override
	public String toString() {
		// Omits the three text totals and the empty flag; a null field prints as "null".
		return str_date + " , " + star_num + " , " + consume + " , " + data_total_list + " , " + times;
	}
}
