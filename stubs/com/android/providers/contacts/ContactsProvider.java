// Stand-in for Android's contacts provider (authority com.android.contacts), which belongs to the device and
// which Robolectric does not have. It holds the contacts that a test adds and answers, by lookups on them, only
// the queries that CreateNotification makes: a picked data row, a phone lookup, an email filter, a picked
// contact and a contact's photo (it holds none, so that answer has no row).
package com.android.providers.contacts;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ContactsProvider extends ContentProvider {

    private static final String PHONE = "vnd.android.cursor.item/phone_v2";
    private static final String EMAIL = "vnd.android.cursor.item/email_v2";

    private final Map<Long, String> names = new HashMap<>();
    // data rows by id: _id, contact_id, mimetype, data1
    private final Map<Long, Map<String, Object>> data = new LinkedHashMap<>();

    public void addContact(long id, String name) {
        names.put(id, name);
    }

    // returns the id of the new phone row
    public long addPhone(long contactId, String number) {
        return addData(contactId, PHONE, number);
    }

    // returns the id of the new email row
    public long addEmail(long contactId, String address) {
        return addData(contactId, EMAIL, address);
    }

    private long addData(long contactId, String mimetype, String value) {
        long id = data.size() + 1;
        Map<String, Object> row = new HashMap<>();
        row.put("_id", id);
        row.put("contact_id", contactId);
        row.put("mimetype", mimetype);
        row.put("data1", value);
        data.put(id, row);
        return id;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> path = uri.getPathSegments();
        List<Map<String, Object>> rows = new ArrayList<>();
        if (path.get(0).equals("phone_lookup")) {
            // phone_lookup/<number>: the contacts that have that number
            for (Map<String, Object> row : dataOfKind(PHONE, path.get(1))) {
                rows.add(contact((Long) row.get("contact_id")));
            }
        } else if (path.get(0).equals("data") && path.get(1).equals("emails")) {
            // data/emails/filter/<address>: the email rows of that address, with their contact's name
            for (Map<String, Object> row : dataOfKind(EMAIL, path.get(3))) {
                Map<String, Object> answer = new HashMap<>(row);
                answer.put("display_name", names.get((Long) row.get("contact_id")));
                rows.add(answer);
            }
        } else if (path.get(0).equals("data")) {
            // data/<id>: one picked row
            rows.add(data.get(Long.parseLong(path.get(1))));
        } else if (path.get(0).equals("contacts") && path.size() == 2) {
            // contacts/<id>: one picked contact
            rows.add(contact(Long.parseLong(path.get(1))));
        }
        // contacts/<id>/photo: no photos are held, so no row
        String[] columns = projection != null ? projection
                : rows.isEmpty() ? new String[0] : rows.get(0).keySet().toArray(new String[0]);
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Map<String, Object> row : rows) {
            MatrixCursor.RowBuilder values = cursor.newRow();
            for (String column : columns) {
                values.add(row.get(column));
            }
        }
        return cursor;
    }

    private List<Map<String, Object>> dataOfKind(String mimetype, String value) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : data.values()) {
            if (row.get("mimetype").equals(mimetype) && row.get("data1").equals(value)) {
                rows.add(row);
            }
        }
        return rows;
    }

    private Map<String, Object> contact(long id) {
        Map<String, Object> row = new HashMap<>();
        row.put("_id", id);
        row.put("display_name", names.get(id));
        row.put("photo_uri", null);
        return row;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
