/*
 * Justifies a TextView: justify captures the view's text, paint and a spannable, then posts a
 * JustifyTask to run after layout. findEdgeSpaces gives that task the leading and trailing space
 * positions of each line.
 */
package com.app.hexradio.a;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class TextJustifier {
    public static void justify(TextView view) {
        AtomicBoolean cancelled = new AtomicBoolean(false);

        String text = view.getText().toString();
        TextPaint paint = view.getPaint();
        CharSequence charSequence = view.getText();
        Spannable sp;
        // The view's own Spannable is reused so spans are added in place; plain text is wrapped in
        // a new SpannableString.
        if (charSequence instanceof Spannable) {
            sp = (Spannable) charSequence;
        } else {
            sp = new SpannableString(text);
        }

        Runnable task = new JustifyTask(cancelled, view, text, paint, sp);
        // Posting defers the work until the view has been laid out, when getLayout and
        // getLineCount reflect the real line breaks.
        view.post(task);
    }

    /**
     * Scans forward, then backward, each run stopping at the first non-space; e.g. "  ab c  "
     * gives {0,1,6,7}.
     */
    static Set<Integer> findEdgeSpaces(String line) {

        Set<Integer> indices = new HashSet<>();
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (c == ' ') {
                indices.add(i);
            } else {
                break;
            }
        }
        // A line of only spaces is returned whole, and an empty line returns an empty set,
        // skipping the backward scan.
        if (indices.size() == line.length()) {
            return indices;
        }
        // The loop stops before index 0 because the forward scan already handled that position.
        for (int i = line.length() - 1; i > 0; i--) {
            char c = line.charAt(i);
            if (c == ' ') {
                indices.add(i);
            } else {
                break;
            }
        }
        return indices;
    }
}
