/*
 * Fifteen tree variant names with no fields or methods attached.
 */
package melverel.epictrees.server.worldgen;

@SuppressWarnings("unused")
public enum TreeVar {
    CHERRY,
    CHESTNUT,
    EOKEI,
    FOKLIOPE,
    KRAVA,
    LAVENDER,
    LEMON,
    MOIANTA,
    MUSPIR,
    PLUM,
    SCOOYBE,
    TAFFY,
    TANGO,
    WALNUT,
    ZARRAIX
}
