// Stand-in for androidx.versionedparcelable.VersionedParcel: the served class names its members
// otherwise, so this is the abstract class with just the members ParcelVersionedParcel overrides.
package androidx.versionedparcelable;

import android.os.Parcelable;

public abstract class VersionedParcel {
    public abstract void a();

    public abstract VersionedParcel b();

    public abstract byte[] f();

    public abstract boolean h(int fieldId);

    public abstract int j();

    public abstract <T extends Parcelable> T l();

    public abstract String n();

    public abstract void r(int fieldId);

    public abstract void t(byte[] val);

    public abstract void v(int val);

    public abstract void x(Parcelable val);

    public abstract void z(String val);
}
