/*
 * Round-trips the sign-in objects through this package's Parcel creators: each test writes an
 * object, rewinds to position 0 and reads every field back. The last two tests write parcels by
 * hand with ParcelWriter to check that an unknown field id is skipped, an absent field stays null,
 * and a truncated, headerless or over-read parcel raises ParcelReader.ParcelReadException.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.accounts.Account;
import android.os.Binder;
import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.ResolveAccountRequest;
import com.google.android.gms.common.internal.ResolveAccountResponse;
import com.google.android.gms.common.stats.ConnectionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelCreatorsTest {

    /**
     * Writing leaves the position at the end, so it is rewound before any read.
     */
    static Parcel written(ConnectionEvent event) {
        Parcel parcel = Parcel.obtain();
        ConnectionEventCreator.write(event, parcel, 0);
        parcel.setDataPosition(0);
        return parcel;
    }

    @Test
    public void connectionEventRoundTrips() {
        // Every field gets a distinct value, so swapped fields fail; k() carries the tenth
        // argument, 10L, and j() the eleventh.
        ConnectionEvent event = new ConnectionEvent(1, 2L, 3, "s4", "s5", "s6", "s7", "s8", "s13", 10L, 11L);
        ConnectionEvent read = new ConnectionEventCreator().read(written(event));
        assertEquals(1, read.a);
        assertEquals(2L, read.a());
        assertEquals(3, read.b());
        assertEquals("s4 s5 s6 s7 s8 s13", read.c() + " " + read.d() + " " + read.e() + " " + read.f() + " " + read.g() + " " + read.h());
        assertEquals(10L, read.k());
        assertEquals(11L, read.j());
    }

    @Test
    public void resolveAccountRequestRoundTrips() {
        Parcel parcel = Parcel.obtain();
        ResolveAccountRequestCreator.write(new ResolveAccountRequest(2, new Account("ann@example.com", "com.example"), 7,
                new GoogleSignInAccount("ann@example.com")), parcel, 0);
        parcel.setDataPosition(0);
        ResolveAccountRequest read = (ResolveAccountRequest) new ResolveAccountRequestCreator().createFromParcel(parcel);
        assertEquals(2, read.a);
        assertEquals(new Account("ann@example.com", "com.example"), read.a());
        assertEquals(7, read.b());
        assertEquals("ann@example.com", read.c().getEmail());
    }

    @Test
    public void resolveAccountResponseRoundTrips() {
        Binder binder = new Binder();
        Parcel parcel = Parcel.obtain();
        ResolveAccountResponseCreator.write(new ResolveAccountResponse(3, binder, new ConnectionResult(4), true, false), parcel, 0);
        parcel.setDataPosition(0);
        ResolveAccountResponse read = new ResolveAccountResponseCreator().read(parcel);
        assertEquals(3, read.a);
        // assertSame: the binder read back must be the very object written, not a copy.
        assertSame(binder, read.b);
        assertEquals(4, read.b().getErrorCode());
        assertTrue(read.c());
        assertEquals(false, read.d());
    }

    @Test
    public void unknownFieldIsSkippedAndMissingOnesStayUnset() {
        Parcel parcel = Parcel.obtain();
        int start = ParcelWriter.beginHeader(parcel);
        ParcelWriter.writeInt(parcel, 1, 5);
        // Id 99 sits between fields the creator does read, so it must be skipped by its stated
        // size for field 4 to be found.
        ParcelWriter.writeString(parcel, 99, "unknown to the reader", false);
        ParcelWriter.writeString(parcel, 4, "s4", false);
        ParcelWriter.finishHeader(parcel, start);
        parcel.setDataPosition(0);
        ConnectionEvent read = new ConnectionEventCreator().read(parcel);
        assertEquals(5, read.a);
        assertEquals("s4", read.c());
        assertNull(read.d());
    }

    @Test
    public void truncatedHeaderlessAndOverreadParcelsThrow() {
        Parcel truncated = written(new ConnectionEvent(1, 2L, 3, "s4", "s5", "s6", "s7", "s8", "s13", 10L, 11L));
        // Dropping the last 8 bytes leaves the object's stated end past dataSize.
        truncated.setDataSize(truncated.dataSize() - 8);
        assertThrows(truncated);

        Parcel headerless = Parcel.obtain();
        // A bare int 42 gives field id 42 in its low 16 bits where the object header id is
        // expected.
        headerless.writeInt(42);
        headerless.setDataPosition(0);
        assertThrows(headerless);

        Parcel overread = Parcel.obtain();
        int start = ParcelWriter.beginHeader(overread);
        ParcelWriter.writeInt(overread, 1, 5);
        ParcelWriter.finishHeader(overread, start);
        // Written after finishHeader, so field 12 lies outside the object.
        ParcelWriter.writeInt(overread, 12, 6);
        overread.setDataPosition(4);
        // Offset 4 holds the object size, read after the header int at offset 0.
        overread.writeInt(4);  // the object claims only the header of its first field
        overread.setDataPosition(0);
        assertThrows(overread);
    }

    /**
     * Only ParcelReadException counts as passing; any other exception, such as one from reading
     * past the data, still fails the test.
     */
    static void assertThrows(Parcel parcel) {
        try {
            new ConnectionEventCreator().read(parcel);
            fail("read a bad parcel");
        } catch (ParcelReader.ParcelReadException expected) {
            // the reader refuses it
        }
    }
}
