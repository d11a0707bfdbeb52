/*
 * Background that is either a colour or an image; the adapter reads a string or an object into it
 * and writes a single string, either the image name or the hex colour.
 */
package com.alsavo.commons.v3.attribute;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;

/**
 * 背景：颜色或图片。json 中为字符串（# 开头为颜色，否则为图片名），
 * 或 {"color": "#..", "image": "..", "repeat": true}
 */
@JsonAdapter(DDImageColor.Adapter.class)
public class DDImageColor implements Serializable {
	public DDColor color;
	public String image;
	public boolean isImage;
	public boolean repeat;

	public static class Adapter extends TypeAdapter<DDImageColor> {
		@Override
		public void write(JsonWriter out, DDImageColor value) throws IOException {
			if (value == null) {
				out.nullValue();
			} else {
				// Only one of image or colour is written, so the repeat flag is not part of the
				// output; with no colour and no image, JSON null is written.
				out.value(value.isImage ? value.image : value.color == null ? null : value.color.getHexColor());
			}
		}

		@Override
		public DDImageColor read(JsonReader in) throws IOException {
			if (in.peek() == JsonToken.NULL) {
				in.nextNull();
				return null;
			}
			DDImageColor value = new DDImageColor();
			if (in.peek() == JsonToken.BEGIN_OBJECT) {
				in.beginObject();
				while (in.hasNext()) {
					String name = in.nextName();
					if ("color".equals(name)) {
						value.color = DDColor.parse(in.nextString());
					} else if ("image".equals(name)) {
						value.image = in.nextString();
					} else if ("repeat".equals(name)) {
						value.repeat = in.nextBoolean();
					} else {
						in.skipValue();
					}
				}
				in.endObject();
			} else {
				String s = in.nextString().trim();
				if (s.startsWith("#")) {
					// Text starting with # is parsed as a colour, which becomes null if parsing
					// fails; any other text is an image name.
					value.color = DDColor.parse(s);
				} else {
					value.image = s;
				}
			}
			// isImage is derived, not read: true only when no colour parsed and image is
			// non-empty, so an object with both color and image counts as a colour.
			value.isImage = value.color == null && value.image != null && value.image.length() > 0;
			return value;
		}
	}
}
