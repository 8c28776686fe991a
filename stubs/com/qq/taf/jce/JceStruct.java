// Stand-in for the JCE wire structures (com.qq.taf.jce): each structure writes and reads its own
// fields; JceHelper frames them with the structure's class name. A plain encoding, not JCE's.
package com.qq.taf.jce;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public abstract class JceStruct {
    /**
     * Unlike real JCE's tagged fields, fields here must be read back in write order.
     */
    public abstract void writeTo(DataOutputStream out) throws IOException;

    public abstract void readFrom(DataInputStream in) throws IOException;

    protected static void writeBytes(DataOutputStream out, byte[] bytes) throws IOException {
        out.writeInt(bytes == null ? -1 : bytes.length);
        if (bytes != null) {
            out.write(bytes);
        }
    }

    protected static byte[] readBytes(DataInputStream in) throws IOException {
        int length = in.readInt();
        if (length < 0) {
            return null;
        }
        byte[] bytes = new byte[length];
        in.readFully(bytes);
        return bytes;
    }

    protected static String text(String value) {
        return value == null ? "" : value;
    }
}
