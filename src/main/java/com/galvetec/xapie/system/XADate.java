/*
 * Wraps a Calendar as a date object for Lua scripts, whose exported methods give a printable form,
 * custom formatting, epoch milliseconds and calendar fields, and derive new dates. Derived dates
 * come from clones of the held calendar, so none of this object's own methods change its instant.
 * Text output uses Danish locale rules, in the fixed GMT+04:00 zone unless a zone ID is passed.
 */
package com.galvetec.xapie.system;

import com.galvetec.xapie.core.LuaExport;
import com.galvetec.xapie.core.LuaObject;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.luaj.vm2.LuaInteger;
import org.luaj.vm2.LuaString;
import org.luaj.vm2.LuaUserdata;
import org.luaj.vm2.LuaValue;

public class XADate extends LuaObject
{
	private final String	TAG						= getClass().getSimpleName();
	private final Locale locale					= new Locale("da", "DK");
	/**
	 * Set once by a constructor; the Calendar constructor keeps the caller's instance rather than
	 * a copy.
	 */
	private Calendar		calendar;

	public XADate(Calendar aCal){
		calendar = aCal;
	}

	public XADate(Date aDate){
		calendar = Calendar.getInstance();
		calendar.setTimeZone(new SimpleTimeZone(0, "GMT+04:00"));
		calendar.setTime(aDate);
	}

	@LuaExport
	public LuaString __tostring(){

		SimpleDateFormat sdf = new SimpleDateFormat(XADateLib.formatStringISO8601Const,locale);
		sdf.setTimeZone(TimeZone.getTimeZone("GMT+04:00"));
		String formattedDate = sdf.format(calendar.getTime());
		formattedDate = "Date("+formattedDate+")";
		return LuaString.valueOf(formattedDate);
	}

	@LuaExport
	public LuaString format(LuaString aFormattingString){
		// The pattern goes straight to SimpleDateFormat, so an invalid pattern throws
		// IllegalArgumentException.
		SimpleDateFormat sdf = new SimpleDateFormat(aFormattingString.tojstring(),locale);
		sdf.setTimeZone(TimeZone.getTimeZone("GMT+04:00"));
		return LuaString.valueOf(sdf.format(calendar.getTime()));
	}
	
	@LuaExport
	public LuaString format(LuaString aFormattingString, LuaString aTimeZoneString){
		SimpleDateFormat sdf = new SimpleDateFormat(aFormattingString.tojstring(),locale);
		// The zone is looked up by its ID, as in "Europe/Copenhagen" or "UTC".
		sdf.setTimeZone(TimeZone.getTimeZone(aTimeZoneString.tojstring()));
		return LuaString.valueOf(sdf.format(calendar.getTime()));
	}

	@LuaExport
	public LuaValue getMillis(){
		// Epoch milliseconds, which do not depend on any time zone.
		return LuaValue.valueOf(calendar.getTimeInMillis());
	}

	@LuaExport
	public List<LuaValue> dateComponents(){


		int year = calendar.get(Calendar.YEAR);
		// Calendar months start at 0, so January becomes 1.
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DATE);
		return Arrays.asList(LuaInteger.valueOf(year),LuaInteger.valueOf(month),LuaInteger.valueOf(day));
	}

	@LuaExport
	public List<LuaValue> dateTimeComponents(){
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DATE);
		// HOUR_OF_DAY runs from 0 to 23, so 3 PM gives 15.
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int min = calendar.get(Calendar.MINUTE);
		int sec = calendar.get(Calendar.SECOND);
		return Arrays.asList(LuaInteger.valueOf(year),
				LuaInteger.valueOf(month),
				LuaInteger.valueOf(day),
				LuaInteger.valueOf(hour),
				LuaInteger.valueOf(min),
				LuaInteger.valueOf(sec));

		
		
	}

	@LuaExport
	public LuaUserdata dateByAddingTimeInterval(LuaInteger aSeconds){
		// Cloning leaves this date unchanged. A negative count moves the copy back, so -3600 gives
		// a date one hour earlier.
		Calendar cal2 = (Calendar) calendar.clone();
		cal2.add(Calendar.SECOND, aSeconds.toint());
		return new XADate(cal2).touserdata();
	}

	@LuaExport
	public LuaUserdata toLocalTime(){
		// Cloned for the same reason as in dateByAddingTimeInterval, so this object keeps its
		// instant.
		Calendar cal2 = (Calendar) calendar.clone();
		TimeZone tz = TimeZone.getDefault();
		// The offset at this date is in milliseconds and includes daylight saving; for example,
		// 7200000 in a Danish summer becomes 7200 seconds added.
		cal2.add(Calendar.SECOND,tz.getOffset(calendar.getTimeInMillis()) / 1000);
		return new XADate(cal2).touserdata();
	}
}
