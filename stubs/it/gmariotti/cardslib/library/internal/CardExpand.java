// Stand-in for the cardslib library (it.gmariotti.cardslib), which no registry here serves: only the
// members this app calls, written from its callers.
package it.gmariotti.cardslib.library.internal;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Area a card shows when expanded: CardView inflates the inner layout and hands it to
 * setupInnerViewElements, which subclasses override to fill it.
 */
public class CardExpand {

    protected Context mContext;
    protected int mInnerLayout;

    public CardExpand(Context context, int innerLayout) {
        mContext = context;
        mInnerLayout = innerLayout;
    }

    public Context getContext() {
        return mContext;
    }

    public int getInnerLayout() {
        return mInnerLayout;
    }

    public void setupInnerViewElements(ViewGroup parent, View view) {
    }
}
