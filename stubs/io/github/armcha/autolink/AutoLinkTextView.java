/* Stand-in for AutoLinkTextView (io.github.armcha:AutoLinkTextView, not served on Maven
 * Central): a TextView that finds links of the modes it was given in the text it is set to and
 * makes each one a clickable span. A URL may be shown under another label (attachUrlProcessor);
 * a click calls the listener with the link's mode and its text as found. Set modes, processor,
 * spans and colour before the text. */
package io.github.armcha.autolink;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class AutoLinkTextView extends TextView {

    private final Set<Mode> modes = new LinkedHashSet<>();
    private final Map<Mode, List<CharacterStyle>> modeSpans = new HashMap<>();
    private Function1<String, String> urlProcessor;
    private Function1<AutoLinkItem, Unit> clickListener;
    private Integer urlModeColor;

    public AutoLinkTextView(Context context) {
        super(context);
    }

    public AutoLinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoLinkTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addAutoLinkMode(Mode... modes) {
        this.modes.addAll(Arrays.asList(modes));
    }

    /** Gives the label a found URL is shown under. */
    public void attachUrlProcessor(Function1<String, String> processor) {
        this.urlProcessor = processor;
    }

    /** Styles every link of the mode also gets, e.g. an UnderlineSpan. */
    public void addSpan(Mode mode, CharacterStyle... spans) {
        List<CharacterStyle> styles = modeSpans.get(mode);
        if (styles == null) {
            styles = new ArrayList<>();
            modeSpans.put(mode, styles);
        }
        styles.addAll(Arrays.asList(spans));
    }

    /** Text colour of URLs; the TextView's link colour until set. */
    public void setUrlModeColor(int color) {
        this.urlModeColor = color;
    }

    public void onAutoLinkClick(Function1<AutoLinkItem, Unit> listener) {
        this.clickListener = listener;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // TextView's constructor sets text before this class's fields exist.
        if (modes == null || text == null || modes.isEmpty()) {
            super.setText(text, type);
            return;
        }
        SpannableStringBuilder linked = makeLinks(text);
        super.setText(linked, BufferType.SPANNABLE);
        if (linked.getSpans(0, linked.length(), ClickableSpan.class).length > 0) {
            setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private SpannableStringBuilder makeLinks(CharSequence text) {
        List<Found> found = findLinks(text.toString());
        SpannableStringBuilder out = new SpannableStringBuilder();
        int copied = 0;
        for (Found link : found) {
            out.append(text.subSequence(copied, link.start));
            String label = link.item.getOriginalText();
            if (link.item.getMode() == MODE_URL.INSTANCE && urlProcessor != null) {
                label = urlProcessor.invoke(label);
            }
            int start = out.length();
            out.append(label);
            int end = out.length();
            out.setSpan(new LinkSpan(link.item), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            List<CharacterStyle> styles = modeSpans.get(link.item.getMode());
            if (styles != null) {
                for (CharacterStyle style : styles) {
                    out.setSpan(copyOf(style), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            copied = link.end;
        }
        out.append(text.subSequence(copied, text.length()));
        return out;
    }

    /**
     * One span object can only sit on one range, so each link gets its own copy of the style
     * given: the same kind of span where it is a plain one, else a wrapper drawing the same.
     */
    private static CharacterStyle copyOf(CharacterStyle style) {
        if (style.getClass() == UnderlineSpan.class) {
            return new UnderlineSpan();
        }
        if (style.getClass() == StyleSpan.class) {
            return new StyleSpan(((StyleSpan) style).getStyle());
        }
        if (style.getClass() == ForegroundColorSpan.class) {
            return new ForegroundColorSpan(((ForegroundColorSpan) style).getForegroundColor());
        }
        return CharacterStyle.wrap(style);
    }

    /** Links of all modes in text order; where two overlap, the earlier one wins. */
    private List<Found> findLinks(String text) {
        List<Found> all = new ArrayList<>();
        for (Mode mode : modes) {
            Matcher matcher = mode.pattern().matcher(text);
            while (matcher.find()) {
                String link = mode.trim(matcher.group());
                if (!link.isEmpty()) {
                    all.add(new Found(matcher.start(), matcher.start() + link.length(),
                            new AutoLinkItem(mode, link)));
                }
            }
        }
        all.sort((a, b) -> Integer.compare(a.start, b.start));
        List<Found> kept = new ArrayList<>();
        int lastEnd = 0;
        for (Found link : all) {
            if (link.start >= lastEnd) {
                kept.add(link);
                lastEnd = link.end;
            }
        }
        return kept;
    }

    private static final class Found {
        final int start;
        final int end;
        final AutoLinkItem item;

        Found(int start, int end, AutoLinkItem item) {
            this.start = start;
            this.end = end;
            this.item = item;
        }
    }

    private final class LinkSpan extends ClickableSpan {
        private final AutoLinkItem item;

        LinkSpan(AutoLinkItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View widget) {
            if (clickListener != null) {
                clickListener.invoke(item);
            }
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            paint.setColor(urlModeColor != null && item.getMode() == MODE_URL.INSTANCE
                    ? urlModeColor
                    : paint.linkColor);
            // Underlining is left to the styles given through addSpan.
            paint.setUnderlineText(false);
        }
    }
}
