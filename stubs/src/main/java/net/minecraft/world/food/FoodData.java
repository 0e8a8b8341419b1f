/* Stand-in for Minecraft's FoodData. */
package net.minecraft.world.food;

/**
 * Unlike Minecraft's, never ticks or exhausts.
 */
public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5f;

    public int getFoodLevel() { return foodLevel; }
    public float getSaturationLevel() { return saturationLevel; }
    public void setFoodLevel(int v) { foodLevel = v; }
    public void setSaturation(float v) { saturationLevel = v; }
}
