/*
 * Keeps a fixed ten-by-ten grid of letters and hands out one row at a time by digit index.
 */
package com.selmeria.registration;

/**
 * Represents a lookup table for character mapping.
 */
public class LookUpTable {

    private char lookup[][] = {
            new char[] { 'X', 'A', 'C', 'J', 'H', 'T', 'N', 'G', 'D', 'K' }, // 0
            new char[] { 'T', 'X', 'Y', 'B', 'W', 'D', 'C', 'M', 'R', 'H' }, // 1
            new char[] { 'W', 'T', 'F', 'E', 'B', 'G', 'V', 'A', 'Q', 'J' }, // 2
            new char[] { 'A', 'Z', 'I', 'R', 'W', 'N', 'C', 'U', 'G', 'M' }, // 3
            new char[] { 'K', 'Q', 'F', 'A', 'I', 'R', 'N', 'Z', 'X', 'Y' }, // 4
            new char[] { 'E', 'W', 'T', 'F', 'A', 'G', 'V', 'M', 'Q', 'J' }, // 5
            new char[] { 'G', 'M', 'D', 'B', 'I', 'V', 'Q', 'E', 'Z', 'U' }, // 6
            new char[] { 'I', 'P', 'R', 'D', 'Q', 'L', 'M', 'U', 'C', 'A' }, // 7
            new char[] { 'K', 'Q', 'Y', 'F', 'A', 'D', 'Z', 'T', 'X', 'I' }, // 8
            new char[] { 'R', 'U', 'N', 'E', 'K', 'G', 'M', 'Z', 'A', 'J' }, // 9

    };

    /**
     * Returns the stored row itself rather than a copy, so writing to it changes this instance's
     * table. A num outside 0–9 throws ArrayIndexOutOfBoundsException.
     */
    public char[] getLookup(int num) {
        return lookup[num];
    }

}
