// Stand-in for the app-store protocol's response (tmassistantbase.jce): the packed body.
package com.tencent.tmassistantbase.jce;

import com.qq.taf.jce.JceStruct;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Response extends JceStruct {
    public byte[] body;

    @Override
    public void writeTo(DataOutputStream out) throws IOException {
        writeBytes(out, body);
    }

    @Override
    public void readFrom(DataInputStream in) throws IOException {
        body = readBytes(in);
    }
}
