// Stand-in for Forge's Java mod language: the context of the mod being constructed.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;

public final class FMLJavaModLoadingContext {
    /**
     * One static slot is shared by all threads, whereas Forge keeps the active mod's loading
     * context per thread.
     */
    private static FMLJavaModLoadingContext current;
    private final IEventBus modBus;

    private FMLJavaModLoadingContext(IEventBus modBus) { this.modBus = modBus; }
    public static FMLJavaModLoadingContext get() { return current; }
    public IEventBus getModEventBus() { return modBus; }

    public static void construct(Class<?> modClass, IEventBus modBus) throws ReflectiveOperationException {
        current = new FMLJavaModLoadingContext(modBus);
        try {
            modClass.getDeclaredConstructor().newInstance();
        } finally {
            current = null;
        }
    }
}
