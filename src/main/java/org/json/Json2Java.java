package org.json;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This class is to serialize a JSON string to Java types, for instance
 * List &lt;List&lt;String&gt;&gt;
 *     Map &lt;String, Map&lt;String, List&lt;String&gt;&gt;&gt;
 *
 * <b>Note</B> that this only supports the following Java types:
 *  - Standard POJOs (String, int, etc)
 *  - Map
 *  - List
 * If your Java class contained other class types and/or non-standard types, consider
 * using something else like Jackson.
 *
 * Nested JSON objects and arrays are converted recursively into Maps and Lists.
 */
public class Json2Java {

	public Json2Java() {
	}

	/**
	 * Deserializes a raw JSON String input into a Java POJO
	 * Internally it will determine if it should be a Map or List type and call the
	 * appropriate convenience methods to serlialize it into Java.  Otherwise it may
	 * be a primitve type.
	 *
	 * @param raw the JSON text to convert
	 * @return List, Map or Object
	 * @throws Exception
	 */
	public static Object fromString(String raw) throws Exception {
		Json2Java j = new Json2Java();
		// Dispatch looks only at the first character, so leading whitespace sends an object or
		// array to stringToValue. Other text such as "42" or "true" comes back as a number or
		// Boolean. A null raw throws NullPointerException.
		if (raw.startsWith("{"))
		{
		    return j.getMap(raw);
		}
		else if (raw.startsWith("["))
		{
			return j.getList(raw);
		}
		else
		    return JSONObject.stringToValue(raw);
	}

	/**
	 * Serializes a JSON String Array response to a Java List.  If the input string does not
	 * start with a bracket, an Exception will be thrown.
	 * @param jsonResponse
	 * @return List<Object> of List<Object>s
	 * @throws Exception
	 */
	protected List<Object> getList(String jsonResponse) throws Exception
	{
		List<Object> listResponse = new ArrayList<Object>();

		// The prefix check is repeated so this protected method also rejects input when called
		// directly rather than through fromString.
		if (jsonResponse.startsWith("["))
		{
			JSONArray jsonArray = new JSONArray(jsonResponse);
			toJavaList(jsonArray, listResponse);
		}
		else
		{
			throw new Exception("MalFormed JSON Array Response.");
		}
		return listResponse;
	}

	/**
	 * Serializes a JSON String HashMap to a Java Map.  If the input string does not
	 * start with a brace, an Exception will be thrown.
	 * @param jsonResponse
	 * @return Map<String, Object> of Map<String, Object>s
	 * @throws Exception
	 */
	protected Map<String, Object> getMap(String jsonResponse) throws Exception
	{
		Map<String, Object> mapResponse = new HashMap<String, Object>();

		if (jsonResponse.startsWith("{"))
		{
			JSONObject jsonObj = new JSONObject(jsonResponse);

			toJavaMap(jsonObj,mapResponse);

		}
		else
		{
			throw new Exception("MalFormed JSON Array Response.");
		}
		return mapResponse;
	}

    /**
     * Recursively copies the entries of a JSONObject into a Java Map.
     *
     * @param o JSONObject
     * @param m Map<String, Object>
     */
    private static void toJavaMap (JSONObject o, Map<String, Object> m)
    {
        // Entries follow JSONObject's key order, but the HashMap imposes its own order, so the
        // result keeps no key order from the text.
        Iterator<String> ji = o.keys();
        while (ji.hasNext())
        {
            String key = ji.next();
            // Keys come from o.keys(), so opt never returns Java null here. A JSON null arrives as
            // JSONObject.NULL and is stored as is.
            Object val = o.opt(key);

            // Exact class comparison: only JSONObject and JSONArray themselves are converted.
            // Every other value, including strings and numbers, is stored unchanged.
            if (val.getClass() == JSONObject.class)
            {
                Map<String, Object> sub = new HashMap<String, Object>();
                toJavaMap((JSONObject) val, sub);
                m.put(key, sub);
            }
            else if (val.getClass() == JSONArray.class)
            {
                List<Object> l = new ArrayList<Object>();
                toJavaList((JSONArray) val, l);
                m.put(key, l);
            }
            else
            {
                m.put(key, val);
            }
        }
    }

    private static void toJavaList (JSONArray ar, List<Object> ll)
    {
        // Elements keep their array order. Nested objects and arrays are converted as in
        // toJavaMap, so nesting depth is bounded only by the call stack.
        for (int i=0; i<ar.length(); i++)
        {
            Object val = ar.opt(i);
            if (val.getClass() == JSONObject.class)
            {
                Map<String, Object> sub = new HashMap<String, Object>();
                toJavaMap((JSONObject) val, sub);
                ll.add(sub);
            }
            else if (val.getClass() == JSONArray.class)
            {
                List<Object> l = new ArrayList<Object>();
                toJavaList((JSONArray) val, l);
                ll.add(l);
            }
            else
            {
                ll.add(val);
            }
        }
    }

