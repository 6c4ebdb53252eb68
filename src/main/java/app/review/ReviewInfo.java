/*
 * Parcelable base for review launch info; writing it stores the pending intent and then the no-op
 * flag as 1 or 0.
 */
package app.review;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelableFactory;

/** Info for launching the in-app review flow. */
public abstract class ReviewInfo implements Parcelable {

  public static final Parcelable.Creator<ReviewInfo> CREATOR =
          new ParcelableFactory(23);

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    // Only ReviewInfoData instances can be written; any other subclass fails this cast.
    ReviewInfoData data = (ReviewInfoData) this;
    parcel.writeParcelable(data.pendingIntent, 0);
    parcel.writeInt(data.isNoOp ? 1 : 0);
  }
}
