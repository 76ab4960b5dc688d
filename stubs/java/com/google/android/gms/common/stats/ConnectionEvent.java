package com.google.android.gms.common.stats;

/**
 * Stand-in for the sign-in services' connection event: holds what ConnectionEventCreator
 * passes to its constructor and gives it back through the members the creator calls.
 */
public class ConnectionEvent {
    public final int a;
    private final long firstLong;
    private final int secondInt;
    private final String firstString, secondString, thirdString, fourthString, fifthString, sixthString;
    private final long secondLong, thirdLong;

    public ConnectionEvent(int versionCode, long firstLong, int secondInt, String firstString, String secondString,
                           String thirdString, String fourthString, String fifthString, String sixthString,
                           long secondLong, long thirdLong) {
        this.a = versionCode;
        this.firstLong = firstLong;
        this.secondInt = secondInt;
        this.firstString = firstString;
        this.secondString = secondString;
        this.thirdString = thirdString;
        this.fourthString = fourthString;
        this.fifthString = fifthString;
        this.sixthString = sixthString;
        this.secondLong = secondLong;
        this.thirdLong = thirdLong;
    }

    public long a() {
        return firstLong;
    }

    public int b() {
        return secondInt;
    }

    public String c() {
        return firstString;
    }

    public String d() {
        return secondString;
    }

    public String e() {
        return thirdString;
    }

    public String f() {
        return fourthString;
    }

    public String g() {
        return fifthString;
    }

    public String h() {
        return sixthString;
    }

    public long j() {
        return thirdLong;
    }

    public long k() {
        return secondLong;
    }
}
