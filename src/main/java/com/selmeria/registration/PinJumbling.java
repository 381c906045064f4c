/*
 * Turns a character array into a five-character code by picking positions through one of 36 fixed
 * index rows. getValue maps the array's second-to-last character to a row number from its place in
 * a 36-character list. JumblingWithinArray then copies the characters at that row's first five
 * indexes, upper-cased. The constructor builds the table for each instance, and nothing here
 * changes it afterwards.
 */
package com.selmeria.registration;

import java.util.ArrayList;
import java.util.List;

public class PinJumbling {

	/**
	 * Each of the 36 rows holds ten indexes from 0 to 9, and only the first five of a row are
	 * read.
	 */
	private int[][] jumblingLookup;

	public PinJumbling() {
		this.jumblingLookup = new int[][] { { 9, 0, 7, 1, 2, 8, 4, 5, 3, 6 }, { 7, 3, 1, 2, 8, 4, 0, 5, 6, 9 },
				{ 7, 2, 9, 4, 1, 0, 6, 5, 3, 8 }, { 1, 2, 3, 5, 0, 8, 7, 6, 9, 4 },
				{ 5, 9, 4, 7, 1, 0, 3, 8, 6, 2 }, { 4, 5, 8, 2, 0, 7, 9, 6, 1, 3 },
				{ 3, 5, 4, 1, 2, 6, 0, 8, 7, 9 }, { 0, 9, 5, 6, 8, 2, 7, 1, 4, 3 },
				{ 1, 6, 3, 5, 9, 2, 8, 0, 4, 7 }, { 8, 6, 2, 0, 9, 4, 1, 3, 5, 7 },
				{ 6, 0, 1, 4, 5, 9, 3, 2, 7, 8 }, { 2, 6, 9, 7, 0, 3, 5, 4, 8, 1 },
				{ 4, 1, 8, 9, 0, 5, 3, 7, 2, 6 }, { 8, 4, 3, 0, 7, 6, 1, 9, 5, 2 },
				{ 7, 5, 0, 1, 4, 8, 2, 3, 9, 6 }, { 9, 2, 1, 5, 7, 6, 0, 3, 4, 8 }, { 5, 1, 3, 4, 0, 7, 9, 6, 8, 2 },
				{ 9, 0, 6, 7, 5, 3, 2, 8, 4, 1 }, { 9, 1, 5, 3, 8, 7, 0, 4, 6, 2 },
				{ 5, 3, 1, 9, 2, 0, 6, 7, 4, 8 }, { 3, 6, 9, 5, 2, 4, 1, 8, 0, 7 },
				{ 4, 1, 7, 6, 9, 2, 8, 0, 3, 5 }, { 1, 2, 5, 0, 7, 9, 4, 8, 6, 3 },
				{ 4, 6, 7, 9, 2, 0, 8, 5, 3, 1 }, { 7, 0, 6, 5, 9, 4, 2, 3, 1, 8 },
				{ 6, 8, 4, 5, 9, 3, 7, 1, 2, 0 }, { 1, 0, 5, 7, 3, 9, 2, 6, 4, 8 },
				{ 2, 6, 0, 8, 5, 4, 9, 3, 7, 1 }, { 8, 2, 3, 0, 5, 7, 1, 6, 9, 4 },
				{ 1, 8, 7, 9, 2, 4, 6, 3, 0, 5 }, { 2, 7, 3, 4, 1, 6, 9, 0, 5, 8 },
				{ 6, 3, 1, 2, 4, 9, 5, 7, 8, 0 }, { 8, 2, 1, 3, 9, 0, 7, 5, 6, 4 },
				{ 4, 0, 2, 7, 8, 1, 3, 5, 9, 6 }, { 5, 8, 3, 4, 1, 0, 2, 9, 7, 6 },
				{ 0, 9, 8, 4, 2, 6, 7, 5, 1, 3 } };
	}

	/**
	 * Return jumbled array.
	 *
	 * @param charArray characters to jumble; the second-to-last one selects the lookup row
	 * @return five upper-cased characters picked from charArray
	 */
	public char[] JumblingWithinArray(char[] charArray) {
		char[] JumblingCharArray = new char[5];
		// The second-to-last element picks the row, so charArray needs at least two elements. It
		// needs at least ten for every index a row can hold to exist.
		int rand = getValue(charArray[charArray.length - 2]);
		if(rand < this.jumblingLookup.length) {
			for (int i = 0; i < JumblingCharArray.length; i++) {
				// Worked case: if that character is 'y', rand is 0 and row 0 starts 9, 0, 7, 1, 2.
				// The result is elements 9, 0, 7, 1 and 2 of charArray, upper-cased, with digits
				// passing through unchanged.
				JumblingCharArray[i] = Character.toString(charArray[this.jumblingLookup[rand][i]]).toUpperCase().charAt(0);
			}
		}else {
			for (int i = 0; i < JumblingCharArray.length; i++) {
				JumblingCharArray[i] = Character.toString(charArray[this.jumblingLookup[this.jumblingLookup.length][i]]).toUpperCase().charAt(0);
			}
		}
		return JumblingCharArray;
	}
	
	public int getValue(char c) {
		Character[] filterStringArray = {'y', 'e', '6', 'c', 'm', 'o' , '8', 'q', 't', 'n' , 'x', '0',
				'r', 'j', '9', 'w' , '2', 'd',  '1', '5', 'k', 'v', 'f', 'a' , 'g', 'b' , '3', '4','h', 'p', 'z', 'l', 'u', 'i', '7', 's'};
		
		int index;
		final List<Character> filterStringList1 = new ArrayList<Character>();
		for (char ch : filterStringArray) {
			filterStringList1.add(ch);
		}
		// The lookup is case-sensitive and returns the first match. 'c' gives 3, while 'C' or any
		// character not in the list gives -1.
		index = filterStringList1.indexOf(c);
		return index;
	}
}
