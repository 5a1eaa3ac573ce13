package com.tencent.tac;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * Starts TAC with the app: Android creates the providers the manifest declares before Application.onCreate, and this
 * one launches TACBootstrap (configure, then the services set to start). It serves no data.
 */
public class TACInitProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        TACBootstrap.launch(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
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
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
