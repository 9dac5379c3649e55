/* Stand-in for AutoLinkTextView (io.github.armcha:AutoLinkTextView, not served on Maven
 * Central): a kind of link the view looks for in its text. */
package io.github.armcha.autolink;

import java.util.regex.Pattern;

public abstract class Mode {

    Mode() {
    }

    /** Finds this kind of link in text. */
    abstract Pattern pattern();

    /** Trims what the pattern matched down to the link itself. */
    String trim(String match) {
        return match;
    }
}
