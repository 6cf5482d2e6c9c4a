/*
 * Plain holder for one person_info row, read and written by PersonInfoDb.
 */
package com.neusoft.archon.buddy.agent.sport.db;

public class PersonInfo {
	public long _id ;
	public String user;
	public int sex;
	public int age;
	public int height;
	public int weight;
	public int sportType;
	public int sportTarget;
	public String sleepTarget;
	public String birthDay;
}
