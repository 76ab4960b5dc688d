package com.google.android.gms.common.internal;

import android.accounts.Account;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/**
 * Stand-in for the sign-in services' account request: holds what ResolveAccountRequestCreator
 * passes to its constructor and gives it back through the members the creator calls.
 */
public class ResolveAccountRequest {
    public final int a;
    private final Account account;
    private final int sessionId;
    private final GoogleSignInAccount signInAccount;

    public ResolveAccountRequest(int versionCode, Account account, int sessionId, GoogleSignInAccount signInAccount) {
        this.a = versionCode;
        this.account = account;
        this.sessionId = sessionId;
        this.signInAccount = signInAccount;
    }

    public Account a() {
        return account;
    }

    public int b() {
        return sessionId;
    }

    public GoogleSignInAccount c() {
        return signInAccount;
    }
}
