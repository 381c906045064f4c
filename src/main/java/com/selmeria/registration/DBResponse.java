package com.selmeria.registration;

import net.sqlcipher.Cursor;

/**
 * What a QueryCreator operation answers: its result code (1 for done), the cursor of a query, or
 * the exception that stopped it.
 */
public class DBResponse {

	public Cursor cursor;
	public int resultCode;
	public ElearningExceptions ElearningException;

	public DBResponse(ElearningExceptions exception) {
		this.ElearningException = exception;
	}

	/**
	 * The success flag and result are not stored; callers read resultCode (1 for done) and
	 * ElearningException.
	 */
	public DBResponse(boolean success, int resultCode, ElearningExceptions exception, Object result) {
		this.resultCode = resultCode;
		this.ElearningException = exception;
	}

	/**
	 * A query answer: the cursor stays open for the caller to read and close.
	 */
	public DBResponse(boolean success, int resultCode, Cursor cursor) {
		this.resultCode = resultCode;
		this.cursor = cursor;
	}
}
