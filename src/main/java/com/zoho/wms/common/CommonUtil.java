package com.zoho.wms.common;

import java.io.File;
import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.logging.Logger;

/**
 * Helpers for comma separated strings, escaping and time zones. Anything split through a Hashtable
 * loses token order and duplicates.
 */
public class CommonUtil 
{
	private static Logger logger = Logger.getLogger(CommonUtil.class.getName());

	/**
	 * 
	 * @param commaSeperateValues
	 * @param key
	 * @return
	 * 
	 * add Key string to comma seperted string
	 */
	public static String addList(String commaSeperateValues,String key)	
	{ 
		// A null or blank key returns the list unchanged, and a blank list returns just the key.
		if(isEmpty(key))
		{
			return commaSeperateValues;
		}
		else
		{
			if(isEmpty(commaSeperateValues))
				return key;
			else
			{
				Hashtable value = getHash(commaSeperateValues);
				value.put(key+"","");
				// Output order follows Hashtable key order, not insertion order.
				return getString(value);
			}
		}
	}
	
	/**
	 * 
	 * @param timeInMills
	 * @param targetTimeZone
	 * @return
	 * 
	 * It will return the corresponding date in target time zone
	 */
	public static Date convertTimeZone(long timeInMills, String targetTimeZone)
	{
		return convertTimeZone(timeInMills, null, targetTimeZone);
	}
	
	/**
	 * 
	 * @param timeInMills
	 * @param sourceTimeZone
	 * @param targetTimeZone
	 * @return
	 * 
	 * It will convert the timeInMills in sourceTimeZone to targetTimeZone
	 */
	public static Date convertTimeZone(long timeInMills, String sourceTimeZone, String targetTimeZone)
	{
		Calendar calendarObj = Calendar.getInstance(Locale.getDefault());
		calendarObj.setTimeInMillis(timeInMills);
		
		//Get the TimeZone in which the timeInMills have passed in 
		TimeZone tzSource;
		// Null means the JVM default zone, and an unknown ID gives GMT.
		if(sourceTimeZone == null)
			tzSource = TimeZone.getDefault();
		else
			tzSource = TimeZone.getTimeZone(sourceTimeZone);
		
		//Create a Calendar obj with source TimeZone and set all the datetime information in it 
		Calendar calendarWithSourceTZ = new GregorianCalendar(tzSource, java.util.Locale.getDefault());
		// The wall-clock fields of timeInMills, as seen in the JVM default zone, are reread as a
		// local time in tzSource. With a UTC default, 12:00 UTC read as Asia/Kolkata gives 06:30
		// UTC.
		calendarWithSourceTZ.set(calendarObj.get(Calendar.YEAR), calendarObj.get(Calendar.MONTH), calendarObj.get(Calendar.DATE), calendarObj.get(Calendar.HOUR_OF_DAY), calendarObj.get(Calendar.MINUTE), calendarObj.get(Calendar.SECOND));
		calendarWithSourceTZ.set(Calendar.MILLISECOND, calendarObj.get(Calendar.MILLISECOND));
		
		//Create a target Calendar obj with targetTimeZone
		TimeZone tzTarget;
		if(targetTimeZone == null)
			tzTarget = TimeZone.getDefault();
		else
			tzTarget = TimeZone.getTimeZone(targetTimeZone);
		Calendar calendarWithTargetTZ = new GregorianCalendar(tzTarget, java.util.Locale.getDefault());
		
		//Set the current timeInMills of source calendar in the target 
		calendarWithTargetTZ.setTimeInMillis(calendarWithSourceTZ.getTimeInMillis());
		
		//Set the datetime information of the target calendar in the default TimeZone calendar, so the Date reads as the target time
		calendarObj.set(calendarWithTargetTZ.get(Calendar.YEAR), calendarWithTargetTZ.get(Calendar.MONTH), calendarWithTargetTZ.get(Calendar.DATE), calendarWithTargetTZ.get(Calendar.HOUR_OF_DAY), calendarWithTargetTZ.get(Calendar.MINUTE), calendarWithTargetTZ.get(Calendar.SECOND));
		calendarObj.set(Calendar.MILLISECOND, calendarWithTargetTZ.get(Calendar.MILLISECOND));
		return calendarObj.getTime();
	}
	
