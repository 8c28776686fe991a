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
        writer.r(1);
        writer.v(42);
        writer.r(2);
        writer.t(null);
        writer.r(3);
        writer.t(new byte[0]);
        writer.r(5);
        writer.z("five");
        writer.a();
        parcel.setDataPosition(0);

        ParcelVersionedParcel reader = new ParcelVersionedParcel(parcel);
        assertTrue(reader.h(1));
        assertEquals(42, reader.j());
        assertTrue(reader.h(2));
        assertNull(reader.f());
        assertTrue(reader.h(3));
        assertEquals(0, reader.f().length);
        assertTrue(reader.h(5));
        assertEquals("five", reader.n());
        assertFalse(reader.h(4));
    }
}
