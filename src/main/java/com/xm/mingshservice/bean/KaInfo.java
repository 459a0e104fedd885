/*
 * Holds a continueDays count, an isSignin int flag and a list of per-day DayKa entries; both ints
 * are primitives, so they read as 0 until set, while the list reads as null.
 */
package com.xm.mingshservice.bean;

import java.util.List;

public class KaInfo {
	 
	 private int continueDays ,isSignin;
	 public int getIsSignin() {
		return isSignin;
	}
	public void setIsSignin(int isSignin) {
		this.isSignin = isSignin;
	}
	private List<DayKa> list;
	 
	public void setList(List<DayKa> list) {
		this.list = list;
	} 
	 public int getContinueDays() {
		return continueDays;
	}
	public List<DayKa> getList() {
		return list;
	}
	public void setContinueDays(int continueDays) {
		this.continueDays = continueDays;
	}


	/**
	 * A non-static inner class, so every DayKa is bound to an enclosing KaInfo and must be created
	 * through one, as in kaInfo.new DayKa().
	 */
	public   class DayKa {
		private int flag;
		private int day;
		public int getFlag() {
			return flag;
		}
		public int getDay() {
			return day;
		}
		public void setDay(int day) {
			this.day = day;
		}
		public void setFlag(int flag) {
			this.flag = flag;
		}
		 
	}
}
