/*
 * Wraps a packed ARGB int; parse turns colour text into it, and the Gson adapter reads that text
 * and writes the colour back as #AARRGGBB.
 */
package com.alsavo.commons.v3.attribute;

import android.graphics.Color;
import android.text.TextUtils;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;
import java.util.Locale;

/**
 * 颜色：json 中为字符串 #RRGGBB、#AARRGGBB（可省略 #）
 */
@JsonAdapter(DDColor.Adapter.class)
public class DDColor implements Serializable {
	private int color;

	public DDColor(int color) {
		this.color = color;
	}

	/**
	 * 解析颜色字符串，格式不对时返回 null
	 */
	public static DDColor parse(String value) {
		if (TextUtils.isEmpty(value)) {
			return null;
		}
		// A missing # is added, so ff0000 becomes #ff0000; Color.parseColor rejects other formats
		// with IllegalArgumentException, which is mapped to null.
		String hex = value.trim().startsWith("#") ? value.trim() : "#" + value.trim();
		try {
			return new DDColor(Color.parseColor(hex));
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	public int getColor() {
		return color;
	}

	public int getAlpha() {
		return Color.alpha(color);
	}

	/**
	 * @return #AARRGGBB
	 */
	public String getHexColor() {
		// %08X prints all 32 bits in upper case with alpha first, so opaque red gives #FFFF0000.
		return String.format(Locale.US, "#%08X", color);
	}

	public static class Adapter extends TypeAdapter<DDColor> {
		@Override
		public void write(JsonWriter out, DDColor value) throws IOException {
			if (value == null) {
				out.nullValue();
			} else {
				out.value(value.getHexColor());
			}
		}

		@Override
		public DDColor read(JsonReader in) throws IOException {
			if (in.peek() == JsonToken.NULL) {
				in.nextNull();
				return null;
			}
			// Unparseable text also yields null instead of an error.
			return parse(in.nextString());
		}
	}
}
