package com.tencent.tmselfupdatesdk.zipcomment;

/**
 * An unsigned 32-bit value as a zip archive stores it, little-endian.
 */
public final class ZipLong {
	private final long value;

	public ZipLong(long value) {
		// Keeps the low 32 bits, so -1 becomes 4294967295 and the value is never negative.
		this.value = value & 0xFFFFFFFFL;
	}

	public byte[] getBytes() {
		return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
	}
}
