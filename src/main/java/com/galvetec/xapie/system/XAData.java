/*
 * Keeps one download's raw bytes as given, without a copy, and decodes them as UTF-8 again on each
 * getString call.
 */
package com.galvetec.xapie.system;

import java.nio.charset.StandardCharsets;

/**
 * The bytes of a download.
 */
public class XAData {

	private final byte[] bytes;

	public XAData(byte[] bytes) {
		this.bytes = bytes;
	}

	public byte[] getBytes() {
		return bytes;
	}

	public String getString() {
		return new String(bytes, StandardCharsets.UTF_8);
	}
}
