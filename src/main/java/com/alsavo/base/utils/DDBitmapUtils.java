/*
 * Helpers for decoding a photo at a reduced size and turning it upright. calculateInSampleSize
 * picks a power-of-two sample rate from the bounds in BitmapFactory.Options, readPictureDegree
 * reads the file's EXIF rotation, and rotateBitmap applies that angle.
 */
package com.alsavo.base.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

public class DDBitmapUtils {

	/**
	 * 图片缩放到不小于 reqWidth x reqHeight 的采样率
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int inSampleSize = 1;
		// Doubles the rate while both halved sides still reach the request. For example, 4000x3000
		// with a 1000x1000 request gives 2 (2000x1500), because at 4 the height of 750 falls
		// short. Bounds of 0 give 1.
		while (options.outWidth / (inSampleSize * 2) >= reqWidth && options.outHeight / (inSampleSize * 2) >= reqHeight) {
			inSampleSize *= 2;
		}
		return inSampleSize;
	}

	/**
	 * 读取图片的旋转角度（exif）
	 */
	public static int readPictureDegree(String filePath) {
		try {
			int orientation = new ExifInterface(filePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					return 90;
				case ExifInterface.ORIENTATION_ROTATE_180:
					return 180;
				case ExifInterface.ORIENTATION_ROTATE_270:
					return 270;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Normal, flipped or missing orientation and unreadable files all end here with 0.
		return 0;
	}

	/**
	 * 旋转图片
	 */
	public static Bitmap rotateBitmap(Bitmap bm, int degree) {
		if (bm == null || degree == 0) {
			return bm;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
	}
}
