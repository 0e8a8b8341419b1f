/*
 * Counts clicks per second for the HUD. poll runs on every drawn HUD frame and records a time
 * stamp for each new press of the attack and use keys; left and right count the stamps of the
 * last second, dropping older ones.
 */
package net.selrilor.client.hud;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;

/** Attack and use clicks of the last second. */
public final class Cps {
    private Cps() {}

    private static final long WINDOW = 1_000_000_000L;
    private static final Deque<Long> LEFT = new ArrayDeque<>();
    private static final Deque<Long> RIGHT = new ArrayDeque<>();
    /**
     * Key states seen by the previous poll; a press counts only on the change from up to down.
     */
    private static boolean wasLeft, wasRight;

    public static void poll() {
        Options o = Minecraft.getInstance().options;
        long now = System.nanoTime();
        boolean left = o.keyAttack.isDown(), right = o.keyUse.isDown();
        if (left && !wasLeft) LEFT.addLast(now);
        if (right && !wasRight) RIGHT.addLast(now);
        wasLeft = left;
        wasRight = right;
    }

    public static int left() { return count(LEFT); }

    public static int right() { return count(RIGHT); }

    private static int count(Deque<Long> clicks) {
        long since = System.nanoTime() - WINDOW;
        while (!clicks.isEmpty() && clicks.peekFirst() <= since) clicks.pollFirst();
        return clicks.size();
    }
}
