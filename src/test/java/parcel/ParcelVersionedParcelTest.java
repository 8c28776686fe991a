/*
 * One ParcelVersionedParcel writes fields 1, 2, 3 and 5 into a Parcel. A second one reads them
 * back by id after a rewind. The checks show that a null and an empty byte array stay apart, and
 * that asking for id 4, which was never written, gives false.
 */
package parcel;

import static org.junit.Assert.*;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelVersionedParcelTest {
    @Test
    public void fieldsReadBackByIdWithNullAndEmptyApart() {
        Parcel parcel = Parcel.obtain();
        ParcelVersionedParcel writer = new ParcelVersionedParcel(parcel);
        writer.setOutputField(1);
        writer.writeInt(42);
        writer.setOutputField(2);
        writer.writeByteArray(null);
        writer.setOutputField(3);
        writer.writeByteArray(new byte[0]);
        writer.setOutputField(5);
        writer.writeString("five");
        writer.closeField();
        // Rewinds so the reader starts at the first field written rather than at the end.
        parcel.setDataPosition(0);

        ParcelVersionedParcel reader = new ParcelVersionedParcel(parcel);
        assertTrue(reader.readField(1));
        assertEquals(42, reader.readInt());
        assertTrue(reader.readField(2));
        assertNull(reader.readByteArray());
        assertTrue(reader.readField(3));
        assertEquals(0, reader.readByteArray().length);
        assertTrue(reader.readField(5));
        assertEquals("five", reader.readString());
        assertFalse(reader.readField(4));
    }
}
