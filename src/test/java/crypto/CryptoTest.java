/*
 * Round-trip checks for TeaHelper and Logger. TeaHelper output is a whole number of 8-byte blocks.
 * Decrypting returns null for the wrong key, for a length cut by one, and for a single block, and
 * encrypting null input returns null.
 */
package crypto;

import static org.junit.Assert.*;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CryptoTest {
    private static final byte[] KEY = "0123456789abcdef".getBytes(StandardCharsets.US_ASCII);

    @Test
    public void teaRoundTripAndRejections() {
        byte[] plain = "a message of some length".getBytes(StandardCharsets.UTF_8);
        byte[] cipher = TeaHelper.encrypt(plain, 0, plain.length, KEY);
        assertEquals(0, cipher.length % 8);
        assertFalse(Arrays.equals(plain, Arrays.copyOf(cipher, plain.length)));
        assertArrayEquals(plain, TeaHelper.decrypt(cipher, 0, cipher.length, KEY));

        byte[] wrongKey = "fedcba9876543210".getBytes(StandardCharsets.US_ASCII);
        assertNull(TeaHelper.decrypt(cipher, 0, cipher.length, wrongKey));
        assertNull(TeaHelper.decrypt(cipher, 0, cipher.length - 1, KEY));
        assertNull(TeaHelper.decrypt(cipher, 0, 8, KEY));
        assertNull(TeaHelper.encrypt(null, 0, 0, KEY));
    }

    @Test
    public void loggerBytesReadBackAsWritten() {
        byte[] buf = new byte[8];
        Logger.writeInt(buf, 0, 0xCAFEBABE);
        assertEquals(0xCAFEBABE, Logger.readInt(buf, 0));
        // The top byte of 0xCAFEBABE sits at offset 0, so Logger stores the most significant byte
        // first.
        assertEquals(0xCA, Logger.readUnsignedByte(buf, 0));
        Logger.writeShort(buf, 2, 0xFFEE);
        assertEquals(0xFFEE, Logger.readShort(buf, 2));
        Logger.writeLong(buf, 0, 0x8123456789ABCDEFL);
        assertEquals(0x8123456789ABCDEFL, Logger.readLong(buf, 0));
        Logger.writeLongAsInt(buf, 0, 0x1FFFFFFFFL);
        // Only the low 32 bits of 0x1FFFFFFFF are written, and those are all ones, which read back
        // as -1.
        assertEquals(-1, Logger.readInt(buf, 0));
    }
}
