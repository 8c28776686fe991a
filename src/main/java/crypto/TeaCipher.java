/*
 * TEA block cipher with a chained, padded message format. encryptRange lays out a header byte
 * whose low 3 bits give the random padding count, that many random bytes, two random salt bytes,
 * the plaintext and seven zero bytes, so the output length is a multiple of 8; encryptBlock
 * enciphers each full block chained to the earlier ones. decryptRange reverses this through
 * readNextBlock, drops header, padding and salt, and rejects input whose trailing seven bytes are
 * not zero. All working state lives in instance fields that both paths reset, so one instance must
 * not run two operations at once.
 */
package crypto;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;

public class TeaCipher {

    /** tea算法的常数 */
    private static final long DELTA = 0x9e3779b9L;

    /** 解密时sum的初值, 即16轮加密后的sum */
    private static final long INIT_SUM = (DELTA << 4) & 0xffffffffL;

    /** 前一个8字节密文块的位置 */
    public int encryptedPosition;

    /** key长度为16B */
    public byte[] key;

    /** 输出缓冲区 */
    public byte[] data;

    /** 当前明文块 */
    public byte[] block;
    /** 上一个明文块, 解密时为当前解密出的块 */
    public byte[] prevBlock;

    /** 当前块内的位置, 开始时也用来存放填充长度 */
    public int pos;

    /** 填充次数 */
    public int packCount;

    /**
     * During encryption, the write offset in data for the next ciphertext block; during
     * decryption, the offset in the input of the next block to read.
     */
    public int outPos;
    /**
     * True until the first block is enciphered, so that block is chained to the all-zero prevBlock
     * instead of earlier output.
     */
    public boolean firstBlock;
    public Random random;
    /** 已读取的密文长度 */
    public int cipherTextLength;

    public TeaCipher() {
        encryptedPosition = 0;
        firstBlock = true;

        random = new Random();
    }

    /**
     * 把最多4个字节转换成无符号长整型
     *
     * @param w
     *            输入数组
     * @param start
     *            开始位置
     * @param remain
     *            剩余数据量
     * @return 无符号长整型值
     */
    public static long readUnsignedInt(byte[] w, int start, int remain) {
        long tmp = 0;
        // Reads up to four bytes big-endian; e.g. bytes 01 02 with remain 2 give 0x0102.
        int max = remain > 4 ? start + 4 : start + remain;
        for (int i = start; i < max; i++) {
            tmp = tmp << 8 | (w[i] & 0xff);
        }
        return (tmp & 0xffffffffl);
    }

    /**
     * Chains the full block: XORs it with the previous ciphertext block, enciphers it, then XORs
     * the result with the previous pre-cipher block, and keeps this block's pre-cipher value in
     * prevBlock for the next call.
     */
    public final void encryptBlock() {
        for (this.pos = 0; this.pos < 8; this.pos += 1) {

            if (firstBlock) {
                block[this.pos] ^= prevBlock[this.pos];
            } else {
                block[this.pos] ^= data[this.encryptedPosition
                        + this.pos];
            }
        }

        System.arraycopy(encipher(block), 0, data, outPos, 8);

        for (this.pos = 0; this.pos < 8; this.pos += 1) {

            data[(outPos + this.pos)] ^= prevBlock[this.pos];
        }

        System.arraycopy(block, 0, prevBlock, 0, 8);

        this.encryptedPosition = this.outPos;
        this.outPos += 8;

        this.pos = 0;
        this.firstBlock = false;
    }

    public final byte[] encipher(byte[] k) {
        try {
            long y = readUnsignedInt(k, 0, 4);
            long z = readUnsignedInt(k, 4, 4);
            long k0 = readUnsignedInt(this.key, 0, 4);
            long k1 = readUnsignedInt(this.key, 4, 4);
            long k2 = readUnsignedInt(this.key, 8, 4);
            long k3 = readUnsignedInt(this.key, 12, 4);
            long sum = 0L;

            for (int i = 16;; i--) {
                if (i <= 0) {
                    ByteArrayOutputStream byteStream = new ByteArrayOutputStream(8);
                    DataOutputStream dataStream = new DataOutputStream(byteStream);
                    dataStream.writeInt((int) y);
                    dataStream.writeInt((int) z);
                    dataStream.close();
                    return byteStream.toByteArray();
                }
                sum = 0xffffffffL & DELTA + sum;
                // Sixteen rounds; + binds tighter than ^ and &, so each mix is ((z<<4)+k0) ^
                // (z+sum) ^ ((z>>>5)+k1) and the 32-bit mask applies to the whole sum.
                y = 0xffffffffL & y + ((z << 4) + k0 ^ z + sum ^ (z >>> 5) + k1);
                z = 0xffffffffL & z + ((y << 4) + k2 ^ y + sum ^ (y >>> 5) + k3);
            }
        } catch (IOException e) {

            return null;
        }
    }

