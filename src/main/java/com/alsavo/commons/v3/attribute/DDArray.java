/*
 * String list that Gson reads either from a JSON array or from one comma-separated string, and
 * always writes back as a JSON array. parse handles the string form, and the Adapter handles both
 * forms.
 */
package com.alsavo.commons.v3.attribute;

import android.text.TextUtils;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 字符串数组：json 中为 ["a","b"]，或逗号分隔的字符串 "a,b"
 */
@JsonAdapter(DDArray.Adapter.class)
public class DDArray implements Serializable {
	private List<String> values = new ArrayList<>();

	public static DDArray parse(String value) {
		DDArray array = new DDArray();
		if (!TextUtils.isEmpty(value)) {
			// Example: "a, ,b " yields [a, b]; entries are trimmed and blank ones dropped, and
			// null or empty input gives an empty list.
			for (String s : value.split(",")) {
				if (s.trim().length() > 0) {
					array.values.add(s.trim());
				}
			}
		}
		return array;
	}

	public String get(int index) {
		return values.get(index);
	}

	public boolean isEmpty() {
		return values.isEmpty();
	}

	public int size() {
		return values.size();
	}

	public static class Adapter extends TypeAdapter<DDArray> {
		@Override
		public void write(JsonWriter out, DDArray value) throws IOException {
			if (value == null) {
				out.nullValue();
				return;
			}
			out.beginArray();
			for (String s : value.values) {
				out.value(s);
			}
			out.endArray();
		}

		@Override
		public DDArray read(JsonReader in) throws IOException {
			if (in.peek() == JsonToken.NULL) {
				in.nextNull();
				return null;
			}
			if (in.peek() != JsonToken.BEGIN_ARRAY) {
				// A non-array token such as a string is read as text and split by parse; a number
				// is also returned as its text by nextString.
				return parse(in.nextString());
			}
			DDArray array = new DDArray();
			in.beginArray();
			while (in.hasNext()) {
				// Array items are added as read, without the trimming or blank dropping that parse
				// applies.
				array.values.add(in.nextString());
			}
			in.endArray();
			return array;
		}
	}
}
