package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Stand-in for the host (Minecraft 1.19.2): the game's items that the mod uses, registered under
 * their game names.
 */
public final class Items {
    public static final Item f_41852_ = register("air");
    public static final Item f_42410_ = register("apple");
    public static final Item f_42415_ = register("diamond");
    public static final Item f_42616_ = register("emerald");

    private Items() {
    }

    private static Item register(String name) {
        Item item = new Item(new Item.Properties());
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", name), item);
        return item;
    }
}
