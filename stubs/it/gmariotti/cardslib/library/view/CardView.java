// Stand-in for the cardslib library (it.gmariotti.cardslib), which no registry here serves: only the
// members this app calls, written from its callers.
package it.gmariotti.cardslib.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.CardExpand;
import it.gmariotti.cardslib.library.internal.CardHeader;

/**
 * Shows a Card: a row with the thumbnail, the header's inner layout and the expand button, and
 * under it the expand area, hidden until the button is pressed.
 */
public class CardView extends LinearLayout {

    public CardView(Context context) {
        super(context);
    }

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Expects a header, thumbnail and expand area, since the stub reads all three without null
     * checks, whereas the library's CardView can lay out a card that lacks any of them.
     */
    public void setCard(Card card) {
        removeAllViews();
        setOrientation(VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(getContext());

        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        int size = (int) (64 * getResources().getDisplayMetrics().density);
        ImageView thumbnail = new ImageView(getContext());
        thumbnail.setImageResource(card.getCardThumbnail().getDrawableResource());
        row.addView(thumbnail, new LayoutParams(size, size));

        CardHeader header = card.getCardHeader();
        View headerView = inflater.inflate(header.getInnerLayout(), row, false);
        header.setupInnerViewElements(row, headerView);
        row.addView(headerView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        CardExpand expand = card.getCardExpand();
        final View expandView = inflater.inflate(expand.getInnerLayout(), this, false);
        expand.setupInnerViewElements(this, expandView);
        expandView.setVisibility(View.GONE);
        addView(expandView);

        // Uses a text button that shows or hides the expand area at once, where the library draws
        // an image button.
        if (header.isButtonExpandVisible()) {
            final Button button = new Button(getContext());
            button.setText("Expand");
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (expandView.getVisibility() == View.GONE) {
                        expandView.setVisibility(View.VISIBLE);
                        button.setText("Collapse");
                    } else {
                        expandView.setVisibility(View.GONE);
                        button.setText("Expand");
                    }
                }
            });
            row.addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
