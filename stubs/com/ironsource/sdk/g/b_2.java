// Stands for a shrunk SDK result object kept in a Parcel: fields read back in the order they were written.
package com.ironsource.sdk.g;

import android.os.Parcel;
import android.os.Parcelable;

public final class b_2 implements Parcelable {
    public static final Parcelable.Creator CREATOR = new app.parcel.ResultCreator();

    public final String a;
    public final int b;
    public final boolean c;

    public b_2(String id, int value, boolean done) {
        this.a = id;
        this.b = value;
        this.c = done;
    }

    public b_2(Parcel parcel) {
        this.a = parcel.readString();
        this.b = parcel.readInt();
        this.c = parcel.readInt() != 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.a);
        parcel.writeInt(this.b);
        parcel.writeInt(this.c ? 1 : 0);
    }

    @Override
    public final int describeContents() {
        return 0;
    }
}
