/*
 * Fills the expanded area of a card with setup steps for one launcher, chosen by the key passed in
 * at construction. setupInnerViewElements looks up ten TextViews in the inflated view, then runs
 * the block whose key matches the launcher string, ignoring case. In every block tx1, tx2, tx4,
 * tx5, tx6 and tx8 get the same shared strings. tx3, tx7, tx9 and tx10 carry the launcher-specific
 * dock, folder, icon and note text, or the shared use_change_na text, or are hidden. A key that
 * matches no block leaves all ten views untouched.
 */
package com.dorritec.naxosflat.fragment.adapters.expandedcards;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorritec.naxosflat.R;

import it.gmariotti.cardslib.library.internal.CardExpand;

public class CustomExpandCard extends CardExpand {

    /**
     * The launcher key is compared case-insensitively against twelve fixed keys. It must be
     * non-null, because equalsIgnoreCase is called on it for every block; for example, "NOVA"
     * matches "nova" and runs that block.
     */
    String launcher;

    /**
     * The layout resource given to the superclass is expected to hold the ten expand_text ids that
     * setupInnerViewElements looks up.
     */
    public CustomExpandCard(Context context, String launcher){
        super(context, R.layout.card_expanded_expanded_area);
        this.launcher = launcher;

    }

    /**
     * Called with the expanded view and returns at once when that view is null. The blocks below
     * are separate ifs rather than else-ifs, but the twelve keys differ even ignoring case, so at
     * most one block runs. "themer", which CustomHeader accepts, has no block here and leaves
     * every view untouched.
     */
    @Override
    public void setupInnerViewElements(ViewGroup parent, View view) {

        if (view==null) return;

        // Each lookup may return null if the layout lacks that id, so every setText below is
        // guarded on its own. One missing view does not stop the others from being filled.
        TextView tx1 = (TextView) view.findViewById(R.id.expand_text1);
        TextView tx2 = (TextView) view.findViewById(R.id.expand_text2);
        TextView tx3 = (TextView) view.findViewById(R.id.expand_text3);
        TextView tx4 = (TextView) view.findViewById(R.id.expand_text4);
        TextView tx5 = (TextView) view.findViewById(R.id.expand_text5);
        TextView tx6 = (TextView) view.findViewById(R.id.expand_text6);
        TextView tx7 = (TextView) view.findViewById(R.id.expand_text7);
        TextView tx8 = (TextView) view.findViewById(R.id.expand_text8);
        TextView tx9 = (TextView) view.findViewById(R.id.expand_text9);
        TextView tx10 = (TextView) view.findViewById(R.id.expand_text10);

        //ADW card
        if(launcher.equalsIgnoreCase("adw")) {

            // For "adw", all four launcher-specific rows get their own text: tx3 gets the dock
            // step useadw_dock, tx7 the folder step useadw_folder, tx9 the icon step and tx10 an
            // extra note. Nothing is hidden.
            if (tx1 != null) {
                tx1.setText(getContext().getString(R.string.use));
            }
            if (tx2 != null) {
                tx2.setText(getContext().getString(R.string.use_change_dock));
            }
            if (tx3 != null) {
                tx3.setText(getContext().getString(R.string.useadw_dock));
            }
            if (tx4 != null) {
                tx4.setText(getContext().getString(R.string.use_change_wallpaper));
            }
            if (tx5 != null) {
                tx5.setText(getContext().getString(R.string.use_change_wallpaper2));
            }
            if (tx6 != null) {
                tx6.setText(getContext().getString(R.string.use_change_folder));
            }
            if (tx7 != null) {
                tx7.setText(getContext().getString(R.string.useadw_folder));
            }
            if (tx8 != null) {
                tx8.setText(getContext().getString(R.string.use_change_icons));
            }
            if (tx9 != null) {
                tx9.setText(getContext().getString(R.string.useadw_icons));
            }
            // tx10 is filled with text here, unlike the blocks that hide it.
            if (tx10 != null) {
                tx10.setText(getContext().getString(R.string.useadw_icons_note));
            }
        }

        //APEX card
        if(launcher.equalsIgnoreCase("apex")){
            // This block has the same shape as the "adw" block, with apex strings for dock, folder
            // and icons. There is no note, so tx10 is hidden instead of filled.
            if (tx1 != null) {
                tx1.setText(getContext().getString(R.string.use));
            }
            if (tx2 != null) {
                tx2.setText(getContext().getString(R.string.use_change_dock));
            }
            if (tx3 != null) {
                tx3.setText(getContext().getString(R.string.useapex_dock));
            }
            if (tx4 != null) {
                tx4.setText(getContext().getString(R.string.use_change_wallpaper));
            }
            if (tx5 != null) {
                tx5.setText(getContext().getString(R.string.use_change_wallpaper2));
            }
            if (tx6 != null) {
                tx6.setText(getContext().getString(R.string.use_change_folder));
            }
            if (tx7 != null) {
                tx7.setText(getContext().getString(R.string.useapex_folder));
            }
            if (tx8 != null) {
                tx8.setText(getContext().getString(R.string.use_change_icons));
            }
            if (tx9 != null) {
                tx9.setText(getContext().getString(R.string.useapex_icons));
            }
            if (tx10 != null) {
                // INVISIBLE rather than GONE keeps the row's space in the layout, so the views
                // around it do not shift when no note is shown.
                tx10.setVisibility(View.INVISIBLE);
            }
        }
        //GO card
        if(launcher.equalsIgnoreCase("go")){

            // For "go", the dock row and the icon row get go-specific strings, and tx10 is hidden.
            if (tx1 != null) {
                tx1.setText(getContext().getString(R.string.use));
            }
            if (tx2 != null) {
                tx2.setText(getContext().getString(R.string.use_change_dock));
            }
            if (tx3 != null) {
                tx3.setText(getContext().getString(R.string.usego_dock));
            }
            if (tx4 != null) {
                tx4.setText(getContext().getString(R.string.use_change_wallpaper));
            }
            if (tx5 != null) {
                tx5.setText(getContext().getString(R.string.use_change_wallpaper2));
            }
            if (tx6 != null) {
                tx6.setText(getContext().getString(R.string.use_change_folder));
            }
            if (tx7 != null) {
                // The folder row falls back to the shared use_change_na text, as this block has no
                // go-specific folder string.
                tx7.setText(getContext().getString(R.string.use_change_na));
            }
            if (tx8 != null) {
                tx8.setText(getContext().getString(R.string.use_change_icons));
            }
            if (tx9 != null) {
                tx9.setText(getContext().getString(R.string.usego_icons));
            }
            if (tx10 != null) {
                tx10.setVisibility(View.INVISIBLE);
            }
        }

        //NOVA card
        if(launcher.equalsIgnoreCase("nova")){

            // Like "apex", this block fills the dock, folder and icon rows with nova-specific
            // strings and hides tx10.
            if (tx1 != null) {
                tx1.setText(getContext().getString(R.string.use));
            }
            if (tx2 != null) {
                tx2.setText(getContext().getString(R.string.use_change_dock));
            }
            if (tx3 != null) {
                tx3.setText(getContext().getString(R.string.usenova_dock));
            }
            if (tx4 != null) {
                tx4.setText(getContext().getString(R.string.use_change_wallpaper));
            }
            if (tx5 != null) {
                tx5.setText(getContext().getString(R.string.use_change_wallpaper2));
            }
            if (tx6 != null) {
                tx6.setText(getContext().getString(R.string.use_change_folder));
            }
            if (tx7 != null) {
                tx7.setText(getContext().getString(R.string.usenova_folder));
            }
            if (tx8 != null) {
                tx8.setText(getContext().getString(R.string.use_change_icons));
            }
            if (tx9 != null) {
                tx9.setText(getContext().getString(R.string.usenova_icons));
            }
            if (tx10 != null) {
                tx10.setVisibility(View.INVISIBLE);
            }
        }

        //Action Launcher
        if(launcher.equalsIgnoreCase("action")){

            // For "action", both the dock row and the folder row (tx3 and tx7) fall back to
            // use_change_na. Only the icon row and the note in tx10 are action-specific.
            if (tx1 != null) {
                tx1.setText(getContext().getString(R.string.use));
            }
            if (tx2 != null) {
                tx2.setText(getContext().getString(R.string.use_change_dock));
            }
            if (tx3 != null) {
                tx3.setText(getContext().getString(R.string.use_change_na));
            }
            if (tx4 != null) {
                tx4.setText(getContext().getString(R.string.use_change_wallpaper));
            }
            if (tx5 != null) {
                tx5.setText(getContext().getString(R.string.use_change_wallpaper2));
            }
            if (tx6 != null) {
                tx6.setText(getContext().getString(R.string.use_change_folder));
            }
            if (tx7 != null) {
                tx7.setText(getContext().getString(R.string.use_change_na));
            }
            if (tx8 != null) {
                tx8.setText(getContext().getString(R.string.use_change_icons));
            }
            if (tx9 != null) {
                tx9.setText(getContext().getString(R.string.useaction_icons));
            }
            if (tx10 != null) {
                tx10.setText(getContext().getString(R.string.useaction_icons_note));
            }
        }

        //TSF Shell
        if(launcher.equalsIgnoreCase("tsf")){

            // For "tsf", the dock row uses use_change_na while the folder and icon rows are
            // tsf-specific. There is no note, so tx10 is hidden.
            if (tx1 != null) {
                tx1.setText(getContext().getString(R.string.use));
            }
            if (tx2 != null) {
                tx2.setText(getContext().getString(R.string.use_change_dock));
            }
            if (tx3 != null) {
                tx3.setText(getContext().getString(R.string.use_change_na));
            }
            if (tx4 != null) {
                tx4.setText(getContext().getString(R.string.use_change_wallpaper));
            }
            if (tx5 != null) {
                tx5.setText(getContext().getString(R.string.use_change_wallpaper2));
            }
            if (tx6 != null) {
                tx6.setText(getContext().getString(R.string.use_change_folder));
            }
            if (tx7 != null) {
                tx7.setText(getContext().getString(R.string.usetsf_folder));
            }
            if (tx8 != null) {
                tx8.setText(getContext().getString(R.string.use_change_icons));
            }
            if (tx9 != null) {
                tx9.setText(getContext().getString(R.string.usetsf_icons));
            }
            if (tx10 != null) {
                tx10.setVisibility(View.INVISIBLE);
            }
        }

        //Next Launcher
        if(launcher.equalsIgnoreCase("next")){

            // This block follows the same pattern as "action": use_change_na for dock and folder,
            // next-specific icon text in tx9 and a note in tx10.
            if (tx1 != null) {
                tx1.setText(getContext().getString(R.string.use));
            }
            if (tx2 != null) {
                tx2.setText(getContext().getString(R.string.use_change_dock));
            }
            if (tx3 != null) {
                tx3.setText(getContext().getString(R.string.use_change_na));
            }
            if (tx4 != null) {
                tx4.setText(getContext().getString(R.string.use_change_wallpaper));
            }
            if (tx5 != null) {
                tx5.setText(getContext().getString(R.string.use_change_wallpaper2));
            }
            if (tx6 != null) {
                tx6.setText(getContext().getString(R.string.use_change_folder));
            }
            if (tx7 != null) {
                tx7.setText(getContext().getString(R.string.use_change_na));
            }
            if (tx8 != null) {
                tx8.setText(getContext().getString(R.string.use_change_icons));
            }
            if (tx9 != null) {
                tx9.setText(getContext().getString(R.string.usenext_icons));
            }
            if (tx10 != null) {
                tx10.setText(getContext().getString(R.string.usenext_icons_note));
            }
        }

        //Smart Launcher
        if(launcher.equalsIgnoreCase("smart")){

            // This is the minimal pattern shared with "atom", "solo" and "aviate": use_change_na
            // for dock and folder, a launcher-specific icon string in tx9 and a hidden tx10.
            if (tx1 != null) {
                tx1.setText(getContext().getString(R.string.use));
            }
            if (tx2 != null) {
                tx2.setText(getContext().getString(R.string.use_change_dock));
            }
            if (tx3 != null) {
                tx3.setText(getContext().getString(R.string.use_change_na));
            }
            if (tx4 != null) {
                tx4.setText(getContext().getString(R.string.use_change_wallpaper));
            }
            if (tx5 != null) {
                tx5.setText(getContext().getString(R.string.use_change_wallpaper2));
            }
            if (tx6 != null) {
                tx6.setText(getContext().getString(R.string.use_change_folder));
            }
            if (tx7 != null) {
                tx7.setText(getContext().getString(R.string.use_change_na));
            }
            if (tx8 != null) {
                tx8.setText(getContext().getString(R.string.use_change_icons));
            }
            if (tx9 != null) {
                tx9.setText(getContext().getString(R.string.usesmart_icons));
            }
            if (tx10 != null) {
                tx10.setVisibility(View.INVISIBLE);
            }
        }

        //Atom Launcher
        if(launcher.equalsIgnoreCase("atom")){

            // Identical to the "smart" block except that tx9 reads useatom_icons.
            if (tx1 != null) {
                tx1.setText(getContext().getString(R.string.use));
            }
            if (tx2 != null) {
                tx2.setText(getContext().getString(R.string.use_change_dock));
            }
            if (tx3 != null) {
                tx3.setText(getContext().getString(R.string.use_change_na));
            }
            if (tx4 != null) {
                tx4.setText(getContext().getString(R.string.use_change_wallpaper));
            }
            if (tx5 != null) {
                tx5.setText(getContext().getString(R.string.use_change_wallpaper2));
            }
            if (tx6 != null) {
                tx6.setText(getContext().getString(R.string.use_change_folder));
            }
            if (tx7 != null) {
                tx7.setText(getContext().getString(R.string.use_change_na));
            }
            if (tx8 != null) {
                tx8.setText(getContext().getString(R.string.use_change_icons));
            }
            if (tx9 != null) {
                tx9.setText(getContext().getString(R.string.useatom_icons));
            }
            if (tx10 != null) {
                tx10.setVisibility(View.INVISIBLE);
            }
        }
        //Solo Launcher
        if(launcher.equalsIgnoreCase("solo")){

            // The same minimal pattern, with usesolo_icons in tx9. Each closing brace sits on the
            // same line as its setText, but every view is still null-checked the same way.
            if (tx1 != null) {
                tx1.setText(getContext().getString(R.string.use));            }
            if (tx2 != null) {
                tx2.setText(getContext().getString(R.string.use_change_dock));            }
            if (tx3 != null) {
                tx3.setText(getContext().getString(R.string.use_change_na));            }
            if (tx4 != null) {
                tx4.setText(getContext().getString(R.string.use_change_wallpaper));            }
            if (tx5 != null) {
                tx5.setText(getContext().getString(R.string.use_change_wallpaper2));            }
            if (tx6 != null) {
                tx6.setText(getContext().getString(R.string.use_change_folder));            }
            if (tx7 != null) {
                tx7.setText(getContext().getString(R.string.use_change_na));            }
            if (tx8 != null) {
                tx8.setText(getContext().getString(R.string.use_change_icons));            }
            if (tx9 != null) {
                tx9.setText(getContext().getString(R.string.usesolo_icons));            }
            if (tx10 != null) {
                tx10.setVisibility(View.INVISIBLE);
            }
        }

        //Aviate
        if(launcher.equalsIgnoreCase("aviate")){

            // The minimal pattern again, differing only in tx9's useaviate_icons.
            if (tx1 != null) {
                tx1.setText(getContext().getString(R.string.use));
            }
            if (tx2 != null) {
                tx2.setText(getContext().getString(R.string.use_change_dock));
            }
            if (tx3 != null) {
                tx3.setText(getContext().getString(R.string.use_change_na));
            }
            if (tx4 != null) {
                tx4.setText(getContext().getString(R.string.use_change_wallpaper));
            }
            if (tx5 != null) {
                tx5.setText(getContext().getString(R.string.use_change_wallpaper2));
            }
            if (tx6 != null) {
                tx6.setText(getContext().getString(R.string.use_change_folder));
            }
            if (tx7 != null) {
                tx7.setText(getContext().getString(R.string.use_change_na));
            }
            if (tx8 != null) {
                tx8.setText(getContext().getString(R.string.use_change_icons));
            }
            if (tx9 != null) {
                tx9.setText(getContext().getString(R.string.useaviate_icons));
            }
            if (tx10 != null) {
                tx10.setVisibility(View.INVISIBLE);
            }
        }

        //Inspire
        if(launcher.equalsIgnoreCase("inspire")){

            // Like "adw", this block fills all four specific rows: inspire-specific dock, folder
            // and icon strings, plus a note in tx10.
            if (tx1 != null) {
                tx1.setText(getContext().getString(R.string.use));
            }
            if (tx2 != null) {
                tx2.setText(getContext().getString(R.string.use_change_dock));
            }
            if (tx3 != null) {
                tx3.setText(getContext().getString(R.string.useinspire_dock));
            }
            if (tx4 != null) {
                tx4.setText(getContext().getString(R.string.use_change_wallpaper));
            }
            if (tx5 != null) {
                tx5.setText(getContext().getString(R.string.use_change_wallpaper2));
            }
            if (tx6 != null) {
                tx6.setText(getContext().getString(R.string.use_change_folder));
            }
            if (tx7 != null) {
                tx7.setText(getContext().getString(R.string.useinspire_folder));
            }
            if (tx8 != null) {
                tx8.setText(getContext().getString(R.string.use_change_icons));
            }
            if (tx9 != null) {
                tx9.setText(getContext().getString(R.string.useinspire_icons));
            }
            if (tx10 != null) {
                tx10.setText(getContext().getString(R.string.useinspire_icons_note));
            }
        }

    }
}
