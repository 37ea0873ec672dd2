/*
 * Keeps log events in a local SQLite table, storing each event's type name and the whole event
 * serialized as JSON. insertLog writes through a Gson instance configured with the LogEvent
 * adapter; getLogs reads every row back but rebuilds only door-open events. getLastLogId and
 * clearLogsUpTo let a caller capture the newest id and later delete only rows up to it. Any schema
 * version change, up or down, drops the table.
 */
package com.ixvobex.smartphone_key.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixvobex.smartphone_key.net.model.DoorOpenEvent;
import com.ixvobex.smartphone_key.net.model.LogEvent;
import com.ixvobex.smartphone_key.net.model.LogEventType;
import com.ixvobex.smartphone_key.net.adapter.LogEventTypeAdapter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

public class LogDatabase extends SQLiteOpenHelper {

    private Gson gson;

    public LogDatabase(Context context) {
        // Schema version 1; changing this number triggers onUpgrade or onDowngrade, both of which
        // delete all stored logs.
        super(context, "ixvobex_sdk.db", null, 1);
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(LogEvent.class, new LogEventTypeAdapter());
        gson = gsonBuilder.create();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE logs (_id INTEGER PRIMARY KEY,log_type TEXT,details_name TEXT )");
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A downgrade reuses the upgrade path, so it also drops and recreates the table instead of
        // failing.
        onUpgrade(db, oldVersion, newVersion);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS logs");
        onCreate(db);
    }

    public List<LogEvent> getLogs() {
        List<LogEvent> list = new ArrayList();
        // The cursor is closed only after the loop; an exception inside the loop would leave it
        // open.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM logs", null);
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                readLogEvent(list, cursor);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return list;
    }

    public void clearLogs() {
        getWritableDatabase().execSQL("DELETE FROM logs");
    }

    public void clearLogsUpTo(long lastId) {
        // Deleting by id bound rather than everything keeps rows inserted after the caller read
        // the last id, e.g. clearing up to 5 leaves a row 6 written meanwhile.
        getWritableDatabase().execSQL("DELETE FROM logs WHERE _id <= ?", new Object[]{lastId});
    }

    public long getLastLogId() {
        // IFNULL turns an empty table's NULL maximum into 0, and clearing up to 0 removes nothing
        // because SQLite assigns positive rowids.
        return DatabaseUtils.longForQuery(getReadableDatabase(), "SELECT IFNULL(MAX(_id), 0) FROM logs", null);
    }

    public void insertLog(LogEvent logEvent) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("log_type", logEvent.getLogType());
        // The full event is stored as JSON through the adapter registered in the constructor;
        // log_type duplicates the type for filtering on read.
        contentValues.put("details_name", gson.toJson(logEvent));
        db.insert("logs", null, contentValues);
    }

    private void readLogEvent(List<LogEvent> list, Cursor cursor) {
        String logTypeName = cursor.getString(cursor.getColumnIndex("log_type"));
        String detailsName = cursor.getString(cursor.getColumnIndex("details_name"));
        try {
            // An unrecognized type name that makes fromValue throw IllegalArgumentException is
            // printed and that row is skipped, so one bad row does not abort getLogs.
            LogEventType logEventType = LogEventType.fromValue(logTypeName);
            // Only DOORS_OPEN and DOORS_NOT_OPENED rows are returned; rows of any other type are
            // dropped silently.
            switch (logEventType) {
                case DOORS_OPEN:
                case DOORS_NOT_OPENED:
                    list.add(parseDoorEvent(detailsName));
			    break;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    LogEvent parseDoorEvent(String serializedDoor) {
        // Deserializes the JSON directly as DoorOpenEvent, whatever the row's stored type.
        return gson.fromJson(serializedDoor, DoorOpenEvent.class);
    }

}
