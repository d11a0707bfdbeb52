package com.alsavo.commons.v3.attribute;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;

/**
 * 外边距/内边距：json 中为 {"top":..,"right":..,"bottom":..,"left":..}，
 * 或与 css 相同的字符串 "上 右 下 左"（一个值为四边相同，两个值为上下、左右，三个值为上、左右、下）
 */
@JsonAdapter(DDMargins.Adapter.class)
public class DDMargins implements Serializable {
	public int top;
	public int right;
	public int bottom;
	public int left;

	public DDMargins() {
	}

	public DDMargins(int top, int right, int bottom, int left) {
		this.top = top;
		this.right = right;
		this.bottom = bottom;
		this.left = left;
	}

	/**
	 * Writes the four-value string form, so reading it back gives the same margins.
	 */
	public static class Adapter extends TypeAdapter<DDMargins> {
		@Override
		public void write(JsonWriter out, DDMargins value) throws IOException {
			if (value == null) {
				out.nullValue();
			} else {
				out.value(value.top + " " + value.right + " " + value.bottom + " " + value.left);
			}
		}

		@Override
		public DDMargins read(JsonReader in) throws IOException {
			DDMargins margins = new DDMargins();
			if (in.peek() == JsonToken.NULL) {
				in.nextNull();
				return null;
			}
			if (in.peek() == JsonToken.BEGIN_OBJECT) {
				in.beginObject();
				while (in.hasNext()) {
					String name = in.nextName();
					// Every value, known key or not, is read with nextString, so each must be a
					// JSON string or number; non-numbers become 0.
					int value = toInt(in.nextString());
					if ("top".equals(name)) {
						margins.top = value;
					} else if ("right".equals(name)) {
						margins.right = value;
					} else if ("bottom".equals(name)) {
						margins.bottom = value;
					} else if ("left".equals(name)) {
						margins.left = value;
					}
				}
				in.endObject();
				return margins;
			}
			// Splits on spaces or commas: "10 20" gives top 10, right 20, bottom 10, left 20; "10
			// 20 30" gives left 20; values past the fourth are ignored.
			String[] values = in.nextString().trim().split("[\\s,]+");
			int[] v = new int[values.length];
			for (int i = 0; i < values.length; i++) {
				v[i] = toInt(values[i]);
			}
			if (v.length >= 4) {
				return new DDMargins(v[0], v[1], v[2], v[3]);
			} else if (v.length == 3) {
				return new DDMargins(v[0], v[1], v[2], v[1]);
			} else if (v.length >= 2) {
				return new DDMargins(v[0], v[1], v[0], v[1]);
			}
			return new DDMargins(v[0], v[0], v[0], v[0]);
		}

		private static int toInt(String value) {
			try {
				// Parsed as a float, then cast: "12.7" becomes 12 and "-3.5" becomes -3.
				return (int) Float.parseFloat(value.trim());
			} catch (NumberFormatException e) {
				return 0;
			}
		}
	}
}
