package net.selrilor.client.ui;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import net.selrilor.client.Game;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Editing keys in a text field: the mod menu's search box, read back from its no-match line. */
class TextFieldTest {

    @Test
    void caretKeysWordDeleteAndPaste(@TempDir Path dir) throws Exception {
        try (Game.Session s = Game.start(dir, "--quickPlaySingleplayer", "world")) {
            s.send("key RIGHT_SHIFT\ntick\nframe 10");
            s.click("Search...");
            s.send("type abcd\nkey LEFT\nkey LEFT\nkey DELETE\nkey HOME\ntype X\nkey RIGHT\nkey BACKSPACE\nkey END\n"
                    + "clipboard q\tq\nkey ctrl+V\ntype  zz\nkey ctrl+BACKSPACE");
            assertTrue(s.text().contains("Nothing matches \"Xbdqq \""), s.text());
            // Esc with an empty detail view closes the menu, not just the field
            assertTrue(s.send("key ESCAPE\nscreen").contains("screen: none"));
        }
    }
}
