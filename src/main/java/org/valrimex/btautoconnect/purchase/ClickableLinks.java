/*
 * Makes link phrases inside a text clickable, with each click calling back into a
 * LinkClickListener. For each phrase, the first case-insensitive match followed by a space or
 * period is found, made clickable and given a plain UnderlineSpan. On a click, the phrase is
 * compared with the app's privacy, terms and cancel strings to pick the callback. Any exception
 * returns the text with no spans.
 */
package org.valrimex.btautoconnect.purchase;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import com.bluetooth.auto.connect.R;

import java.util.List;

import org.valrimex.btautoconnect.app.App;

public class ClickableLinks {

    public interface LinkClickListener {
        void onPrivacyClick();
        void onTermsClick();
        void onCancelClick();
    }

    public static SpannableString makeClickable(CharSequence text, List<String> links, LinkClickListener listener) {
        try {
            String lowerText = text.toString().toLowerCase();
            SpannableString ss = new SpannableString(text);

            for (String link : links) {
                int start = 0;
                int end = 0;

                // A match must be followed by a space or period: for "see privacy policy." and the
                // link "privacy policy", start is 4 and end is 18.
                if (lowerText.toLowerCase().contains(link.toLowerCase() + " ")) {
                    start = lowerText.toLowerCase().indexOf(link.toLowerCase() + " ");
                    end = start + link.toLowerCase().length();
                } else if(lowerText.toLowerCase().contains(link.toLowerCase() + ".")) {
                    start = lowerText.toLowerCase().indexOf(link.toLowerCase() + ".");
                    end = start + link.toLowerCase().length();
                }

                if (start != 0 && end != 0) {
                    if (lowerText.length() > end) {
                        if (Character.isLetterOrDigit(lowerText.charAt(end))) {
                            start = 0;
                            end = 0;
                        }
                    }
                }

                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        try {
                            final String currentLink = link;

                            // The callback depends on whether the phrase contains the localized
                            // privacy, terms or cancel string, checked in that order; a phrase
                            // that matches none of them does nothing.
                            if (currentLink.toLowerCase().contains(App.getAppContext().getString(R.string.privacy).toLowerCase())) {
                                listener.onPrivacyClick();
                            } else if (currentLink.toLowerCase().contains(App.getAppContext().getString(R.string.terms).toLowerCase())) {
                                listener.onTermsClick();
                            } else if (currentLink.toLowerCase().contains(App.getAppContext().getString(R.string.cancel).toLowerCase())) {
                                listener.onCancelClick();
                            }

                        } catch (Exception ignored) {}
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // The link color is kept but the default underline is turned off; the
                        // UnderlineSpan set below draws the underline instead.
                        ds.setUnderlineText(false);
                    }
                };

                // When nothing matched, start and end are both 0, so both spans cover an empty
                // range and nothing becomes clickable.
                ss.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new UnderlineSpan(), start, end, 0);
            }
            return ss;
        } catch (Exception e) {
            return new SpannableString(text);
        }
    }
}
