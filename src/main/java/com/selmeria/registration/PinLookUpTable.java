/*
 * Rewrites the odd-indexed characters of a pin with uppercase letters chosen from a fixed 36-row
 * table. ReplacewithAlphaNumeric reads the second-to-last pin character, and getValue maps it to a
 * row index by its position in a fixed 36-character alphabet. The method then copies that row's
 * letters at indexes 1, 3, 5, 7, 9, 11 and 13 into the same indexes of the pin. The caller's array
 * is changed in place and also returned.
 */
package com.selmeria.registration;

import java.util.ArrayList;
import java.util.List;

public class PinLookUpTable {

    /**
     * Pin indexes that get overwritten; the same number is used as the column in the chosen row,
     * so pin[k] always receives row[k].
     */
    static int replacepositions[] = {1, 3, 5, 7, 9, 11, 13};

    /**
     * 36 rows, one per character in getValue's alphabet, with 23 letters each, so columns 1 to 13
     * always exist.
     */
    private char[][] lookupTable = {
            {'S', 'D', 'M', 'G', 'N', 'T', 'W', 'Y', 'R', 'E', 'U', 'H', 'Z', 'J', 'Q', 'K', 'B', 'X', 'F', 'A', 'V', 'C', 'P'},
            {'X', 'S', 'M', 'E', 'H', 'B', 'V', 'N', 'K', 'T', 'P', 'W', 'C', 'G', 'J', 'Z', 'U', 'Q', 'D', 'A', 'Y', 'R', 'F'},
            {'P', 'Y', 'X', 'V', 'A', 'G', 'Q', 'U', 'E', 'J', 'K', 'R', 'F', 'S', 'T', 'C', 'M', 'N', 'W', 'B', 'H', 'Z', 'D'},
            {'R', 'B', 'V', 'K', 'G', 'W', 'Z', 'E', 'C', 'Y', 'A', 'D', 'S', 'N', 'X', 'U', 'H', 'J', 'Q', 'P', 'M', 'T', 'F'},
            {'A', 'R', 'E', 'M', 'K', 'N', 'F', 'Z', 'C', 'T', 'W', 'H', 'U', 'J', 'P', 'X', 'Y', 'G', 'D', 'S', 'Q', 'V', 'B'},
            {'K', 'P', 'X', 'G', 'U', 'R', 'Z', 'Y', 'Q', 'E', 'T', 'A', 'N', 'D', 'H', 'F', 'C', 'J', 'M', 'V', 'B', 'W', 'S'},
            {'G', 'K', 'F', 'X', 'P', 'V', 'B', 'D', 'A', 'M', 'C', 'H', 'Q', 'R', 'J', 'S', 'T', 'E', 'U', 'Y', 'W', 'N', 'Z'},
            {'H', 'D', 'C', 'Z', 'P', 'Y', 'G', 'V', 'F', 'N', 'B', 'X', 'J', 'M', 'Q', 'U', 'T', 'K', 'R', 'E', 'W', 'A', 'S'},
            {'G', 'K', 'Q', 'S', 'P', 'H', 'J', 'M', 'T', 'N', 'Y', 'R', 'U', 'A', 'F', 'V', 'B', 'X', 'D', 'W', 'E', 'C', 'Z'},
            {'Z', 'R', 'V', 'K', 'M', 'Y', 'H', 'F', 'A', 'S', 'P', 'J', 'U', 'T', 'W', 'E', 'B', 'X', 'D', 'G', 'C', 'Q', 'N'},
            {'X', 'N', 'B', 'Z', 'T', 'M', 'K', 'E', 'Y', 'H', 'A', 'U', 'F', 'R', 'V', 'S', 'P', 'C', 'W', 'Q', 'J', 'D', 'G'},
            {'V', 'Y', 'C', 'A', 'S', 'W', 'X', 'J', 'T', 'G', 'U', 'Z', 'Q', 'E', 'B', 'R', 'N', 'F', 'D', 'K', 'P', 'M', 'H'},
            {'C', 'Y', 'T', 'G', 'Z', 'M', 'Q', 'E', 'A', 'K', 'H', 'U', 'S', 'W', 'F', 'B', 'N', 'V', 'R', 'X', 'D', 'J', 'P'},
            {'Z', 'R', 'N', 'E', 'T', 'B', 'V', 'J', 'H', 'D', 'F', 'Q', 'K', 'Y', 'W', 'A', 'P', 'S', 'G', 'M', 'C', 'X', 'U'},
            {'K', 'M', 'B', 'Q', 'X', 'G', 'P', 'N', 'E', 'J', 'Y', 'F', 'D', 'U', 'Z', 'H', 'V', 'T', 'R', 'A', 'S', 'C', 'W'},
            {'K', 'R', 'V', 'C', 'E', 'B', 'G', 'M', 'W', 'Q', 'N', 'Z', 'S', 'J', 'F', 'X', 'A', 'H', 'U', 'Y', 'T', 'P', 'D'},
            {'U', 'A', 'P', 'B', 'V', 'Z', 'G', 'Y', 'M', 'N', 'J', 'K', 'Q', 'C', 'T', 'H', 'F', 'W', 'D', 'R', 'X', 'E', 'S'},
            {'A', 'M', 'V', 'H', 'B', 'Z', 'X', 'R', 'F', 'D', 'Y', 'C', 'Q', 'S', 'E', 'P', 'T', 'N', 'G', 'K', 'J', 'U', 'W'},
            {'Y', 'U', 'H', 'E', 'G', 'Z', 'T', 'S', 'P', 'C', 'K', 'D', 'A', 'J', 'M', 'X', 'V', 'Q', 'W', 'N', 'F', 'R', 'B'},
            {'M', 'N', 'Y', 'T', 'V', 'Z', 'C', 'B', 'H', 'U', 'D', 'K', 'R', 'F', 'J', 'Q', 'P', 'E', 'A', 'G', 'X', 'W', 'S'},
            {'W', 'C', 'H', 'V', 'Y', 'M', 'K', 'Z', 'U', 'G', 'A', 'B', 'J', 'Q', 'F', 'P', 'E', 'R', 'T', 'S', 'N', 'D', 'X'},
            {'A', 'H', 'V', 'X', 'S', 'W', 'R', 'F', 'E', 'G', 'Q', 'K', 'C', 'M', 'D', 'J', 'Y', 'T', 'Z', 'B', 'P', 'N', 'U'},
            {'Q', 'H', 'C', 'F', 'R', 'S', 'M', 'J', 'G', 'D', 'E', 'A', 'W', 'Z', 'T', 'N', 'V', 'U', 'Y', 'K', 'P', 'B', 'X'},
            {'H', 'Z', 'M', 'C', 'E', 'Y', 'N', 'V', 'P', 'B', 'D', 'A', 'T', 'K', 'F', 'Q', 'X', 'J', 'U', 'G', 'R', 'S', 'W'},
            {'R', 'E', 'J', 'X', 'G', 'Q', 'M', 'C', 'D', 'H', 'P', 'W', 'U', 'N', 'F', 'Y', 'B', 'S', 'V', 'Z', 'T', 'K', 'A'},
            {'J', 'Y', 'T', 'H', 'Q', 'D', 'A', 'X', 'B', 'E', 'P', 'S', 'R', 'M', 'K', 'N', 'F', 'G', 'W', 'V', 'C', 'U', 'Z'},
            {'R', 'M', 'Z', 'G', 'A', 'Q', 'V', 'P', 'X', 'K', 'Y', 'D', 'U', 'H', 'E', 'N', 'F', 'W', 'B', 'S', 'J', 'C', 'T'},
            {'Y', 'G', 'N', 'V', 'D', 'J', 'A', 'F', 'X', 'E', 'Z', 'M', 'S', 'C', 'U', 'B', 'R', 'P', 'K', 'H', 'T', 'Q', 'W'},
            {'H', 'T', 'S', 'D', 'X', 'E', 'A', 'M', 'F', 'U', 'Z', 'P', 'R', 'V', 'N', 'Y', 'C', 'W', 'B', 'J', 'Q', 'K', 'G'},
            {'W', 'U', 'M', 'K', 'R', 'N', 'S', 'A', 'X', 'E', 'B', 'G', 'V', 'Z', 'P', 'C', 'J', 'T', 'Q', 'F', 'H', 'Y', 'D'},
            {'D', 'B', 'S', 'Q', 'W', 'H', 'U', 'Y', 'F', 'A', 'X', 'E', 'G', 'V', 'M', 'N', 'T', 'Z', 'C', 'J', 'P', 'K', 'R'},
            {'E', 'F', 'K', 'P', 'Y', 'T', 'W', 'B', 'N', 'X', 'D', 'S', 'M', 'C', 'V', 'G', 'Q', 'Z', 'U', 'A', 'R', 'J', 'H'},
            {'P', 'A', 'N', 'V', 'D', 'E', 'Y', 'J', 'B', 'S', 'C', 'U', 'Q', 'M', 'W', 'X', 'K', 'T', 'H', 'G', 'R', 'F', 'Z'},
            {'D', 'G', 'K', 'R', 'H', 'F', 'X', 'T', 'S', 'P', 'M', 'C', 'A', 'N', 'V', 'J', 'Q', 'Y', 'E', 'W', 'Z', 'U', 'B'},
            {'M', 'E', 'U', 'Z', 'V', 'W', 'Y', 'X', 'C', 'B', 'A', 'J', 'Q', 'G', 'D', 'R', 'H', 'N', 'S', 'K', 'F', 'P', 'T'},
            {'F', 'B', 'D', 'G', 'X', 'S', 'V', 'A', 'E', 'M', 'N', 'K', 'C', 'P', 'Y', 'Z', 'U', 'H', 'W', 'J', 'Q', 'R', 'T'},

    };

