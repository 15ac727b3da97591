/*
 * Holds one crash's time and trace text as two final strings and carries them through Parcels,
 * with writeToParcel and the Parcel constructor reading and writing the same two fields in the
 * same order.
 */
package com.tencent.sdk.utils.log;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One crash: when it happened and the stack trace.
 */
public class CrashModel implements Parcelable {

    private final String crashTime;
    private final String crashContent;

    public CrashModel(String crashTime, String crashContent) {
        this.crashTime = crashTime;
        this.crashContent = crashContent;
    }

    /**
     * Used only by CREATOR; it reads the fields in the order writeToParcel wrote them.
     */
    protected CrashModel(Parcel in) {
        crashTime = in.readString();
        crashContent = in.readString();
    }

    public String getCrashTime() {
        return crashTime;
    }

    public String getCrashContent() {
        return crashContent;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Time first, then content: swapping this order without changing the Parcel constructor
        // would swap the two fields on the receiving side.
        dest.writeString(crashTime);
        dest.writeString(crashContent);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable classes must expose this static CREATOR, which the platform uses to rebuild
     * single instances and typed arrays.
     */
    public static final Creator<CrashModel> CREATOR = new Creator<CrashModel>() {
        @Override
        public CrashModel createFromParcel(Parcel in) {
            return new CrashModel(in);
        }

        @Override
        public CrashModel[] newArray(int size) {
            return new CrashModel[size];
        }
    };
}
