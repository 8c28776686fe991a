/*
 * Static wrappers that copy the src slice [offset, offset+length) and the key into new arrays and
 * hand them to a fresh TeaCipher on each call, so no cipher state is shared between calls; a null
 * src or key returns null.
 */
package crypto;

public class TeaHelper {

    public static byte[] decrypt(byte[] src, int offset, int length,
            byte[] key) {
        if (src == null || key == null) {
            return null;
        }

        byte[] realsrc = new byte[length];
        System.arraycopy(src, offset, realsrc, 0, length);

        byte[] key_bytes = new byte[key.length];
        System.arraycopy(key, 0, key_bytes, 0, key.length);

        return new TeaCipher().decrypt(realsrc, key_bytes);
    }

    public static byte[] encrypt(byte[] src, int offset, int length,
            byte[] key) {
        if (src == null || key == null) {
            return null;
        }

        byte[] realsrc = new byte[length];
        System.arraycopy(src, offset, realsrc, 0, length);

        byte[] key_bytes = new byte[key.length];
        System.arraycopy(key, 0, key_bytes, 0, key.length);

        return new TeaCipher().encrypt(realsrc, key_bytes);
    }

}