	/**
	 * Runs round-trip and timing tests of the conversion.
	 *
	 * @param args unused
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public static void main(String[] args) throws Exception {
		System.out.println ();
		System.out.println ("Json2Java Test 1 - Nested List - From List to JSON to List");
		List<List<String>> l1 = new ArrayList<List<String>>();
		List<String> l1a = new ArrayList<String>();
		l1a.add("a");
		l1a.add("b");
		l1a.add("c");
		List<String> l1b = new ArrayList<String>();
		l1b.add("1");
		l1b.add("2");
		l1b.add("3");

		l1.add(l1a);
		l1.add(l1b);

		// Each test compares the toString output of the original and the round-tripped structure,
		// not the objects themselves.
		String origListStr = l1.toString();
		System.out.println ("Java List: " + origListStr);

		JSONArray jarr = new JSONArray(l1);
		System.out.println ("JSON: " + jarr.toString());

		String newListStr = ((List<List<String>>) fromString(jarr.toString())).toString();
		System.out.println ("Back to Java List: " + newListStr);



		if (newListStr.equals(origListStr))
			System.out.println ("Test Passed");
		else
			System.out.println ("===========Test FAILED!!!!!!!!!!!!=============");


		System.out.println ();
		System.out.println ("Json2Java Test 2 - Nested Map");

		Map<String, Map<String, List<String>>> fdumap = new HashMap<String, Map<String, List<String>>>();
		Map<String, List<String>> f1deskmap = new HashMap<String, List<String>>();
		List<String> f1d1users = new ArrayList<String>();
		f1d1users.add("u1");
		f1d1users.add("u2");
		f1d1users.add("u3");
		f1deskmap.put("d1", f1d1users);
		List<String> f1d2users = new ArrayList<String>();
		f1d2users.add("u4");
		f1d2users.add("u5");
		f1d2users.add("u6");
		f1deskmap.put("d2", f1d2users);
		Map<String, List<String>> f2deskmap = new HashMap<String, List<String>>();
		List<String> f2d1users = new ArrayList<String>();
		f2d1users.add("u7");
		f2d1users.add("u8");
		f2d1users.add("u9");
		f2deskmap.put("d1", f2d1users);
		List<String> f2d2users = new ArrayList<String>();
		f2d2users.add("u10");
		f2d2users.add("u11");
		f2d2users.add("u12");
		f2deskmap.put("d2", f2d2users);

		fdumap.put("F1", f1deskmap);
		fdumap.put("F2", f2deskmap);

		String origMapStr = fdumap.toString();
		System.out.println ("Java Map: " + origMapStr);

		JSONObject jmap = new JSONObject(fdumap);
		System.out.println ("JSON: " + jmap.toString());

		String newMapStr = ((Map<String, Map<String, List<String>>>) fromString(jmap.toString())).toString();
		System.out.println ("Back to Java Map: " + newMapStr);

		if (newMapStr.equals(origMapStr))
			System.out.println ("Test Passed");
		else
			System.out.println ("===========Test FAILED!!!!!!!!!!!!=============");

		System.out.println ();
		System.out.println ("Json2Java Test 3 - Nested lists and maps (tests recursion)");


		Json2Java j = new Json2Java();
		String jsonStr = "[1,2,3,[4,5,6,[7,8,9,[10,11,12,{\"id\":101,\"person\":{\"fname\":\"foo\", \"lname\":[1,2,3,[4,5,6]]}},13]]]]";
		@SuppressWarnings("rawtypes")
		List resp = j.getList(jsonStr);

		System.out.println ("JSON: " + jsonStr);

		String newListJSON = new JSONArray(resp).toString();
		System.out.println ("Back to JSON: "+ newListJSON);

		if (jsonStr.equals(newListJSON))
			System.out.println ("Test Passed");
		else
			System.out.println ("===========Test FAILED!!!!!!!!!!!! (This test can fail if the map is reordered.  Check carefully. =============");




		System.out.println ();
		System.out.println ("Json2Java Test 4 - Timing test for nested map");

		Map<String, Map<String, List<String>>> fdumap2 = new HashMap<String, Map<String, List<String>>>();
		Map<String, List<String>> f1deskmap2 = new HashMap<String, List<String>>();
		List<String> f1d1users2 = new ArrayList<String>();
		f1d1users.add("u1");
		f1d1users.add("u2");
		f1d1users.add("u3");
		f1deskmap.put("d1", f1d1users);
		List<String> f1d2users2 = new ArrayList<String>();
		f1d2users.add("u4");
		f1d2users.add("u5");
		f1d2users.add("u6");
		f1deskmap.put("d2", f1d2users);
		Map<String, List<String>> f2deskmap2 = new HashMap<String, List<String>>();
		List<String> f2d1users2 = new ArrayList<String>();
		f2d1users.add("u7");
		f2d1users.add("u8");
		f2d1users.add("u9");
		f2deskmap.put("d1", f2d1users);
		List<String> f2d2users2 = new ArrayList<String>();
		f2d2users.add("u10");
		f2d2users.add("u11");
		f2d2users.add("u12");
		f2deskmap.put("d2", f2d2users);

		fdumap.put("F1", f1deskmap);
		fdumap.put("F2", f2deskmap);


		JSONObject j2 = null;
		Map<String, Map<String, List<String>>> m2 = null;

		// Date.getTime gives wall-clock milliseconds. Dividing the elapsed total by the iteration
		// count gives the mean per call, e.g. 2500 ms over 1000000 runs is 0.0025 ms.
		long time1 = new Date().getTime();

		for (int i = 0; i < 1000000; i++)
		{
			j2 = new JSONObject(fdumap2);
		}
		long time2 = new Date().getTime();
		System.out.println ("Milliseconds to run 1000000 new JSONObject(): " + (time2 - time1) +
				" Avg=" + ((double)(time2 - time1) / 1000000.0));

		time1 = new Date().getTime();

		for (int i = 0; i < 1000000; i++)
		{
			// j2 holds the object built in the last pass of the previous loop, so that loop must
			// run at least once or j2 stays null.
			m2 = (Map<String, Map<String, List<String>>>) fromString(j2.toString());
		}

		time2 = new Date().getTime();
		System.out.println ("Milliseconds to run 1000000 Json2Java.fromString(): " + (time2 - time1) +
				" Avg=" + ((double)(time2 - time1) / 1000000.0));
	}
}
