/*
 * Configuration map of string keys to string values, with typed getters. Every getter reads
 * through getString and parses the text. A missing key gives null rather than a default. Text that
 * does not parse throws NumberFormatException, except getBoolean, which returns false for anything
 * but "true" in any letter case.
 */
package com.ys.sdk;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class YSMixSDKParams {
	private Map<String, String> configs;

	public YSMixSDKParams() {
		configs = new HashMap<String, String>();
	}

	/**
	 * Copies each entry into a fresh map, so later changes to inputMap are not seen. A null map
	 * yields an empty set of params.
	 */
	public YSMixSDKParams(Map<String, String> inputMap) {
		this();
		if (inputMap != null) {
			Set<String> keys = inputMap.keySet();
			for (String key : keys) {
				put(key, inputMap.get(key));
			}
		}
	}

	public boolean contains(String key) {
		return configs.containsKey(key);
	}

	public Boolean getBoolean(String key) {
		String value = getString(key);
		// Example: "TRUE" gives true, while "yes" or "1" gives false.
		return value == null ? null : Boolean.parseBoolean(value);
	}

	public Byte getByte(String key) {
		String value = getString(key);
		return value == null ? null : Byte.parseByte(value);
	}

	public Double getDouble(String key) {
		String value = getString(key);
		return value == null ? null : Double.parseDouble(value);
	}

	public Float getFloat(String key) {
		String value = getString(key);
		return value == null ? null : Float.parseFloat(value);
	}

	public Integer getInt(String key) {
		String value = getString(key);
		// Example: "42" gives 42, while "4.2" throws NumberFormatException.
		return value == null ? null : Integer.parseInt(value);
	}

	public Long getLong(String key) {
		String value = getString(key);
		return value == null ? null : Long.parseLong(value);
	}

	public Short getShort(String key) {
		String value = getString(key);
		return value == null ? null : Short.parseShort(value);
	}

	public String getString(String key) {
		String value = null;
		// A key stored with a null value and an absent key both return null.
		if (contains(key)) {
			value = configs.get(key);
		}
		return value;
	}

	public void put(String key, String value) {
		configs.put(key, value);
	}

	@Override
	public String toString() {
		StringBuilder ret = new StringBuilder();
		for (String key : configs.keySet()) {
			ret.append(key);
			ret.append("=");
			ret.append(configs.get(key));
			ret.append("\n");
		}
		return ret.toString();
	}
}
