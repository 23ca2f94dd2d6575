package com.dorritec.naxosflat.fragment.afollestad.cardsui;

import android.graphics.drawable.Drawable;

/**
 * What a card row shows and whether it answers a tap; CardListView hands it to its click listener.
 */
public abstract class CardBase {

    protected String mTitle;
    protected String mContent;
    protected String mStatus;
    protected Drawable mThumbnail;
    /**
     * Defaults to false, so a card ignores taps until it is made clickable.
     */
    protected boolean mClickable;

    public String getTitle() {
        return mTitle;
    }

    public String getContent() {
        return mContent;
    }

    public String getStatus() {
        return mStatus;
    }

    public Drawable getThumbnail() {
        return mThumbnail;
    }

    public boolean isClickable() {
        return mClickable;
    }
}
