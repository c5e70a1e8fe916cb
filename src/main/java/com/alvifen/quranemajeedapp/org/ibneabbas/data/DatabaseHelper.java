package com.alvifen.quranemajeedapp.org.ibneabbas.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The Quran database. It is built from the SQL asset (schema and rows) the first time it is
 * needed; Splash deletes it when the data version changes, so the next read builds it again.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "quran.db";
    private static final String DATABASE_ASSET = "quran.sql";
    /**
     * Raising this alone runs the empty onUpgrade and keeps the old data.
     */
    private static final int DATABASE_VERSION = 1;

    private final Context context;
    /**
     * Filled only by createDataBase, and onCreate reads it, so a new database must be created
     * through createDataBase or onCreate fails on a null list.
     */
    private List<String> statements;
    private SQLiteDatabase database;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    public static void deleteDatabase(Context context) {
        context.deleteDatabase(DATABASE_NAME);
    }

    /** Builds the database from the asset when it does not exist yet. */
    public void createDataBase() throws IOException {
        // Only the file's existence is checked; any existing file is opened as it is, whatever it
        // holds.
        if (!context.getDatabasePath(DATABASE_NAME).exists()) {
            statements = readStatements();
            // onCreate runs the statements in one transaction
            getWritableDatabase();
        }
    }

    public void openDataBase() {
        // query and rawQuery use the connection set here, so this must run first.
        database = getReadableDatabase();
    }

    public Cursor query(String table, String[] projection, String where, String orderBy) {
        // No selection arguments are passed, so any values in where must already be in the string.
        return database.query(table, projection, where, null, null, null, orderBy);
    }

    public Cursor rawQuery(String sql, String[] args) {
        return database.rawQuery(sql, args);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String statement : statements) {
            db.execSQL(statement);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Never called: a new data version deletes the database instead (see Splash).
    }

    /** Each statement ends with ";" at the end of a line; lines starting with "--" are comments. */
    private List<String> readStatements() throws IOException {
        List<String> list = new ArrayList<String>();
        StringBuilder statement = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open(DATABASE_ASSET), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Only lines starting with -- at the first column are skipped; an indented comment
                // line stays in the statement.
                if (line.startsWith("--")) {
                    continue;
                }
                statement.append(line).append('\n');
                // A statement may span lines and ends only at a line ending in ";". A ";" inside a
                // line does not split, and lines after the last such line are not returned.
                if (line.trim().endsWith(";")) {
                    list.add(statement.toString());
                    statement.setLength(0);
                }
            }
        }
        return list;
    }
}
