// Stand-in for the cardslib library (it.gmariotti.cardslib), which no registry here serves: only the
// members this app calls, written from its callers.
package it.gmariotti.cardslib.library.internal;

import android.content.Context;

/**
 * Holds the header, thumbnail and expand area that CardView lays out.
 */
public class Card {

    protected CardHeader mCardHeader;
    protected CardThumbnail mCardThumbnail;
    protected CardExpand mCardExpand;

    public Card(Context context) {
    }

    public void addCardHeader(CardHeader cardHeader) {
        mCardHeader = cardHeader;
    }

    public void addCardThumbnail(CardThumbnail cardThumbnail) {
        mCardThumbnail = cardThumbnail;
    }

    public void addCardExpand(CardExpand cardExpand) {
        mCardExpand = cardExpand;
    }

    public CardHeader getCardHeader() {
        return mCardHeader;
    }

    public CardThumbnail getCardThumbnail() {
        return mCardThumbnail;
    }

    public CardExpand getCardExpand() {
        return mCardExpand;
    }
}
