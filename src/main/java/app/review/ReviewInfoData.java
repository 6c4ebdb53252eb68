/*
 * Immutable value holding a non-null pending intent and a no-op flag, with equality, hashing and
 * text all built from both fields.
 */
package app.review;

import android.app.PendingIntent;

public final class ReviewInfoData extends ReviewInfo {

  public final PendingIntent pendingIntent;

  public final boolean isNoOp;

  public ReviewInfoData(PendingIntent pendingIntent, boolean isNoOp) {
    if (pendingIntent == null) {
      throw new NullPointerException("Null pendingIntent");
    }
    this.pendingIntent = pendingIntent;
    this.isNoOp = isNoOp;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ReviewInfo) {
      ReviewInfo reviewInfo = (ReviewInfo) o;
      // Any ReviewInfo argument is treated as ReviewInfoData; the result is true only when both
      // the intent and the flag match.
      if (pendingIntent.equals(((ReviewInfoData) reviewInfo).pendingIntent)) {
        if (isNoOp == ((ReviewInfoData) reviewInfo).isNoOp) {
          return true;
        }
      }
    }

    return false;
  }

  @Override
  public final int hashCode() {
    int h = 1;
    // Multiplies by 1000003 and XORs in each field; the flag adds 1231 for true and 1237 for
    // false, so equal objects hash alike.
    h *= 1000003;
    h ^= pendingIntent.hashCode();
    h *= 1000003;
    h ^= isNoOp ? 1231 : 1237;
    return h;
  }

  @Override
  public final String toString() {
    return "ReviewInfo{pendingIntent=" + pendingIntent.toString() + ", isNoOp=" + isNoOp + "}";
  }
}
