// Stand-in for the app-store protocol's hot SDK update response (tmassistantbase.jce): the patch
// offered (its address, MD5, version code and build number), or an empty MD5 when none is.
package com.tencent.tmassistantbase.jce;

import com.qq.taf.jce.JceStruct;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class GetHotSdkUpdateResponse extends JceStruct {
    public String url = "";
    public String md5 = "";
    public int versionCode;
    public int buildNo;

    @Override
    public void writeTo(DataOutputStream out) throws IOException {
        out.writeUTF(text(url));
        out.writeUTF(text(md5));
        out.writeInt(versionCode);
        out.writeInt(buildNo);
    }

    @Override
    public void readFrom(DataInputStream in) throws IOException {
        url = in.readUTF();
        md5 = in.readUTF();
        versionCode = in.readInt();
        buildNo = in.readInt();
    }
}
