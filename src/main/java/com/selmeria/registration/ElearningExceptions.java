package com.selmeria.registration;

import android.content.Context;

/**
 * The licence library's error, by code: 1 general (the given message), 2 no data, 3 no cursor,
 * 4 database not available, 6 device time.
 */
public class ElearningExceptions extends Exception {

	public String description;

	public ElearningExceptions(Context context, int code) {
		this(context, code, null);
	}

	/**
	 * A null message takes the text for the code, so description is never null.
	 */
	public ElearningExceptions(Context context, int code, String message) {
		super(message != null ? message : describe(code));
		this.description = getMessage();
	}

	/**
	 * Codes without their own text, 1 among them, fall back to the unknown-error message.
	 */
	private static String describe(int code) {
		switch (code) {
			case 2:
				return MessageReg.DATA_NOT_FOUND;
			case 3:
				return MessageReg.CONNECTION_NOT_AVAILABLE;
			case 4:
				return MessageReg.DATABASE_NOT_AVAILABLE;
			case 6:
				return MessageReg.TIME_NOT_PROPER;
			default:
				return MessageReg.UNKNOWN_EXCEPTION;
		}
	}
}
