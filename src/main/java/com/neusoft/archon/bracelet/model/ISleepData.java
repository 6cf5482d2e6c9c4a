/*
 * A mutable container that pairs one ISleepHeader with one ISleepBody; both are null until their
 * setters run.
 */
package com.neusoft.archon.bracelet.model;

public class ISleepData {
	private ISleepHeader header;
	private ISleepBody body;
	public ISleepBody getBody() {
		return body;
	}
	public void setBody(ISleepBody body) {
		this.body = body;
	}
	public ISleepHeader getHeader() {
		return header;
	}
	public void setHeader(ISleepHeader header) {
		this.header = header;
	}
}
