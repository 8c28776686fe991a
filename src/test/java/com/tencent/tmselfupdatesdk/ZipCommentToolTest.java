package com.tencent.tmselfupdatesdk;

import static org.junit.Assert.*;

import com.tencent.tmselfupdatesdk.zipcomment.ZipCommentTool;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZipCommentToolTest {
    private static String zip(String comment) throws Exception {
        File file = File.createTempFile("archive", ".zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            out.putNextEntry(new ZipEntry("classes.dex"));
            out.write(new byte[]{1, 2, 3});
            out.closeEntry();
            if (comment != null) {
                out.setComment(comment);
            }
        }
        return file.getPath();
    }

    private static String comment(String path) throws Exception {
        try (ZipFile zip = new ZipFile(path)) {
            return zip.getComment();
        }
    }

    @Test
    public void channelCommentIsCopiedOntoAnotherZip() throws Exception {
        String channel = zip("channel=store-42");
        String bare = zip(null);
        assertTrue(ZipCommentTool.replaceZipComment(channel, bare));
        assertEquals("channel=store-42", comment(bare));

        String other = zip("a much longer comment that the channel replaces");
        assertTrue(ZipCommentTool.replaceZipComment(channel, other));
        assertEquals("channel=store-42", comment(other));
        assertEquals(new File(bare).length(), new File(other).length());
    }

    @Test
    public void noCommentEmptyPathOrEmptyFile() throws Exception {
        String target = zip("kept");
        assertFalse(ZipCommentTool.replaceZipComment(zip(null), target));
        assertEquals("kept", comment(target));
        assertThrows(Exception.class, () -> ZipCommentTool.replaceZipComment("", target));
        String empty = File.createTempFile("empty", ".zip").getPath();
        assertThrows(Exception.class, () -> ZipCommentTool.replaceZipComment(target, empty));
    }
}
