package cardgame;

import java.util.Random;
import java.util.Vector;

import util.CardUtils;

/**
 * Table state for one game; computeResult builds the playable choices for currentSeat.
 */
public final class Round {
    public Vector passedSeats;
    public Vector[] playerHands;
    public Vector claims;
    public int finisher;
    public Vector stock;
    public Action lastClaim;
    public int currentSeat;
    public Board result;
    public int lastClaimer;
    public int phase;

    public final Random random = new Random();

    
     //Adds the kind to kinds and a HandGroup holding the given tiles to groups.
     
    public static void addHandGroup(Vector kinds, Vector groups, int kind, Vector tiles) {
        // The kind code lives only in kinds, at the same index as the group. The group's tiles is
        // the caller's Vector itself, not a copy.
        kinds.add(Integer.valueOf(kind));
        HandGroup group = new HandGroup();
        group.tiles = tiles;
        groups.add(group);
    }

    
     //Removes the claim associated with the given seat from the list.
     
    public final void removeClaim(int seat) {
        // Removes only the first claim by that seat. Returning right after remove keeps the
        // shifted next element from being skipped. If no claim matches, the list is unchanged.
        for (int i = 0; i < claims.size(); i++) {
            if (((Action) claims.get(i)).seat == seat) {
                claims.remove(i);
                return;
            }
        }
    }

    
     //Computes the result by enumerating hands and filtering based on the current state.
     
    public final void computeResult() {
        // Tiles are Integer values; the dragon is only found when they are sorted by rank.
        Vector hand = playerHands[currentSeat];

        result = new Board();
        HandEnumerator enumerator = new HandEnumerator();

        enumerator.enumerateHands(hand);

        // Phase 1 allows only hands holding tile 8, and phase 2 allows any hand. Phase 3 must beat
        // the newest claim, which is the last element of claims. Any other phase applies no filter
        // and leaves canPass unset.
        if (phase == 1) {
            result.canPass = false;
            enumerator.keepEightInAll();
        } else if (phase == 2) {
            result.canPass = false;
        } else if (phase == 3) {
            result.canPass = true;

            int[] tilesToBeat;
            if (claims.size() == 0) {
                tilesToBeat = null;
            } else {
                tilesToBeat = ((Action) claims.get(claims.size() - 1)).tiles;
            }

            enumerator.filterByType(tilesToBeat);
        }

        // kinds and groups stay parallel: the code at index i belongs to groups[i], and cells
        // carries the same codes. Only non-empty lists get a group, in this fixed order.
        Vector kinds = new Vector();
        Vector groups = new Vector();
        boolean hasValid = false;

        Vector dragons = enumerator.dragons;
        Vector singles = enumerator.singles;
        Vector pairs = enumerator.pairs;
        Vector fullHouses = enumerator.fullHouses;
        Vector straights = enumerator.straights;
        Vector quads = enumerator.quads;
        Vector flushes = enumerator.flushes;
        Vector triples = enumerator.triples;
        Vector straightFlushes = enumerator.straightFlushes;

        if (dragons.size() > 0) {
            addHandGroup(kinds, groups, 5, dragons);
            hasValid = true;
        }
        if (singles.size() > 0) {
            addHandGroup(kinds, groups, 10, singles);
            hasValid = true;
        }
        if (pairs.size() > 0) {
            addHandGroup(kinds, groups, 9, pairs);
            hasValid = true;
        }
        if (triples.size() > 0) {
            addHandGroup(kinds, groups, 19, triples);
            hasValid = true;
        }
        if (fullHouses.size() > 0) {
            addHandGroup(kinds, groups, 8, fullHouses);
            hasValid = true;
        }
        if (straights.size() > 0) {
            addHandGroup(kinds, groups, 11, straights);
            hasValid = true;
        }
        if (flushes.size() > 0) {
            addHandGroup(kinds, groups, 6, flushes);
            hasValid = true;
        }
        if (quads.size() > 0) {
            addHandGroup(kinds, groups, 7, quads);
            hasValid = true;
        }
        if (straightFlushes.size() > 0) {
            addHandGroup(kinds, groups, 20, straightFlushes);
            hasValid = true;
        }

        result.kinds = CardUtils.toIntArray(kinds);
        result.groups = new HandGroup[groups.size()];

        for (int i = 0; i < result.groups.length; i++) {
            result.groups[i] = (HandGroup) groups.get(i);
        }

        // canPlay is false only when every list is empty.
        result.canPlay = hasValid;
    }
}
