/*
 * Names the palm variants and binds each one to a single PalmType, fixed when the constant is
 * built and read back through the package-private getPalmType. Of the 25 constants, 15 map to
 * PALM, 7 to MUTANT, 2 to DRAGON, and only ZAGLAE maps to MUTANT_RAND.
 */
package melverel.epictrees.server.worldgen;

import javax.annotation.Nonnull;

@SuppressWarnings("unused")
public enum PalmVar {
    ACORN(PalmType.PALM),
    AQUA(PalmType.PALM),
    CAMEL(PalmType.MUTANT),
    ECRU(PalmType.MUTANT),
    EMERALD(PalmType.PALM),
    FLAX(PalmType.PALM),
    JADE(PalmType.PALM),
    MANTIS(PalmType.MUTANT),
    MAUVE(PalmType.PALM),
    MECCA(PalmType.PALM),
    MINT(PalmType.PALM),
    MOJAVE(PalmType.PALM),
    MULBERRY(PalmType.PALM),
    NYANZA(PalmType.PALM),
    OLIVE(PalmType.MUTANT),
    RUSSET(PalmType.DRAGON),
    SHREK(PalmType.MUTANT),
    SIENNA(PalmType.MUTANT),
    STEEL(PalmType.PALM),
    TUMBLE(PalmType.PALM),
    UFO(PalmType.MUTANT),
    VIOLET(PalmType.PALM),
    ZAGLAE(PalmType.MUTANT_RAND),

    DRAGON(PalmType.PALM),

    ASTA(PalmType.DRAGON);

    final PalmType palmType;
    PalmVar(@Nonnull PalmType palmType) {
        this.palmType = palmType;
    }

    PalmType getPalmType() {
        return this.palmType;
    }
}
