/*
 * Runs from the view's message queue after layout, so the TextView's line breaks are known. It
 * then walks every line except the last, computes a per-space width and sets transparent
 * ImageSpans over the spaces. Leading and trailing spaces, found by TextJustifier.findEdgeSpaces,
 * get zero-width spans. The shared cancelled flag stops a queued run and is set after the text has
 * been replaced.
 */
package com.app.hexradio.a;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.ImageSpan;
import android.widget.TextView;

import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Pads each space with a transparent span so every line except the last fills the width inside
 * the padding.
 */
final class JustifyTask implements Runnable {
    final String text;
    /**
     * Shared with TextJustifier.justify; it is checked at the start and set to true after one
     * pass, so one task applies its spans at most once.
     */
    final AtomicBoolean cancelled;
    final TextView view;
    final Spannable spannable;
    final TextPaint paint;

    JustifyTask(AtomicBoolean cancelled_,
                TextView view_,
                String text_,
                TextPaint paint_,
                Spannable spannable_) {
        cancelled = cancelled_;
        view = view_;
        text = text_;
        paint = paint_;
        spannable = spannable_;
    }

    @Override
    public void run() {
        if (cancelled.get()) return;
        int lines = view.getLineCount();
        // Width inside the padding, e.g. a 360px view with 30px padding on each side gives 300px.
        int viewWidth = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        for (int line = 0; line < lines; line++) {
            int lineStart = view.getLayout().getLineStart(line);
            int lineEnd = view.getLayout().getLineEnd(line);
            // Taken from the same text the layout was built from, so the layout offsets index it
            // directly.
            String lineString = text.substring(lineStart, lineEnd);
            if (line == lines - 1) {
                break;
            }
            String trim = lineString.trim();
            String trimWS = trim.replaceAll(" ", "");
            // Only the ' ' character is stripped before measuring, so any tab stays in the
            // measured glyph width.
            float width = paint.measureText(trimWS);
            float spaceWidths = viewWidth - width;
            // Divides the free width among inner spaces; e.g. 300px inside the padding, 240px of
            // glyphs and 3 inner spaces gives 20px each.
            float averageSpaceWidth = spaceWidths / (trim.length() - trimWS.length());
            Set<Integer> spaceIndices = TextJustifier.findEdgeSpaces(lineString);

            for (int i = 0; i < lineString.length(); i++) {
                char c = lineString.charAt(i);
                // Fully transparent, so each span takes up space without drawing anything.
                Drawable sd = new ColorDrawable(0x00ffffff);
                if (c == ' ') {
                    if (spaceIndices.contains(i)) {
                        // Edge spaces collapse to zero width so they do not push the line away
                        // from either side.
                        sd.setBounds(0, 0, 0, 0);
                    } else {
                        sd.setBounds(0, 0, (int) averageSpaceWidth, 0);
                    }
                    ImageSpan widthSpan = new ImageSpan(sd);
                    // Adding lineStart maps the index within the line back to a position in the
                    // whole spannable.
                    spannable.setSpan(widthSpan, lineStart + i, lineStart + i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

            }
        }
        // Setting the spanned text lays the view out again with the widened spaces.
        view.setText(spannable);

        cancelled.set(true);
    }
}
