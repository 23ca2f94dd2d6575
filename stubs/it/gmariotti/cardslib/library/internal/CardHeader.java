// Stand-in for the cardslib library (it.gmariotti.cardslib), which no registry here serves: only the
// members this app calls, written from its callers.
package it.gmariotti.cardslib.library.internal;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Card header: CardView inflates the inner layout and hands it to setupInnerViewElements, which
 * subclasses override to fill it.
 */
public class CardHeader {

    protected Context mContext;
    protected int mInnerLayout;
    protected boolean mIsButtonExpandVisible;

    public CardHeader(Context context, int innerLayout) {
        mContext = context;
        mInnerLayout = innerLayout;
    }

    public Context getContext() {
        return mContext;
    }

    public int getInnerLayout() {
        return mInnerLayout;
    }

    // No effect: CardView shows the inner layout, which names the launcher itself.
    public void setTitle(String title) {
    }

    public void setButtonExpandVisible(boolean visible) {
        mIsButtonExpandVisible = visible;
    }

    public boolean isButtonExpandVisible() {
        return mIsButtonExpandVisible;
    }

    public void setupInnerViewElements(ViewGroup parent, View view) {
    }
}
