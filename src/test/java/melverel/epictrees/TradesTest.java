/*
 * Builds the arborist's offers tier by tier from WANDERING_ARBORIST_TRADES, giving each listing a
 * fresh Entity and an unseeded random. One test checks a single offer's terms in detail; the other
 * checks every tier's costs and saplings in bulk. assertOffer holds the terms every checked offer
 * shares, and saplings reduces a tier to its sorted sapling names so tiers can be compared.
 */
package melverel.epictrees;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SaplingBlock;

import org.jetbrains.annotations.NotNull;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static melverel.epictrees.server.entity.npc.trades.ModVillagerTrades.WANDERING_ARBORIST_TRADES;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The wandering arborist's trade tables, tiers 1 to 4.
 */
class TradesTest {
    @BeforeAll
    static void load() {
        ModHost.load();
    }

    private static List<MerchantOffer> offers(int tier) {
        // Each call asks every listing anew with fresh randomness, so the tests rely only on what
        // every draw shares.
        return Arrays.stream(WANDERING_ARBORIST_TRADES.get(tier))
                .map(listing -> listing.m_213663_(new Entity(), RandomSource.m_216327_()))
                .toList();
    }

    private static void assertOffer(@NotNull MerchantOffer offer, @NotNull Item cost, int price, @NotNull Block sapling) {
        // Items are compared by identity. An offer must give one sapling, and have 3 as m_45373_,
        // 1 as m_45379_ and exactly 0.05F as m_45378_, a float compared with no tolerance.
        assertSame(cost, offer.m_45352_().m_41720_());
        assertEquals(price, offer.m_45352_().m_41613_());
        // The result is compared with the block's own item, so it must be the sapling's BlockItem
        // itself.
        assertSame(sapling.m_5456_(), offer.m_45368_().m_41720_());
        assertEquals(1, offer.m_45368_().m_41613_());
        assertEquals(3, offer.m_45373_());
        assertEquals(1, offer.m_45379_());
        assertEquals(0.05F, offer.m_45378_());
    }

    // ACORN: 50 apples buy one under tier 2 (ItemsToSapling), 25 emeralds under tier 3
    // (ItemsForEmeralds).
    @Test
    void listingsGiveTheirOffers() {
        // Index 0 of tiers 2 and 3 must be the ACORN listing, so reordering those tables breaks
        // this test.
        assertOffer(offers(2).get(0), Items.f_42410_, 50, EpicTrees.ACORN_SAPLING_BLOCK.get());
        assertOffer(offers(3).get(0), Items.f_42616_, 25, EpicTrees.ACORN_SAPLING_BLOCK.get());
    }

    // Tiers 1 and 2 take diamonds or apples, tiers 3 and 4 emeralds; all give saplings, and tiers
    // 3 and 4 list the same saplings as tiers 2 and 1.
    @Test
    void tiersHoldTheSaplingsTheirJavadocSays() {
        for (int tier = 1; tier <= 4; tier++) {
            Set<Item> costs = tier <= 2 ? Set.of(Items.f_42415_, Items.f_42410_) : Set.of(Items.f_42616_);
            for (MerchantOffer offer : offers(tier)) {
                assertTrue(costs.contains(offer.m_45352_().m_41720_()), "tier " + tier);
                // The cast throws ClassCastException if the result is any item other than a
                // BlockItem, failing the test.
                assertInstanceOf(SaplingBlock.class, ((BlockItem) offer.m_45368_().m_41720_()).m_40614_());
            }
        }
        // saplings builds the offers again with new randomness. The lists are sorted, so order is
        // ignored but duplicates count: a sapling listed twice in one tier must be listed twice in
        // its pair.
        assertEquals(saplings(2), saplings(3));
        assertEquals(saplings(1), saplings(4));
    }

    /**
     * The saplings a tier gives, by name, in order of name.
     */
    private static List<String> saplings(int tier) {
        return offers(tier).stream().map(offer -> offer.m_45368_().m_41720_().toString()).sorted().collect(Collectors.toList());
    }
}
