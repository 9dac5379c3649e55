package org.valrimex.library;

/**
 * String helpers.
 */
public class StringClass {

    /** value padded on the left with pad until it is length long. */
    public static String leftPad(String value, int length, String pad) {
        StringBuilder result = new StringBuilder(value);
        while (result.length() < length)
            result.insert(0, pad);
        return result.toString();
    }
}
