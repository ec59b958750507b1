/*
 * Keeps inserted rows in memory and answers queries from them. insert records the uri together
 * with a copy of the values. It returns the uri with the row's 1-based position appended. query
 * returns the rows inserted under an equal uri, in insertion order, with just the columns asked
 * for. getType, delete and update change nothing.
 */
package com.tordatro.fingershipowner.ui.activity;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's media store under Robolectric: rows inserted through the ContentResolver under a
 * media uri are answered to queries of the same uri, in the columns asked for.
 */
public class FakeMediaStore extends ContentProvider {

    private final List<Uri> uris = new ArrayList<>();
    private final List<ContentValues> rows = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        uris.add(uri);
        // A copy, so later changes to the caller's ContentValues leave the stored row as inserted.
        rows.add(new ContentValues(values));
        // Ids count across all uris: one insert under uri A, then one under uri B, returns B with
        // id 2.
        return ContentUris.withAppendedId(uri, rows.size());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        for (int i = 0; i < rows.size(); i++) {
            if (!uris.get(i).equals(uri)) {
                continue;
            }
            Object[] row = new Object[projection.length];
            for (int column = 0; column < projection.length; column++) {
                // A column the row was inserted without reads as null.
                row[column] = rows.get(i).get(projection[column]);
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
