/*
 * Checks that ScreenRouter.route with customMenus on hands back the same instance for an anonymous
 * TitleScreen subclass and for a PauseScreen built with false, and gives null for null.
 */
package net.selrilor.client.screen;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.selrilor.client.UnitGameDir;
import net.selrilor.client.config.SelrilorConfig;

import org.junit.jupiter.api.Test;

/** The routes that keep the game's own screen. */
class ScreenRouterTest {

    @Test
    void subclassesAPauseWithoutItsMenuAndNullPassThrough() {
        // Sets up a unit-test game directory before the config is read and changed.
        UnitGameDir.use();
        SelrilorConfig.get().customMenus = true;
        Screen custom = new TitleScreen() {};
        assertSame(custom, ScreenRouter.route(custom));
        Screen pauseOnly = new PauseScreen(false);
        assertSame(pauseOnly, ScreenRouter.route(pauseOnly));
        assertNull(ScreenRouter.route(null));
    }
}
