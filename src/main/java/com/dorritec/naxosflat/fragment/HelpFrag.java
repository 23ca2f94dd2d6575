/*
 * Builds the help screen: one expandable card per supported launcher, each with a header, a
 * thumbnail image and an expand area, placed into a CardView already in the layout. onCreateView
 * inflates card_expanded_main, and onActivityCreated then runs one setup method per launcher, each
 * looking up its views through the activity. Every setup method writes its launcher key into the
 * shared launcher field before building the card, and passes that key to both the header and the
 * expand area, so the key is what ties the two to a launcher.
 */
package com.dorritec.naxosflat.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.analytics.tracking.android.MapBuilder;
import com.dorritec.naxosflat.R;
import com.dorritec.naxosflat.ThemeApp;
import com.dorritec.naxosflat.fragment.adapters.expandedcards.CustomExpandCard;
import com.dorritec.naxosflat.fragment.adapters.expandedcards.CustomHeader;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.CardThumbnail;
import it.gmariotti.cardslib.library.view.CardView;

public class HelpFrag extends Fragment {

	public final String TAG = HelpFrag.class.getSimpleName();
    /**
     * Holds the key of the card being built; each setup method overwrites it, so after
     * onActivityCreated it holds the key of the last one called, tsf.
     */
    public String launcher;
    protected ScrollView mScrollView;

	
	@Override
	public void onStart() {
		Log.i(TAG, "onStart");
		super.onStart();
		// Sends an app-view hit with the class's simple name as the screen name each time the
		// fragment starts.
		ThemeApp.getGaTracker().send(MapBuilder
				.createAppView()
				.set("&cd", HelpFrag.class.getSimpleName())
				.build());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View root = inflater.inflate(R.layout.card_expanded_main, container, false);

    	if (root!=null) {
    	    // The scroll view is kept in a protected field so subclasses can reach it; it is only
    	    // looked up when inflation returned a view.
    	    mScrollView = (ScrollView) root.findViewById(R.id.card_scrollview);	
    	}
        return root;
	}


/**
 * The setup methods need the inflated layout to be part of the activity, since they find views
 * with getActivity().findViewById; that holds here and not yet in onCreateView.
 */
public void onActivityCreated(Bundle savedInstanceState) {
	Log.i(TAG, "onActivityCreated");

	super.onActivityCreated(savedInstanceState);
	
	// The call order only decides the last value left in launcher; each card goes into its own
	// CardView, so the order does not change which card appears where.
	setupAction();
	setupADW();
	setupApex();
	setupAviate();
	setupGo();
	setupInspire();
	setupNext();
	setupNova();
	setupSmart();
	setupSolo();
	setupTSF();


}

/**
 * Builds the Action card: a titled header with an expand button, the launcher_action_pro
 * thumbnail, a description text and an expand area keyed by action. The other setup methods follow
 * these same steps with their own key and ids.
 */
public void setupAction() {
	
	// The key is stored in the field before any card part is built, because the header and expand
	// area below read it from there.
	launcher = "action";

    Card card = new Card(getActivity().getApplicationContext());
    CustomHeader header = new CustomHeader(getActivity().getApplicationContext(), launcher);
    // The header title comes from the applyaction string; adw, apex, go and inspire make no
    // setTitle call.
    header.setTitle(getString(R.string.applyaction));
    header.setButtonExpandVisible(true);
    card.addCardHeader(header);

    // Every launcher's thumbnail uses the default thumbnail layout.
    CardThumbnail thumb = new CardThumbnail(getActivity().getApplicationContext());
    thumb.setDrawableResource(R.drawable.launcher_action_pro);
    card.addCardThumbnail(thumb);

    // The description is a TextView in the activity's view tree, set apart from the card; if the
    // id is not in the layout, findViewById returns null and setText throws.
    TextView tv = (TextView) getActivity()
			.findViewById(R.id.launcherdescriptionaction);
	// The description text is the aboutaction1 string; each launcher has its own about string.
	tv.setText(getString(R.string.aboutaction1));    

    
    
    // The expand area gets the same key as the header, so both parts of one card refer to the same
    // launcher.
    CustomExpandCard expand = new CustomExpandCard(getActivity().getApplicationContext(), launcher);
    card.addCardExpand(expand);
    CardView cardView = (CardView) getActivity().findViewById(R.id.header_expand_custom_area_action);
    // setCard binds the finished card to the CardView declared in the layout for this launcher;
    // header, thumbnail and expand area are all added before this call.
    cardView.setCard(card);

	
}
/**
 * Same steps as setupAction for the adw key, except that no title is set on the header.
 */
public void setupADW() {
	
	launcher = "adw";

    Card card = new Card(getActivity().getApplicationContext());
    CustomHeader header = new CustomHeader(getActivity().getApplicationContext(), launcher);
    header.setButtonExpandVisible(true);
    card.addCardHeader(header);

    CardThumbnail thumb = new CardThumbnail(getActivity().getApplicationContext());
    thumb.setDrawableResource(R.drawable.launcher_adwex);
    card.addCardThumbnail(thumb);

    TextView tv = (TextView) getActivity()
			.findViewById(R.id.launcherdescriptionadw);
	tv.setText(getString(R.string.aboutadw1));    
    
    CustomExpandCard expand = new CustomExpandCard(getActivity().getApplicationContext(), launcher);
    card.addCardExpand(expand);
    CardView cardView = (CardView) getActivity().findViewById(R.id.header_expand_custom_area_adw);
    cardView.setCard(card);

	
}

/**
 * Apex card: no header title is set, like setupADW; the thumbnail is launcher_apex_launcher.
 */
public void setupApex() {
	
	launcher = "apex";

    Card card = new Card(getActivity().getApplicationContext());
    CustomHeader header = new CustomHeader(getActivity().getApplicationContext(), launcher);
    header.setButtonExpandVisible(true);
    card.addCardHeader(header);

    CardThumbnail thumb = new CardThumbnail(getActivity().getApplicationContext());
    thumb.setDrawableResource(R.drawable.launcher_apex_launcher);
    card.addCardThumbnail(thumb);

    TextView tv = (TextView) getActivity()
			.findViewById(R.id.launcherdescriptionapex);
	tv.setText(getString(R.string.aboutapex1));    
    
    CustomExpandCard expand = new CustomExpandCard(getActivity().getApplicationContext(), launcher);
    card.addCardExpand(expand);
    CardView cardView = (CardView) getActivity().findViewById(R.id.header_expand_custom_area_apex);
    cardView.setCard(card);

	
}

/**
 * Aviate card, with a header title from applyaviate.
 */
public void setupAviate() {
	
	launcher = "aviate";

    Card card = new Card(getActivity().getApplicationContext());
    CustomHeader header = new CustomHeader(getActivity().getApplicationContext(), launcher);
    header.setTitle(getString(R.string.applyaviate));
    header.setButtonExpandVisible(true);
    card.addCardHeader(header);

    CardThumbnail thumb = new CardThumbnail(getActivity().getApplicationContext());
    thumb.setDrawableResource(R.drawable.launcher_aviate);
    card.addCardThumbnail(thumb);

    TextView tv = (TextView) getActivity()
			.findViewById(R.id.launcherdescriptionaviate);
	tv.setText(getString(R.string.aboutaviate1));    
    
    CustomExpandCard expand = new CustomExpandCard(getActivity().getApplicationContext(), launcher);
    card.addCardExpand(expand);
    CardView cardView = (CardView) getActivity().findViewById(R.id.header_expand_custom_area_aviate);
    cardView.setCard(card);

	
}

/**
 * Go card; as with adw, apex and inspire, the header gets no title here.
 */
public void setupGo() {
	
	launcher = "go";

    Card card = new Card(getActivity().getApplicationContext());
    CustomHeader header = new CustomHeader(getActivity().getApplicationContext(), launcher);
    header.setButtonExpandVisible(true);
    card.addCardHeader(header);

    CardThumbnail thumb = new CardThumbnail(getActivity().getApplicationContext());
    thumb.setDrawableResource(R.drawable.launcher_go);
    card.addCardThumbnail(thumb);

    TextView tv = (TextView) getActivity()
			.findViewById(R.id.launcherdescriptiongo);
	tv.setText(getString(R.string.aboutgo1));    
    
    CustomExpandCard expand = new CustomExpandCard(getActivity().getApplicationContext(), launcher);
    card.addCardExpand(expand);
    CardView cardView = (CardView) getActivity().findViewById(R.id.header_expand_custom_area_go);
    cardView.setCard(card);

	
}

/**
 * Inspire card, built without a header title.
 */
public void setupInspire() {
	
	launcher = "inspire";

    Card card = new Card(getActivity().getApplicationContext());
    CustomHeader header = new CustomHeader(getActivity().getApplicationContext(), launcher);
    header.setButtonExpandVisible(true);
    card.addCardHeader(header);

    CardThumbnail thumb = new CardThumbnail(getActivity().getApplicationContext());
    thumb.setDrawableResource(R.drawable.launcher_inspire);
    card.addCardThumbnail(thumb);

    TextView tv = (TextView) getActivity()
			.findViewById(R.id.launcherdescriptioninspire);
	tv.setText(getString(R.string.aboutinspire1));    
    
    CustomExpandCard expand = new CustomExpandCard(getActivity().getApplicationContext(), launcher);
    card.addCardExpand(expand);
    CardView cardView = (CardView) getActivity().findViewById(R.id.header_expand_custom_area_inspire);
    cardView.setCard(card);

	
}

/**
 * Next card, titled from applynext.
 */
public void setupNext() {
	
	launcher = "next";

    Card card = new Card(getActivity().getApplicationContext());
    CustomHeader header = new CustomHeader(getActivity().getApplicationContext(), launcher);
    header.setTitle(getString(R.string.applynext));
    header.setButtonExpandVisible(true);
    card.addCardHeader(header);

    CardThumbnail thumb = new CardThumbnail(getActivity().getApplicationContext());
    thumb.setDrawableResource(R.drawable.launcher_next);
    card.addCardThumbnail(thumb);

    TextView tv = (TextView) getActivity()
			.findViewById(R.id.launcherdescriptionnext);
	tv.setText(getString(R.string.aboutnext1));    

    CustomExpandCard expand = new CustomExpandCard(getActivity().getApplicationContext(), launcher);
    card.addCardExpand(expand);
    CardView cardView = (CardView) getActivity().findViewById(R.id.header_expand_custom_area_next);
    cardView.setCard(card);

	
}

/**
 * Nova card, titled from applynova.
 */
public void setupNova() {
	
	launcher = "nova";

    Card card = new Card(getActivity().getApplicationContext());
    CustomHeader header = new CustomHeader(getActivity().getApplicationContext(), launcher);
    header.setTitle(getString(R.string.applynova));
    header.setButtonExpandVisible(true);
    card.addCardHeader(header);

    CardThumbnail thumb = new CardThumbnail(getActivity().getApplicationContext());
    thumb.setDrawableResource(R.drawable.launcher_nova);
    card.addCardThumbnail(thumb);

    TextView tv = (TextView) getActivity()
			.findViewById(R.id.launcherdescriptionnova);
	tv.setText(getString(R.string.aboutnova1));    

    CustomExpandCard expand = new CustomExpandCard(getActivity().getApplicationContext(), launcher);
    card.addCardExpand(expand);
    CardView cardView = (CardView) getActivity().findViewById(R.id.header_expand_custom_area_nova);
    cardView.setCard(card);

	
}

/**
 * Smart card, titled from applysmart.
 */
public void setupSmart() {
	
	launcher = "smart";

    Card card = new Card(getActivity().getApplicationContext());
    CustomHeader header = new CustomHeader(getActivity().getApplicationContext(), launcher);
    header.setTitle(getString(R.string.applysmart));
    header.setButtonExpandVisible(true);
    card.addCardHeader(header);

    CardThumbnail thumb = new CardThumbnail(getActivity().getApplicationContext());
    thumb.setDrawableResource(R.drawable.launcher_smart);
    card.addCardThumbnail(thumb);

    TextView tv = (TextView) getActivity()
			.findViewById(R.id.launcherdescriptionsmart);
	tv.setText(getString(R.string.aboutsmart1));    

    CustomExpandCard expand = new CustomExpandCard(getActivity().getApplicationContext(), launcher);
    card.addCardExpand(expand);
    CardView cardView = (CardView) getActivity().findViewById(R.id.header_expand_custom_area_smart);
    cardView.setCard(card);

	
}

/**
 * TSF card, titled from applytsf; its thumbnail is launcher_tsf_shell. It is called last in
 * onActivityCreated, so its key is the one left in launcher.
 */
public void setupTSF() {
	
	launcher = "tsf";

    Card card = new Card(getActivity().getApplicationContext());
    CustomHeader header = new CustomHeader(getActivity().getApplicationContext(), launcher);
    header.setTitle(getString(R.string.applytsf));
    header.setButtonExpandVisible(true);
    card.addCardHeader(header);

    CardThumbnail thumb = new CardThumbnail(getActivity().getApplicationContext());
    thumb.setDrawableResource(R.drawable.launcher_tsf_shell);
    card.addCardThumbnail(thumb);

    TextView tv = (TextView) getActivity()
			.findViewById(R.id.launcherdescriptiontsf);
	tv.setText(getString(R.string.abouttsf1));    

    CustomExpandCard expand = new CustomExpandCard(getActivity().getApplicationContext(), launcher);
    card.addCardExpand(expand);
    CardView cardView = (CardView) getActivity().findViewById(R.id.header_expand_custom_area_tsf);
    cardView.setCard(card);

	
}

/**
 * Solo card, titled from applysolo; defined after setupTSF but called before it.
 */
public void setupSolo() {
	
	launcher = "solo";

    Card card = new Card(getActivity().getApplicationContext());
    CustomHeader header = new CustomHeader(getActivity().getApplicationContext(), launcher);
    header.setTitle(getString(R.string.applysolo));
    header.setButtonExpandVisible(true);
    card.addCardHeader(header);

    CardThumbnail thumb = new CardThumbnail(getActivity().getApplicationContext());
    thumb.setDrawableResource(R.drawable.launcher_solo);
    card.addCardThumbnail(thumb);

    TextView tv = (TextView) getActivity()
			.findViewById(R.id.launcherdescriptionsolo);
	tv.setText(getString(R.string.aboutsolo1));    

    CustomExpandCard expand = new CustomExpandCard(getActivity().getApplicationContext(), launcher);
    card.addCardExpand(expand);
    CardView cardView = (CardView) getActivity().findViewById(R.id.header_expand_custom_area_solo);
    cardView.setCard(card);

	
}

}