    public final byte[] decipher(byte[] k, int offset) {
        try {
            long y = readUnsignedInt(k, offset, 4);
            long z = readUnsignedInt(k, offset + 4, 4);
            long k0 = readUnsignedInt(this.key, 0, 4);
            long k1 = readUnsignedInt(this.key, 4, 4);
            long k2 = readUnsignedInt(this.key, 8, 4);
            long k3 = readUnsignedInt(this.key, 12, 4);
            long sum = INIT_SUM;

            for (int i = 16;; i--) {
                if (i <= 0) {
                    ByteArrayOutputStream byteStream = new ByteArrayOutputStream(8);
                    DataOutputStream dataStream = new DataOutputStream(byteStream);
                    dataStream.writeInt((int) y);
                    dataStream.writeInt((int) z);
                    dataStream.close();
                    return byteStream.toByteArray();
                }
                // Undoes encipher's rounds in reverse order: z first, then y, then sum steps back
                // by DELTA, starting from the 16-round sum.
                z = 0xffffffffL
                        & z - ((y << 4) + k2 ^ y + sum ^ (y >>> 5) + k3);
                y = 0xffffffffL
                        & y - ((z << 4) + k0 ^ z + sum ^ (z >>> 5) + k1);
                sum = (0xffffffffL & sum - DELTA);
            }
        } catch (IOException e) {

        }
        return null;
    }

    /**
     * Returns null if length is not a multiple of 8 or is below 16, if the padding count leaves no
     * room for the 10 framing bytes, if a block fails to decipher, or if a trailing byte is not
     * zero.
     */
    public byte[] decryptRange(byte[] inputData, int inputOffset,
            int length, byte[] decryptKey) {
        int outIndex = 0;
        this.encryptedPosition = 0;
        this.outPos = 0;
        this.key = decryptKey;

        // cipherBuffer stands in for the previous ciphertext while the first block is read; its
        // zero bytes at inputOffset..inputOffset+7 make that block's plaintext equal its
        // deciphered value.
        int bufferEnd = inputOffset + 8;
        // 第一个块之前的"前一个密文块"全为零
        byte[] cipherBuffer = new byte[bufferEnd];

        if (length % 8 != 0 || length < 16) {
            return null;
        }
        this.prevBlock = decipher(inputData, inputOffset);
        // Low 3 bits of the first decrypted byte give the padding count, as written by
        // encryptRange.
        this.pos = (this.prevBlock[0] & 0x7);
        // Plaintext length is the total minus padding, the header byte, two salt bytes and seven
        // zero bytes; e.g. length 16 with padding 1 gives 16 - 1 - 10 = 5.
        int i = length - this.pos - 10;
        if (i < 0) {
            return null;
        }
        for (int i1 = inputOffset; i1 < bufferEnd; i1 += 1) {
            cipherBuffer[i1] = 0;
        }

        this.data = new byte[i];
        this.encryptedPosition = 0;
        this.outPos = 8;
        this.cipherTextLength = 8;
        // Step past the header and padding; the loop below then skips the two salt bytes, reading
        // a new block whenever the current one is used up.
        this.pos += 1;
        this.packCount = 1;
        while (this.packCount <= 2) {
            if (this.pos < 8) {
                this.pos += 1;
                this.packCount += 1;
            }
            if (this.pos == 8) {

                if (!readNextBlock(inputData, inputOffset, length)) {

                    return null;
                }
                cipherBuffer = inputData;
            }
        }

        while (i != 0) {
            if (this.pos < 8) {
                // A plaintext byte is the deciphered value XORed with the matching byte of the
                // previous ciphertext block.
                int n = this.encryptedPosition + inputOffset + this.pos;
                this.data[outIndex] = (byte) (cipherBuffer[n] ^ this.prevBlock[this.pos]);
                outIndex++;
                --i;
                this.pos++;
            }
            if (this.pos == 8) {
                // The block read next starts at outPos, so its predecessor, needed for the XOR,
                // starts 8 bytes earlier.
                this.encryptedPosition = (this.outPos - 8);
                if (!readNextBlock(inputData, inputOffset, length)) {

                    return null;
                }
                cipherBuffer = inputData;
            }
        }

        // Checks the seven zero bytes that close every message.
        this.packCount = 1;
        while (this.packCount < 8) {
            if (this.pos < 8) {
                int i2 = this.encryptedPosition + inputOffset + this.pos;
                if ((cipherBuffer[i2] ^ this.prevBlock[this.pos]) != 0) {

                    return null;
                }
                this.pos += 1;
            }
            if (this.pos == 8) {
                this.encryptedPosition = this.outPos;
                if (!readNextBlock(inputData, inputOffset, length)) {

                    return null;
                }
                cipherBuffer = inputData;
            }
            this.packCount += 1;
        }
        return this.data;
    }

