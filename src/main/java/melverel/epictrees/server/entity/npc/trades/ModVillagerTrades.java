/*
 * Defines a fixed table of trade listings, keyed by the integers 1 to 4, and the two listing types
 * that fill it. The table is built once, when the class initializes. Each entry constructs an
 * ItemsToSapling or an ItemsForEmeralds from an item or block and some counts. toIntMap then
 * copies the four-key ImmutableMap into an Int2ObjectOpenHashMap. When a listing is later asked
 * for an offer through m_213663_, it builds a new MerchantOffer from its stored values with fresh
 * ItemStacks. Neither type reads the trader entity or the random source, so a given listing yields
 * the same offer on every call.
 */
package melverel.epictrees.server.entity.npc.trades;

import com.google.common.collect.ImmutableMap;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import javax.annotation.Nullable;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;

import org.jetbrains.annotations.NotNull;

import melverel.epictrees.EpicTrees;

/**
 * Holds no instance state. It only exposes the static table and nests the two listing classes,
 * which are package-private, so only code in this package can construct them directly.
 */
public class ModVillagerTrades {

    /**
     * Keys 1 and 2 hold ItemsToSapling listings that take a count of Items.f_42415_ or
     * Items.f_42410_ and return one sapling block item. Keys 3 and 4 hold ItemsForEmeralds
     * listings that sell one sapling block item. Every entry uses the same tail arguments: result
     * count 1, maxUses 3, villagerXp 1, and the 0.05F multiplier. For example, the first key-1
     * entry trades 9 of Items.f_42415_ for 1 CHERRY_SAPLING_BLOCK item. ImmutableMap.of rejects
     * duplicate keys, so each of 1 to 4 appears exactly once. Each EpicTrees .get() runs only
     * once, during class initialization, so the blocks returned at that moment are the ones
     * captured.
     */
    public static final Int2ObjectMap<VillagerTrades.ItemListing[]> WANDERING_ARBORIST_TRADES = toIntMap(
            ImmutableMap.of(
                    1,
                    new VillagerTrades.ItemListing[]{
                            new ItemsToSapling(Items.f_42415_, 9, EpicTrees.CHERRY_SAPLING_BLOCK.get(), 1, 3, 1),
                            new ItemsToSapling(Items.f_42415_, 9, EpicTrees.CHESTNUT_SAPLING_BLOCK.get(), 1, 3, 1),
                            new ItemsToSapling(Items.f_42415_, 9, EpicTrees.LEMON_SAPLING_BLOCK.get(), 1, 3, 1),
                            new ItemsToSapling(Items.f_42415_, 9, EpicTrees.PLUM_SAPLING_BLOCK.get(), 1, 3, 1),
                            new ItemsToSapling(Items.f_42415_, 1, EpicTrees.TANGO_SAPLING_BLOCK.get(), 1, 3, 1),
                            new ItemsToSapling(Items.f_42415_, 1, EpicTrees.MUSPIR_SAPLING_BLOCK.get(), 1, 3, 1),
                            new ItemsToSapling(Items.f_42415_, 1, EpicTrees.ASTA_SAPLING_BLOCK.get(), 1, 3, 1),
                            new ItemsToSapling(Items.f_42415_, 1, EpicTrees.DRAGON_SAPLING_BLOCK.get(), 1, 3, 1),
                            new ItemsToSapling(Items.f_42415_, 1, EpicTrees.ZAGLAE_SAPLING_BLOCK.get(), 1, 3, 1),
                            new ItemsToSapling(Items.f_42415_, 1, EpicTrees.WALNUT_SAPLING_BLOCK.get(), 1, 3, 1),
                            new ItemsToSapling(Items.f_42410_, 64, EpicTrees.EOKEI_SAPLING_BLOCK.get(), 1, 3, 1),
                            new ItemsToSapling(Items.f_42410_, 64, EpicTrees.FOKLIOPE_SAPLING_BLOCK.get(), 1, 3, 1),
                            new ItemsToSapling(Items.f_42410_, 64, EpicTrees.KRAVA_SAPLING_BLOCK.get(), 1, 3, 1),
                            new ItemsToSapling(Items.f_42410_, 64, EpicTrees.LAVENDER_SAPLING_BLOCK.get(), 1, 3, 1),
                            new ItemsToSapling(Items.f_42410_, 64, EpicTrees.MOIANTA_SAPLING_BLOCK.get(), 1, 3, 1),
                            new ItemsToSapling(Items.f_42410_, 64, EpicTrees.SCOOYBE_SAPLING_BLOCK.get(), 1, 3, 1),
                            new ItemsToSapling(Items.f_42410_, 64, EpicTrees.TAFFY_SAPLING_BLOCK.get(), 1, 3, 1),
                            new ItemsToSapling(Items.f_42410_, 64, EpicTrees.ZARRAIX_SAPLING_BLOCK.get(), 1, 3, 1)

                    },
                    2,
                    new VillagerTrades.ItemListing[]{
                            new ItemsToSapling(Items.f_42410_, 50, EpicTrees.ACORN_SAPLING_BLOCK.get(), 1, 3, 1),
                            new ItemsToSapling(Items.f_42410_, 50, EpicTrees.AQUA_SAPLING_BLOCK.get(), 1, 3, 1),
                            new ItemsToSapling(Items.f_42410_, 50, EpicTrees.ECRU_SAPLING_BLOCK.get(), 1, 3, 1),
                            new ItemsToSapling(Items.f_42410_, 50, EpicTrees.EMERALD_SAPLING_BLOCK.get(), 1, 3, 1),
                            new ItemsToSapling(Items.f_42410_, 50, EpicTrees.MULBERRY_SAPLING_BLOCK.get(), 1, 3, 1),
                            new ItemsToSapling(Items.f_42410_, 50, EpicTrees.FLAX_SAPLING_BLOCK.get(), 1, 3, 1),
                            new ItemsToSapling(Items.f_42410_, 50, EpicTrees.JADE_SAPLING_BLOCK.get(), 1, 3, 1),
                            new ItemsToSapling(Items.f_42410_, 50, EpicTrees.MANTIS_SAPLING_BLOCK.get(), 1, 3, 1),
                            new ItemsToSapling(Items.f_42410_, 50, EpicTrees.MAUVE_SAPLING_BLOCK.get(), 1, 3, 1),
                            new ItemsToSapling(Items.f_42410_, 50, EpicTrees.MINT_SAPLING_BLOCK.get(), 1, 3, 1),
                            new ItemsToSapling(Items.f_42410_, 50, EpicTrees.MOJAVE_SAPLING_BLOCK.get(), 1, 3, 1),
                            new ItemsToSapling(Items.f_42410_, 50, EpicTrees.NYANZA_SAPLING_BLOCK.get(), 1, 3, 1),
                            new ItemsToSapling(Items.f_42410_, 50, EpicTrees.OLIVE_SAPLING_BLOCK.get(), 1, 3, 1),
                            new ItemsToSapling(Items.f_42410_, 50, EpicTrees.RUSSET_SAPLING_BLOCK.get(), 1, 3, 1),
                            new ItemsToSapling(Items.f_42410_, 50, EpicTrees.SHREK_SAPLING_BLOCK.get(), 1, 3, 1),
                            new ItemsToSapling(Items.f_42410_, 50, EpicTrees.SIENNA_SAPLING_BLOCK.get(), 1, 3, 1),
                            new ItemsToSapling(Items.f_42410_, 50, EpicTrees.STEEL_SAPLING_BLOCK.get(), 1, 3, 1),
                            new ItemsToSapling(Items.f_42410_, 50, EpicTrees.MECCA_SAPLING_BLOCK.get(), 1, 3, 1),
                            new ItemsToSapling(Items.f_42410_, 50, EpicTrees.TUMBLE_SAPLING_BLOCK.get(), 1, 3, 1),
                            new ItemsToSapling(Items.f_42410_, 50, EpicTrees.CAMEL_SAPLING_BLOCK.get(), 1, 3, 1),
                            new ItemsToSapling(Items.f_42410_, 50, EpicTrees.UFO_SAPLING_BLOCK.get(), 1, 3, 1),
                            new ItemsToSapling(Items.f_42410_, 50, EpicTrees.VIOLET_SAPLING_BLOCK.get(), 1, 3, 1)
                    },
                    3,
                    new VillagerTrades.ItemListing[]{
                            new ItemsForEmeralds(EpicTrees.ACORN_SAPLING_BLOCK.get(), 25, 1, 3, 1),
                            new ItemsForEmeralds(EpicTrees.AQUA_SAPLING_BLOCK.get(), 25, 1, 3, 1),
                            new ItemsForEmeralds(EpicTrees.ECRU_SAPLING_BLOCK.get(), 25, 1, 3, 1),
                            new ItemsForEmeralds(EpicTrees.EMERALD_SAPLING_BLOCK.get(), 25, 1, 3, 1),
                            new ItemsForEmeralds(EpicTrees.MULBERRY_SAPLING_BLOCK.get(), 25, 1, 3, 1),
                            new ItemsForEmeralds(EpicTrees.FLAX_SAPLING_BLOCK.get(), 25, 1, 3, 1),
                            new ItemsForEmeralds(EpicTrees.JADE_SAPLING_BLOCK.get(), 25, 1, 3, 1),
                            new ItemsForEmeralds(EpicTrees.MANTIS_SAPLING_BLOCK.get(), 25, 1, 3, 1),
                            new ItemsForEmeralds(EpicTrees.MAUVE_SAPLING_BLOCK.get(), 25, 1, 3, 1),
                            new ItemsForEmeralds(EpicTrees.MINT_SAPLING_BLOCK.get(), 25, 1, 3, 1),
                            new ItemsForEmeralds(EpicTrees.MOJAVE_SAPLING_BLOCK.get(), 25, 1, 3, 1),
                            new ItemsForEmeralds(EpicTrees.NYANZA_SAPLING_BLOCK.get(), 25, 1, 3, 1),
                            new ItemsForEmeralds(EpicTrees.OLIVE_SAPLING_BLOCK.get(), 25, 1, 3, 1),
                            new ItemsForEmeralds(EpicTrees.RUSSET_SAPLING_BLOCK.get(), 25, 1, 3, 1),
                            new ItemsForEmeralds(EpicTrees.SHREK_SAPLING_BLOCK.get(), 25, 1, 3, 1),
                            new ItemsForEmeralds(EpicTrees.SIENNA_SAPLING_BLOCK.get(), 25, 1, 3, 1),
                            new ItemsForEmeralds(EpicTrees.STEEL_SAPLING_BLOCK.get(), 25, 1, 3, 1),
                            new ItemsForEmeralds(EpicTrees.MECCA_SAPLING_BLOCK.get(), 25, 1, 3, 1),
                            new ItemsForEmeralds(EpicTrees.TUMBLE_SAPLING_BLOCK.get(), 25, 1, 3, 1),
                            new ItemsForEmeralds(EpicTrees.CAMEL_SAPLING_BLOCK.get(), 25, 1, 3, 1),
                            new ItemsForEmeralds(EpicTrees.UFO_SAPLING_BLOCK.get(), 25, 1, 3, 1),
                            new ItemsForEmeralds(EpicTrees.VIOLET_SAPLING_BLOCK.get(), 25, 1, 3, 1),
                    },
                    4,
                    new VillagerTrades.ItemListing[]{
                            new ItemsForEmeralds(EpicTrees.CHERRY_SAPLING_BLOCK.get(), 64, 1, 3, 1),
                            new ItemsForEmeralds(EpicTrees.CHESTNUT_SAPLING_BLOCK.get(), 64, 1, 3, 1),
                            new ItemsForEmeralds(EpicTrees.PLUM_SAPLING_BLOCK.get(), 64, 1, 3, 1),
                            new ItemsForEmeralds(EpicTrees.LEMON_SAPLING_BLOCK.get(), 64, 1, 3, 1),
                            new ItemsForEmeralds(EpicTrees.WALNUT_SAPLING_BLOCK.get(), 64, 1, 3, 1),
                            new ItemsForEmeralds(EpicTrees.EOKEI_SAPLING_BLOCK.get(), 30, 1, 3, 1),
                            new ItemsForEmeralds(EpicTrees.FOKLIOPE_SAPLING_BLOCK.get(), 30, 1, 3, 1),
                            new ItemsForEmeralds(EpicTrees.KRAVA_SAPLING_BLOCK.get(), 30, 1, 3, 1),
                            new ItemsForEmeralds(EpicTrees.LAVENDER_SAPLING_BLOCK.get(), 30, 1, 3, 1),
                            new ItemsForEmeralds(EpicTrees.MOIANTA_SAPLING_BLOCK.get(), 30, 1, 3, 1),
                            new ItemsForEmeralds(EpicTrees.SCOOYBE_SAPLING_BLOCK.get(), 30, 1, 3, 1),
                            new ItemsForEmeralds(EpicTrees.TAFFY_SAPLING_BLOCK.get(), 30, 1, 3, 1),
                            new ItemsForEmeralds(EpicTrees.ZARRAIX_SAPLING_BLOCK.get(), 30, 1, 3, 1),
                            new ItemsForEmeralds(EpicTrees.TANGO_SAPLING_BLOCK.get(), 40, 1, 3, 1),
                            new ItemsForEmeralds(EpicTrees.ASTA_SAPLING_BLOCK.get(), 40, 1, 3, 1),
                            new ItemsForEmeralds(EpicTrees.DRAGON_SAPLING_BLOCK.get(), 40, 1, 3, 1),
                            new ItemsForEmeralds(EpicTrees.ZAGLAE_SAPLING_BLOCK.get(), 40, 1, 3, 1),
                            new ItemsForEmeralds(EpicTrees.MUSPIR_SAPLING_BLOCK.get(),40, 1, 3, 1),
                    }
            )
    );

