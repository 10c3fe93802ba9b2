/*
 * Makes every word in a TextView tappable. init splits the text at word boundaries and attaches
 * one ClickableSpan to each word, and each span passes its word to a TranslateWordListenner and
 * briefly highlights itself. The TextView's text must already be a Spannable, because init casts
 * it and adds the spans in place.
 */
package com.belmedex.englishsubtitle.dict;

import android.graphics.Color;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.text.BreakIterator;
import java.util.Locale;

public class CustomSpanWordUtils {


    public static void init(TextView textView, final TranslateWordListenner listener) {

        String text = textView.getText().toString();

        // LinkMovementMethod is what routes touches on the text to ClickableSpan.onClick.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        Spannable spans = (Spannable) textView.getText();

        BreakIterator iterator = BreakIterator.getWordInstance(Locale.US);
        iterator.setText(text);
        int start = iterator.first();

        // Walks consecutive boundary pairs. For "Hi, you" the segments are "Hi", ",", " " and
        // "you", and only "Hi" [0,2) and "you" [4,7) get spans because they start with a letter or
        // digit.
        for (int end = iterator.next();
             end != BreakIterator.DONE;
             start = end, end = iterator.next()) {
            String word = text.substring(start, end);

            if (Character.isLetterOrDigit(word.charAt(0)))
                spans.setSpan(getClickableSpan(word, listener), start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }


    }


    public static ClickableSpan getClickableSpan(final String word, final TranslateWordListenner listener) {

        // Each span has its own selection flag and its own clearing runnable, so highlighting one
        // word leaves the others unchanged.
        return new ClickableSpan() {
            ClearSelectedRunable clearSelected = new ClearSelectedRunable();
            final String mWord = word;
            boolean selected = false;

            @Override
            public void onClick(View view) {
                try {
                    System.out.println(mWord);
                    listener.translateWord(mWord);
                    selected = true;
                    // invalidate forces a redraw, and updateDrawState paints the highlight during
                    // it. Any pending clear is cancelled and posted again, so the 500 ms delay
                    // restarts on every tap.
                    view.invalidate();
                    view.removeCallbacks(clearSelected);
                    clearSelected.setView(view);
                    view.postDelayed(clearSelected, 500);
                } catch (Exception e) {
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
                // The flag is reset right after painting, so the highlight appears only on the
                // redraw that follows a tap. The delayed runnable also clears the flag and
                // redraws.
                if (selected) {
                    ds.bgColor = Color.parseColor("#a8d1ff");
                    selected = false;
                }
            }

            class ClearSelectedRunable implements Runnable {
                private View view;

                public void run() {
                    selected = false;
                    if (view != null) view.invalidate();
                }

                public void setView(View mView) {
                    view = mView;
                }
            }
        };
    }

}
