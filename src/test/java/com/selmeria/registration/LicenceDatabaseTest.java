/*
 * Exercises the licence database layer under Robolectric: QueryCreator's synchronous insert,
 * select, update and delete on LicenceInformation rows, the asynchronous operations that report
 * through a ServiceInterface callback, and the active-licence check. All tests share the SQLCipher
 * database taken from UserPublicData and one results list that the recorder fills. runAsync starts
 * an operation, idles the main looper until an answer arrives and takes the first one, so answers
 * are consumed in the order they came. Rows are built for product 318 with expiry text "30".
 */
package com.selmeria.registration;

import static com.vuforia.samples.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;

import net.sqlcipher.database.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LicenceDatabaseTest {

    private final Application context = RuntimeEnvironment.getApplication();
    private final SQLiteDatabase database = UserPublicData.getInstance().getInternalDataBase();
    private final QueryCreator queries = new QueryCreator(context, database);
    private final List<Object> results = new ArrayList<>();
    /**
     * Each answer an operation reports is appended to results, which runAsync then drains from the
     * front.
     */
    private final ServiceInterface recorder = results::add;

    /**
     * Only subject, card, status, product and expiry are set, so id stays 0 and device_id stays
     * unset, which the first test relies on.
     */
    private static LicenceInformation licence(String subject, String card, int status) {
        LicenceInformation licence = new LicenceInformation();
        licence.setSubject_id(subject);
        licence.setScratch_card_id(card);
        licence.setStatus(status);
        licence.setProduct_id(318);
        licence.setExpiry_date("30");
        return licence;
    }

    /**
     * A null where clause counts every row; the cursor is closed each time so repeated counts do
     * not leave cursors open.
     */
    private int count(String where) {
        Cursor cursor = queries.getRecords(new LicenceInformation(), null, where, null).cursor;
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * waitFor fails the test after 20 seconds without an answer; otherwise the first answer is
     * removed so the next call sees only newer ones.
     */
    private Object runAsync(BaseAsyncDBOperation operation) {
        operation.execute();
        waitFor(() -> !results.isEmpty());
        return results.remove(0);
    }

    @Test
    public void queryCreatorInsertsSelectsUpdatesAndDeletes() {
        assertEquals(1, queries.insertRecords(licence("000318", "C1", 1)).resultCode);
        Cursor row = queries.getRecords(new LicenceInformation()).cursor;
        assertTrue(row.moveToFirst());
        assertEquals("C1", row.getString(row.getColumnIndex("scratch_card_id")));
        assertEquals(318, row.getInt(row.getColumnIndex("product_id")));
        // the AUTOINCREMENT key was assigned, not the field's 0
        assertEquals(1, row.getInt(row.getColumnIndex("id")));
        row.close();

        // The where clause picks the row by subject, so its status goes from 1 to 0 and no active
        // row is left to count.
        assertEquals(1, queries.updateRecord(licence("000318", "C1", 0), "subject_id='000318'").resultCode);
        assertEquals(0, count("status = 1"));
        // the licence's unset device id is not stored as the text "null"
        assertEquals(0, count("device_id = 'null'"));

        // Deletes by one column and its value, here the card id, which empties the table.
        assertEquals(1, queries.deleteRecord(new LicenceInformation(), "scratch_card_id", "C1").resultCode);
        assertEquals(0, count(null));
    }

    /** A table whose key is not an int, so createTable makes no AUTOINCREMENT key for it. */
    static class Note {
        String id;
        String text;
    }

    @Test
    public void queryCreatorLeavesOutEmptyFields() {
        // Only text is set, so the insert carries that one value.
        Note note = new Note();
        note.text = "first";
        queries.createTable(note);
        // a null id has no column and so no value: the insert goes through
        assertEquals(1, queries.insertRecords(note).resultCode);

        // The update below sets only id 1 and status 0, so it finds this row by id and leaves its
        // card id at C1.
        queries.insertRecords(licence("000318", "C1", 1));
        LicenceInformation change = new LicenceInformation();
        change.setId(1);
        change.setStatus(0);
        // fields left null are not set; the others are
        assertEquals(1, queries.updateRecord(change).resultCode);
        assertEquals(1, count("status = 0 AND scratch_card_id = 'C1'"));
    }

    @Test
    public void asyncOperationsReportTheirResults() {
        assertEquals(true, runAsync(new InsertImpl(licence("000318", "C1", 0), context, "boolean", recorder, database)));
        // The where argument is the quoted subject, so the row inserted just before is set to
        // status 1.
        assertEquals(true, runAsync(new UpdateImpl(licence("000318", "C1", 1), "'000318'", context, "boolean", recorder, database)));
        assertEquals(1, count("status = 1"));

        queries.insertRecords(licence("000319", "C2", 1));
        // Each licence is paired with the quoted subject at the same index, so both 000318 and
        // 000319 go to status 0 in one operation.
        assertEquals(true, runAsync(new UpdateImpList(
                new ArrayList<>(Arrays.asList(licence("000318", "C1", 0), licence("000319", "C2", 0))),
                new ArrayList<>(Arrays.asList("'000318'", "'000319'")), context, "boolean", recorder, database)));
        assertEquals(0, count("status = 1"));

        // For the stored card C2 the validation answers false, for the unknown C3 true.
        assertEquals(false, runAsync(new ScratchCardIDValidation(context, "boolean", recorder, database, "C2")));
        assertEquals(true, runAsync(new ScratchCardIDValidation(context, "boolean", recorder, database, "C3")));
    }

    @Test
    public void asyncOperationWithoutDatabaseReportsItMissing() {
        // With no database the operation still answers through the callback, with an
        // ElearningExceptions carrying DATABASE_NOT_AVAILABLE rather than a boolean.
        Object result = runAsync(new ScratchCardIDValidation(context, "boolean", recorder, null, "C1"));
        assertEquals(MessageReg.DATABASE_NOT_AVAILABLE, ((ElearningExceptions) result).description);
    }

    @Test
    public void licenceCheckAnswersWhetherAnActiveRowExists() {
        // A status 0 row alone gives false; adding a status 1 row turns the answer to true.
        queries.insertRecords(licence("000318", "C1", 0));
        assertEquals(false, new SyncLicenceInfoCheckLicense(context, "boolean", database).doOperation());
        queries.insertRecords(licence("000319", "C2", 1));
        assertEquals(true, new SyncLicenceInfoCheckLicense(context, "boolean", database).doOperation());
    }
}