    /**
     * Converts the boxed Integer keys into a primitive int-keyed fastutil map. The result is a
     * mutable hash map, even though the source map is immutable.
     */
    @NotNull
    private static Int2ObjectMap<VillagerTrades.ItemListing[]> toIntMap(ImmutableMap<Integer, VillagerTrades.ItemListing[]> map) {
        // The copy constructor inserts each entry's array reference, so the ItemListing arrays are
        // shared with the source map rather than duplicated.
        return new Int2ObjectOpenHashMap<>(map);
    }

    /**
     * A listing that trades fromCount of one item for toCount of a block's item, always at a price
     * multiplier of 0.05F.
     */
    static class ItemsToSapling implements VillagerTrades.ItemListing {
        /**
         * Kept only as the source of the item passed to the new stack in m_213663_. This stack's
         * own count is not used there; fromCount supplies the quantity.
         */
        private final ItemStack fromItem;
        private final int fromCount;
        /**
         * Like fromItem, this serves only as the item source for the result stack, and toCount
         * gives the quantity.
         */
        private final ItemStack toItem;
        private final int toCount;
        /**
         * maxUses and villagerXp are passed through unchanged to every MerchantOffer this listing
         * creates.
         */
        private final int maxUses;
        private final int villagerXp;
        /**
         * Always set to 0.05F by the constructor, since no parameter controls it.
         */
        private final float priceMultiplier;

