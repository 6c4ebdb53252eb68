/*
 * Covers the review info value type and its result receiver. A ReviewInfoData written to a Parcel
 * and read back through ReviewInfo.CREATOR must equal the original and keep its hash code.
 * Equality depends on both the pending intent and the no-op flag. The receiver test checks that
 * sending a result completes the task it was given.
 */
package app.review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Parcel;
import org.robolectric.RuntimeEnvironment;
import com.google.android.gms.tasks.TaskCompletionSource;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(com.solrivex.noh.testing.NohTestRunner.class)
public class ReviewInfoTest {
    /**
     * Builds an immutable activity PendingIntent with request code 0, so intents built here differ
     * only by their action string.
     */
    private static PendingIntent intent(String action) {
        return PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0,
                new Intent(action), PendingIntent.FLAG_IMMUTABLE);
    }

    @Test
    public void parcelRoundTripKeepsIntentAndFlag() {
        ReviewInfoData info = new ReviewInfoData(intent("review"), true);
        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        // Rewinds the parcel before reading; without it createFromParcel would start past the end
        // of the written data.
        parcel.setDataPosition(0);
        ReviewInfo back = ReviewInfo.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(info, back);
        assertEquals(info.hashCode(), back.hashCode());
        assertTrue(((ReviewInfoData) back).isNoOp);
        // Changing only the flag, or only the intent's action, must break equality.
        assertNotEquals(info, new ReviewInfoData(intent("review"), false));
        assertNotEquals(info, new ReviewInfoData(intent("other"), true));
        assertEquals(3, ReviewInfo.CREATOR.newArray(3).length);
    }

    @Test
    public void resultReceiverCompletesItsTask() {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        // Sends result code 1 with no bundle to a receiver built with no handler.
        new ReviewResultReceiver(null, source).send(1, null);
        assertTrue(source.getTask().isSuccessful());
    }
}
