/*
 * Sets the title of a card header to the apply instruction for one launcher, picked by the key
 * given at construction. setupInnerViewElements finds the header_card1 TextView in the inflated
 * view and writes the apply string whose key matches, ignoring case. It accepts thirteen keys,
 * including "themer", which CustomExpandCard has no block for. Any other key leaves the title
 * untouched.
 */
package com.dorritec.naxosflat.fragment.adapters.expandedcards;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorritec.naxosflat.R;

import it.gmariotti.cardslib.library.internal.CardHeader;

public class CustomHeader extends CardHeader {

    /**
     * Must be non-null, because each check calls equalsIgnoreCase on it; "Adw" and "ADW" both
     * select the "adw" title.
     */
    String launcher;

    public CustomHeader(Context context, String launcher) {

        // The layout resource given to the superclass is expected to contain the header_card1 id.
        super(context, R.layout.card_expanded_inner_header);
        this.launcher = launcher;
    }

    @Override
    public void setupInnerViewElements(ViewGroup parent, View view) {
        // Returns without changing anything when no view is supplied.
        if (view==null) return;

        // The id may be missing from the layout, so every branch checks title before setting it.
        TextView title = (TextView) view.findViewById(R.id.header_card1);

        // These are separate ifs rather than else-ifs, but the keys differ even ignoring case, so
        // at most one title is written.
        if(launcher.equalsIgnoreCase("adw")){
            if (title != null){
                title.setText(getContext().getString(R.string.applyadw));
            }
        }
        if(launcher.equalsIgnoreCase("apex")){
            if (title != null){
                title.setText(getContext().getString(R.string.applyapex));
            }
        }
        if(launcher.equalsIgnoreCase("go")){
            if (title != null){
                title.setText(getContext().getString(R.string.applygo));
            }
        }
        if(launcher.equalsIgnoreCase("nova")){
            if (title != null){
                title.setText(getContext().getString(R.string.applynova));
            }
        }
        if(launcher.equalsIgnoreCase("action")){
            if (title != null){
                title.setText(getContext().getString(R.string.applyaction));
            }
        }
        if(launcher.equalsIgnoreCase("tsf")){
            if (title != null){
                title.setText(getContext().getString(R.string.applytsf));
            }
        }
        if(launcher.equalsIgnoreCase("next")){
            if (title != null){
                title.setText(getContext().getString(R.string.applynext));
            }
        }
        if(launcher.equalsIgnoreCase("smart")){
            if (title != null){
                title.setText(getContext().getString(R.string.applysmart));
            }
        }
        if(launcher.equalsIgnoreCase("atom")){
            if (title != null){
                title.setText(getContext().getString(R.string.applyatom));
            }
        }
        if(launcher.equalsIgnoreCase("aviate")){
            if (title != null){
                title.setText(getContext().getString(R.string.applyaviate));
            }
        }
        // "themer" gets a header title here but has no matching block in CustomExpandCard.
        if(launcher.equalsIgnoreCase("themer")){
            if (title != null){
                title.setText(getContext().getString(R.string.applythemer));
            }
        }
        if(launcher.equalsIgnoreCase("solo")){
            if (title != null){
                title.setText(getContext().getString(R.string.applysolo));
            }
        }
        if(launcher.equalsIgnoreCase("inspire")){
            if (title != null){
                title.setText(getContext().getString(R.string.applyinspire));
            }
        }
    }
}
