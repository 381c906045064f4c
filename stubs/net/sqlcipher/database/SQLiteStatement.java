/*
 * Stand-in for SQLCipher's net.sqlcipher.database.SQLiteStatement, over the platform's statement
 * (see SQLiteDatabase here: unencrypted).
 */
package net.sqlcipher.database;

public class SQLiteStatement {

	private final android.database.sqlite.SQLiteStatement statement;

	SQLiteStatement(android.database.sqlite.SQLiteStatement statement) {
		this.statement = statement;
	}

	public void bindString(int index, String value) {
		statement.bindString(index, value);
	}

	public long executeInsert() {
		return statement.executeInsert();
	}
}
