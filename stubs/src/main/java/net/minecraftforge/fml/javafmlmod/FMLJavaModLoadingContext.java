/* Stand-in for Forge 47 (not its code): what the loader hands the mod being constructed. */
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;

public final class FMLJavaModLoadingContext {
    private static FMLJavaModLoadingContext current;

    private final IEventBus modEventBus;

    public FMLJavaModLoadingContext(IEventBus modEventBus) {
        this.modEventBus = modEventBus;
    }

    public static FMLJavaModLoadingContext get() {
        return current;
    }

    /** Makes this the context of the mod the loader constructs next. */
    public void makeCurrent() {
        current = this;
    }

    public IEventBus getModEventBus() {
        return modEventBus;
    }
}
