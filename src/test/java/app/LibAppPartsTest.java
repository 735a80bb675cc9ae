/*
 * Four independent checks. AdRequestBuilder.b must refuse to build until all four parts are set.
 * saveLastSuccessTime must store the newest type-2 time. Every NoOptions must equal every other,
 * and a b_2 written to a Parcel must come back through ResultCreator with its fields intact.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;

import app.auth.NoOptions;
import app.core.AdRequestBuilder;
import app.parcel.ResultCreator;

import com.google.android.gms.internal.ads.n40;
import com.google.android.gms.internal.ads.s70;
import com.google.android.gms.internal.ads.ud;
import com.google.android.gms.internal.ads.w90;
import com.google.android.gms.internal.ads.wz;
import com.google.android.gms.internal.ads.z10;
import com.ironsource.sdk.g.b_2;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The ads component, the sign-in options and the parcel creator.
@RunWith(RobolectricTestRunner.class)
public class LibAppPartsTest {
    @Test
    public void adsComponentNeedsItsFourParts() {
        AdRequestBuilder builder = new AdRequestBuilder(new wz());
        // With none of the four parts set, b() throws.
        assertThrows(IllegalStateException.class, builder::b);
        builder.request = new s70();
        builder.adUnitId = new n40();
        builder.adConfig = new w90();
        // Three of four parts is still not enough; clientInfo is missing.
        assertThrows(IllegalStateException.class, builder::b);
        builder.clientInfo = new z10();
        // With all four set, a component is returned.
        assertNotNull(builder.b());
    }

    @Test
    public void lastSuccessTimeIsTheNewestTypeTwoResult() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE offline_signal_statistics (statistic_name TEXT, value INTEGER)");
        db.execSQL("INSERT INTO offline_signal_statistics VALUES ('last_successful_request_time', 1)");
        // The type-1 entry is ignored even though 99 is the largest time; of the type-2 entries,
        // 70 beats 50.
        AdRequestBuilder.saveLastSuccessTime(db, new ArrayList<>(Arrays.asList(new ud(2, 50), new ud(1, 99), new ud(2, 70))));
        // longForQuery reads the first row, so reading 70 rather than the seeded 1 shows the
        // existing row was changed.
        assertEquals(70, DatabaseUtils.longForQuery(db, "SELECT value FROM offline_signal_statistics", null));
    }

    @Test
    public void everyNoOptionsEqualsEveryOther() {
        // A fresh instance equals INSTANCE and has the same hash, so equality does not depend on
        // identity.
        assertEquals(NoOptions.INSTANCE, new NoOptions());
        assertEquals(NoOptions.INSTANCE.hashCode(), new NoOptions().hashCode());
        // An object of another type is not equal.
        assertNotEquals(NoOptions.INSTANCE, new Object());
    }

    @Test
    public void parcelRoundTripKeepsTheFields() {
        Parcel parcel = Parcel.obtain();
        new b_2("slot", 7, true).writeToParcel(parcel, 0);
        // The read position is rewound to 0; otherwise createFromParcel would start at the end of
        // the written data.
        parcel.setDataPosition(0);
        b_2 back = (b_2) new ResultCreator().createFromParcel(parcel);
        assertEquals("slot", back.a);
        assertEquals(7, back.b);
        assertTrue(back.c);
        // newArray gives the requested length, filled with nulls.
        Object[] array = new ResultCreator().newArray(2);
        assertEquals(2, array.length);
        assertNull(array[1]);
    }
}
