/*
 * Stand-in for Minecraft's ConnectScreen: connecting enters the stand-in world on that server at
 * once (there is no server protocol here); the screen itself is never left open.
 */
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.TransferState;
import net.minecraft.client.multiplayer.resolver.ServerAddress;
import net.minecraft.network.chat.Component;

public class ConnectScreen extends Screen {
    private ConnectScreen() { super(Component.translatable("connect.connecting")); }

    public static void startConnecting(Screen parent, Minecraft minecraft, ServerAddress address, ServerData data,
                                       boolean quickPlay, TransferState transferState) {
        minecraft.setScreen(new ConnectScreen());
        minecraft.enterWorld(data, null);
    }
}
