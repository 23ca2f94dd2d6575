/*
 * Lists eleven home-screen launchers as clickable cards and, when one is tapped, either passes
 * this app's package name to that launcher or opens its theme screen. While the view is built,
 * each installedX helper asks the package manager through isAppInstalled, returns the status text
 * shown on its card, and sets the matching *_installed flag. The card listener maps the tapped
 * index to one applyX method, so the order in which cards are added and the index checks must stay
 * in step. Each applyX method logs an analytics event, then sends that launcher's intent or
 * broadcast, or, when its package is missing, offers a dialog leading to its Play Store page.
 */
package com.dorritec.naxosflat.fragment;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.dorritec.naxosflat.MainActivity;
import com.dorritec.naxosflat.R;
import com.dorritec.naxosflat.ThemeApp;
import com.dorritec.naxosflat.fragment.adapters.CustomCardAdapter;
import com.dorritec.naxosflat.fragment.afollestad.cardsui.Card;
import com.dorritec.naxosflat.fragment.afollestad.cardsui.CardBase;
import com.dorritec.naxosflat.fragment.afollestad.cardsui.CardListView;

/**
 * Fragment holding the intent strings for every supported launcher and the install flags that the
 * status helpers fill in while onCreateView builds the cards.
 */
public class LauncherFrag extends Fragment {

    public final String TAG = "LauncherFrag";
    /**
     * Package and extra key for the launcher behind card 0; its own launch intent carries this
     * app's package name under action_extra.
     */
    public final String action_package = "com.actionlauncher.playstore";
    public final String action_extra = "apply_icon_pack";

    /**
     * These adw constants serve both adw_package and adwex_package: applyAdwTheme sends the same
     * adw_intent action with adw_extra whichever variant the user picks, and installedadw counts
     * either package as installed.
     */
    public final String adw_package = "org.adw.launcher";
    public final String adw_intent = "org.adw.launcher.SET_THEME";
    public final String adw_extra = "org.adw.launcher.theme.NAME";
    public final String adwex_package = "org.adwfreak.launcher";

    /**
     * Package, action and extra key used by applyApexTheme; the package name also builds the store
     * link shown when the launcher is missing.
     */
    public final String apex_package = "com.anddoes.launcher";
    public final String apex_intent = "com.anddoes.launcher.SET_THEME";
    public final String apex_extra = "com.anddoes.launcher.THEME_PACKAGE_NAME";

    public final String atom_package = "com.dlto.atom.launcher";
    public final String atom_intent =
            "com.dlto.atom.launcher.intent.action.ACTION_VIEW_THEME_SETTINGS";


    public final String aviate_package = "com.tul.aviate";
    public final String aviate_action = "com.tul.aviate.SET_THEME";
    public final String aviate_extra = "THEME_PACKAGE";

    /**
     * go_intent is sent as a broadcast action by applyGoTheme, not started as an activity.
     */
    public final String go_package = "com.gau.go.launcherex";
    public final String go_intent = "com.gau.go.launcherex.MyThemes.mythemeaction";

    /**
     * next_intent is a fully qualified activity class name, paired with next_package in a
     * ComponentName rather than used as an intent action.
     */
    public final String next_package = "com.gtp.nextlauncher";
    public final String next_intent = "com.gtp.nextlauncher.themeManager.ThemeManageActivity";

    /**
     * applyNovaTheme sends nova_intent restricted to nova_package, with nova_extra_type and
     * nova_extra_package as the extra keys.
     */
    public final String nova_package = "com.teslacoilsw.launcher";
    public final String nova_intent = "com.teslacoilsw.launcher.APPLY_ICON_THEME";
    public final String nova_extra_type = "com.teslacoilsw.launcher.extra.ICON_THEME_TYPE";
    public final String nova_extra_package = "com.teslacoilsw.launcher.extra.ICON_THEME_PACKAGE";

    /**
     * Either the free or the pro package satisfies the install check and both share smart_action,
     * but the store link only ever names smartfree_package.
     */
    public final String smartfree_package = "ginlemon.flowerfree";
    public final String smartpro_package = "ginlemon.flowerpro";
    public final String smart_action = "ginlemon.smartlauncher.setGSLTHEME";

    /**
     * solo_intent is broadcast by applySoloTheme; tsf_component is the activity class started
     * directly inside tsf_package.
     */
    public final String solo_package = "home.solo.launcher.free";
    public final String solo_intent = "home.solo.launcher.free.APPLY_THEME";
    public final String tsf_package = "com.tsf.shell";
    public final String tsf_component = "com.tsf.shell.ShellActivity";

