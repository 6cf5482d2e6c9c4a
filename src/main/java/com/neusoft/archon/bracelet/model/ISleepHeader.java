package com.neusoft.archon.bracelet.model;

/**
 * Header part of an ISleepData record; nothing reads or writes its members yet.
 */
public class ISleepHeader {
}
