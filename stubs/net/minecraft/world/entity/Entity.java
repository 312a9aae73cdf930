package net.minecraft.world.entity;

/**
 * Stand-in for the host (Minecraft 1.19.2): an entity, such as the trader a listing is asked for.
 */
public class Entity {
}
