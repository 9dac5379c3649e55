/* Stand-in for AutoLinkTextView (io.github.armcha:AutoLinkTextView, not served on Maven
 * Central): web addresses, those starting with http://, https:// or www. Punctuation that ends a
 * sentence right after an address is not part of it. */
package io.github.armcha.autolink;

import java.util.regex.Pattern;

public final class MODE_URL extends Mode {

    public static final MODE_URL INSTANCE = new MODE_URL();

    private static final Pattern URL =
            Pattern.compile("(?:https?://|www\\.)[^\\s<>\"']+", Pattern.CASE_INSENSITIVE);
    private static final String TRAILING_PUNCTUATION = ".,;:!?)]}";

    private MODE_URL() {
    }

    @Override
    Pattern pattern() {
        return URL;
    }

    @Override
    String trim(String match) {
        int end = match.length();
        while (end > 0 && TRAILING_PUNCTUATION.indexOf(match.charAt(end - 1)) >= 0) {
            end--;
        }
        return match.substring(0, end);
    }

    @Override
    public String toString() {
        return "MODE_URL";
    }
}