        /**
         * Wraps fromItem and toBlock in single stacks at construction. No count is checked, so a
         * zero or negative value goes straight into each offer.
         */
        public ItemsToSapling(ItemLike fromItem, int fromCount, Block toBlock, int toCount, int maxUses, int villagerXp) {
            this.fromItem = new ItemStack(fromItem);
            this.fromCount = fromCount;
            this.toItem = new ItemStack(toBlock);
            this.toCount = toCount;
            this.maxUses = maxUses;
            this.villagerXp = villagerXp;
            this.priceMultiplier = 0.05F;

        }

        /**
         * Creates a new offer on every call from freshly built stacks, so no offer holds the
         * stored ItemStack instances. For example, the EOKEI entry gives 64 of Items.f_42410_ for
         * 1 EOKEI sapling item, with 3 uses and 1 xp. The pTrader and pRand arguments do not
         * affect the result.
         */
        @Nullable
        @Override
        public MerchantOffer m_213663_(@NotNull Entity pTrader, @NotNull RandomSource pRand) {
            return new MerchantOffer(new ItemStack(fromItem.m_41720_(), this.fromCount), new ItemStack(toItem.m_41720_(), this.toCount), this.maxUses, this.villagerXp, this.priceMultiplier);
        }
    }

    /**
     * A listing that sells numberOfItems of a stored stack's item for emeraldCost of
     * Items.f_42616_.
     */
    static class ItemsForEmeralds implements VillagerTrades.ItemListing {
        /**
         * Only the item is taken from this stack when an offer is built; numberOfItems decides the
         * quantity instead of the stack's own count.
         */
        private final ItemStack itemStack;
        private final int emeraldCost;
        private final int numberOfItems;
        private final int maxUses;
        private final int villagerXp;
        /**
         * Defaults to 0.05F when the listing is built through either of the shorter constructors.
         */
        private final float priceMultiplier;

