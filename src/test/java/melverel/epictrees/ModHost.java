/*
 * Gives every test class one shared mod setup and two lookups. load constructs EpicTrees and then
 * posts the registration events, once per JVM, guarded by a static flag under the class lock so
 * parallel callers cannot run it twice. After that, block reads the block registry by name, and
 * count tallies the states a level stores.
 */
package melverel.epictrees;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.GameData;

import org.jetbrains.annotations.NotNull;

/**
 * Joins the mod as the program does, once per JVM: constructs EpicTrees and fires registration.
 * Every test class calls load() before its tests.
 */
public final class ModHost {
    private static boolean loaded;

    private ModHost() {
    }

    public static synchronized void load() {
        if (!loaded) {
            new EpicTrees();
            GameData.postRegisterEvents();
            // The flag is set only after both steps return, so if either throws it stays false and
            // the next load tries again.
            loaded = true;
        }
    }

    /**
     * A registered block by namespace and path, e.g. ("epictrees", "lavender_log"); null when
     * there is none.
     */
    public static Block block(@NotNull String namespace, @NotNull String path) {
        return ForgeRegistries.BLOCKS.getValue(new ResourceLocation(namespace, path));
    }

    /**
     * How many positions of the level hold the block.
     */
    public static long count(@NotNull Level level, Block block) {
        // Each stored state's m_60734_ is compared by identity with block, so every state of that
        // block counts whatever its properties.
        return level.blocks().values().stream().filter(state -> state.m_60734_() == block).count();
    }
}
