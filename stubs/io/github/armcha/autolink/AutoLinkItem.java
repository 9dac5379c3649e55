/* Stand-in for AutoLinkTextView (io.github.armcha:AutoLinkTextView, not served on Maven
 * Central): a link found in the text, as the click listener gets it. */
package io.github.armcha.autolink;

public final class AutoLinkItem {

    private final Mode mode;
    private final String originalText;

    AutoLinkItem(Mode mode, String originalText) {
        this.mode = mode;
        this.originalText = originalText;
    }

    public Mode getMode() {
        return mode;
    }

    /** The link as it stands in the text given, before any URL processor renamed it. */
    public String getOriginalText() {
        return originalText;
    }
}