	/**
	 * 
	 * @param values
	 * @return
	 * 
	 * Split the String values to list and return the Enumeration list
	 */
	public static Enumeration enumerate(String values)
	{
		// Null gives null. Otherwise each distinct token appears once, in no fixed order.
		if(values == null)
		{
			return null;
		}
		Hashtable h = getHash(values);
		return h.keys();
	}
	
	/**
	 * 
	 * @param input
	 * @return
	 * Escape the following characters \n, \r, \, ", ' with \n, \r, \\, \", \'
	 */
	public static String escape(String input) 
    {
		StringBuffer result = new StringBuffer();
		String replacement;
		// input must not be null.
		StringCharacterIterator iterator = new StringCharacterIterator(input);
		char character = iterator.current();
		
		while (character != CharacterIterator.DONE)
		{
			if (character == '\n') 
			{
				replacement = "\\n";
			} 
			else if (character == '\r') 
			{
				replacement = "\\r";
			} 
			else if (character == '\\') 
			{
				replacement = "\\\\";
			} 
			else if (character == '\"') 
			{
				replacement = "\\\"";
			} 
			else if (character == '\'') 
			{
				replacement = "\\\'";
			} 
			else 
			{
				replacement = null;
			}
			
			if (replacement != null) 
			{
				result.append(replacement);
			} 
			else 
			{
				result.append(character);
			}
			
			character = iterator.next();
		}
		return result.toString();
	}
	
	/**
	 * 
	 * @param content
	 * @return
	 * 
	 * Escape the html char like &, <, > , ', " with &amp; &lt; &gt; &#39; &quot;
	 */
	public static String escapeHTML(String content) 
	{
		// Null, empty and whitespace-only content is returned as is.
		if(content!=null && !content.trim().equals(""))
		{
			// The extra 50 chars leave room for entity expansion before the buffer has to grow.
			StringBuilder result = new StringBuilder(content.length() + 50);
			char[] chars = content.toCharArray();
			// The input is read in one pass, so an ampersand written as part of an entity is never
			// escaped again.
			for (char ch : chars) 
			{
				switch (ch) 
				{
					case '&':
						result.append("&amp;");
						break;
					case '<':
						result.append("&lt;");
						break;
					case '>':
						result.append("&gt;");
						break;
					case '\'':
						result.append("&#39;");
						break;
					case '\"':
						result.append("&quot;");
						break;
					default:
						result.append(ch);
						break;
				}
			}
			return result.toString();
		}
		else
		{
			return content;
		}
	}
	
	/**
	 * 
	 * @return
	 * 
	 * Get the current time in milliseconds
	 */
	public static long getCurrentTimeMillis()
	{
		return System.currentTimeMillis();
	}
	
	/**
	 * 
	 * @param values
	 * @return
	 * 
	 * Split the Comma Seperated values to Key set and return the corresponding Hashtable
	 */
	public static Hashtable getHash(String values)
	{
		if(values == null)
		{
			return null;
		}

        // Empty tokens are skipped and tokens are not trimmed, so "a,,a, b" gives the keys "a" and
        // " b".
        StringTokenizer token = new StringTokenizer(values, ",");
        Hashtable localHashTable = new Hashtable();
        while(token.hasMoreTokens())
        {
                localHashTable.put(token.nextToken() + "", "");
        }
        return localHashTable;		
	}
	
	/**
	 * 
	 * @param values
	 * @return
	 * 
	 * Split the Comma Seperated values and return the corresponding ArrayList
	 */
	public static ArrayList getList(String values)
	{
		return getList(values, ",");
	}
	/**
	 * 
	 * @param values
	 * @param delimeter
	 * @return
	 * 
	 * Split the deli Separated values and return the corresponding ArrayList
	 */
	public static ArrayList getList(String values, String delimeter)
	{
		ArrayList list = new ArrayList();
		// Null gives an empty list, unlike getHash, which returns null.
		if(values == null)
		{
			return list;
		}
		// CR and LF become spaces so that trim() strips them from token ends.
		values = values.replace('\r',' '); 
		values = values.replace('\n',' ');
        // Every character of delimeter acts as a separate delimiter.
        StringTokenizer token = new StringTokenizer(values, delimeter);
        while(token.hasMoreTokens())
        {
        	// A whitespace-only token is kept as an empty string.
        	list.add(token.nextToken().trim());
        }
       return list;
	}
	