        /**
         * Used by every entry in the table. It wraps the block in a single stack and delegates to
         * the next constructor.
         */
        public ItemsForEmeralds(Block block, int emeraldCost, int numOfItems, int maxUses, int villagerXp) {
            this(new ItemStack(block), emeraldCost, numOfItems, maxUses, villagerXp);
        }

        /**
         * Fills in the 0.05F multiplier and delegates to the full constructor, so all three
         * constructors end up in the same field assignments.
         */
        public ItemsForEmeralds(ItemStack itemStack, int emeraldCost, int numOfItems, int maxUses, int villagerXp) {
            this(itemStack, emeraldCost, numOfItems, maxUses, villagerXp, 0.05F);
        }

        /**
         * Stores the given stack reference as passed and applies no checks to the counts or the
         * multiplier.
         */
        public ItemsForEmeralds(ItemStack itemStack, int emeraldCost, int numOfItems, int maxUses, int villagerXp, float priceMultiplier) {
            this.itemStack = itemStack;
            this.emeraldCost = emeraldCost;
            this.numberOfItems = numOfItems;
            this.maxUses = maxUses;
            this.villagerXp = villagerXp;
            this.priceMultiplier = priceMultiplier;
        }

        /**
         * Builds a new offer per call. The cost stack is emeraldCost of Items.f_42616_, and the
         * result is numberOfItems of the stored item. For example, ACORN at key 3 gives 25 of
         * Items.f_42616_ for 1 sapling item with 3 uses and 1 xp, while CHERRY at key 4 costs 64
         * and TANGO costs 40. pTrader and pRand are never read.
         */
        public MerchantOffer m_213663_(@NotNull Entity pTrader, @NotNull RandomSource pRand) {
            return new MerchantOffer(new ItemStack(Items.f_42616_, this.emeraldCost), new ItemStack(itemStack.m_41720_(), this.numberOfItems), this.maxUses, this.villagerXp, this.priceMultiplier);
        }
    }
}
