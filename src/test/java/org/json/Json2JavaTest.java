/*
 * Checks that Json2Java.fromString turns JSON objects into maps and arrays into lists at any
 * depth, keeps scalars as Java values, and keeps JSON null as JSONObject.NULL.
 */
package org.json;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class Json2JavaTest {

	@Test
	public void nestedJsonBecomesMapsAndLists() throws Exception {
		Map<String, Object> desks = new HashMap<String, Object>();
		desks.put("D1", Arrays.asList("u1", "u2"));
		desks.put("D2", Collections.emptyList());
		Map<String, Object> expected = new HashMap<String, Object>();
		expected.put("F1", desks);
		// The boxed Integer 5 equals neither a Long nor a Double, so whole numbers must come back
		// as Integer.
		expected.put("limit", 5);
		expected.put("note", JSONObject.NULL);
		assertEquals(expected, Json2Java.fromString("{\"F1\":{\"D1\":[\"u1\",\"u2\"],\"D2\":[]},\"limit\":5,\"note\":null}"));
		List<Object> list = Arrays.<Object>asList(1, Arrays.asList(2, Collections.singletonMap("id", "x")));
		assertEquals(list, Json2Java.fromString("[1,[2,{\"id\":\"x\"}]]"));
		assertEquals(Boolean.TRUE, Json2Java.fromString("true"));
		assertEquals(42, Json2Java.fromString("42"));
	}
}
