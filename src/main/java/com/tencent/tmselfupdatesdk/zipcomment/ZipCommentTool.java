/*
 * Copies the archive comment of one ZIP file into another, in place. readZipComment finds the
 * end-of-central-directory record by scanning backwards and returns its comment bytes.
 * replaceZipComment reads both comments, then rewrites the target's comment length and comment and
 * resizes the file to fit.
 */
package com.tencent.tmselfupdatesdk.zipcomment;

import android.text.TextUtils;

import com.tencent.tmassistantbase.util.Md5Utils;
import com.tencent.tmassistantbase.util.TMLog;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.zip.ZipException;

public final class ZipCommentTool {

	public static final ZipShort ZIP_SHORT_CONST = new ZipShort(38650);

	// End of central directory record signature
	public static final ZipLong EOCD_SIGNATURE = new ZipLong(0x06054b50L);

	/**
	 * Returns false and leaves the target unchanged when the source has no comment; an empty path
	 * or an empty file throws. The target's comment is taken to end its file.
	 */
	public static boolean replaceZipComment(String oldFilePath, String newFilePath) throws Exception {
		TMLog.i("ApkExternalInfoTool", "enter");
		if (TextUtils.isEmpty(oldFilePath) || TextUtils
				.isEmpty(newFilePath)) {
			TMLog.i("ApkExternalInfoTool",
					"TextUtils.isEmpty(oldFilePath) || TextUtils.isEmpty(newFilePath)");
			TMLog.i("ApkExternalInfoTool", "exit");
			throw new Exception("Your file path is empty!");
		}

		TMLog.i("ApkExternalInfoTool", "oldFilePath =" + oldFilePath + "; newFilePath = " + newFilePath);

		RandomAccessFile oldArchiveFile = new RandomAccessFile(oldFilePath, "r");
		RandomAccessFile newArchiveFile = new RandomAccessFile(newFilePath, "rw");

		if (oldArchiveFile.length() == 0L || newArchiveFile.length() == 0L) {
			oldArchiveFile.close();
			newArchiveFile.close();
			throw new Exception("Your file length is zero !!");
		}

		byte[] oldComment = readZipComment(oldArchiveFile);
		byte[] newComment = readZipComment(newArchiveFile);

		if (oldComment != null) {
			TMLog.i("ApkExternalInfoTool", "old comment=" + Md5Utils.toHexString(oldComment));
			int oldCommentLength = oldComment.length;
			int newCommentLength = newComment == null ? 0 : newComment.length;
			if (newComment != null) {
				TMLog.i("ApkExternalInfoTool", "new comment=" + Md5Utils.toHexString(newComment));
			}

			// The target grows or shrinks by the difference in comment sizes. Example: a 1000-byte
			// target with a 10-byte comment and a 30-byte source comment is written from offset
			// 988 (a 2-byte length, then 30 bytes) and set to 1020 bytes.
			long oldArchiveFileLength = newArchiveFile.length();
			long newArchiveFileLength = oldArchiveFileLength - newCommentLength + oldCommentLength;
			TMLog.i("ApkExternalInfoTool",
					"oldCommentLength = " + oldCommentLength + ", newCommentLength = " + newCommentLength + ", oldArchiveFileLength = " + oldArchiveFile
							.length() + ", " + "newArchiveFileLength = " + newArchiveFileLength);

			newArchiveFile.seek(newArchiveFile.length() - 2L - newCommentLength);
			newArchiveFile.write(new ZipShort(oldCommentLength).getBytes());
			newArchiveFile.write(oldComment);
			// Cuts off leftover bytes when the copied comment is shorter than the one it replaces.
			newArchiveFile.setLength(newArchiveFileLength);

			oldArchiveFile.close();
			newArchiveFile.close();
			TMLog.i("ApkExternalInfoTool", "exit");
			return true;
		}
		TMLog.w("ApkExternalInfoTool", "old comment is null");
		oldArchiveFile.close();
		newArchiveFile.close();
		return false;
	}

	/**
	 * Returns null for a zero-length comment and throws ZipException when no signature is found.
	 */
	public static byte[] readZipComment(RandomAccessFile raf) throws IOException {
		// 22 bytes is the record's size with an empty comment, so the scan starts at the last
		// place the signature can begin.
		long pos = raf.length() - 22L;
		raf.seek(pos);
		byte[] signature = EOCD_SIGNATURE.getBytes();
		boolean found;

		// Scan backwards from the minimal record position for the EOCD signature
		while (true) {
			int byteValue = raf.read();
			found = true;
			if (byteValue == -1) {
				found = false;
				break;
			}
			// A partial match leaves the pointer advanced by the extra reads, which is why each
			// step seeks to the decremented position explicitly.
			if (byteValue == signature[0] && raf.read() == signature[1]
					&& raf.read() == signature[2] && raf.read() == signature[3]) {
				break;
			}
			pos--;
			raf.seek(pos);
		}

		if (!found) {
			TMLog.e("ApkExternalInfoTool", "archive is not a ZIP archive");
			throw new ZipException("archive is not a ZIP archive");
		}

		// The comment length field sits 20 bytes after the start of the signature
		raf.seek(pos + 16L + 4L);
		// The 20-byte offset covers the 4-byte signature, two 2-byte disk numbers, two 2-byte
		// entry counts, and the 4-byte directory size and offset.
		byte[] shortbuff = new byte[2];
		raf.readFully(shortbuff);
		int commentLength = new ZipShort(shortbuff).getValue();
		if (commentLength == 0) {
			return null;
		} else {
			byte[] commentbuff = new byte[commentLength];
			// A single read: if the file ends before the stated length, the rest of the buffer
			// stays zero.
			raf.read(commentbuff);
			return commentbuff;
		}
	}
}
