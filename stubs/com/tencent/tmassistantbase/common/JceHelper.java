// Stand-in for the app-store base library's (tmassistantbase) JCE helpers: packs a structure as
// its class name and fields, and unpacks it only as that class (null otherwise).
package com.tencent.tmassistantbase.common;

import com.qq.taf.jce.JceStruct;
import com.tencent.tmassistantbase.jce.Request;
import com.tencent.tmassistantbase.jce.Response;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class JceHelper {
    public static Request buildRequest(JceStruct body) {
        Request request = new Request();
        request.body = pack(body);
        return request;
    }

    public static byte[] packRequest(Request request) {
        return pack(request);
    }

    public static Response unpackResponse(byte[] data) {
        return unpack(data, Response.class);
    }

    public static JceStruct unpackBody(byte[] body, Class<? extends JceStruct> type) {
        return unpack(body, type);
    }

    public static byte[] pack(JceStruct struct) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            out.writeUTF(struct.getClass().getName());
            struct.writeTo(out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    public static <T extends JceStruct> T unpack(byte[] data, Class<T> type) {
        try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(data))) {
            if (!type.getName().equals(in.readUTF())) {
                return null;
            }
            T struct = type.getDeclaredConstructor().newInstance();
            struct.readFrom(in);
            return struct;
        } catch (IOException | ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
