/*
 * Checks how HudModule maps stored fractions to pixels. A position is a fraction of the screen
 * size minus the module's scaled size, and setScreenPos turns pixels back into fractions clamped
 * to 0..1.
 */
package net.selrilor.client.hud;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.selrilor.client.UnitGameDir;
import net.selrilor.client.ui.Gfx;

import org.junit.jupiter.api.Test;

/** Positions kept as fractions of the free travel range. */
class HudModuleTest {

    private static HudModule module(String id, float w, float h) {
        return new HudModule(id, id, "", 0.5f, 0.25f, true) {
            @Override public float width() { return w; }
            @Override public float height() { return h; }
            @Override public void draw(Gfx g, boolean preview, float dt) {}
        };
    }

    @Test
    void fractionsMapToPixelsAndBackClamped() {
        UnitGameDir.use();
        // The anonymous subclass fixes the size. The constructor's 0.5 and 0.25 are the spot that
        // reset restores.
        HudModule m = module("unit_a", 40, 20);
        m.reset();
        // (640 - 40) * 0.5 and (360 - 20) * 0.25
        assertEquals(300, m.screenX(640));
        assertEquals(85, m.screenY(360));
        m.pos().scale = 2f;
        // At scale 2 the module is 80 wide, so (640 - 80) * 0.5 = 280.
        assertEquals(280, m.screenX(640));
        m.setScreenPos(-10, 500, 640, 360);
        assertEquals(0f, m.pos().x);
        assertEquals(1f, m.pos().y);
        // wider than the screen: no travel, no division by zero
        HudModule wide = module("unit_b", 800, 20);
        wide.setScreenPos(0.5f, 0, 640, 360);
        assertEquals(0.5f, wide.pos().x);
        assertEquals(0, wide.screenX(640));
    }
}
