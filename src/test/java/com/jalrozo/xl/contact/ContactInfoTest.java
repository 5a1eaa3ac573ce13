/*
 * Lists contacts through ContactInfoModule against a contacts provider made in the test. Contacts
 * is registered under the authority of Phone.CONTENT_URI before the app launches, so the module's
 * query reads its two phone rows. The promise resolves to one {name, phoneNumber} object per row,
 * in row order.
 */
package com.jalrozo.xl.contact;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.jalrozo.xl.JavaScript;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactInfoTest {

    /** The phone's contacts, as the contacts provider serves their phone rows. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Any query gets the same two rows, whatever its projection, selection or sort order.
            MatrixCursor cursor = new MatrixCursor(new String[]{Phone.DISPLAY_NAME, Phone.NUMBER});
            cursor.addRow(new Object[]{"Mum", "13800000001"});
            cursor.addRow(new Object[]{"Li Lei", "13800000002"});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void listsThePhonesContacts() throws Exception {
        // Registered before launch, so it is in place when the module queries.
        Robolectric.setupContentProvider(Contacts.class, Phone.CONTENT_URI.getAuthority());
        Activity activity = JavaScript.launch();
        JavaScript js = JavaScript.of(activity);
        // Mum comes first and Li Lei second, as the cursor gives them.
        JSONArray contacts = (JSONArray) js.call("ContactInfoModule", "getAllContactInfo", "[]").resolved();
        assertEquals(2, contacts.length());
        assertEquals("Mum", contacts.getJSONObject(0).getString("name"));
        assertEquals("13800000002", contacts.getJSONObject(1).getString("phoneNumber"));
    }
}
