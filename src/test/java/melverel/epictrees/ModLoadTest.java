/*
 * Checks registration by reflection. registered collects every public static RegistryObject field
 * of EpicTrees with the value it resolves to. The two tests walk that map: one matches each
 * field's name to its registry key and class, and the other matches each block to a BlockItem.
 * ModHost.load runs before the tests, because registration must have happened before any field is
 * read.
 */
package melverel.epictrees;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SaplingBlock;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import melverel.epictrees.server.blocks.LeavesFrondBlock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

/**
 * The mod loads: after registration every RegistryObject of EpicTrees holds its block or item.
 */
class ModLoadTest {
    @BeforeAll
    static void load() {
        ModHost.load();
    }

    /**
     * The values of the public static RegistryObject fields by field name, in field order.
     */
    private static Map<String, Object> registered() throws IllegalAccessException {
        Map<String, Object> values = new LinkedHashMap<>();
        // getFields gives only public fields, declared or inherited, and the JDK promises no
        // particular order for them; the LinkedHashMap keeps whatever order it returns.
        for (Field field : EpicTrees.class.getFields()) {
            // The declared type must be exactly RegistryObject, so a field typed as a subclass is
            // skipped, and so is any non-static field.
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == RegistryObject.class) {
                // field.get(null) works only because the field is static; get() then resolves it
                // to the registered block or item.
                values.put(field.getName(), ((RegistryObject<?>) field.get(null)).get());
            }
        }
        return values;
    }

    // Each field gives its object, registered under the field's name in lower case without
    // _BLOCK or _ITEM, and of the kind its name says: CHERRY_SAPLING_BLOCK is a sapling named
    // epictrees:cherry_sapling.
    @Test
    void everyFieldGivesItsObjectUnderItsName() throws IllegalAccessException {
        Map<String, Object> registered = registered();
        registered.forEach((name, value) -> {
            // Any value that is not a Block is cast to Item, so a value of any other type throws
            // ClassCastException and fails the test.
            Object key = value instanceof Block block ? ForgeRegistries.BLOCKS.getKey(block) : ForgeRegistries.ITEMS.getKey((Item) value);
            // Locale.ROOT keeps lower-casing the same in every default locale. Only a trailing
            // _block or _item is cut, so MUTANT_LAVENDER_LOG_BLOCK gives
            // epictrees:mutant_lavender_log. A missing key prints as null and fails, with the
            // field name as the message.
            assertEquals("epictrees:" + name.toLowerCase(Locale.ROOT).replaceAll("_(block|item)$", ""), String.valueOf(key), name);
            // Suffixes are tried in order and any other name falls to Item. A block field with
            // another suffix would therefore fail as not being an Item, while a subclass of the
            // expected kind still passes.
            Class<?> kind = name.endsWith("_SAPLING_BLOCK") ? SaplingBlock.class
                    : name.endsWith("_LOG_BLOCK") ? RotatedPillarBlock.class
                    : name.endsWith("_LEAVES_BLOCK") ? LeavesBlock.class
                    : name.endsWith("_FROND_BLOCK") ? LeavesFrondBlock.class
                    : Item.class;
            assertInstanceOf(kind, value, name);
        });
        // Without this check an empty map would let forEach test nothing, and the test would pass.
        assertFalse(registered.isEmpty());
    }

    // Every block, saplings, leaves and fronds among them, has its BlockItem under the block's
    // name, so it can be traded and placed.
    @Test
    void everyBlockHasItsBlockItem() throws IllegalAccessException {
        for (Object value : registered().values()) {
            // Items are skipped; only blocks must have a BlockItem.
            if (value instanceof Block block) {
                // assertInstanceOf returns its value already cast, so item is what the block's
                // m_5456_ gives; the block's toString labels a failure.
                BlockItem item = assertInstanceOf(BlockItem.class, block.m_5456_(), block.toString());
                // The item must point back to this very block, not merely to an equal one, and it
                // must sit under the same key, e.g. epictrees:lavender_log in both registries.
                assertSame(block, item.m_40614_());
                assertEquals(ForgeRegistries.BLOCKS.getKey(block), ForgeRegistries.ITEMS.getKey(item));
            }
        }
    }
}
