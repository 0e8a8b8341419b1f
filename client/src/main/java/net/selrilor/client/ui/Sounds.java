/*
 * Plays the UI feedback sounds through the game's sound manager.
 */
package net.selrilor.client.ui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.sounds.SoundEvents;

/**
 * UI sounds.
 */
public final class Sounds {

	private Sounds() {
	}

	/**
	 * The vanilla button click.
	 */
	public static void click() {
		Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1f));
	}
}
