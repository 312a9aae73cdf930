package net.minecraftforge.common;

/**
 * Stand-in for Forge (not on any registry here): a plant that ground may or may not hold.
 */
public interface IPlantable {
}
