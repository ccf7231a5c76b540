/*
 * Turns a text string into a square QR code Bitmap: ZXing encodes the content into a BitMatrix
 * with UTF-8 as the character set, and the matrix is copied row by row into an ARGB pixel array
 * that becomes the bitmap.
 */
package com.pelmevia.seller.utils;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

/**
 * 二维码生成器
 * 
 */
public final class QRCodeUtil {
	private static final int BLACK = 0xff000000;

	/**
	 * 生成二维码Bitmap
	 * 
	 * @param content
	 *            内容
	 * @param widthAndHeight
	 *            宽和高
	 * @return 二维码Bitmap
	 * @throws WriterException
	 */
	public static Bitmap createQRCode(String content, int widthAndHeight)
			throws WriterException {
		Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
		// 设置字符集编码类型
		hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
		BitMatrix matrix = new MultiFormatWriter().encode(content,
				BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight, hst);
		// The bitmap takes the matrix's own size rather than the requested widthAndHeight, so
		// callers should read the size from the returned bitmap.
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		// Entries start at 0, which is fully transparent in ARGB_8888, so only dark modules are
		// drawn and light ones stay transparent rather than white.
		int[] pixels = new int[width * height];
		// 二维矩阵转为一维像素数组
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				if (matrix.get(x, y)) {
					// Row-major index, e.g. with width 200 the module at x=3, y=2 lands at 2*200+3
					// = 403.
					pixels[y * width + x] = BLACK;
				}
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

		return bitmap;
	}
}
