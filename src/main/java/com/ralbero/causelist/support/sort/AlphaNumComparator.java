/*
 * Orders DisplayModel.Cases objects by one chosen text field so that digit runs compare as numbers
 * and other runs compare as text, which puts "2" before "10". compare reads the field picked by
 * type, splits both strings into alternating digit and non-digit chunks with getChunk, and
 * compares the chunks pair by pair. Objects that are not DisplayModel.Cases compare as equal.
 */
package com.ralbero.causelist.support.sort;

import com.ralbero.causelist.model.display_board.DisplayModel;

import java.util.Comparator;

public class AlphaNumComparator<T> implements Comparator<T> {

    public static final int COURT_NO = 1;
    public static final int YOUR_ITEM = 2;
    public static final int CURRENT_ITEM = 3;
    public static final int CASE_ID = 4;
    public static final int COURT_NAME = 5;
    /**
     * Set once by the constructor; COURT_NAME and any unmatched value take the default branch and
     * compare court numbers.
     */
    int type;

    public AlphaNumComparator(int Type) {
        type = Type;
    }

    /**
     * True only for the ASCII characters '0' through '9'.
     */
    private final boolean isDigit(char ch) {
        return ch >= 48 && ch <= 57;
    }

    /*
     * Strings will be divided into a section of
     * digits or character
     *
     * */
    private final String getChunk(String s, int slength, int marker) {
        // Collects the longest run from marker whose characters are all digits or all non-digits,
        // matching the first one; for "AB12C" at marker 2 this gives "12". marker must be below
        // slength, so a chunk always has at least one character.
        StringBuilder chunk = new StringBuilder();
        char c = s.charAt(marker);
        chunk.append(c);
        int i = marker + 1;

        if (isDigit(c)) {
            while (i < slength) {
                c = s.charAt(i);
                if (!isDigit(c)) break;
                chunk.append(c);
                i++;
            }
        } else {
            while (i < slength) {
                c = s.charAt(i);
                if (isDigit(c)) break;
                chunk.append(c);
                i++;
            }
        }
        return chunk.toString();
    }

    public int compare(T obj1, T obj2) {

        if (obj1 instanceof DisplayModel.Cases) {


            String s1 = "";
            String s2 = "";

            switch (type) {
                case COURT_NO:
                    s1 = ((DisplayModel.Cases) obj1).getCourt_no();
                    s2 = ((DisplayModel.Cases) obj2).getCourt_no();
                    break;

                case YOUR_ITEM:
                    s1 = ((DisplayModel.Cases) obj1).getStage();
                    s2 = ((DisplayModel.Cases) obj2).getStage();
                    break;

                case CURRENT_ITEM:
                    s1 = ((DisplayModel.Cases) obj1).getItem_no();
                    s2 = ((DisplayModel.Cases) obj2).getItem_no();
                    break;

                case CASE_ID:
                    s1 = ((DisplayModel.Cases) obj1).getCase_id();
                    s2 = ((DisplayModel.Cases) obj2).getCase_id();
                    break;

                default:
                    s1 = ((DisplayModel.Cases) obj1).getCourt_no();
                    s2 = ((DisplayModel.Cases) obj2).getCourt_no();
                    break;
            }

            int thisMarker = 0;
            int thatMarker = 0;
            int s1Length = s1.length();
            int s2Length = s2.length();

            // Each pass advances both markers by their chunk lengths, and the loop ends once
            // either string runs out.
            while (thisMarker < s1Length && thatMarker < s2Length) {
                String thisChunk = getChunk(s1, s1Length, thisMarker);
                thisMarker += thisChunk.length();

                String thatChunk = getChunk(s2, s2Length, thatMarker);
                thatMarker += thatChunk.length();

                // If both chunks contain numeric characters, sort them numerically
                int result = 0;
                // Digit chunks compare first by length, so "10" sorts after "9" and, since leading
                // zeros count, "007" after "7"; equal lengths fall to a digit-by-digit check.
                if (isDigit(thisChunk.charAt(0)) && isDigit(thatChunk.charAt(0))) {
                    // Simple chunk comparison by length.
                    int thisChunkLength = thisChunk.length();
                    result = thisChunkLength - thatChunk.length();
                    // If equal, the first different number counts
                    if (result == 0) {

                        for (int i = 0; i < thisChunkLength; i++) {
                            result = thisChunk.charAt(i) - thatChunk.charAt(i);
                            if (result != 0) {
                                return result;
                            }
                        }
                    }
                } else {
                    // Other pairs compare by char code, so upper case sorts before lower case and
                    // a digit chunk before a letter chunk.
                    result = thisChunk.compareTo(thatChunk);
                }

                if (result != 0)
                    return result;
            }

            // Reached when every compared chunk matched; the shorter string comes first, so "12"
            // sorts before "12a" (2 - 3 = -1).
            return s1Length - s2Length;


        } else {
            return 0;
        }
    }

}