    public byte[] decrypt(byte[] inputData, byte[] decryptKey) {
        return decryptRange(inputData, 0, inputData.length, decryptKey);
    }

    public final int nextRandom() {
        // 生成一个随机整数 [-2147483648, 2147483647]
        return random.nextInt();
    }

    /**
     * XORs the next 8 input bytes into prevBlock and deciphers it, advancing cipherTextLength and
     * outPos by 8. Once the input is used up it returns true without deciphering, so the tail
     * check can finish at the end of the data; it returns false only when deciphering yields null.
     */
    public final boolean readNextBlock(byte[] cipher, int offset, int length) {
        this.pos = 0;
        while (true) {
            if (this.pos >= 8) {
                break;
            }
            if (this.cipherTextLength + this.pos >= length) {
                return true;
            }
            int i = this.outPos + offset + this.pos;
            this.prevBlock[this.pos] ^= cipher[i];
            this.pos += 1;
        }
        this.prevBlock = decipherBlock(this.prevBlock);
        if (this.prevBlock == null) {
            return false;
        }
        this.cipherTextLength += 8;
        this.outPos += 8;
        this.pos = 0;
        return true;
    }

    public final byte[] decipherBlock(byte[] data) {
        return decipher(data, 0);
    }

    /**
     * TEA 加密
     *
     * @param data
     *            待加密数据
     * @param key
     *            加密key
     * @return 密文
     */
    public final byte[] encryptRange(byte[] data, int plainOffset, int plainLength,
            byte[] key) {
        this.block = new byte[8];
        this.prevBlock = new byte[8];
        this.pos = 1;
        this.packCount = 0;
        this.encryptedPosition = 0;
        this.outPos = 0;
        this.key = key;
        this.firstBlock = true;
        // The padding count makes plainLength + padding + 10 a multiple of 8; e.g. plainLength 5
        // gives (5 + 10) % 8 = 7, so padding is 1 and the output is 16 bytes.
        this.pos = ((plainLength + 10) % 8);
        if (this.pos != 0) {
            this.pos = (8 - this.pos);
        }

        this.data = new byte[plainLength + this.pos + 10];
        // Header byte: the padding count in the low 3 bits and random bits above; that many random
        // padding bytes follow.
        this.block[0] = (byte) (this.pos & 0x7 | nextRandom() & 0xf8);
        for (int i = 1; i <= this.pos; i++) {
            this.block[i] = (byte) (nextRandom() & 0xff);
        }
        this.pos += 1;

        for (int i = 0; i < 8; i++) {
            this.prevBlock[i] = 0;
        }

        // Two random salt bytes, with the block enciphered as soon as it fills.
        this.packCount = 1;
        while (this.packCount <= 2) {
            if (this.pos < 8) {
                int index = this.pos;
                this.pos = (index + 1);
                this.block[index] = (byte) (nextRandom() & 0xff);
                this.packCount += 1;
            }
            if (this.pos == 8) {
                encryptBlock();
            }
        }
        while (plainLength > 0) {
            if (this.pos < 8) {
                int index = this.pos;
                this.pos = (index + 1);
                this.block[index] = data[plainOffset];
                plainLength--;
                plainOffset++;
            }
            if (this.pos == 8) {
                encryptBlock();
            }
        }

        // Seven zero bytes end the message; decryptRange rejects any other value here.
        this.packCount = 1;
        while (this.packCount <= 7) {
            if (this.pos < 8) {
                int index = this.pos;
                this.pos = (index + 1);
                this.block[index] = 0;
                this.packCount += 1;
            }
            if (this.pos == 8) {
                encryptBlock();
            }
        }

        return this.data;
    }

    public byte[] encrypt(byte[] srcData, byte[] key) {
        return encryptRange(srcData, 0, srcData.length, key);
    }
}
