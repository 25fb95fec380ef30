/*
 * Decodes a download's whole byte array into a Bitmap once, in the constructor, so getBitmapImage
 * does no work and returns the same object on every call.
 */
package com.galvetec.xapie.gfx;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.galvetec.xapie.system.XAData;

/**
 * A downloaded image; null as bitmap when the bytes are no image.
 */
public class XAImage {

	private final Bitmap bitmap;

	public XAImage(XAData data) {
		bitmap = BitmapFactory.decodeByteArray(data.getBytes(), 0, data.getBytes().length);
	}

	public Bitmap getBitmapImage() {
		return bitmap;
	}
}
