/*
 * Combines a message count, a list of Task entries and a Version into one object; msgCount, task
 * and version are all null until their setters run.
 */
package com.xm.mingshservice.bean;

import java.util.List;

public class NewsCount {

	private Integer msgCount;
	private List<Task> task;
	private Version version;
	public void setVersion(Version version) {
		this.version = version;
	}
	public Version getVersion() {
		return version;
	}
	public Integer getMsgCount() {
		return msgCount;
	}
	public List<Task> getTask() {
		return task;
	}
	public void setMsgCount(Integer msgCount) {
		this.msgCount = msgCount;
	}
	public void setTask(List<Task> task) {
		this.task = task;
	}
	
	/**
	 * An inner class, not static, so each Task is tied to an enclosing NewsCount instance and has
	 * to be built through one, as in newsCount.new Task().
	 */
	public class Task {
		private Integer orderCount;
		private String status;
		public Integer getOrderCount() {
			return orderCount;
		}
		public String getStatus() {
			return status;
		}
		public void setOrderCount(Integer orderCount) {
			this.orderCount = orderCount;
		}
		public void setStatus(String status) {
			this.status = status;
		}
		
	}
	
	

}
