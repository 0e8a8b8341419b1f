/*
 * Lowers the framerate cap while the window is unfocused, or while a menu is open with no world
 * loaded.
 */
package net.selrilor.client.perf;

import net.minecraft.client.Minecraft;
import net.selrilor.client.compat.Nav;
import net.selrilor.client.config.SelrilorConfig;

public final class DynamicFps {

    private DynamicFps() {}

    public static int limit(int vanilla) {
        SelrilorConfig cfg = SelrilorConfig.get();
        if (!cfg.dynamicFps) return vanilla;
        Minecraft mc = Minecraft.getInstance();
        // Math.min keeps the vanilla limit when it is already lower. The unfocused check comes
        // first, so it wins over the menu check.
        if (!mc.isWindowActive()) return Math.min(vanilla, cfg.unfocusedFps);
        if (mc.level == null && Nav.screen() != null) return Math.min(vanilla, cfg.menuFps);
        return vanilla;
    }
}
