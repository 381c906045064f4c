package com.selmeria.registration;

/**
 * Ten fixed orderings of the 20 scratch-card positions. Row n tells, for each cipher position i,
 * the plain position that its character belongs to. Every row sends cipher position 12 (where the
 * card carries n) to plain position 13, where ScretchCardDecorder reads it back.
 */
public class Jumbling {

	private static final int[][] JUMBLING = {
			{ 9, 12, 14, 16, 18, 17, 19, 7, 15, 2, 11, 1, 13, 6, 0, 5, 10, 3, 8, 4 },
			{ 14, 8, 5, 4, 16, 7, 11, 17, 18, 0, 12, 9, 13, 1, 6, 15, 2, 3, 19, 10 },
			{ 15, 19, 16, 10, 6, 1, 2, 4, 11, 17, 12, 9, 13, 14, 18, 7, 8, 0, 3, 5 },
			{ 8, 3, 10, 7, 4, 0, 15, 16, 6, 9, 2, 18, 13, 11, 14, 12, 19, 5, 1, 17 },
			{ 15, 16, 19, 8, 1, 11, 9, 14, 7, 6, 17, 10, 13, 4, 12, 3, 2, 18, 5, 0 },
			{ 6, 16, 7, 8, 5, 11, 12, 17, 9, 19, 14, 1, 13, 15, 4, 10, 18, 3, 2, 0 },
			{ 14, 5, 12, 7, 11, 2, 0, 8, 17, 10, 3, 15, 13, 1, 19, 6, 18, 9, 4, 16 },
			{ 7, 11, 8, 17, 19, 2, 9, 16, 3, 12, 1, 18, 13, 10, 4, 6, 5, 0, 15, 14 },
			{ 8, 10, 2, 6, 4, 5, 0, 3, 14, 16, 17, 19, 13, 7, 15, 18, 9, 11, 12, 1 },
			{ 7, 17, 15, 10, 18, 2, 4, 1, 6, 16, 12, 11, 13, 14, 19, 3, 9, 8, 5, 0 } };

	/** n must be 0 to 9. */
	public int[] getJumbalingArray(int n) {
		// Any n outside 0 to 9 throws ArrayIndexOutOfBoundsException.
		return JUMBLING[n];
	}
}
