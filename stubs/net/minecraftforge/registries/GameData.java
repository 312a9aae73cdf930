package net.minecraftforge.registries;

import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * Stand-in for Forge (not on any registry here): fires registration on the mod bus, blocks before
 * items, as Forge does once the mods are constructed.
 */
public final class GameData {
    private GameData() {
    }

    public static void postRegisterEvents() {
        // Forge fires every registry; here only blocks and items.
        FMLJavaModLoadingContext.get().getModEventBus().post(new RegisterEvent(ForgeRegistries.BLOCKS));
        FMLJavaModLoadingContext.get().getModEventBus().post(new RegisterEvent(ForgeRegistries.ITEMS));
    }
}
