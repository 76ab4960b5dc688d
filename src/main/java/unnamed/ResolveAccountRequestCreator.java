/*
 * Turns a ResolveAccountRequest into four numbered Parcel fields (a version int, an Account, an
 * int and a GoogleSignInAccount) and rebuilds it by reading fields by id. The nested Parcelables
 * are written with a false final argument and read back through each type's CREATOR. Fields
 * missing from the parcel stay zero or null in the rebuilt object, and createFromParcel and
 * newArray forward to read and createArray.
 */
package unnamed;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.internal.ResolveAccountRequest;

public class ResolveAccountRequestCreator implements Parcelable.Creator {
    public static void write(ResolveAccountRequest resolveAccountRequest, Parcel parcel, int flags) {
        // Every field write sits between beginHeader and the finishHeader call that receives its
        // result.
        int beginHeader = ParcelWriter.beginHeader(parcel);
        ParcelWriter.writeInt(parcel, 1, resolveAccountRequest.a);
        // The caller's flags are passed on to the nested Parcelable writes.
        ParcelWriter.writeParcelable(parcel, 2, resolveAccountRequest.a(), flags, false);
        ParcelWriter.writeInt(parcel, 3, resolveAccountRequest.b());
        ParcelWriter.writeParcelable(parcel, 4, resolveAccountRequest.c(), flags, false);
        ParcelWriter.finishHeader(parcel, beginHeader);
    }

    public ResolveAccountRequest read(Parcel parcel) {
        GoogleSignInAccount googleSignInAccount = null;
        int secondInt = 0;
        int readSizeEnd = ParcelReader.readSizeEnd(parcel);
        Account account = null;
        int versionCode = 0;
        // Fields may arrive in any order, and a repeated id keeps the last value read.
        while (parcel.dataPosition() < readSizeEnd) {
            int readHeader = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(readHeader)) {
                case 1:
                    versionCode = ParcelReader.readInt(parcel, readHeader);
                    break;
                case 2:
                    account = ParcelReader.readParcelable(parcel, readHeader, Account.CREATOR);
                    break;
                case 3:
                    secondInt = ParcelReader.readInt(parcel, readHeader);
                    break;
                case 4:
                    googleSignInAccount = ParcelReader.readParcelable(parcel, readHeader, GoogleSignInAccount.CREATOR);
                    break;
                default:
                    // Unknown ids are skipped so the remaining fields still line up.
                    ParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        // An exact end position is required; reading past it throws ParcelReadException.
        if (parcel.dataPosition() == readSizeEnd) {
            return new ResolveAccountRequest(versionCode, account, secondInt, googleSignInAccount);
        }
        throw new ParcelReader.ParcelReadException("Overread allowed size end=" + readSizeEnd, parcel);
    }

    public ResolveAccountRequest[] createArray(int size) {
        return new ResolveAccountRequest[size];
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
