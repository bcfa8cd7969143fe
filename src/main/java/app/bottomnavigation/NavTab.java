/*
 * Defines the bottom navigation tabs as enum constants, each holding a label string resource, an
 * unselected and a selected icon resource, and a route string. The routes are read from the route
 * singletons while NavTab itself initializes, and entries is built from values() at that same
 * time. Tab order everywhere therefore follows declaration order.
 */
package app.bottomnavigation;

import com.caltavik.caltavik.R;

import app.navigation.GrammarRoute;
import app.navigation.HomeRoute;
import app.navigation.LearnRoute;
import app.navigation.MoreRoute;
import app.navigation.VocabularyRoute;

public enum NavTab {
    /**
     * Declaration order sets each tab's ordinal and its place in entries, so reordering these
     * constants reorders the tabs.
     */
    Home(R.string.nav_tab_home, R.drawable.ic_nav_home, R.drawable.ic_nav_home_selected, HomeRoute.INSTANCE.getRoute()),
    Learn(R.string.nav_tab_learn, R.drawable.ic_nav_learn, R.drawable.ic_nav_learn_selected, LearnRoute.INSTANCE.getRoute()),
    Vocabulary(R.string.nav_tab_vocabulary, R.drawable.ic_nav_vocab, R.drawable.ic_nav_vocab_selected, VocabularyRoute.INSTANCE.getRoute()),
    Grammar(R.string.nav_tab_grammar, R.drawable.ic_nav_grammar, R.drawable.ic_nav_grammar_selected, GrammarRoute.INSTANCE.getRoute()),
    More(R.string.nav_tab_more, R.drawable.ic_nav_more, R.drawable.ic_nav_more_selected, MoreRoute.INSTANCE.getRoute());

    private final int labelRes;
    private final int iconRes;
    private final int selectedIconRes;
    /**
     * The route string is stored once when the enum initializes and is never read again from the
     * route object.
     */
    private final String route;

    NavTab(int labelRes, int iconRes, int selectedIconRes, String route) {
        this.labelRes = labelRes;
        this.iconRes = iconRes;
        this.selectedIconRes = selectedIconRes;
        this.route = route;
    }

    private static final ka.a_2 entries = ka.b_2.a(values());

    public static ka.a_2 getEntries() {
        return entries;
    }

    public final int getIconRes() {
        return iconRes;
    }

    public final int getLabelRes() {
        return labelRes;
    }

    public final String getRoute() {
        return route;
    }

    public final int getSelectedIconRes() {
        return selectedIconRes;
    }
}