    // Picks a table row from the second-to-last pin character and overwrites the odd positions with that row's letters.
    public char[] ReplacewithAlphaNumeric(char[] pin) {
        char[] result;
        int selectedRow;
        // The selector is read before any overwrite. With a 14-character pin it comes from index
        // 12, an even index that the loop never changes.
        int value = getValue(pin[pin.length - 2]);
        // For a found character the index is 0 to 35, which is below the 36 rows, so the row index
        // equals the mapped value.
        selectedRow = (value < lookupTable.length) ? value : lookupTable.length;


        // result refers to the table's own row array; it is only read here, never written.
        result = lookupTable[selectedRow];

        // Example: a selector of 'e' maps to 1, giving row 1 "XSMEHBVNKTPWCG…", so indexes 1, 3,
        // 5, 7, 9, 11 and 13 become S, E, B, N, T, W and G. The pin must be at least 14 long for
        // index 13 to exist.
        for (int index = 0; index < replacepositions.length; index++) {
            String Positionidentifier = Character.toString(pin[replacepositions[index]]);
            // The position is turned into a string here and parsed back to int in the assignment,
            // which yields the same number.
            String intPositionIdentifier = Integer.toString(replacepositions[index]);

            // Even indexes keep their original characters; only the seven listed positions change.
            pin[replacepositions[index]] = result[Integer.parseInt(intPositionIdentifier)];
        }


        // Returns the same array that was passed in, now modified, not a copy.
        return pin;
    }

    /**
     * Maps a character to its index in a fixed 36-entry alphabet of lowercase letters and digits.
     */
    private int getValue(char c) {
        char[] arr = {'y', 'e', '6', 'c', 'm', 'o', '8', 'q', 't', 'n', 'x', '0', 'r', 'j', '9', 'w', '2', 'd', '1', '5', 'k', 'v', 'f', 'a', 'g', 'b', '3', '4', 'h', 'p', 'z', 'l', 'u', 'i', '7', 's'};
        List<Character> list = new ArrayList<>();
        for (char a : arr) {
            list.add(a);
        }

        // List.indexOf matches by char equality, so uppercase letters and any character outside
        // the alphabet give -1.
        return list.indexOf(c);
    }
}
