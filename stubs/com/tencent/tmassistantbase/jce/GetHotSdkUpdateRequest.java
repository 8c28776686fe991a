// Stand-in for the app-store protocol's hot SDK update request (tmassistantbase.jce): the asking
// SDK is named in the request's head, so the body has no fields.
package com.tencent.tmassistantbase.jce;

import com.qq.taf.jce.JceStruct;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class GetHotSdkUpdateRequest extends JceStruct {
    @Override
    public void writeTo(DataOutputStream out) {
    }

    @Override
    public void readFrom(DataInputStream in) {
    }
}
