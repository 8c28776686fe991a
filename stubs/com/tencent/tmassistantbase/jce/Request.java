// Stand-in for the app-store protocol's request (tmassistantbase.jce): a head naming the SDK that
// asks, and the packed body.
package com.tencent.tmassistantbase.jce;

import com.qq.taf.jce.JceStruct;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Request extends JceStruct {
    public Head head = new Head();
    public byte[] body;

    public static class Head {
        public SdkInfo sdkInfo = new SdkInfo();
    }

    public static class SdkInfo {
        public String name = "";
        public String versionName = "";
        public int versionCode;
        public String builderNum = "";
    }

    @Override
    public void writeTo(DataOutputStream out) throws IOException {
        out.writeUTF(text(head.sdkInfo.name));
        out.writeUTF(text(head.sdkInfo.versionName));
        out.writeInt(head.sdkInfo.versionCode);
        out.writeUTF(text(head.sdkInfo.builderNum));
        writeBytes(out, body);
    }

    @Override
    public void readFrom(DataInputStream in) throws IOException {
        head.sdkInfo.name = in.readUTF();
        head.sdkInfo.versionName = in.readUTF();
        head.sdkInfo.versionCode = in.readInt();
        head.sdkInfo.builderNum = in.readUTF();
        body = readBytes(in);
    }
}
