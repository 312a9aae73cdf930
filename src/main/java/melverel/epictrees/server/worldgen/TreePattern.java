/*
 * Holds twenty fixed pairs of integer step arrays, one for straight use and one for diagonal use,
 * and picks one pair at random. In every pair, the diagonal array equals the straight array with a
 * single 0 removed, so it is always one element shorter; pattern A, for example, has 9 straight
 * entries and 8 diagonal ones. The getters hand out the stored arrays themselves, so a caller that
 * writes into one changes it for every later caller.
 */
package melverel.epictrees.server.worldgen;

import java.util.Random;

import javax.annotation.Nonnull;

enum TreePattern {
    A(
            new int[]{99, 99, 99, 1, 1, 0, -1, -1, -1},
            new int[]{99, 99, 99, 1, 1, -1, -1, -1}
    ),
    B(
            new int[]{99, 99, 99, 1, 1, 0, -1, -1},
            new int[]{99, 99, 99, 1, 1, -1, -1}
    ),
    C(
            new int[]{99, 99, 99, 1, 1, 1, 0, -1, -1, -1},
            new int[]{99, 99, 99, 1, 1, 1, -1, -1, -1}
    ),
    D(
            new int[]{99, 99, 99, 1, 1, 1, 0, -1, -1},
            new int[]{99, 99, 99, 1, 1, 1, -1, -1}
    ),
    E(
            new int[]{99, 99, 1, 1, 0, -1, -1, -1},
            new int[]{99, 99, 1, 1, -1, -1, -1}
    ),
    F(
            new int[]{99, 99, 1, 1, 0, -1, -1},
            new int[]{99, 99, 1, 1, -1, -1}
    ),
    G(
            new int[]{99, 99, 1, 1, 1, 0, -1, -1, -1},
            new int[]{99, 99, 1, 1, 1, -1, -1, -1}
    ),
    H(
            new int[]{99, 99, 1, 1, 1, 0, -1, -1},
            new int[]{99, 99, 1, 1, 1, -1, -1}
    ),
    I(
            new int[]{99, 1, 1, 0, -1, -1, -1},
            new int[]{99, 1, 1, -1, -1, -1}
    ),
    J(
            new int[]{99, 1, 1, 0, -1, -1},
            new int[]{99, 1, 1, -1, -1}
    ),
    K(
            new int[]{99, 1, 1, 1, 0, -1, -1, -1},
            new int[]{99, 1, 1, 1, -1, -1, -1}
    ),
    L(
            new int[]{99, 1, 1, 1, 0, -1, -1},
            new int[]{99, 1, 1, 1, -1, -1}
    ),
    M(
            new int[]{1, 1, 1, 0, -1, -1, -1},
            new int[]{1, 1, 1, -1, -1, -1}
    ),
    N(
            new int[]{1, 1, 1, 0, -1, -1},
            new int[]{1, 1, 1, -1, -1}
    ),
    O(
            new int[]{1, 1, 0, -1, -1, -1},
            new int[]{1, 1, -1, -1, -1}
    ),
    P(
            new int[]{1, 1, 0, -1, -1, -1, -99},
            new int[]{1, 1, -1, -1, -1, -99}
    ),
    Q(
            new int[]{1, 1, 1, 0, -1, -1, -1, -99},
            new int[]{1, 1, 1, -1, -1, -1, -99}
    ),
    R(
            new int[]{1, 1, 0, -1, -1, -1, -99, -1, -99},
            new int[]{1, 1, -1, -1, -1, -99, -1, -99}
    ),
    S(
            new int[]{1, 1, 1, 0, -1, -1, -1, -99, -1, -99},
            new int[]{1, 1, 1, -1, -1, -1, -99, -1, -99}
    ),
    T(
            new int[]{1, 1, 1, 1, 0, 0, -1, -1, -1},
            new int[]{1, 1, 1, 1, 0, -1, -1, -1}
    );

    /**
     * The field is final, but the contents of the array stay writable through this reference.
     */
    final int[] straight;
    final int[] diagonal;
    TreePattern(@Nonnull int[] straightPattern, @Nonnull int[] diagonalPattern) {
        this.straight = straightPattern;
        this.diagonal = diagonalPattern;
    }

    public int[] getStraightPattern() {
        return straight;
    }

    public int[] getDiagonalPattern() {
        return diagonal;
    }

    /**
     * Draws from a fresh java.util.Random on each call, so the choice is not tied to any world
     * seed.
     */
    public static TreePattern getRandomTreePattern() {
        TreePattern pattern;
        // nextInt(20) yields 0 to 19; the values 1 to 19 map in order to B through T, and 0 falls
        // to default as A, so each of the twenty patterns has one chance in twenty.
        switch (new Random().nextInt(20)) {
            case 1:
                pattern = B;
                break;
            case 2:
                pattern = C;
                break;
            case 3:
                pattern = D;
                break;
            case 4:
                pattern = E;
                break;
            case 5:
                pattern = F;
                break;
            case 6:
                pattern = G;
                break;
            case 7:
                pattern = H;
                break;
            case 8:
                pattern = I;
                break;
            case 9:
                pattern = J;
                break;
            case 10:
                pattern = K;
                break;
            case 11:
                pattern = L;
                break;
            case 12:
                pattern = M;
                break;
            case 13:
                pattern = N;
                break;
            case 14:
                pattern = O;
                break;
            case 15:
                pattern = P;
                break;
            case 16:
                pattern = Q;
                break;
            case 17:
                pattern = R;
                break;
            case 18:
                pattern = S;
                break;
            case 19:
                pattern = T;
                break;
            // Only 0 reaches here, since nextInt(20) never returns a value outside 0 to 19.
            default:
                pattern = A;
                break;
        }

        return pattern;
    }
}
