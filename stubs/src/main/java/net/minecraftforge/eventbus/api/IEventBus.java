/* Stand-in for Forge 47 (not its code): an event bus. */
package net.minecraftforge.eventbus.api;

public interface IEventBus {
    /** Registers a class's static @SubscribeEvent methods, or an object's instance ones. */
    void register(Object target);

    /** Calls each listener of the event's type until one cancels it; true when cancelled. */
    boolean post(Event event);
}
