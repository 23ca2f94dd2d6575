package com.dorritec.naxosflat.fragment.afollestad.cardsui;

import android.content.Context;

/**
 * A card with a title, a content line and a status line; the setters return the card so calls chain.
 */
public class Card extends CardBase {

    /**
     * The thumbnail stays null and the card unclickable until the setters below are called.
     */
    public Card(String title, String content, String status) {
        mTitle = title;
        mContent = content;
        mStatus = status;
    }

    public Card setThumbnail(Context context, int drawableId) {
        // The drawable is loaded once, from the given context's resources.
        mThumbnail = context.getResources().getDrawable(drawableId);
        return this;
    }

    public Card setClickable(boolean clickable) {
        mClickable = clickable;
        return this;
    }
}
