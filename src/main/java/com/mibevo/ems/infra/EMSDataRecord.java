package com.mibevo.ems.infra;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The DataRecord that travels between components, on sockets as its text form and in JMS object
 * messages as a serialized object.
 * <p>
 * Text form: {@code {NAME=value,NAME=value}}. A value is a nested record {@code {...}}, a list
 * {@code [value,value]}, or a type letter and the URL-encoded text: {@code S:} String,
 * {@code I:} int, {@code J:} long, {@code D:} double, {@code B:} BigDecimal. Enums and other
 * objects are written as their String form. Names and texts are URL-encoded, so the text form
 * holds no '=' beside another and never "===". valueOf also reads a value without a type letter
 * as a String, e.g. {@code {EVENT_ID=998,UserID=trader1,SOURCE=GUI}}.
 */
public class EMSDataRecord implements DataRecord, Serializable {

	private static final long serialVersionUID = 1L;
	private static final String ENCODING = "UTF-8";

	private final Map<String, Object> attributes = new LinkedHashMap<String, Object>();

	public EMSDataRecord() {
	}

	public String getAttribute(String name) {
		Object value = attributes.get(name);
		return value == null ? null : value.toString();
	}

	public Object getAttributeAsObject(String name) {
		return attributes.get(name);
	}

	public int getAttributeAsInt(String name) {
		Object value = attributes.get(name);
		if (value == null)
			return 0;
		if (value instanceof Number)
			return ((Number) value).intValue();
		return Integer.parseInt(value.toString().trim());
	}

	public void setAttribute(String name, Object value) {
		if (value == null)
			attributes.remove(name);
		else
			attributes.put(name, value);
	}

	public DataRecord copy() {
		EMSDataRecord copy = new EMSDataRecord();
		for (Map.Entry<String, Object> e : attributes.entrySet())
			copy.attributes.put(e.getKey(), copyValue(e.getValue()));
		return copy;
	}

	private static Object copyValue(Object value) {
		if (value instanceof DataRecord)
			return ((DataRecord) value).copy();
		if (value instanceof List) {
			List<Object> list = new ArrayList<Object>();
			for (Object o : (List<?>) value)
				list.add(copyValue(o));
			return list;
		}
		return value;
	}

	public long getTimestamp() {
		Object ts = attributes.get("RECEIVE_TIMESTAMP");
		if (ts == null)
			return -1;
		return ts instanceof Number ? ((Number) ts).longValue() : Long.parseLong(ts.toString());
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append('{');
		boolean first = true;
		for (Map.Entry<String, Object> e : attributes.entrySet()) {
			if (!first)
				sb.append(',');
			first = false;
			sb.append(encode(e.getKey())).append('=');
			appendValue(sb, e.getValue());
		}
		return sb.append('}').toString();
	}

	private static void appendValue(StringBuilder sb, Object value) {
		if (value instanceof DataRecord) {
			sb.append(value.toString());
		} else if (value instanceof List) {
			sb.append('[');
			boolean first = true;
			for (Object o : (List<?>) value) {
				if (!first)
					sb.append(',');
				first = false;
				appendValue(sb, o);
			}
			sb.append(']');
		} else {
			char type = 'S';
			if (value instanceof Integer)
				type = 'I';
			else if (value instanceof Long)
				type = 'J';
			else if (value instanceof Double)
				type = 'D';
			else if (value instanceof BigDecimal)
				type = 'B';
			sb.append(type).append(':').append(encode(String.valueOf(value)));
		}
	}

	/**
	 * Reads the text form written by toString.
	 * @throws IllegalArgumentException when the text is not a record
	 */
	public static EMSDataRecord valueOf(String text) {
		Parser parser = new Parser(text.trim());
		EMSDataRecord record = parser.record();
		if (parser.pos != parser.text.length())
			throw new IllegalArgumentException("Text after the record at " + parser.pos + ": " + text);
		return record;
	}

	private static String encode(String s) {
		try {
			return URLEncoder.encode(s, ENCODING);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, ENCODING);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private static class Parser {
		final String text;
		int pos;

		Parser(String text) {
			this.text = text;
		}

		void expect(char c) {
			if (pos >= text.length() || text.charAt(pos) != c)
				throw new IllegalArgumentException("Expected '" + c + "' at " + pos + ": " + text);
			pos++;
		}

		boolean at(char c) {
			return pos < text.length() && text.charAt(pos) == c;
		}

		EMSDataRecord record() {
			EMSDataRecord record = new EMSDataRecord();
			expect('{');
			while (!at('}')) {
				int eq = text.indexOf('=', pos);
				if (eq < 0)
					throw new IllegalArgumentException("Missing '=' after " + pos + ": " + text);
				String name = decode(text.substring(pos, eq).trim());
				pos = eq + 1;
				record.attributes.put(name, value());
				if (!at('}'))
					expect(',');
			}
			expect('}');
			return record;
		}

		Object value() {
			if (at('{'))
				return record();
			if (at('[')) {
				pos++;
				List<Object> list = new ArrayList<Object>();
				while (!at(']')) {
					list.add(value());
					if (!at(']'))
						expect(',');
				}
				pos++;
				return list;
			}
			int end = pos;
			while (end < text.length() && ",}]".indexOf(text.charAt(end)) < 0)
				end++;
			String token = text.substring(pos, end);
			pos = end;
			if (token.length() < 2 || token.charAt(1) != ':')
				return decode(token);
			String v = decode(token.substring(2));
			switch (token.charAt(0)) {
			case 'S':
				return v;
			case 'I':
				return Integer.valueOf(v);
			case 'J':
				return Long.valueOf(v);
			case 'D':
				return Double.valueOf(v);
			case 'B':
				return new BigDecimal(v);
			default:
				return decode(token);
			}
		}
	}
}
