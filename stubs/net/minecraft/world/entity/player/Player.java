package net.minecraft.world.entity.player;

import net.minecraft.world.entity.Entity;

/**
 * Stand-in for the host (Minecraft 1.19.2): a player.
 */
public class Player extends Entity {
}
