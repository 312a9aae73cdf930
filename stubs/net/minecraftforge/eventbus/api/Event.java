package net.minecraftforge.eventbus.api;

/**
 * Stand-in for Forge (not on any registry here): an event posted on a bus.
 */
public class Event {
}
