/*
 * Wraps either an org.json object or array behind one API. decode parses text, trying an object
 * first and an array only if that fails; keyed methods then work on the object and indexed methods
 * on the array, so calling the wrong kind hits a null field and throws NullPointerException.
 * Getters turn JSON errors into defaults (null, false, 0), setters drop them silently, and getJSON
 * wraps nested values by reference, so changes made through the child show in the parent.
 */
package zero.codec;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSON {

	private JSONObject jo;
	private JSONArray  ja;
	
	public JSON()
	{
	}
	
	/**
	 * Returns false when the text is neither an object nor an array; for example "[1,2]" fails as
	 * an object and is kept in ja.
	 */
	public boolean decode(String jsonCode)
	{
		try {
			jo = new JSONObject(jsonCode);
			return true;
		} catch (JSONException e1) {
			try {
				ja = new JSONArray(jsonCode);
				return true;
			} catch (JSONException e2) {
				return false;
			}
		}
	}
	
	/**
	 * The object wins if set; null means nothing has been decoded or assigned yet.
	 */
	public String toString()
	{
		if (jo == null)
		{
			if (ja == null)
			{
				return null;
			}
			
			return ja.toString();
		}
		
		return jo.toString();
	}
	
	/**
	 * Deep copy made by serialising and reparsing, so the copy shares no nodes with this one.
	 */
	public JSON clone()
	{
		JSON c = new JSON();
		c.decode(this.toString());
		return c;
	}
	
	public boolean has(String key)
	{
		return this.jo.has(key);
	}
	
	public int length()
	{
		return this.ja.length();
	}
	
	public String getString(String key)
	{
		// isNull is true for a missing key as well as an explicit JSON null, so both come back as
		// null.
		if (jo.isNull(key))
		{
			return null;
		}
		
		try {
			return jo.getString(key);
		} catch (JSONException e) {
			return null;
		}
	}
	
	public void setString(String key, String value)
	{
		try{
			jo.put(key, value);
		}
		catch(JSONException e){
			
		}
	}
	
	public String getString(int key)
	{
		if (ja.isNull(key))
		{
			return null;
		}
		
		try {
			return ja.getString(key);
		} catch (JSONException e) {
			return null;
		}
	}
	
	public void setString(int key, String value)
	{
		try{
			ja.put(key, value);
		}
		catch(JSONException e){
			
		}
	}
	
	public boolean getBoolean(String key)
	{		
		try {
			return jo.getBoolean(key);
		} catch (JSONException e) {
			return false;
		}
	}
	
	public void setBoolean(String key, boolean value)
	{
		try{
			jo.put(key, value);
		}
		catch(JSONException e){
			
		}
	}
	
	public boolean getBoolean(int key)
	{		
		try {
			return ja.getBoolean(key);
		} catch (JSONException e) {
			return false;
		}
	}
	
	public void setBoolean(int key, boolean value)
	{
		try{
			ja.put(key, value);
		}
		catch(JSONException e){
			
		}
	}
	
	/**
	 * Missing keys and values that cannot convert to int both give 0, so a 0 result cannot tell
	 * absence from a stored zero.
	 */
	public int getInt(String key)
	{
		try {
			return jo.getInt(key);
		} catch (JSONException e) {
			return 0;
		}
	}
	
	public void setInt(String key, int value)
	{
		try{
			jo.put(key, value);
		}
		catch(JSONException e){
			
		}
	}
	
	public int getInt(int key)
	{
		
		try {
			return ja.getInt(key);
		} catch (JSONException e) {
			return 0;
		}
	}
	
	public void setInt(int key, int value)
	{
		try{
			ja.put(key, value);
		}
		catch(JSONException e){
			
		}
	}
	
	public long getLong(String key)
	{
		try {
			return jo.getLong(key);
		} catch (JSONException e) {
			return 0;
		}
	}
	
	public void setLong(String key, long value)
	{
		try{
			jo.put(key, value);
		}
		catch(JSONException e){
			
		}
	}
	
	public long getLong(int key)
	{
		try {
			return ja.getLong(key);
		} catch (JSONException e) {
			return 0;
		}
	}
	
	public void setLong(int key, long value)
	{
		try{
			ja.put(key, value);
		}
		catch(JSONException e){
			
		}
	}
	
	public Iterator<String> getIterator()
	{
		return jo.keys();
	}
	
	public JSON getJSON(String key)
	{
		JSONObject jo1 = null;
		try {
			jo1 = jo.getJSONObject(key);
		} catch (JSONException e) {
		
		}
		
		// A missing key, or a value that is neither object nor array, falls through both attempts
		// to null.
		if (jo1 == null)
		{
			JSONArray ja1 = null;
			try {
				ja1 = jo.getJSONArray(key);
			} catch (JSONException e1) {
				
			}
			
			if (ja1 == null)
			{
				return null;
			}
			
			JSON j1 = new JSON();
			j1.ja = ja1;
			return j1;
		}
		else
		{
			JSON j1 = new JSON();
			j1.jo = jo1;
			return j1;
		}
	}
	
	public JSON getJSON(int key)
	{
		JSONObject jo1 = null;
		try {
			jo1 = ja.getJSONObject(key);
		} catch (JSONException e) {
		
		}
		
		if (jo1 == null)
		{
			JSONArray ja1 = null;
			try {
				ja1 = ja.getJSONArray(key);
			} catch (JSONException e1) {
				
			}
			
			if (ja1 == null)
			{
				return null;
			}
			
			JSON j1 = new JSON();
			j1.ja = ja1;
			return j1;
		}
		else
		{
			JSON j1 = new JSON();
			j1.jo = jo1;
			return j1;
		}
	}
	
	/**
	 * value must not be null; its object is stored if present, otherwise its array, both by
	 * reference, and an empty wrapper stores nothing.
	 */
	public void setJSON(String key, JSON value)
	{
		if (value.jo != null)
			try{
				jo.put(key, value.jo);
				return;
			}
			catch(JSONException e){
				
			}
		if (value.ja != null)
		{
			try{
				jo.put(key, value.ja);
			}
			catch(JSONException e){
				
			}
		}
	}
}
