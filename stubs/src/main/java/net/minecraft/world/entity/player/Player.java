/* Stand-in for Minecraft's Player: a living entity with food. */
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodData;

public class Player extends LivingEntity {
    private final FoodData foodData = new FoodData();

    public Player(String name) {
        super(name, 0.6f, 1.8f);
    }

    public FoodData getFoodData() { return foodData; }
}