	/**
	 * 
	 * @param memsize
	 * @return
	 * 
	 * Return the Human Readable String in terms of B, KB, MB, GB or TB
	 */
	public static String getMemSize(long memsize)
	{

		// The limits are strict, so exactly 1024 prints "1024 Bytes". The value is cut, not
		// rounded, to two decimals: 1536 gives 153600 / 1024 = 150, then 1.5 KB.
		if (memsize > 1099511627776L)
		{
			return ((memsize * 100) / 1099511627776L) / 100f + " TB";
		}
		// The int product 1073741824 fits in an int and widens to long for the comparison.
		if (memsize > 1024 * 1024 * 1024)
		{
			return ((memsize * 100) / (1024 * 1024 * 1024)) / 100f + " GB";
		}
		if (memsize > 1024 * 1024)
		{
			return ((memsize * 100) / (1024 * 1024)) / 100f + " MB";
		}
		if (memsize > 1024)
		{
			return ((memsize * 100) / 1024) / 100f + " KB";
		}
		return memsize + " Bytes";
	}
	
	/**
	 * 
	 * @param list
	 * @return
	 * 
	 * Convert the ArrayList to Comma Seperated String
	 */
	public static String getString(ArrayList list)
	{
		if(list.size() == 0)
		{
			return "";
		}

		Iterator iterator = list.iterator();
		StringBuffer sb = new StringBuffer();
		if(iterator.hasNext())
		{
			// Elements go through string concatenation, so a null element prints as "null".
			sb.append("" + iterator.next());
		}
		while(iterator.hasNext())
		{
			sb.append(",");
			sb.append(""+iterator.next());
		}
		return sb.toString();
	}
	
	/**
	 * 
	 * @param map
	 * @return
	 * 
	 * Convert the HashMap to Comma Seperated String
	 */	
	public static String getString(HashMap map)
	{
		if(map.size() == 0)
		{
			return "";
		}

		Set keyList = map.keySet();
		Iterator iterator = keyList.iterator();
		StringBuffer sb = new StringBuffer();
		if(iterator.hasNext())
		{
			// Keys must be Strings, or this cast throws ClassCastException.
			sb.append((String)iterator.next());
		}
		while(iterator.hasNext())
		{
			sb.append(",");
			sb.append((String)iterator.next());
		}
		return sb.toString();
	}

	/**
	 * 
	 * @param table
	 * @return
	 * 
	 * Convert the Hashtable to Comma Seperated String
	 */
	public static String getString(Hashtable table)
	{
		if(table.size() == 0)
		{
			return "";
		}

		Enumeration keys =  table.keys();
		StringBuffer sb = new StringBuffer();
		if(keys.hasMoreElements())
		{
			// Keys must be Strings, or this cast throws ClassCastException.
			sb.append((String)keys.nextElement());
		}
		while(keys.hasMoreElements())
		{
			sb.append(",");
			sb.append((String)keys.nextElement());
		}
		return sb.toString();
	}
	
	/**
	 * 
	 * @param timeInMills
	 * @param zoneID
	 * @return
	 * 
	 * Get TimeInMills of the given zoneID
	 */
	public static long getTimeZoneMillis(long timeInMills, String zoneID)
	{
		//Get the TimeZone in which the time is passed in 
		Calendar calendarObj = Calendar.getInstance(Locale.getDefault());
		calendarObj.setTimeInMillis(timeInMills);

		//Create a Calendar obj with zoneID TimeZone and set all the datetime information in it 
		TimeZone timeZone;
		if (zoneID==null)
		{
			timeZone = TimeZone.getDefault();
		}
		else
		{
			timeZone = TimeZone.getTimeZone(zoneID);
		}
		Calendar calendarTimeZoneID = new GregorianCalendar(timeZone, java.util.Locale.getDefault());
		// This rereads time the same way as convertTimeZone: the default-zone wall clock is taken
		// as a time in zoneID, and that instant is returned.
		calendarTimeZoneID.set((calendarObj.get(Calendar.YEAR)), (calendarObj.get(Calendar.MONTH)), (calendarObj.get(Calendar.DATE)), (calendarObj.get(Calendar.HOUR_OF_DAY)), (calendarObj.get(Calendar.MINUTE)), calendarObj.get(Calendar.SECOND));
		calendarTimeZoneID.set(Calendar.MILLISECOND, calendarObj.get(Calendar.MILLISECOND));
		return calendarTimeZoneID.getTimeInMillis();
	}
	
