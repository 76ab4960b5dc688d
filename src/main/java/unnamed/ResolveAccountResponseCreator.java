/*
 * Turns a ResolveAccountResponse into five numbered Parcel fields (a version int, an IBinder, a
 * ConnectionResult and two booleans) and rebuilds it by id. read loops until the recorded end,
 * skips unknown ids, and leaves missing fields at null or false. Reaching exactly the end builds
 * the object, while an overrun throws. createFromParcel and newArray forward to read and
 * createArray.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.ResolveAccountResponse;

public class ResolveAccountResponseCreator implements Parcelable.Creator {

    public static void write(ResolveAccountResponse resolveAccountResponse, Parcel parcel, int flags) {
        int beginHeader = ParcelWriter.beginHeader(parcel);
        ParcelWriter.writeInt(parcel, 1, resolveAccountResponse.a);
        // Field 2 comes from the public field b, while field 3 comes from the method b(); they
        // share a name but are written as separate values.
        ParcelWriter.writeIBinder(parcel, 2, resolveAccountResponse.b, false);
        ParcelWriter.writeParcelable(parcel, 3, resolveAccountResponse.b(), flags, false);
        // Fields 4 and 5 are read back as firstFlag and secondFlag, in that order.
        ParcelWriter.writeBoolean(parcel, 4, resolveAccountResponse.c());
        ParcelWriter.writeBoolean(parcel, 5, resolveAccountResponse.d());
        ParcelWriter.finishHeader(parcel, beginHeader);
    }

    public ResolveAccountResponse read(Parcel parcel) {
        ConnectionResult connectionResult = null;
        int versionCode = 0;
        int readSizeEnd = ParcelReader.readSizeEnd(parcel);
        boolean firstFlag = false;
        boolean secondFlag = false;
        IBinder iBinder = null;
        // Each header gives a field id, and the matching case reads that field's value.
        while (parcel.dataPosition() < readSizeEnd) {
            int readHeader = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(readHeader)) {
                case 1:
                    versionCode = ParcelReader.readInt(parcel, readHeader);
                    break;
                case 2:
                    iBinder = ParcelReader.readIBinder(parcel, readHeader);
                    break;
                case 3:
                    // The nested result is rebuilt through ConnectionResult's own CREATOR.
                    connectionResult = ParcelReader.readParcelable(parcel, readHeader, ConnectionResult.CREATOR);
                    break;
                case 4:
                    firstFlag = ParcelReader.readBoolean(parcel, readHeader);
                    break;
                case 5:
                    secondFlag = ParcelReader.readBoolean(parcel, readHeader);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        // Only an exact stop at readSizeEnd builds the response.
        if (parcel.dataPosition() == readSizeEnd) {
            return new ResolveAccountResponse(versionCode, iBinder, connectionResult, firstFlag, secondFlag);
        }
        throw new ParcelReader.ParcelReadException("Overread allowed size end=" + readSizeEnd, parcel);
    }

    public ResolveAccountResponse[] createArray(int size) {
        return new ResolveAccountResponse[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return read(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }
}
