/*
 * Stand-in for SQLCipher's net.sqlcipher.Cursor (SQLCipher's native library does not load on this
 * JVM). A plain android.database.Cursor under SQLCipher's name; nothing is encrypted.
 */
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
