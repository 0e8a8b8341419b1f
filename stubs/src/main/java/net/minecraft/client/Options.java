/*
 * Stand-in for Minecraft's Options: the options the mod reads and sets, the vanilla key mappings
 * plus those mods registered, loaded from and saved to <game dir>/options.txt as "name:value"
 * lines (keys as "key_<mapping>:<key name>").
 */
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.impl.client.keymapping.KeyMappingRegistryImpl;
import net.minecraft.server.level.ParticleStatus;

import org.lwjgl.glfw.GLFW;

/**
 * Keeps a small fixed set of options and key mappings in memory and reads or writes them as
 * name:value lines, whereas the real class holds many more options and converts older files by
 * their data version.
 */
public class Options {
    private final File optionsFile;

    public final KeyMapping keyUp = new KeyMapping("key.forward", GLFW.GLFW_KEY_W, KeyMapping.Category.MOVEMENT);
    public final KeyMapping keyLeft = new KeyMapping("key.left", GLFW.GLFW_KEY_A, KeyMapping.Category.MOVEMENT);
    public final KeyMapping keyDown = new KeyMapping("key.back", GLFW.GLFW_KEY_S, KeyMapping.Category.MOVEMENT);
    public final KeyMapping keyRight = new KeyMapping("key.right", GLFW.GLFW_KEY_D, KeyMapping.Category.MOVEMENT);
    public final KeyMapping keyJump = new KeyMapping("key.jump", GLFW.GLFW_KEY_SPACE, KeyMapping.Category.MOVEMENT);
    public final KeyMapping keyAttack = new KeyMapping("key.attack", InputConstants.Type.MOUSE, 0, KeyMapping.Category.GAMEPLAY);
    public final KeyMapping keyUse = new KeyMapping("key.use", InputConstants.Type.MOUSE, 1, KeyMapping.Category.GAMEPLAY);
    public final KeyMapping keyTogglePerspective = new KeyMapping("key.togglePerspective", GLFW.GLFW_KEY_F5, KeyMapping.Category.MISC);
    public final KeyMapping[] keyMappings;

    public boolean hideGui;
    public String lastMpIp = "";
    private CameraType cameraType = CameraType.FIRST_PERSON;

    private final OptionInstance<Double> gamma = new OptionInstance<>("gamma", 0.5);
    private final OptionInstance<Integer> renderDistance = new OptionInstance<>("renderDistance", 12);
    private final OptionInstance<Integer> simulationDistance = new OptionInstance<>("simulationDistance", 12);
    private final OptionInstance<Double> entityDistanceScaling = new OptionInstance<>("entityDistanceScaling", 1.0);
    private final OptionInstance<CloudStatus> cloudStatus = new OptionInstance<>("renderClouds", CloudStatus.FANCY);
    private final OptionInstance<ParticleStatus> particles = new OptionInstance<>("particles", ParticleStatus.ALL);
    private final OptionInstance<Boolean> entityShadows = new OptionInstance<>("entityShadows", true);
    private final OptionInstance<Integer> biomeBlendRadius = new OptionInstance<>("biomeBlendRadius", 2);
    private final OptionInstance<Boolean> enableVsync = new OptionInstance<>("enableVsync", true);
    private final OptionInstance<Integer> framerateLimit = new OptionInstance<>("maxFps", 120);
    private final OptionInstance<Integer> fov = new OptionInstance<>("fov", 70);
    private final OptionInstance<Boolean> bobView = new OptionInstance<>("bobView", true);
    private final List<OptionInstance<?>> all = List.of(gamma, renderDistance, simulationDistance, entityDistanceScaling,
            cloudStatus, particles, entityShadows, biomeBlendRadius, enableVsync, framerateLimit, fov, bobView);

    public Options(Minecraft minecraft, File gameDirectory) {
        optionsFile = new File(gameDirectory, "options.txt");
        keyMappings = KeyMappingRegistryImpl.process(new KeyMapping[]{keyUp, keyLeft, keyDown, keyRight, keyJump,
                keyAttack, keyUse, keyTogglePerspective});
        load();
    }

    public OptionInstance<Double> gamma() { return gamma; }
    public OptionInstance<Integer> renderDistance() { return renderDistance; }
    public OptionInstance<Integer> simulationDistance() { return simulationDistance; }
    public OptionInstance<Double> entityDistanceScaling() { return entityDistanceScaling; }
    public OptionInstance<CloudStatus> cloudStatus() { return cloudStatus; }
    public OptionInstance<ParticleStatus> particles() { return particles; }
    public OptionInstance<Boolean> entityShadows() { return entityShadows; }
    public OptionInstance<Integer> biomeBlendRadius() { return biomeBlendRadius; }
    public OptionInstance<Boolean> enableVsync() { return enableVsync; }
    public OptionInstance<Integer> framerateLimit() { return framerateLimit; }
    public OptionInstance<Integer> fov() { return fov; }
    public OptionInstance<Boolean> bobView() { return bobView; }

    public CameraType getCameraType() { return cameraType; }
    public void setCameraType(CameraType type) { cameraType = type; }
    /**
     * Fixed at true here, whereas the real value comes from an option stored in the file.
     */
    public boolean useNativeTransport() { return true; }

    public void load() {
        if (!optionsFile.exists()) return;
        try {
            for (String line : Files.readAllLines(optionsFile.toPath(), StandardCharsets.UTF_8)) {
                int i = line.indexOf(':');
                if (i < 0) continue;
                String k = line.substring(0, i), v = line.substring(i + 1);
                if (k.equals("lastServer")) lastMpIp = v;
                for (OptionInstance<?> o : all) if (o.getName().equals(k)) o.deserialize(v);
                for (KeyMapping m : keyMappings) if (k.equals("key_" + m.getName())) m.setKey(InputConstants.getKey(v));
            }
            KeyMapping.resetMapping();
        } catch (IOException | RuntimeException e) {
            System.err.println("Failed to load options: " + e);
        }
    }

    public void save() {
        // No version line is written, unlike the real options file, so these files carry no data
        // version.
        List<String> lines = new ArrayList<>();
        for (OptionInstance<?> o : all) lines.add(o.getName() + ":" + o.serialize());
        lines.add("lastServer:" + lastMpIp);
        for (KeyMapping m : keyMappings) lines.add("key_" + m.getName() + ":" + m.saveString());
        try {
            Files.write(optionsFile.toPath(), lines, StandardCharsets.UTF_8);
        } catch (IOException e) {
            System.err.println("Failed to save options: " + e);
        }
    }
}
