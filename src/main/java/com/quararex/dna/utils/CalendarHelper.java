/*
 * Month-grid calendar arithmetic: leap years, month length, the weekday of the 1st (0 Sunday to 6
 * Saturday) and the row of a given day.
 */
package com.quararex.dna.utils;

import java.util.Calendar;

public class CalendarHelper {
	private int daysInMonth=0;
	private int firstWeekday=0;
	
	//是否为闰年
	public boolean isLeapYear(int year){
		// Divisible by 400, or by 4 but not by 100: 2000 and 2024 are leap years, 1900 is not.
		if((year%100==0 && year%400==0)||(year%100!=0&&year%4==0)){
			return true;
		}else{
			return false;
		}
	}
	
	//获取当月天数
	public int getDaysInMonth(boolean isLeap, int month){
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			daysInMonth=31;
			break;
		case 2:
			if (isLeap) {
				daysInMonth=29;
			} else {
				daysInMonth=28;
			}
			break;
		case 4:
		case 6:
		case 9:
		case 11:
			daysInMonth=30;
			break;
		default:
			break;
		}
		return daysInMonth;
	}
	
	public int getFirstWeekday(int year,int month){
		Calendar c=Calendar.getInstance();
		c.set(year, month-1, 1);
		// Calendar counts Sunday as 1, so subtracting 1 gives 0 to 6.
		firstWeekday=c.get(Calendar.DAY_OF_WEEK)-1;
		return firstWeekday;
	}
	
	public int getWeekRow(int day, int firstWeekday){
		int weekRow;
		// Row one holds 7-firstWeekday days. With firstWeekday 3 it holds days 1-4. Day 11 gives
		// 7, which divides by 7, so row 2. Day 12 gives 8, so (8+7)/7+1=3.
		if ((day-(7-firstWeekday))%7==0) {
			weekRow=(day-(7-firstWeekday))/7+1;
		} else {
			weekRow=(day-(7-firstWeekday)+7)/7+1;
		}
		return weekRow;
	}
	
}
