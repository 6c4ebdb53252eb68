/*
 * Rebuilds a ReviewInfoData from a Parcel and creates ReviewInfo arrays for the Parcelable
 * machinery.
 */
package parcel;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import app.review.ReviewInfo;
import app.review.ReviewInfoData;

/** Parcelable creators by code; 23 reads a ReviewInfoData back (the intent, then the flag). */
public final class ParcelableFactory implements Parcelable.Creator {
    public final int code;

    public ParcelableFactory(int code) {
        this.code = code;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Reads must follow the writer's order: the PendingIntent first, then an int in which any
        // nonzero value means true.
        PendingIntent pendingIntent = parcel.readParcelable(PendingIntent.class.getClassLoader());
        return new ReviewInfoData(pendingIntent, parcel.readInt() != 0);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ReviewInfo[size];
    }
}
