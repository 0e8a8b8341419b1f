/*
 * Receives each screen that is about to open and returns the screen to show in its place, with
 * every replacement wrapped through Hosts. Its state is static: bypass is raised only for the
 * length of an openVanilla call, while introShown is visible to the package and only read here.
 */
package net.selrilor.client.screen;

import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.client.gui.screens.worldselection.SelectWorldScreen;
import net.selrilor.client.compat.Hosts;
import net.selrilor.client.compat.Nav;
import net.selrilor.client.config.SelrilorConfig;
import net.selrilor.client.mixin.core.OptionsScreenAccessor;

/**
 * Swaps vanilla menu screens for their Selrilor counterparts when custom menus are enabled.
 *
 * <ul>
 *   <li>{@code TitleScreen} → {@link IntroScreen} until the intro was shown (if enabled), else {@link MainMenuScreen}
 *   <li>{@code PauseScreen} → {@link PauseMenuScreen} when it shows the pause menu
 *   <li>{@code JoinMultiplayerScreen} → {@link MultiplayerScreen}
 *   <li>{@code SelectWorldScreen} → {@link WorldsScreen}
 *   <li>{@code OptionsScreen} → {@link SettingsScreen}
 * </ul>
 *
 * All other screens pass through unchanged. {@link #openVanilla} opens a screen without routing it.
 */
public final class ScreenRouter {
    private static boolean bypass;
    static boolean introShown;

    private ScreenRouter() {
    }

    public static Screen route(Screen s) {
        // Returns the input unchanged when it is null, when bypass is raised, or when custom menus
        // are turned off in the config.
        if (bypass || s == null || !SelrilorConfig.get().customMenus) return s;
        // The class is compared exactly, so subclasses of these vanilla screens are passed through
        // unchanged.
        Class<?> c = s.getClass();

        if (c == TitleScreen.class) {
            if (!introShown && SelrilorConfig.get().introSplash) return Hosts.wrap(new IntroScreen());
            return Hosts.wrap(new MainMenuScreen());
        }
        // A PauseScreen that does not show the pause menu is left as vanilla.
        if (c == PauseScreen.class && ((PauseScreen) s).showsPauseMenu()) {
            return Hosts.wrap(new PauseMenuScreen());
        }
        if (c == JoinMultiplayerScreen.class) {
            // The parent is always a new TitleScreen, whatever screen was open before, and that
            // TitleScreen is itself routed to the main menu when shown.
            return Hosts.wrap(new MultiplayerScreen(new TitleScreen()));
        }
        if (c == SelectWorldScreen.class) {
            return Hosts.wrap(new WorldsScreen(new TitleScreen()));
        }
        if (c == OptionsScreen.class) {
            // Passes on the options screen's own previous screen, so going back from settings
            // returns to it.
            return Hosts.wrap(new SettingsScreen(((OptionsScreenAccessor) s).selrilor$lastScreen()));
        }
        return s;
    }

    /** Opens {@code s} as is, without routing it to a Selrilor screen. */
    public static void openVanilla(Screen s) {
        // finally lowers the flag even if setScreen throws, and any route call made during
        // setScreen sees it raised.
        bypass = true;
        try {
            Nav.setScreen(s);
        } finally {
            bypass = false;
        }
    }
}
