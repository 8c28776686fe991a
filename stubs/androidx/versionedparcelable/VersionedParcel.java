// Stand-in for androidx.versionedparcelable.VersionedParcel: the served class has fourteen more
// abstract members that nothing here implements, so this is the abstract class with just the
// members ParcelVersionedParcel overrides.
package androidx.versionedparcelable;

import android.os.Parcelable;

public abstract class VersionedParcel {
    public abstract void closeField();

    public abstract VersionedParcel createSubParcel();

    public abstract byte[] readByteArray();

    public abstract boolean readField(int fieldId);

    public abstract int readInt();

    public abstract <T extends Parcelable> T readParcelable();

    public abstract String readString();

    public abstract void setOutputField(int fieldId);

    public abstract void writeByteArray(byte[] val);

    public abstract void writeInt(int val);

    public abstract void writeParcelable(Parcelable val);

    public abstract void writeString(String val);
}
