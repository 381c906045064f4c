/*
 * Contract for creating and dropping tables, inserting, updating, deleting and reading records,
 * and running custom cursor queries. Each returns a DBResponse, whose cursor, resultCode and
 * ElearningException the callers shown here read.
 */
package com.selmeria.registration;

public interface DBOperations {
	DBResponse insertRecords(Object obj);
	DBResponse createTable(Object obj);
	DBResponse deleteRecord(Object databaseColumns, String condition, String conditionVAlue);
	DBResponse dropTable(Object object);
	DBResponse runCustomQueryCursor(String query);
	DBResponse updateRecord(Object obj);
	DBResponse updateRecord(Object obj, String whereClause);
	DBResponse getRecords(Object obj, String[] key, String where, String[] whereValues);
	DBResponse getRecords(Object obj);
}
