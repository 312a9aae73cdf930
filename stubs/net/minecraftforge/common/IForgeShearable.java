package net.minecraftforge.common;

/**
 * Stand-in for Forge (not on any registry here): marks a block shears can cut.
 */
public interface IForgeShearable {
}
