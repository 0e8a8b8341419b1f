/*
 * Wraps I18n.get with format arguments; r prefixes "selrilor." so callers pass only the suffix,
 * e.g. r("x") looks up selrilor.x.
 */
package net.selrilor.client.ui;

import net.minecraft.client.resources.language.I18n;

/**
 * Thin translation helper.
 */
public final class L {

	private L() {
	}

	/**
	 * Translate a raw key.
	 */
	public static String t(String key, Object... args) {
		return I18n.get(key, args);
	}

	/**
	 * Translate a {@code selrilor.*} key.
	 */
	public static String r(String key, Object... args) {
		return I18n.get("selrilor." + key, args);
	}
}
