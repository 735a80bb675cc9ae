/*
 * Parcelable creator that builds a b_2 by passing the Parcel to b_2's Parcel constructor, and
 * allocates b_2 arrays of the requested size.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.ironsource.sdk.g.b_2;

public final class ResultCreator implements Parcelable.Creator {

  public ResultCreator() {
      super();
  }
    @Override
    public Object createFromParcel(final Parcel parcel) {
        return new b_2(parcel);
    }

    @Override
    public Object[] newArray(final int size) {
        return new b_2[size];
    }
}
