/*
 * Opens the SQLite file guangchangwu.db at schema version 1, whose one table holds only
 * video_type_id keys. queryAll reads them into DBVideoDetails objects with no sort order, delete
 * removes one key and deleteAll empties the table. No insert method exists here; the tests add
 * rows with raw ContentValues.
 */
package com.galtavia.guangchangwu.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The local table of downloaded videos, keyed by video_type_id.
 */
public class VideoInfoManager extends SQLiteOpenHelper {
    public static final String TABLE_VIDEO = "video_info";

    public VideoInfoManager(Context context) {
        super(context, "guangchangwu.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created; the PRIMARY KEY makes a second row
        // with an id already present fail to insert.
        db.execSQL("CREATE TABLE " + TABLE_VIDEO + " (video_type_id TEXT PRIMARY KEY)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<DBVideoDetails> queryAll() {
        List<DBVideoDetails> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE_VIDEO, new String[]{"video_type_id"}, null, null, null, null, null);
        while (cursor.moveToNext()) {
            list.add(new DBVideoDetails(cursor.getString(0)));
        }
        cursor.close();
        return list;
    }

    public void delete(String video_type_id) {
        getWritableDatabase().delete(TABLE_VIDEO, "video_type_id = ?", new String[]{video_type_id});
    }

    public void deleteAll() {
        getWritableDatabase().delete(TABLE_VIDEO, null, null);
    }
}
