/*
 * Stand-in for SQLCipher's net.sqlcipher.database.SQLiteDatabase (SQLCipher's native library does
 * not load on this JVM). It runs every call on the platform's android.database.sqlite database
 * and is NOT encrypted: the password is accepted and ignored.
 */
package net.sqlcipher.database;

import android.database.CursorWrapper;

import net.sqlcipher.Cursor;

public class SQLiteDatabase {

	private final android.database.sqlite.SQLiteDatabase database;

	private SQLiteDatabase(android.database.sqlite.SQLiteDatabase database) {
		this.database = database;
	}

	public static SQLiteDatabase openOrCreateDatabase(String path, String password) {
		return new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(path, null));
	}

	public boolean isOpen() {
		return database.isOpen();
	}

	public void execSQL(String sql) {
		database.execSQL(sql);
	}

	public void execSQL(String sql, Object[] bindArgs) {
		database.execSQL(sql, bindArgs);
	}

	public SQLiteStatement compileStatement(String sql) {
		return new SQLiteStatement(database.compileStatement(sql));
	}

	public Cursor rawQuery(String sql, String[] selectionArgs) {
		return new CipherCursor(database.rawQuery(sql, selectionArgs));
	}

	public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy) {
		return new CipherCursor(database.query(table, columns, selection, selectionArgs, groupBy, having, orderBy));
	}

	private static final class CipherCursor extends CursorWrapper implements Cursor {
		CipherCursor(android.database.Cursor cursor) {
			super(cursor);
		}
	}
}
