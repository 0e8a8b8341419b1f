/* Stand-in for Minecraft's CommonComponents: shared texts. */
package net.minecraft.network.chat;

public final class CommonComponents {
    public static final Component EMPTY = Component.empty();

    private CommonComponents() {}

    public static Component disconnectButtonLabel(boolean localServer) {
        return Component.translatable(localServer ? "menu.returnToMenu" : "menu.disconnect");
    }
}
