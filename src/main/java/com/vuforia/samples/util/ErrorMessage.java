/*
 * Holds fixed error message texts as shared string constants.
 */
package com.vuforia.samples.util;

public class ErrorMessage {
    public static final String SSM_NULL = "Subject(s) Combination Not Available";
    public static final String SAME_CARD_ACTIVATION = "Scratch card activated already";
}
