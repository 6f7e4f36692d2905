/*
 * Renders one notice as a LinearLayout: the notice content followed by a string-resource suffix
 * whose last four characters become a tappable, colored, non-underlined link. A tap hands the
 * notice URL to the supplied LinkListener, so the host decides how to open it. All work happens
 * once in the constructor, and there are no setters, so the text is fixed after construction.
 */
package com.study.announce;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.study.announce.callback.LinkListener;
import com.study.announce.bridge.NoticeBeanResp;
import com.study.respiratory.R;

public class AnnounceView extends LinearLayout {
    private Context context;
    private NoticeBeanResp notice;
    private LinkListener listener;

    public AnnounceView(Context context, NoticeBeanResp notice, LinkListener listener) {
        super(context);
        this.context = context;
        this.notice = notice;
        this.listener = listener;

        fillContent();
    }

    private void fillContent() {
        // With no notice nothing is inflated, which is always the case for the AttributeSet
        // constructor because it never sets notice.
        if (notice == null) {
            return;
        }
        String content = notice.getContent();
        String url = notice.getUrl();
        LayoutInflater.from(context).inflate(R.layout.announce_layout, this);
        TextView announceText = findViewById(R.id.announce_content);
        SpannableStringBuilder builder =
                new SpannableStringBuilder(content).append(context.getString(R.string.announce_content_suffix));
        // Example: 10 characters of content plus a 6-character suffix give endIndex 16 and
        // startIndex 12, so characters 12 to 15 form the link.
        int endIndex = builder.length();
        // The last four characters of the suffix form the clickable link
        int startIndex = endIndex - 4;
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                listener.onLinkClick(url);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(context, R.color.click_color));
                ds.setUnderlineText(false);
            }
        };
        // INCLUSIVE_EXCLUSIVE lets text inserted at startIndex join the link but not text appended
        // after it.
        builder.setSpan(clickableSpan, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not route taps to ClickableSpan.onClick.
        announceText.setMovementMethod(LinkMovementMethod.getInstance());
        announceText.setText(builder);
    }

    public AnnounceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        fillContent();
    }
}