    public final String themer_package = "com.mycolorscreen.themer";

    /**
     * inspire_action is used for two broadcasts in a row, one carrying a theme key and one an icon
     * pack key.
     */
    public final String inspire_package = "com.bam.android.inspirelauncher";
    public final String inspire_action = "com.bam.android.inspirelauncher.action.ACTION_SET_THEME";

    /**
     * Install flags start false and are only ever set to true, by the installedX helpers during
     * onCreateView; nothing in this class clears them, so a flag stays true once its package has
     * been seen in any view build of this instance, even if the package is later removed.
     */
    public boolean adw_installed;
    public boolean apex_installed;
    public boolean go_installed;
    public boolean inspire_installed;
    public boolean next_installed;
    public boolean nova_installed;
    public boolean smart_installed;
    public boolean solo_installed;
    public boolean tsf_installed;
    public boolean themer_installed;
    public boolean action_installed;
    public boolean atom_installed;
    public boolean aviate_installed;

    private String installed;
    private String launcher;

    @Override
    public void onStart() {
        // Records a screen view named LauncherFrag; onStart runs on every start of the fragment,
        // not just the first, so returning to this screen counts again.
        super.onStart();
        // [ANALYTICS]
        Tracker gaTracker = ThemeApp.getGaTracker();
        gaTracker.send(MapBuilder.createAppView()
                .set(Fields.SCREEN_NAME, "LauncherFrag")
                .build()
        );

    }


    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself; attaching here would add it twice.
        View viewCards = inflater.inflate(R.layout.fragment_launcher_card_list, container, false);
        CardListView listView = null;

        // If inflation yields null, listView stays null, the click listener is never attached, and
        // the cards below are still added to an adapter that no view shows.
        if (viewCards != null)
            listView = (CardListView) viewCards.findViewById(R.id.cardsList);

        CustomCardAdapter cardsAdapter = new CustomCardAdapter(getActivity());
        cardsAdapter.setCardsClickable(true);
        if (listView != null) {
            listView.setAdapter(cardsAdapter);
            // The index checks follow the order in which cards are added below: 0 action, 1 adw, 2
            // apex, 3 aviate, 4 go, 5 inspire, 6 next, 7 nova, 8 smart, 9 solo, 10 tsf. Inserting,
            // removing or reordering a card means shifting these numbers too, otherwise a tap
            // applies the wrong launcher. The checks are separate ifs, but each index equals at
            // most one value, so at most one apply method runs per tap and an index outside 0 to
            // 10 does nothing.
            listView.setOnCardClickListener(new CardListView.CardClickListener() {
                @Override
                public void onCardClick(int index, CardBase card, View view) {
                    if (index == 0) {
                        applyActionLauncherTheme();
                    }
                    if (index == 1) {
                        applyAdwTheme();
                    }
                    if (index == 2) {
                        applyApexTheme();
                    }
                    if (index == 3) {
                        applyAviateTheme();
                    }
                    if (index == 4) {
                        applyGoTheme();
                    }
                    if (index == 5) {
                        applyInspireTheme();
                    }
                    if (index == 6) {
                        applyNextTheme();
                    }
                    if (index == 7) {
                        applyNovaTheme();
                    }
                    if (index == 8) {
                        applySmartTheme();
                    }
                    if (index == 9) {
                        applySoloTheme();
                    }
                    if (index == 10) {
                        applyTSFTheme();
                    }
                }
            });
        }

