/*
 * Keeps its own list of Card objects, and add appends one and asks the list to redraw. getView
 * fills each row's title, content, status and thumbnail from its card. One adapter-wide flag
 * decides whether any row can be tapped; per-card clickability is not checked here.
 */
package com.dorritec.naxosflat.fragment.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorritec.naxosflat.R;
import com.dorritec.naxosflat.fragment.afollestad.cardsui.Card;

import java.util.ArrayList;

/**
 * Adapter for the launcher list: one fragment_launcher_cards row per card, in the order the cards
 * were added.
 */
public class CustomCardAdapter extends BaseAdapter {

    Context mContext;
    /**
     * Owned by the adapter and only appended to; the cards are never removed or reordered.
     */
    ArrayList<Card> mCards = new ArrayList<Card>();
    /**
     * Defaults to false, so all rows ignore taps until setCardsClickable(true) is called.
     */
    boolean mCardsClickable;

    public CustomCardAdapter(Context context) {
        mContext = context;
    }

    public void add(Card card) {
        mCards.add(card);
        // Redraws the list after every single add.
        notifyDataSetChanged();
    }

    // Rows only take taps while this is true; the list then checks each card's own flag.
    public void setCardsClickable(boolean clickable) {
        mCardsClickable = clickable;
    }

    @Override
    public boolean isEnabled(int position) {
        // The same answer for every position, so all rows are enabled or disabled together.
        return mCardsClickable;
    }

    @Override
    public int getCount() {
        return mCards.size();
    }

    @Override
    public Card getItem(int position) {
        return mCards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // Rows are inflated only when there is no view to reuse; every field is set again on
            // each call.
            view = LayoutInflater.from(mContext).inflate(R.layout.fragment_launcher_cards, parent, false);
        }
        Card card = getItem(position);

        ((TextView) view.findViewById(R.id.title)).setText(card.getTitle());
        ((TextView) view.findViewById(R.id.content)).setText(card.getContent());
        ((TextView) view.findViewById(R.id.status)).setText(card.getStatus());
        ((ImageView) view.findViewById(R.id.thumbnail)).setImageDrawable(card.getThumbnail());

        return view;
    }
}
