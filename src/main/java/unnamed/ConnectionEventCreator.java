/*
 * Writes a ConnectionEvent to a Parcel as numbered fields and reads it back. write emits eleven
 * fields with ids 1, 2, 4–8 and 10–13 between a begin and finish header pair. read walks fields by
 * id until the recorded end, so they may come in any order, missing ones keep their zero or null
 * defaults, and unknown ids are skipped. createFromParcel and newArray forward to read and
 * createArray to meet Parcelable.Creator.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.stats.ConnectionEvent;

public class ConnectionEventCreator implements Parcelable.Creator {

    public static void write(ConnectionEvent connectionEvent, Parcel parcel, int flags) {
        // The value from beginHeader must reach finishHeader after the last field, so every field
        // write belongs between these two calls.
        int beginHeader = ParcelWriter.beginHeader(parcel);
        // The public field a is field 1, which read returns as versionCode.
        ParcelWriter.writeInt(parcel, 1, connectionEvent.a);
        ParcelWriter.writeLong(parcel, 2, connectionEvent.a());
        ParcelWriter.writeString(parcel, 4, connectionEvent.c(), false);
        ParcelWriter.writeString(parcel, 5, connectionEvent.d(), false);
        ParcelWriter.writeString(parcel, 6, connectionEvent.e(), false);
        ParcelWriter.writeString(parcel, 7, connectionEvent.f(), false);
        ParcelWriter.writeString(parcel, 8, connectionEvent.g(), false);
        ParcelWriter.writeLong(parcel, 10, connectionEvent.k());
        ParcelWriter.writeLong(parcel, 11, connectionEvent.j());
        ParcelWriter.writeInt(parcel, 12, connectionEvent.b());
        ParcelWriter.writeString(parcel, 13, connectionEvent.h(), false);
        ParcelWriter.finishHeader(parcel, beginHeader);
    }

    public ConnectionEvent read(Parcel parcel) {
        long secondLong = 0;
        long thirdLong = 0;
        int secondInt = 0;
        String sixthString = null;
        String fifthString = null;
        String fourthString = null;
        String thirdString = null;
        String secondString = null;
        String firstString = null;
        long firstLong = 0;
        // readSizeEnd marks where this object's data stops, and the loop reads headers until the
        // position reaches it.
        int readSizeEnd = ParcelReader.readSizeEnd(parcel);
        int versionCode = 0;
        while (parcel.dataPosition() < readSizeEnd) {
            int readHeader = ParcelReader.readHeader(parcel);
            // A repeated id overwrites the earlier value, because the locals are simply
            // reassigned.
            switch (ParcelReader.getFieldId(readHeader)) {
                case 1:
                    versionCode = ParcelReader.readInt(parcel, readHeader);
                    break;
                case 2:
                    firstLong = ParcelReader.readLong(parcel, readHeader);
                    break;
                case 4:
                    firstString = ParcelReader.readString(parcel, readHeader);
                    break;
                case 5:
                    secondString = ParcelReader.readString(parcel, readHeader);
                    break;
                case 6:
                    thirdString = ParcelReader.readString(parcel, readHeader);
                    break;
                case 7:
                    fourthString = ParcelReader.readString(parcel, readHeader);
                    break;
                case 8:
                    fifthString = ParcelReader.readString(parcel, readHeader);
                    break;
                case 10:
                    secondLong = ParcelReader.readLong(parcel, readHeader);
                    break;
                case 11:
                    thirdLong = ParcelReader.readLong(parcel, readHeader);
                    break;
                case 12:
                    secondInt = ParcelReader.readInt(parcel, readHeader);
                    break;
                case 13:
                    sixthString = ParcelReader.readString(parcel, readHeader);
                    break;
                default:
                    // Skipping lets a parcel that carries extra ids still parse.
                    ParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        // The loop also exits once the position is past the end; only an exact match builds the
        // object, and an overrun throws.
        if (parcel.dataPosition() == readSizeEnd) {
            // Argument order differs from id order: field 12's int comes third, ahead of the six
            // strings, and the longs from fields 10 and 11 come last.
            return new ConnectionEvent(versionCode, firstLong, secondInt, firstString, secondString, thirdString,
                    fourthString, fifthString, sixthString, secondLong, thirdLong);
        }
        throw new ParcelReader.ParcelReadException("Overread allowed size end=" + readSizeEnd, parcel);
    }

    public ConnectionEvent[] createArray(int size) {
        return new ConnectionEvent[size];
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