        // Each card's third argument is the status text "Installed" or "Not Installed" from the
        // matching installedX helper, which also sets that launcher's flag as a side effect; so
        // every package check runs here, once per view creation, in card order.
        cardsAdapter.add(new Card(getString(R.string.applyaction), getString(R.string.applyactiondetails),
                installedaction()).setThumbnail(getActivity(), R.drawable.launcher_action_pro)
                .setClickable(true));
        cardsAdapter.add(new Card(getString(R.string.applyadw), getString(R.string.applyadwdetails),
                installedadw()).setThumbnail(getActivity(), R.drawable.launcher_adwex).setClickable(true));
        cardsAdapter.add(new Card(getString(R.string.applyapex), getString(R.string.applyapexdetails),
                installedapex()).setThumbnail(getActivity(), R.drawable.launcher_apex_launcher).setClickable(true));
        cardsAdapter.add(new Card(getString(R.string.applyaviate), getString(R.string.applyaviatedetails),
                installedAviate()).setThumbnail(getActivity(), R.drawable.launcher_aviate).setClickable(true));
        cardsAdapter.add(new Card(getString(R.string.applygo), getString(R.string.applygodetails),
                installedgo()).setThumbnail(getActivity(), R.drawable.launcher_go).setClickable(true));
        cardsAdapter.add(new Card(getString(R.string.applyinspire), getString(R.string.applyinspiredetails),
                installedinspire()).setThumbnail(getActivity(), R.drawable.launcher_inspire).setClickable(true));
        cardsAdapter.add(new Card(getString(R.string.applynext), getString(R.string.applynextdetails),
                installednext()).setThumbnail(getActivity(), R.drawable.launcher_next).setClickable(true));
        cardsAdapter.add(new Card(getString(R.string.applynova), getString(R.string.applynovadetails),
                installednova()).setThumbnail(getActivity(), R.drawable.launcher_nova).setClickable(true));
        cardsAdapter.add(new Card(getString(R.string.applysmart), getString(R.string.applysmartdetails),
                installedsmart()).setThumbnail(getActivity(), R.drawable.launcher_smart).setClickable(true));
        cardsAdapter.add(new Card(getString(R.string.applysolo), getString(R.string.applysolodetails),
                installedsolo()).setThumbnail(getActivity(), R.drawable.launcher_solo).setClickable(true));
        cardsAdapter.add(new Card(getString(R.string.applytsf), getString(R.string.applytsfdetails),
                installedtsf()).setThumbnail(getActivity(), R.drawable.launcher_tsf_shell).setClickable(true));

        View viewOverlay = inflater.inflate(R.layout.fragment_launcher_cards, container, false);
        ImageView photo = (ImageView) viewOverlay.findViewById(R.id.inner_frame_overlay);

        // Reads action_installed, which installedaction set while the first card was added above;
        // moving this check before the cards would see the flag still false on a fresh instance
        // and always show the overlay image.
        if (!action_installed) {
            photo.setVisibility(View.VISIBLE);
        }