	/**
	 * 
	 * @param str
	 * @return
	 * 
	 * Check whether the given string is empty or not
	 */
	public static boolean isEmpty(String str)
	{
		try
		{
			  // Null, empty and whitespace-only strings all count as empty. Null is caught here as
			  // a NullPointerException.
			  if(str.trim().length() == 0) 
			  {
				  return true;      
			  }
		}
		catch(NullPointerException ne)
		{
			return true;
		}
		return false;
	}
	
	/**
	 * 
	 * @param ldir
	 * @return
	 * Find the path is valid or not and is a file or not
	 */
	public static boolean isFileExist(String ldir)
	{ 
		try
		{ 
            File f = new File(ldir); 
			// This gives false for directories and missing paths, and also for a null path.
			return f.isFile();
		}
		catch(Exception e)
		{
			return false; 
		}
	}
	
	/**
	 * 
	 * @param delim
	 * @param list
	 * @return
	 * 
	 * Join all the String items in the ArrayList seperated by delim
	 */
	public static String join(String delim, ArrayList list)
	{
		StringBuffer sb = new StringBuffer();
		if(list.isEmpty())
		{
			return sb.toString();
		}
		
		// Every element but the last gets a trailing delim, so ["a","b","c"] with "-" gives
		// "a-b-c".
		for(int i=0;i<list.size()-1;i++)
		{
			sb.append(""+list.get(i));
			sb.append(delim);
		}
		sb.append(list.get(list.size()-1));
		return sb.toString();
		
	}
	
	/**
	 * 
	 * @param commaSeparatedValues
	 * @param key
	 * @return
	 * 
	 * Remove Key string from comma seperted string
	 */
	public static String  removeList(String commaSeparatedValues,String key)
	{
		// Null input is returned as null.
		if (commaSeparatedValues==null)
		{
			return commaSeparatedValues;
		}
		else
		{
			Hashtable value = getHash(commaSeparatedValues);
			// The key must match a token exactly, so "b" does not remove " b".
			value.remove(key+"");
			return getString(value);
		}
	}
	
	/**
	 * 
	 * @param commaSingleValues
	 * @return
	 * 
	 * Convert the Comma Seperated Single Values to ArrayList
	 */
	public static ArrayList split(String commaSingleValues)
	{
		return split(commaSingleValues, ",");
	}
	/**
	 * 
	 * @param doubleValues
	 * @param delim
	 * @return
	 * 
	 * Convert the Delimeter Seperated Single Values to ArrayList
	 */
	public static ArrayList split(String doubleValues,String delim)
	{
		ArrayList list = new ArrayList();
		if(doubleValues == null)
		{
			return list;
		}
		doubleValues = doubleValues.replace('\r',' '); 
		doubleValues = doubleValues.replace('\n',' ');
        StringTokenizer token = new StringTokenizer(doubleValues, delim);
        while(token.hasMoreTokens())
        {
        	// Tokens are trimmed as in getList, with CR and LF first turned into spaces.
        	list.add(token.nextToken().trim());
        }
       return list;
	}
	
	/**
	 *
	 * @param noise
	 * @return
	 *
	 * trim the string
	 */
	public static String trim(String noise)
	{
		// Drops empty and repeated tokens and may reorder them: "b,,a,b" gives "a" and "b" in
		// either order. noise must not be null.
		return CommonUtil.getString(CommonUtil .getHash(noise));
	}
	
}
