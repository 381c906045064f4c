/*
 * Gives one lazily created SQLiteOpenHelper for IdeaARDB.db, a database that ships as an asset and
 * is copied into the app's database directory instead of being built by SQL. Callers get the
 * helper from getDb, call createDataBase to copy the asset when no file exists yet, then call
 * openDataBase to open that file read-write. close releases both the handle opened directly and
 * the helper's own handle. onCreate and onUpgrade are empty, so the schema and data come only from
 * the asset.
 */
package com.vuforia.samples.util;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AppLicationDbHelper {
    private static DataBaseHelper mDataBaseHelperAssess;

    public static final DataBaseHelper getDb(Context mContext) {
        // Only the first call's Context is kept. Later calls return the same helper whatever
        // Context they pass.
        if (mDataBaseHelperAssess == null) {
            mDataBaseHelperAssess=new DataBaseHelper(mContext);
        }
        return mDataBaseHelperAssess;
    }

    public static class DataBaseHelper extends SQLiteOpenHelper {

        public static final String DATABASE_NAME = "IdeaARDB.db";
        public static final int DATABASE_VERSION = 1;
        public SQLiteDatabase myDataBase;
        private Context mContext;

        public DataBaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
            this.mContext = context;
        }

        public void createDataBase() throws IOException {
            boolean mDataBaseExist = checkDataBase();

            // An existing file is kept as it is. Only a missing file triggers the copy.
            if (!mDataBaseExist) {
                // Makes the helper create an empty database file, and its directory, which
                // copyDataBase then overwrites.
                this.getReadableDatabase();
                try {
                    copyDataBase();
                } catch (IOException mIOException) {
                    mIOException.printStackTrace();
                    // A failed copy turns into an unchecked Error, so a caller catching
                    // IOException from this method does not see it. The finally block still closes
                    // the helper first.
                    throw new Error("Error copying database");
                } finally {
                    // Releases the handle opened by getReadableDatabase, so openDataBase later
                    // opens the overwritten file afresh.
                    this.close();
                }
            }
        }

        private boolean checkDataBase() {
            try {
                // Only checks whether the file exists, not what it contains.
                String myPath = mContext.getDatabasePath(DATABASE_NAME).getPath();
                File file = new File(myPath);
                if (file.exists()) {
                    return true;
                } else {
                    return false;
                }
            } catch (SQLiteException e) {
                e.printStackTrace();
                return false;
            }
        }

        private void copyDataBase() throws IOException {
            String outFileName = mContext.getDatabasePath(DATABASE_NAME).getPath();
            try (InputStream mInput = mContext.getAssets().open(DATABASE_NAME);
                 OutputStream mOutput = new FileOutputStream(outFileName)) {
                byte[] mBuffer = new byte[1024];
                int mLength;
                // read returns -1 at the end of the stream, which ends the loop. For example, a
                // 2500-byte asset is written as 1024, 1024 and 452 bytes.
                while ((mLength = mInput.read(mBuffer)) > 0) {
                    mOutput.write(mBuffer, 0, mLength);
                }
                mOutput.flush();
            } catch (Exception e) {
                e.printStackTrace();
                // no partial or empty database is left for the next start to take as copied
                mContext.getDatabasePath(DATABASE_NAME).delete();
                throw new IOException(e);
            }

        }

        public boolean openDataBase() throws SQLException {
            String path = mContext.getDatabasePath(DATABASE_NAME).getPath();
            // Opens the copied file directly rather than through the helper, so onCreate and
            // onUpgrade never run for this handle. A missing file makes the call throw.
            myDataBase = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
            return myDataBase.isOpen();

        }

        @Override
        public synchronized void close() {
            // myDataBase stays null until openDataBase has run, hence the guard.
            if (myDataBase != null)
                myDataBase.close();
            SQLiteDatabase.releaseMemory();
            super.close();
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
    }
}