        return viewCards;
    }

    /**
     * Card 0 handler. The event is sent before the install check, so a tap counts even when the
     * launcher is absent; a hit starts the launcher's own launch intent with the extra and shows a
     * long toast.
     */
    private void applyActionLauncherTheme() {
        // Send event to Analytics
        Tracker gaTracker = ThemeApp.getGaTracker();
        gaTracker.send(MapBuilder.createEvent("ui_action", "apply_theme", "action", null)
                .build());

        if (isAppInstalled(action_package)) {
            Intent action_theme = getActivity().getPackageManager().getLaunchIntentForPackage(action_package);
            // The extra tells the launcher which package to take the icon pack from; the value is
            // this app's own package name, so a renamed application id flows through
            // automatically.
            action_theme.putExtra(action_extra, getActivity().getPackageName());
            startActivity(action_theme);
            Toast.makeText(getActivity(), getString(R.string.applyactiontoast), Toast.LENGTH_LONG).show();
        } else {
            // Not-found pattern shared by every applyX method: a dialog with title, message and
            // small icon, where Yes logs a visit_ event and opens the store page, and No only
            // closes it.
            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
            alert.setTitle(R.string.actionnotfound);
            alert.setMessage(R.string.actionvisit);
            alert.setIcon(R.drawable.app_icon_action_small);

            // The event label gets a visit_ prefix so store visits are counted apart from apply
            // attempts with the same launcher name.
            alert.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    Tracker gaTracker = ThemeApp.getGaTracker();
                    gaTracker.send(MapBuilder.createEvent("ui_action", "apply_theme", "visit_action", null)
                            .build());
                    // ACTION_VIEW on the Play Store details address built from action_package; the
                    // system picks whichever app handles that link.
                    Intent intent = new Intent(Intent.ACTION_VIEW)
                            .setData(Uri.parse("https://play.google.com/store/apps/details?id=" + action_package));
                    startActivity(intent);
                }
            });

            // The empty handler is enough: an AlertDialog button closes the dialog itself after
            // its listener returns.
            alert.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Canceled.
                }
            });

            alert.show();
        }
    }

    /**
     * Card 1 handler. It first asks which of the two variants to use: the positive button stands
     * for adw_package and the negative one for adwex_package. Nothing is logged until the user
     * chooses, and then the label is adw or adwex, so a dismissed choice dialog records no event.
     */
    private void applyAdwTheme() {

        AlertDialog.Builder whichAlert = new AlertDialog.Builder(getActivity());
        whichAlert.setTitle(R.string.whichtoinstall);
        whichAlert.setMessage(R.string.whichtoinstall2);
        whichAlert.setIcon(R.drawable.app_icon_adwex_small);
        whichAlert.setPositiveButton(R.string.adw, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Tracker gaTracker = ThemeApp.getGaTracker();
                gaTracker.send(MapBuilder.createEvent("ui_action", "apply_theme", "adw", null)
                        .build());
                // Each button checks only its own package, so picking adw when only adwex is
                // installed leads to the not-found dialog for adw even though installedadw marked
                // the card as installed.
                if (isAppInstalled(adw_package)) {
                    Intent adw_theme = new Intent(adw_intent);
                    adw_theme.putExtra(adw_extra, getActivity().getPackageName());
                    // Wrapped in a chooser titled adwORadwex because the same action can be
                    // handled by both variants; the user picks which launcher receives it. A short
                    // toast follows right after the chooser opens.
                    startActivity(Intent.createChooser(adw_theme, getString(R.string.adwORadwex)));
                    Toast.makeText(getActivity(), getString(R.string.applyadwtoast), Toast.LENGTH_SHORT).show();
                } else {
                    AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                    alert.setTitle(R.string.adwnotfound);
                    alert.setMessage(R.string.adwvisit);
                    alert.setIcon(R.drawable.app_icon_adw_small);

                    alert.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Tracker gaTracker = ThemeApp.getGaTracker();
                            gaTracker.send(MapBuilder.createEvent("ui_action", "apply_theme", "visit_adw", null)
                                    .build());

                            Intent intent = new Intent(Intent.ACTION_VIEW)
                                    .setData(Uri.parse("https://play.google.com/store/apps/details?id=" + adw_package));
                            startActivity(intent);
                        }
                    });
                    alert.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Canceled.
                        }
                    });
                    alert.show();

                }
            }
        });
        whichAlert.setNegativeButton(R.string.adwex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                Tracker gaTracker = ThemeApp.getGaTracker();
                gaTracker.send(MapBuilder.createEvent("ui_action", "apply_theme", "adwex", null)
                        .build());
                if (isAppInstalled(adwex_package)) {
                    // Built from the same adw_intent and adw_extra as the positive branch; only
                    // the install check, the label and the store link differ.
                    Intent adwex_theme = new Intent(adw_intent);
                    adwex_theme.putExtra(adw_extra, getActivity().getPackageName());
                    startActivity(Intent.createChooser(adwex_theme, getString(R.string.adwORadwex)));
                    Toast.makeText(getActivity(), getString(R.string.applyadwtoast), Toast.LENGTH_SHORT).show();
                } else {
                    AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                    alert.setTitle(R.string.adwexnotfound);
                    alert.setMessage(R.string.adwexvisit);
                    alert.setIcon(R.drawable.app_icon_adwex_small);

                    alert.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Tracker gaTracker = ThemeApp.getGaTracker();
                            gaTracker.send(MapBuilder
                                    .createEvent("ui_action", "apply_theme", "visit_adwex", null)
                                    .build()
                            );

                            Intent intent = new Intent(Intent.ACTION_VIEW)
                                    .setData(Uri.parse("https://play.google.com/store/apps/details?id=" + adwex_package));
                            startActivity(intent);
                        }
                    });
                    alert.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Canceled.
                        }
                    });

                    alert.show();
                }
            }
        });
        whichAlert.show();
    }

    /**
     * Card 2 handler: starts an activity for apex_intent carrying this app's package name under
     * apex_extra.
     */
    private void applyApexTheme() {
        Tracker gaTracker = ThemeApp.getGaTracker();
        gaTracker.send(MapBuilder.createEvent("ui_action", "apply_theme", "apex", null)
                .build());
        if (isAppInstalled(apex_package)) {
            Intent apex_theme = new Intent(apex_intent);
            apex_theme.putExtra(apex_extra, getActivity().getPackageName());
            // An ActivityNotFoundException is caught and shown as a short toast, so a missing
            // handler does not end the app; the applyapextoast below still appears in both cases.
            try {
                startActivity(apex_theme);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getActivity(), "Cannot Find Play Store to open", Toast.LENGTH_SHORT).show();
            }
            Toast.makeText(getActivity(), getString(R.string.applyapextoast), Toast.LENGTH_SHORT).show();
        } else {
            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
            alert.setTitle(R.string.apexnotfound);
            alert.setMessage(R.string.apexvisit);
            alert.setIcon(R.drawable.app_icon_apex_small);

            alert.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    Tracker gaTracker = ThemeApp.getGaTracker();
                    gaTracker.send(MapBuilder.createEvent("ui_action", "apply_theme", "visit_apex", null)
                            .build());

                    Intent intent = new Intent(Intent.ACTION_VIEW)
                            .setData(Uri.parse("https://play.google.com/store/apps/details?id=" + apex_package));
                    startActivity(intent);
                }
            });
            alert.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Canceled.
                }
            });

            alert.show();
        }
    }

    /**
     * Card 3 handler: same shape as card 2, with the package name under the literal key held in
     * aviate_extra.
     */
    private void applyAviateTheme() {
        Tracker gaTracker = ThemeApp.getGaTracker();
        gaTracker.send(MapBuilder.createEvent("ui_action", "apply_theme", "aviate", null)
                .build());

        if (isAppInstalled(aviate_package)) {
            Intent aviate_theme = new Intent(aviate_action);
            aviate_theme.putExtra(aviate_extra, getActivity().getPackageName());
            // FLAG_ACTIVITY_NEW_TASK makes the launcher's screen open in its own task rather than
            // on top of this app's task.
            aviate_theme.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                startActivity(aviate_theme);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getActivity(), "Cannot Find Play Store to open", Toast.LENGTH_SHORT).show();
            }
            Toast.makeText(getActivity(), getString(R.string.applyaviatetoast), Toast.LENGTH_SHORT).show();
        } else {
            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
            alert.setTitle(R.string.aviatenotfound);
            alert.setMessage(R.string.aviatevisit);
            alert.setIcon(R.drawable.app_icon_aviate_small);

            alert.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    Tracker gaTracker = ThemeApp.getGaTracker();
                    gaTracker.send(MapBuilder.createEvent("ui_action", "apply_theme", "visit_aviate", null)
                            .build());

                    Intent intent = new Intent(Intent.ACTION_VIEW)
                            .setData(Uri.parse("https://play.google.com/store/apps/details?id=" + aviate_package));
                    startActivity(intent);
                }
            });
            alert.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Canceled.
                }
            });

            alert.show();
        }
    }

    /**
     * Card 4 handler: delivers the request as a broadcast rather than an activity start, then
     * shows a short toast whether or not any receiver exists.
     */
    private void applyGoTheme() {
        Tracker gaTracker = ThemeApp.getGaTracker();
        gaTracker.send(MapBuilder.createEvent("ui_action", "apply_theme", "go", null)
                .build());
        if (isAppInstalled(go_package)) {
            Intent go_theme = new Intent(go_intent);
            // Literal extra keys "type" with the integer 1 and "pkgname" with this app's package
            // name.
            go_theme.putExtra("type", 1);
            go_theme.putExtra("pkgname", getActivity().getPackageName());
            try {
                getActivity().sendBroadcast(go_theme);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getActivity(), "Cannot Find Play Store to open", Toast.LENGTH_SHORT).show();
            }
            Toast.makeText(getActivity(), getString(R.string.applygotoast), Toast.LENGTH_SHORT).show();
        } else {
            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
            alert.setTitle(R.string.gonotfound);
            alert.setMessage(R.string.govisit);
            alert.setIcon(R.drawable.app_icon_go_small);

            alert.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    Tracker gaTracker = ThemeApp.getGaTracker();
                    gaTracker.send(MapBuilder.createEvent("ui_action", "apply_theme", "visit_go", null)
                            .build());

                    Intent intent = new Intent(Intent.ACTION_VIEW)
                            .setData(Uri.parse("https://play.google.com/store/apps/details?id=" + go_package));
                    startActivity(intent);
                }
            });
            alert.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Canceled.
                }
            });

            alert.show();
        }
    }

    /**
     * Card 5 handler. It reaches the host through the static MainActivity.activity rather than
     * getActivity(), so that field must hold a live activity when this runs or the calls below
     * throw. It sends two broadcasts, then opens the launcher; there is no catch and no toast on
     * this path.
     */
    private void applyInspireTheme() {
        Tracker gaTracker = ThemeApp.getGaTracker();
        gaTracker.send(MapBuilder.createEvent("ui_action", "apply_theme", "inspire", null)
                .build());
        if (isAppInstalled(inspire_package)) {
            // FLAG_ACTIVITY_NEW_TASK is added here as on the activity intents, although the intent
            // is sent with sendBroadcast.
            Intent inspireThemeIntent = new Intent(inspire_action);
            inspireThemeIntent.putExtra("theme_name", MainActivity.activity.getPackageName());
            inspireThemeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MainActivity.activity.sendBroadcast(inspireThemeIntent);

            // A second, separate intent repeats the action with the icon_pack_name key, so the
            // theme and the icon pack both name this package in two deliveries.
            Intent inspireIconIntent = new Intent(inspire_action);
            inspireIconIntent.putExtra("icon_pack_name", MainActivity.activity.getPackageName());
            inspireIconIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MainActivity.activity.sendBroadcast(inspireIconIntent);

            // Open the launcher.
            Intent componentIntent = new Intent();
            // Explicit ComponentName for the launcher's main activity, started after both
            // broadcasts so the user lands in the launcher.
            componentIntent.setComponent(new ComponentName(inspire_package,
                    "com.bam.android.inspirelauncher.Launcher"));

            MainActivity.activity.startActivity(componentIntent);
        } else {
            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
            alert.setTitle(R.string.inspirenotfound);
            alert.setMessage(R.string.inspirevisit);
            alert.setIcon(R.drawable.app_icon_inspire_small);
            alert.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    Tracker gaTracker = ThemeApp.getGaTracker();
                    gaTracker.send(MapBuilder.createEvent("ui_action", "apply_theme", "visit_inspire", null)
                            .build());

                    Intent intent = new Intent(Intent.ACTION_VIEW)
                            .setData(Uri.parse("https://play.google.com/store/apps/details?id=" + inspire_package));
                    startActivity(intent);
                }
            });
            alert.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Canceled.
                }
            });

            alert.show();
        }
    }

    /**
     * Card 6 handler: opens the activity named by next_intent through ACTION_MAIN and an explicit
     * component, with no extras; a caught ActivityNotFoundException shows a short toast and a long
     * toast follows regardless.
     */
    private void applyNextTheme() {
        Tracker gaTracker = ThemeApp.getGaTracker();
        gaTracker.send(MapBuilder.createEvent("ui_action", "apply_theme", "next", null)
                .build());
        if (isAppInstalled(next_package)) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setComponent(new ComponentName(next_package, next_intent));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getActivity(), "Cannot Find Play Store to open", Toast.LENGTH_SHORT).show();
            }
            Toast.makeText(getActivity(), getString(R.string.applynexttoast), Toast.LENGTH_LONG).show();
        } else {
            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
            alert.setTitle(R.string.nextnotfound);
            alert.setMessage(R.string.nextvisit);
            alert.setIcon(R.drawable.app_icon_next_small);

            alert.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    Tracker gaTracker = ThemeApp.getGaTracker();
                    gaTracker.send(MapBuilder.createEvent("ui_action", "apply_theme", "visit_next", null)
                            .build());

                    Intent intent = new Intent(Intent.ACTION_VIEW)
                            .setData(Uri.parse("https://play.google.com/store/apps/details?id=" + next_package));
                    startActivity(intent);
                }
            });
            alert.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Canceled.
                }
            });

            alert.show();
        }
    }

    /**
     * Card 7 handler: sends nova_intent with this app's package and the literal type "GO"; unlike
     * most handlers, no success toast follows a successful start.
     */
    private void applyNovaTheme() {
        Tracker gaTracker = ThemeApp.getGaTracker();
        gaTracker.send(MapBuilder.createEvent("ui_action", "apply_theme", "nova", null)
                .build());

        if (isAppInstalled(nova_package)) {
            Intent nova_theme = new Intent(nova_intent);
            // setPackage limits resolution to nova_package, so another app handling the same
            // action cannot receive the request.
            nova_theme.setPackage(nova_package);
            nova_theme.putExtra(nova_extra_type, "GO");
            nova_theme.putExtra(nova_extra_package, getActivity().getPackageName());
            try {
                startActivity(nova_theme);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getActivity(), "Cannot Find Play Store to open", Toast.LENGTH_SHORT).show();
            }
        } else {
            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
            alert.setTitle(R.string.novanotfound);
            alert.setMessage(R.string.novavisit);
            alert.setIcon(R.drawable.app_icon_nova_small);

            alert.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    Tracker gaTracker = ThemeApp.getGaTracker();
                    gaTracker.send(MapBuilder.createEvent("ui_action", "apply_theme", "visit_nova", null)
                            .build());

                    Intent intent = new Intent(Intent.ACTION_VIEW)
                            .setData(Uri.parse("https://play.google.com/store/apps/details?id=" + nova_package));
                    startActivity(intent);
                }
            });
            alert.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Canceled.
                }
            });

            alert.show();
        }
    }

    private void applySmartTheme() {
        Tracker gaTracker = ThemeApp.getGaTracker();
        gaTracker.send(MapBuilder.createEvent("ui_action", "apply_theme", "smart", null)
                .build());

        // Free or pro counts as installed; the || short-circuits, so the pro lookup only runs when
        // the free package is not found.
        if (isAppInstalled(smartfree_package) || isAppInstalled(smartpro_package)) {
            try {
                // Implicit intent with only an action and a "package" extra. The success toast
                // sits inside the try, so it shows only when startActivity did not throw, unlike
                // cards 2 and 3 where it follows the try.
                startActivity(new Intent().setAction(smart_action)
                        .putExtra("package", getActivity().getPackageName()));
                Toast.makeText(getActivity(), getString(R.string.applysmarttoast), Toast.LENGTH_LONG).show();
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getActivity(), "Cannot Find Play Store to open", Toast.LENGTH_SHORT).show();
            }
        } else {
            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
            alert.setTitle(R.string.smartnotfound);
            alert.setMessage(R.string.smartvisit);
            alert.setIcon(R.drawable.app_icon_smart_small);

            alert.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    Tracker gaTracker = ThemeApp.getGaTracker();
                    gaTracker.send(MapBuilder.createEvent("ui_action", "apply_theme", "visit_smart", null)
                            .build());

                    // Always links to smartfree_package, even on a device where the user might
                    // want the pro package.
                    Intent intent = new Intent(Intent.ACTION_VIEW)
                            .setData(Uri.parse("https://play.google.com/store/apps/details?id=" + smartfree_package));
                    startActivity(intent);
                }
            });
            alert.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Canceled.
                }
            });

            alert.show();
        }
    }

    /**
     * Card 9 handler: delivers the request as a broadcast with two literal extra keys, then shows
     * a long toast.
     */
    private void applySoloTheme() {
        Tracker gaTracker = ThemeApp.getGaTracker();
        gaTracker.send(MapBuilder.createEvent("ui_action", "apply_theme", "solo", null)
                .build());

        if (isAppInstalled(solo_package)) {
            Intent solo_theme = new Intent(solo_intent);
            solo_theme.putExtra("EXTRA_PACKAGENAME", getActivity().getPackageName());
            // The theme name is this app's display name from R.string.app_name, while
            // EXTRA_PACKAGENAME carries the package name.
            solo_theme.putExtra("EXTRA_THEMENAME", getString(R.string.app_name));
            try {
                getActivity().sendBroadcast(solo_theme);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getActivity(), "Cannot Find Play Store to open", Toast.LENGTH_SHORT).show();
            }
            Toast.makeText(getActivity(), getString(R.string.applysolotoast), Toast.LENGTH_LONG).show();
        } else {
            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
            alert.setTitle(R.string.solonotfound);
            alert.setMessage(R.string.solovisit);
            alert.setIcon(R.drawable.app_icon_solo_small);

            alert.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    Tracker gaTracker = ThemeApp.getGaTracker();
                    gaTracker.send(MapBuilder.createEvent("ui_action", "apply_theme", "visit_solo", null)
                            .build());

                    Intent intent = new Intent(Intent.ACTION_VIEW)
                            .setData(Uri.parse("https://play.google.com/store/apps/details?id=" + solo_package));
                    startActivity(intent);
                }
            });
            alert.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Canceled.
                }
            });

            alert.show();
        }
    }

    /**
     * Card 10 handler: starts ShellActivity inside tsf_package directly with no extras and no
     * catch.
     */
    private void applyTSFTheme() {
        Tracker gaTracker = ThemeApp.getGaTracker();
        gaTracker.send(MapBuilder.createEvent("ui_action", "apply_theme", "tsf", null)
                .build());
        if (isAppInstalled(tsf_package)) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setComponent(new ComponentName(tsf_package, tsf_component));
            startActivity(intent);
            // The same long toast is queued twice; toasts are shown one after another, so the
            // message stays on screen for about two long durations.
            for (int i = 0; i < 2; i++) {
                Toast.makeText(getActivity(), getString(R.string.applytsftoast), Toast.LENGTH_LONG).show();
            }
        } else {
            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
            alert.setTitle(R.string.tsfnotfound);
            alert.setMessage(R.string.tsfvisit);
            alert.setIcon(R.drawable.app_icon_tsf_small);

            alert.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    Tracker gaTracker = ThemeApp.getGaTracker();
                    gaTracker.send(MapBuilder.createEvent("ui_action", "apply_theme", "visit_tsf", null)
                            .build());

                    Intent intent = new Intent(Intent.ACTION_VIEW)
                            .setData(Uri.parse("https://play.google.com/store/apps/details?id=" + tsf_package));
                    startActivity(intent);
                }
            });
            alert.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Canceled.
                }
            });

            alert.show();
        }
    }

    /**
     * Returns true whenever the package is known to the package manager; only
     * NameNotFoundException counts as absent.
     */
    private boolean isAppInstalled(String packageName) {
        // Needs getActivity() to be non-null; the callers run from onCreateView, dialog listeners
        // and card clicks.
        PackageManager pm = getActivity().getPackageManager();
        // Without a package manager the app is assumed to be installed.
        boolean installed = true;
        // With pm null the default true stands, so a card would read "Installed" and its flag be
        // set without any lookup having been done.
        if (pm != null) {
            try {
                // Only whether the call throws matters; GET_ACTIVITIES also loads the package's
                // activity list, which is discarded.
                pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                installed = true;
            } catch (PackageManager.NameNotFoundException e) {
                installed = false;
            }
        }
        return installed;
    }

    /**
     * Status helpers share one shape: on a hit they store "Installed" in installed, return it for
     * the card and set the flag to true; on a miss they return "Not Installed" and leave both the
     * flag and installed untouched. This one counts either adw_package or adwex_package, so with
     * only adwex present the card reads "Installed".
     */
    private String installedadw() {
        String status = "Not Installed";
        if (isAppInstalled(adw_package) || isAppInstalled(adwex_package)) {
            installed = "Installed";
            status = installed;
            adw_installed = true;
        }
        return status;
    }

    /**
     * One package lookup per call, so building the cards makes one package manager call per
     * launcher card, plus a second for adw and smart when their first package is absent.
     */
    private String installedapex() {
        String status = "Not Installed";
        if (isAppInstalled(apex_package)) {
            installed = "Installed";
            status = installed;
            apex_installed = true;
        }
        return status;
    }

    private String installedgo() {
        String status = "Not Installed";
        if (isAppInstalled(go_package)) {
            installed = "Installed";
            status = installed;
            go_installed = true;
        }
        return status;
    }

    private String installedinspire() {
        String status = "Not Installed";
        if (isAppInstalled(inspire_package)) {
            installed = "Installed";
            status = installed;
            inspire_installed = true;
        }
        return status;
    }

    private String installednova() {
        String status = "Not Installed";
        if (isAppInstalled(nova_package)) {
            installed = "Installed";
            status = installed;
            nova_installed = true;
        }
        return status;
    }

    private String installednext() {
        String status = "Not Installed";
        if (isAppInstalled(next_package)) {
            installed = "Installed";
            status = installed;
            next_installed = true;
        }
        return status;
    }

    private String installedtsf() {
        String status = "Not Installed";
        if (isAppInstalled(tsf_package)) {
            installed = "Installed";
            status = installed;
            tsf_installed = true;
        }
        return status;
    }

    /**
     * Mirrors the check in applySmartTheme: free first, pro only when free is absent.
     */
    private String installedsmart() {
        String status = "Not Installed";
        if (isAppInstalled(smartfree_package) || isAppInstalled(smartpro_package)) {
            installed = "Installed";
            status = installed;
            smart_installed = true;
        }
        return status;
    }

    /**
     * Sets action_installed, which the overlay check at the end of onCreateView reads, so this
     * must run before that check.
     */
    private String installedaction() {
        String status = "Not Installed";
        if (isAppInstalled(action_package)) {
            installed = "Installed";
            status = installed;
            action_installed = true;
        }
        return status;
    }

    private String installedsolo() {
        String status = "Not Installed";
        if (isAppInstalled(solo_package)) {
            installed = "Installed";
            status = installed;
            solo_installed = true;
        }
        return status;
    }

    /**
     * Called for card 3 while the view is built; a hit sets aviate_installed and returns
     * "Installed" for the card.
     */
    private String installedAviate() {
        String status = "Not Installed";
        if (isAppInstalled(aviate_package)) {
            installed = "Installed";
            status = installed;
            aviate_installed = true;
        }
        return status;
    }

}
