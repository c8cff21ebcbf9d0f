package com.ralbero.causelist.support.sort;

import com.ralbero.causelist.model.causelist_model.TodayCasesList;

import java.util.Comparator;

/**
 * Orders today's cases by their court numbers, comparing runs of digits numerically and other runs
 * as text, so "2" comes before "10" and "5A" before "5B".
 */
public class AlphanumComparatorCourt implements Comparator<TodayCasesList.Todaylist> {

    private static boolean isDigit(char ch) {
        return ch >= 48 && ch <= 57;
    }

    /*
     * Returns the run of digits or of non-digits that starts at marker.
     */
    private static String getChunk(String s, int slength, int marker) {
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

    @Override
    public int compare(TodayCasesList.Todaylist obj1, TodayCasesList.Todaylist obj2) {
        return compareAlphanum(obj1.getCourtNo(), obj2.getCourtNo());
    }

    static int compareAlphanum(String s1, String s2) {
        int thisMarker = 0;
        int thatMarker = 0;
        int s1Length = s1.length();
        int s2Length = s2.length();

        while (thisMarker < s1Length && thatMarker < s2Length) {
            String thisChunk = getChunk(s1, s1Length, thisMarker);
            thisMarker += thisChunk.length();

            String thatChunk = getChunk(s2, s2Length, thatMarker);
            thatMarker += thatChunk.length();

            int result;
            if (isDigit(thisChunk.charAt(0)) && isDigit(thatChunk.charAt(0))) {
                // The longer number is the larger; equal lengths compare digit by digit.
                result = thisChunk.length() - thatChunk.length();
                if (result == 0) {
                    for (int i = 0; i < thisChunk.length(); i++) {
                        result = thisChunk.charAt(i) - thatChunk.charAt(i);
                        if (result != 0) {
                            return result;
                        }
                    }
                }
            } else {
                result = thisChunk.compareTo(thatChunk);
            }

            if (result != 0)
                return result;
        }

        return s1Length - s2Length;
    }
}
