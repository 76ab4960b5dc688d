package com.google.android.gms.common.internal;

import android.os.IBinder;

import com.google.android.gms.common.ConnectionResult;

/**
 * Stand-in for the sign-in services' account response: holds what ResolveAccountResponseCreator
 * passes to its constructor and gives it back through the members the creator reads.
 */
public class ResolveAccountResponse {
    public final int a;
    public final IBinder b;
    private final ConnectionResult connectionResult;
    private final boolean saveDefaultAccount;
    private final boolean fromCrossClientAuth;

    public ResolveAccountResponse(int versionCode, IBinder accountAccessor, ConnectionResult connectionResult,
                                  boolean saveDefaultAccount, boolean fromCrossClientAuth) {
        this.a = versionCode;
        this.b = accountAccessor;
        this.connectionResult = connectionResult;
        this.saveDefaultAccount = saveDefaultAccount;
        this.fromCrossClientAuth = fromCrossClientAuth;
    }

    public ConnectionResult b() {
        return connectionResult;
    }

    public boolean c() {
        return saveDefaultAccount;
    }

    public boolean d() {
        return fromCrossClientAuth;
    }
}
