/*
 * Reads the string under one fixed key from each object in the input array, keeps them in order,
 * and returns a new one-element array holding what e_2.i0 makes of that list.
 */
package com.startapp.sdk.h.a;

import com.startapp.sdk.adsbase.l.z;

import g.g.a.a.a.e_2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class b_2 extends a {
	private static final String a = z.a(new int[]{101, -15, 2, 8, -10, 6, -2, -23, 19, 12, -8});
	
	@Override
	public final JSONArray a(JSONArray list) throws JSONException {
		JSONArray result = new JSONArray();
		List<String> values = new ArrayList<>(list.length());
		for(int i=0, len=list.length(); i < len; i++) {
			JSONObject map = list.getJSONObject(i);
			if (map != null) {
				// A missing key makes getString throw JSONException, which propagates to the
				// caller.
				values.add(map.getString(a));
			}
		}
		result.put(e_2.i0(values));
		return result;
	}
}
