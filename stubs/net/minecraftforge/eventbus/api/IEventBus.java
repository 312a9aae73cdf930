package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

/**
 * Stand-in for Forge (not on any registry here): a bus that hands each posted event to every
 * listener.
 */
public interface IEventBus {
    void addListener(Consumer<Event> listener);

    void post(Event event);
}
