package com.tencent.tmselfupdatesdk.zipcomment;

/**
 * An unsigned 16-bit value as a zip archive stores it, little-endian.
 */
public final class ZipShort {
	private final int value;

	public ZipShort(int value) {
		this.value = value & 0xFFFF;
	}

	public ZipShort(byte[] bytes) {
		// Little-endian: bytes {0x34, 0x12} give 0x1234. Only the first two bytes are read, and a
		// shorter array throws.
		this.value = (bytes[0] & 0xFF) | (bytes[1] & 0xFF) << 8;
	}

	public byte[] getBytes() {
		return new byte[]{(byte) value, (byte) (value >> 8)};
	}

	public int getValue() {
		return value;
	}
}
