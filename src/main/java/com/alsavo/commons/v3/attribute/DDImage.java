/*
 * Image reference that Gson reads from either a plain string or an object with an image field, and
 * writes back as a plain string.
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
 * 图片：json 中为图片名字符串，或 {"image": "图片名"}
 */
@JsonAdapter(DDImage.Adapter.class)
public class DDImage implements Serializable {
	public String image;

	public static class Adapter extends TypeAdapter<DDImage> {
		@Override
		public void write(JsonWriter out, DDImage value) throws IOException {
			if (value == null) {
				out.nullValue();
			} else {
				out.value(value.image);
			}
		}

		@Override
		public DDImage read(JsonReader in) throws IOException {
			if (in.peek() == JsonToken.NULL) {
				in.nextNull();
				return null;
			}
			DDImage image = new DDImage();
			if (in.peek() == JsonToken.BEGIN_OBJECT) {
				in.beginObject();
				while (in.hasNext()) {
					// Only the image field is kept; any other member is skipped so the reader
					// stays aligned on the next name.
					if ("image".equals(in.nextName())) {
						image.image = in.nextString();
					} else {
						in.skipValue();
					}
				}
				in.endObject();
			} else {
				// A non-object token such as a string is taken whole as the image name.
				image.image = in.nextString();
			}
			return image;
		}
	}
}
