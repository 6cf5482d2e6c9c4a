/*
 * Pairs an untyped parent object with an initially empty, mutable list of child reminders.
 */
package com.neusoft.archon.buddy.agent.sport.bean;

import java.util.ArrayList;
import java.util.List;

public class CareRemindNote {

	public Object parent;// 父节点对象
	public List<CareRemind> childList = new ArrayList<CareRemind>();// 子节点对象
}
