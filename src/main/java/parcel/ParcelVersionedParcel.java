/*
 * Adapts an Android Parcel to the VersionedParcel API by framing each field as a size int, a
 * field-id int and then the payload. setOutputField reserves the header, and closeField patches
 * the size in afterwards using the offsets kept in positions. readField walks the headers from
 * readPosition towards endPosition, jumping by each stored size until the wanted id appears.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.RestrictTo;
import android.util.SparseIntArray;

import androidx.versionedparcelable.VersionedParcel;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ParcelVersionedParcel extends VersionedParcel {

    public final Parcel parcel;
    public final int endPosition;
    public final int startPosition;
    public final String prefix;
    /**
     * Maps a field id to the parcel offset of its size slot, so closeField can go back and fill
     * that slot in.
     */
    public final SparseIntArray positions = new SparseIntArray();
    public int currentField = -1;
    public int readPosition = 0;

    public ParcelVersionedParcel(Parcel p) {
        this(p, p.dataPosition(), p.dataSize(), "");
    }

    public ParcelVersionedParcel(Parcel p, int start, int end, String prefix) {
        parcel = p;
        startPosition = start;
        endPosition = end;
        readPosition = startPosition;
        this.prefix = prefix;
    }

    @Override
    public VersionedParcel createSubParcel() {
        return new ParcelVersionedParcel(parcel, parcel.dataPosition(),
                readPosition == startPosition ? endPosition : readPosition, prefix + "  ");
    }

    @Override
    public void closeField() {
        // Example: a field opened at offset 100 with one int of payload ends at 112, so 112 - 100
        // = 12 is written at offset 100, and the size covers the 8-byte header too. Nothing
        // happens before the first setOutputField, while currentField is still -1.
        if (currentField >= 0) {
            int position = positions.get(currentField);
            int size = parcel.dataPosition();
            parcel.setDataPosition(position);
            parcel.writeInt(size - position);
            parcel.setDataPosition(size);
        }
    }

    @Override
    public void writeInt(int val) {
        parcel.writeInt(val);
    }

    @Override
    public void writeString(String val) {
        parcel.writeString(val);
    }

    @Override
    public void writeParcelable(Parcelable val) {
        parcel.writeParcelable(val, 0);
    }

    @Override
    public void writeByteArray(byte[] val) {
        if (val != null) {
            parcel.writeInt(val.length);
            parcel.writeByteArray(val);
        } else {
            parcel.writeInt(-1);
        }
    }

    @Override
    public int readInt() {
        return parcel.readInt();
    }

    @Override
    public String readString() {
        return parcel.readString();
    }

    @Override
    public <T extends Parcelable> T readParcelable() {
        return parcel.readParcelable(ParcelVersionedParcel.class.getClassLoader());
    }

    @Override
    public byte[] readByteArray() {
        int len = parcel.readInt();
        if (len < 0) {
            return null;
        } else {
            byte[] bytes = new byte[len];
            parcel.readByteArray(bytes);
            return bytes;
        }
    }

    @Override
    public void setOutputField(int fieldId) {
        // The previous field's size has to be patched before this field's header is written after
        // it.
        closeField();
        currentField = fieldId;
        positions.put(fieldId, parcel.dataPosition());
        writeInt(0); // We don't know the size yet, reserve a space for it.
        writeInt(fieldId);
    }

    @Override
    public boolean readField(int fieldId) {
        int position = seekToField(fieldId);
        if (position == -1) {
            return false;
        }
        parcel.setDataPosition(position);
        return true;
    }

    /**
     * Returns the payload offset of the matching field, or -1 once endPosition is reached. In the
     * example above, readPosition 100 reads size 12 and id 5, moves on to 112 and returns 108, the
     * first payload byte.
     */
    public final int seekToField(int fieldId) {
        int size, data;
        do {
            if (readPosition >= endPosition) {
                return -1;
            }
            parcel.setDataPosition(readPosition);
            size = parcel.readInt();
            data = parcel.readInt();
            readPosition += size;
        } while (data != fieldId);
        return parcel.dataPosition();
    }

}
