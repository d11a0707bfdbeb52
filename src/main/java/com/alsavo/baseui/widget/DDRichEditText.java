/*
 * An EditText whose pictures are ImageSpans laid over each picture's file path, so the text itself
 * carries the paths. insertImg adds such a span, getFilesInText lists the paths, and getTextString
 * swaps each span for a numbered marker. Both read spans through imageSpans, which sorts them by
 * position, so marker i and list entry i name the same image.
 */
package com.alsavo.baseui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * 图文输入框：insertImg 在光标处插入本地图片；
 * getTextString 中第 i 张图片写作 <!--pic_i-->（与投稿的 __attachments__.content.pic_i 对应）
 */
public class DDRichEditText extends EditText {

	public DDRichEditText(Context context) {
		super(context);
	}

	public DDRichEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 在光标处插入图片（按输入框宽度缩放显示） */
	public void insertImg(Uri uri) {
		String path = uri.getPath();
		Drawable drawable;
		Bitmap bm = BitmapFactory.decodeFile(path);
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		if (bm != null) {
			drawable = new BitmapDrawable(getResources(), bm);
			int w = width > 0 ? width : bm.getWidth();
			// Keeps the aspect ratio at the inner width: a 1200×800 bitmap in a 600-pixel-wide box
			// gets 600×400 bounds. Before layout, the bitmap's own width is used.
			drawable.setBounds(0, 0, w, bm.getWidth() == 0 ? 0 : w * bm.getHeight() / bm.getWidth());
		} else {
			drawable = new ColorDrawable(Color.LTGRAY);
			drawable.setBounds(0, 0, Math.max(width, 100), 100);
		}
		SpannableString ss = new SpannableString("\n" + path + "\n");
		// Only the path characters carry the span, and the path is its source. The newlines put
		// the picture on its own line, and getFilesInText can recover the file.
		ss.setSpan(new ImageSpan(drawable, path), 1, 1 + path.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		Editable text = getText();
		int start = Math.max(getSelectionStart(), 0);
		text.insert(start, ss);
		setSelection(start + ss.length());
	}

	/** 文中图片的本地路径，按出现顺序 */
	public ArrayList<String> getFilesInText() {
		ArrayList<String> files = new ArrayList<String>();
		for (ImageSpan span : imageSpans()) {
			files.add(span.getSource());
		}
		return files;
	}

	/** 文字内容，图片写作 <!--pic_i--> */
	public String getTextString() {
		Editable text = getText();
		StringBuilder sb = new StringBuilder();
		int pos = 0;
		ImageSpan[] spans = imageSpans();
		for (int i = 0; i < spans.length; i++) {
			// Copies the text before each span, writes its marker, then resumes after the span.
			// "Hi\n/a.jpg\nBye" becomes Hi, newline, <!--pic_0-->, newline, Bye.
			sb.append(text, pos, text.getSpanStart(spans[i])).append("<!--pic_").append(i).append("-->");
			pos = text.getSpanEnd(spans[i]);
		}
		sb.append(text, pos, text.length());
		return sb.toString().trim();
	}

	private ImageSpan[] imageSpans() {
		final Editable text = getText();
		ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
		// getSpans does not promise document order, so the spans are sorted by start offset.
		Arrays.sort(spans, new Comparator<ImageSpan>() {
			@Override
			public int compare(ImageSpan a, ImageSpan b) {
				return text.getSpanStart(a) - text.getSpanStart(b);
			}
		});
		return spans;
	}
}
