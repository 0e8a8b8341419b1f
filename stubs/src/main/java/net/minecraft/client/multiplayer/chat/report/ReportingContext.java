/* Stand-in for Minecraft's ReportingContext: no chat report is ever drafted here, so quitting goes on at once. */
package net.minecraft.client.multiplayer.chat.report;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public class ReportingContext {
    public void draftReportHandled(Minecraft minecraft, Screen screen, Runnable quitter, boolean quitting) {
        quitter.run();
    }
}
