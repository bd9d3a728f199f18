/*
 * Exercises the battery info content provider end to end through the ContentResolver. A fresh
 * process is expected to hold seven seeded rows. Single-row queries, an enable-flag update, an
 * insert, a bulk delete and the MIME types are then checked against the collection, item and
 * enable URIs. A second test checks which URI and operation pairs the provider refuses. infoIds
 * turns any query into one string of info ids, so each expectation is a single string compare.
 */
package com.briledex.battery.deepsaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.briledex.battery.deepsaver.database.TBatteryInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BatteryProviderTest {

    /** The info ids of the rows, in the order returned. */
    private static String infoIds(ContentResolver resolver, Uri uri) {
        // Ids are joined with no separator, so the strings below read unambiguously only while
        // every info id is a single digit.
        StringBuilder ids = new StringBuilder();
        // try-with-resources closes the cursor even when an assertion inside the loop fails.
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            for (boolean row = cursor.moveToFirst(); row; row = cursor.moveToNext()) {
                ids.append(TBatteryInfo.GetInfoID(cursor));
            }
        }
        return ids.toString();
    }

    @Test
    public void seededRowsQueriedInsertedUpdatedAndDeletedThroughTheResolver() throws Exception {
        // The seven-row expectation depends on starting from a fresh process, so rows changed by
        // an earlier test are not seen.
        TestHost.freshProcess();
        ContentResolver resolver = TestHost.app().getContentResolver();
        assertEquals("0123456", infoIds(resolver, TBatteryInfo.GetUri()));
        // Row id 4 holds info id 3. The seeded row ids run one ahead of the info ids.
        assertEquals("3", infoIds(resolver, TBatteryInfo.GetUriWithID(4)));

        // Disabling row 4 drops info id 3 from the enabled filter and makes it the only disabled
        // row.
        assertEquals(1, resolver.update(TBatteryInfo.GetUriWithID(4), TBatteryInfo.CreateValues(false), null, null));
        assertEquals("012456", infoIds(resolver, TBatteryInfo.GetUriWithEnable(true)));
        assertEquals("3", infoIds(resolver, TBatteryInfo.GetUriWithEnable(false)));

        Uri added = resolver.insert(TBatteryInfo.GetUri(), TBatteryInfo.CreateValues(9, true));
        // The new row gets row id 8, one past the seeded row ids 1 to 7.
        assertEquals(TBatteryInfo.GetUriWithID(8), added);
        assertEquals("9", infoIds(resolver, added));
        // Info ids 6 and 9 both match ">= 6", so two rows go and 0 to 5 remain.
        assertEquals(2, resolver.delete(TBatteryInfo.GetUri(), TBatteryInfo.COLUMN_INFO_ID + " >= ?", new String[]{"6"}));
        assertEquals("012345", infoIds(resolver, TBatteryInfo.GetUri()));

        assertEquals(TBatteryInfo.CONTENT_TYPE, resolver.getType(TBatteryInfo.GetUri()));
        assertEquals(TBatteryInfo.CONTENT_ITEM_TYPE, resolver.getType(added));
    }

    @Test
    public void unknownUrisAreRefused() throws Exception {
        TestHost.freshProcess();
        ContentResolver resolver = TestHost.app().getContentResolver();
        Uri unknown = Uri.parse("content://" + com.briledex.battery.deepsaver.database.DBBatteryProvider.AUTHORITY + "/other");
        // A path other than the known ones under the authority is refused on query.
        assertThrows(IllegalArgumentException.class, () -> resolver.query(unknown, null, null, null, null));
        // Delete is refused for a single-row URI, type is refused for the enable URI, and insert
        // is refused for an item URI. Insert signals this with SQLException, the others with
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> resolver.delete(TBatteryInfo.GetUriWithID(1), null, null));
        assertThrows(IllegalArgumentException.class, () -> resolver.getType(TBatteryInfo.GetUriWithEnable(true)));
        assertThrows(android.database.SQLException.class, () -> resolver.insert(TBatteryInfo.GetUriWithID(1), TBatteryInfo.CreateValues(true)));
    }
}
