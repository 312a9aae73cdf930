package melverel.epictrees.server.worldgen;

/**
 * Four palm categories; every PalmVar constant is bound to exactly one.
 */
public enum PalmType {
    MUTANT,
    MUTANT_RAND,
    PALM,
    DRAGON
}
