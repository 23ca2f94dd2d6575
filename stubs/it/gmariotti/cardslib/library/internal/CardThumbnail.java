// Stand-in for the cardslib library (it.gmariotti.cardslib), which no registry here serves: only the
// members this app calls, written from its callers.
package it.gmariotti.cardslib.library.internal;

import android.content.Context;

/**
 * Picture at the start of a card, given as a drawable resource.
 */
public class CardThumbnail {

    protected int mDrawableResource;

    public CardThumbnail(Context context) {
    }

    public void setDrawableResource(int drawableResource) {
        mDrawableResource = drawableResource;
    }

    public int getDrawableResource() {
        return mDrawableResource;
    }
}
