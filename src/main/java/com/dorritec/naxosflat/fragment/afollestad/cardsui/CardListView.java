package com.dorritec.naxosflat.fragment.afollestad.cardsui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * List of cards: a tap on a row whose card is clickable goes to the CardClickListener with the
 * row's position and its card, which the adapter returns from getItem.
 */
public class CardListView extends ListView {

    public interface CardClickListener {
        void onCardClick(int index, CardBase card, View view);
    }

    public CardListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces any item click listener set before, so only one card listener is active at a time.
     */
    public void setOnCardClickListener(final CardClickListener listener) {
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast needs an adapter whose getItem returns a CardBase.
                CardBase card = (CardBase) parent.getItemAtPosition(position);
                if (card.isClickable()) {
                    listener.onCardClick(position, card, view);
                }
            }
        });
    }
}
