/*
 * Enumerates every combination that can be played from a hand of tiles and narrows those lists to
 * what may be played. A tile is an int whose rank is tile / 4 (0..12) and whose suit is tile % 4.
 * enumerateHands fills the per-kind Vectors of int[] from a tile list. filterByType and
 * keepEightInAll then prune those same fields in place, so they must run after it. The static
 * helpers work on a single combination: classifyHand gives it a type from 1 to 9, toSortedRanks
 * and keepBeatingHands compare by rank, and pickBestHand scores with typeBasePoints and
 * tileValues.
 */
package cardgame;

import java.util.Arrays;
import java.util.Vector;

import util.CardUtils;

public final class HandEnumerator {
    public int moveCount;

    /**
     * Indexed by the type that classifyHand returns (1 to 9). pickBestHand adds a hand's type
     * entry to its tile values, so a pair starts from -60 and a suit flush (type 7) from 50.
     */
    public static final int[] typeBasePoints = {
        0, 0, -60, -90, -220, -190, -170, 50, 60, 100
    };

    
     //Score of each tile, added up when ranking hands.
     
    public static final int[] tileValues = {
        44, 45, 46, 47, 48, 49, 50, 51,
        0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11,
        12, 13, 14, 15, 16, 17, 18, 19, 20, 21,
        22, 23, 24, 25, 26, 27, 28, 29, 30, 31,
        32, 33, 34, 35, 36, 37, 38, 39, 40, 41,
        42, 43
    };

    /**
     * Maps a rank (tile / 4) to the value toSortedRanks compares. Ranks 2..12 become 0..10, and
     * ranks 0 and 1 take the top values 11 and 12.
     */
    public static final int[] rankOrder = {
        11, 12, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10
    };

    /**
     * These are the ten five-rank windows. The last one wraps to rank 0, so 9,10,11,12,0 is a
     * sequence; rank 1 appears only in the first two windows. groupsOfRank[r] must list exactly
     * the windows that contain rank r.
     */
    public static final int[][] sequenceGroups = {
        {
            0, 1, 2, 3, 4
        },
        {
            1, 2, 3, 4, 5
        },
        {
            2, 3, 4, 5, 6
        },
        {
            3, 4, 5, 6, 7
        },
        {
            4, 5, 6, 7, 8
        },
        {
            5, 6, 7, 8, 9
        },
        {
            6, 7, 8, 9, 10
        },
        {
            7, 8, 9, 10, 11
        },
        {
            8, 9, 10, 11, 12
        },
        {
            9, 10, 11, 12, 0
        }
    };

    
     //For each rank, the sequence groups that contain it.
     
    public static final int[][] groupsOfRank = {
        {0, 9}, {0, 1}, {0, 1, 2}, {0, 1, 2, 3}, {0, 1, 2, 3, 4},
        {1, 2, 3, 4, 5}, {2, 3, 4, 5, 6}, {3, 4, 5, 6, 7}, {4, 5, 6, 7, 8},
        {5, 6, 7, 8, 9}, {6, 7, 8, 9}, {7, 8, 9}, {8, 9}
    };

    
     //Comparison order of each tile.
     
    public static final int[] tileOrder = {
        44, 45, 46, 47, 48, 49, 50, 51,
        0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11,
        12, 13, 14, 15, 16, 17, 18, 19, 20, 21,
        22, 23, 24, 25, 26, 27, 28, 29, 30, 31,
        32, 33, 34, 35, 36, 37, 38, 39, 40, 41,
        42, 43
    };

    /**
     * Number of tiles held of each rank 0..12. It picks out triples and quads and decides which
     * five-rank windows can be filled.
     */
    public final int[] rankCounts;
    /**
     * Tiles as Integer, grouped by suit (tile % 4). Flushes are drawn from these.
     */
    public final Vector[] suitBuckets;
    /**
     * Tiles as Integer, grouped by rank. The order in which tiles were added is the order used
     * when building quads and sequences.
     */
    public final Vector[] rankBuckets;
    /**
     * Each list from here down holds int[] combinations of tile values. enumerateHands fills them,
     * and the filter methods swap their contents in place, keeping the same Vector objects.
     */
    public final Vector dragons;
    public final Vector straights;
    public final Vector straightFlushes;
    public final Vector flushes;
    public final Vector pairs;
    public final Vector fullHouses;
    public final Vector quads;
    public final Vector triples;
    public final Vector singles;
    /**
     * Holds Vectors of int[], not int[] directly; addPlannedHands reads it.
     */
    public final Vector plans;
    public final Vector candidates;

    
     //Enumerates all possible hand combinations from the input tiles.
     
    public final void enumerateHands(Vector handTiles) {
        int i;

        int tile;

        // Every tile must lie in 0..51, since its rank indexes the 13-slot rankCounts. Counts and
        // buckets are only ever added to, so a second call on the same instance stacks on top of
        // the first.
        for (i = 0; i < handTiles.size(); i++) {
            tile = ((Integer) handTiles.get(i)).intValue();
            int rank = tile / 4;
            int suit = tile % 4;
            rankCounts[rank]++;
            rankBuckets[rank].add(Integer.valueOf(tile));
            suitBuckets[suit].add(Integer.valueOf(tile));
        }

        int[] group;

        // Every tile becomes a single of its own, so a repeated tile value gives two singles.
        for (i = 0; i < handTiles.size(); i++) {
            group = new int[1];
            group[0] = ((Integer) handTiles.get(i)).intValue();
            singles.add(group);
        }

        for (i = 0; i < rankBuckets.length; i++) {
            Vector pairList = CardUtils.combinations(rankBuckets[i], 2);
            for (int j = 0; j < pairList.size(); j++) {
                pairs.add((int[]) pairList.get(j));
            }
        }

        for (i = 0; i < rankBuckets.length; i++) {
            Vector tripList = CardUtils.combinations(rankBuckets[i], 3);
            for (int j = 0; j < tripList.size(); j++) {
                triples.add((int[]) tripList.get(j));
            }
        }

        Vector combos;
        
         //Find suit flushes: 5 cards of the same suit, excluding sequences
         
        for (i = 0; i < suitBuckets.length; i++) {
            combos = CardUtils.combinations(suitBuckets[i], 5);
            for (int j = 0; j < combos.size(); j++) {
                // A same-suit five with consecutive ranks is left out here, since the sequence
                // pass below adds it to straightFlushes.
                if (!hasSequenceRanks((int[]) combos.get(j))) {
                    flushes.add((int[]) combos.get(j));
                }
            }
        }

        // A full house joins each 3-tile choice from a rank holding at least three tiles with each
        // 2-tile choice from any other rank, triple first. classifyHand relies on that order,
        // because it counts matches against tiles[0].
        for (i = 0; i < rankCounts.length; i++) {
            if (rankCounts[i] >= 3) {
                Vector tripCombos = CardUtils.combinations(rankBuckets[i], 3);
                for (int j = 0; j < tripCombos.size(); j++) {
                    for (int k = 0; k < rankCounts.length; k++) {
                        if (k != i) {
                            Vector pairCombos = CardUtils.combinations(rankBuckets[k], 2);
                            for (int l = 0; l < pairCombos.size(); l++) {
                                int[] trip = (int[]) tripCombos.get(j);
                                int[] pair = (int[]) pairCombos.get(l);
                                int[] fullHouse = new int[trip.length + pair.length];
                                int idx = 0;
                                for (int t : trip) {
                                    fullHouse[idx++] = t;
                                }
                                for (int t : pair) {
                                    fullHouse[idx++] = t;
                                }
                                fullHouses.add(fullHouse);
                            }
                        }
                    }
                }
            }
        }

        for (i = 0; i < rankCounts.length; i++) {
            // Only ranks holding exactly four tiles give quads. Each hand is the four tiles in
            // bucket order plus one tile of another rank at index 4, once per such tile, so one
            // quad among 13 tiles gives 9 hands.
            if (rankCounts[i] == 4) {
                Vector kicker = rankBuckets[i];
                for (int j = 0; j < rankCounts.length; j++) {
                    if (j != i) {
                        for (int k = 0; k < rankBuckets[j].size(); k++) {
                            int[] allQuadTiles = new int[kicker.size() + 1];
                            int idx = 0;
                            for (Object tileObj : kicker) {
                                allQuadTiles[idx++] = ((Integer) tileObj).intValue();
                            }
                            allQuadTiles[idx] = ((Integer) rankBuckets[j].get(k)).intValue();
                            quads.add(allQuadTiles);
                        }
                    }
                }
            }
        }

        int si;
        
         //Find sequences: all-same-suit ones are straight flushes, the rest straights.
         
        boolean[] isSequenceEnabled = new boolean[10];

        for (i = 0; i < 10; i++) {
            isSequenceEnabled[i] = true;
        }
        // A window is skipped when any of its ranks is absent, using groupsOfRank to find the
        // windows for each rank. For example, a hand with no rank-0 tile turns off windows 0 and
        // 9.
        for (i = 0; i < rankCounts.length; i++) {
            if (rankCounts[i] == 0) {
                for (int j = 0; j < groupsOfRank[i].length; j++) {
                    isSequenceEnabled[groupsOfRank[i][j]] = false;
                }
            }
        }

        boolean allSameSuit;

        for (int seqIdx = 0; seqIdx < 10; seqIdx++) {
            if (!isSequenceEnabled[seqIdx]) {
                continue;
            }
            group = sequenceGroups[seqIdx];

            // The five nested loops take one tile from each rank of the window, so a window yields
            // the product of its rank counts. Counts of 1, 2, 1, 1 and 3 give 6 sequences.
            for (int i0 = 0; i0 < rankCounts[group[0]]; i0++) {
                for (int i1 = 0; i1 < rankCounts[group[1]]; i1++) {
                    for (int i2 = 0; i2 < rankCounts[group[2]]; i2++) {
                        for (int i3 = 0; i3 < rankCounts[group[3]]; i3++) {
                            for (int i4 = 0; i4 < rankCounts[group[4]]; i4++) {
                                int[] seq = {
                                    ((Integer) rankBuckets[group[0]].get(i0)).intValue(),
                                    ((Integer) rankBuckets[group[1]].get(i1)).intValue(),
                                    ((Integer) rankBuckets[group[2]].get(i2)).intValue(),
                                    ((Integer) rankBuckets[group[3]].get(i3)).intValue(),
                                    ((Integer) rankBuckets[group[4]].get(i4)).intValue()};

                                // A same-suit sequence goes to straightFlushes, which classifyHand
                                // types as 8; any other sequence goes to straights.
                                allSameSuit = true;
                                for (si = 1; si < 5; si++) {
                                    if (seq[0] % 4 != seq[si] % 4) {
                                        allSameSuit = false;
                                        break;
                                    }
                                }

                                if (allSameSuit) {
                                    straightFlushes.add(seq);
                                } else {
                                    straights.add(seq);
                                }
                            }
                        }
                    }
                }
            }
        }

        boolean hasAllRanks = true;
         //A 13-tile hand holding one tile of each rank, in rank order
         
        if (handTiles.size() != 13) {
            return;
        }

        // Tile i must have rank i, which requires the list to be sorted by rank with exactly one
        // tile of each rank. Any other 13 tiles give no dragon.
        for (i = 0; i < handTiles.size(); i++) {
            if (((Integer) handTiles.get(i)).intValue() / 4 != i) {
                hasAllRanks = false;
                break;
            }
        }

        if (hasAllRanks) {
            int[] dragon = new int[handTiles.size()];
            for (i = 0; i < dragon.length; i++) {
                dragon[i] = ((Integer) handTiles.get(i)).intValue();
            }
            dragons.add(dragon);
        }
    }

    
     //Appends all entries from source to target.
     
    public static void appendAll(Vector target, Vector source) {
        // Each element is cast to int[], so a source holding anything else throws
        // ClassCastException.
        for (int i = 0; i < source.size(); i++) {
            target.add((int[]) source.get(i));
        }
    }

    
     //Returns true if tile1 outranks tile2.
     
    public static boolean isHigherRank(int tile1, int tile2) {
        // Compares whole tiles rather than ranks. tileOrder gives tiles 8..51 the values 0..43 and
        // tiles 0..7 the values 44..51, so tile 8 is the lowest and tile 7 the highest. A tile is
        // never higher than itself.
        return tileOrder[tile1] > tileOrder[tile2];
    }

    
     //Classifies a hand by its type constant.
     
    public static int classifyHand(int[] tiles) {
        // Lengths 1, 2, 3 and 13 are typed by size alone. Any other length is treated as a
        // five-tile hand.
        if (tiles.length == 1) {
            return 1;
        }
        if (tiles.length == 2) {
            return 2;
        }
        if (tiles.length == 3) {
            return 3;
        }
        if (tiles.length == 13) {
            return 9;
        }

        // Counts the tiles that share the first tile's rank and suit, so tiles[0] must belong to
        // the triple or the quad. A full house ordered pair first gives a rankCount of 2 and is
        // typed 4.
        int firstRank = tiles[0] / 4;
        int firstSuit = tiles[0] % 4;
        int rankCount = 1;
        int suitCount = 1;

        for (int i = 1; i < tiles.length; i++) {
            if (tiles[i] / 4 == firstRank) {
                rankCount++;
            }
            if (tiles[i] % 4 == firstSuit) {
                suitCount++;
            }
        }

        if (rankCount == 3) {
            return 6;  // Full House
        }
        if (rankCount == 4) {
            return 5;  // Quads
        }
        if (suitCount == 5) {
            if (hasSequenceRanks(tiles)) {
                return 8;  // Sequence flush
            }
            return 7;  // Suit flush
        }
        return 4;  // Mixed hand
    }

    
     //Converts tiles to a sorted rank array with the suit of the highest rank stored in the first slot.
     
    public static int[] toSortedRanks(int[] tiles) {
        int rankArrayIndex = 0;
        int highestSuit = -1;
        int highestRankValue = -1;
        // The extra slot starts at 0 and sorts to the front, so overwriting slot 0 with the suit
        // leaves the ranks ascending in slots 1..n. For tiles {8, 13}, rankOrder gives 0 and 1,
        // and [0,1,0] sorts to [0,0,1]. Tile 13's suit (1) then goes into slot 0, giving [1,0,1].
        // When several tiles share the top rank, the first one's suit is kept.
        int[] rankArray = new int[tiles.length + 1];

        for (int i = 0; i < tiles.length; i++) {
            int rank = rankOrder[tiles[i] / 4];
            if (highestRankValue < rank) {
                highestSuit = tiles[i] % 4;
                highestRankValue = rank;
            }
            rankArray[i] = rank;
        }

        Arrays.sort(rankArray);
        rankArray[rankArrayIndex] = highestSuit;
        return rankArray;
    }

    
     //Picks the hand with the lowest score: base points plus tile values, times the multiplier.
     
    public static int[] pickBestHand(Vector hands, int multiplier) {
        // An empty list returns the empty array, and a tie keeps the earlier hand. With multiplier
        // 1, the single {8} scores 0 + 0 = 0 and the pair {8, 9} scores -60 + 0 + 1 = -59, so the
        // pair is picked. A multiplier of -1 makes it pick the highest raw score instead.
        int[] bestHand = new int[0];
        int bestScore = 0;

        for (int i = 0; i < hands.size(); i++) {
            int[] hand = (int[]) hands.get(i);
            int score = typeBasePoints[classifyHand(hand)];

            for (int j = 0; j < hand.length; j++) {
                score += tileValues[hand[j]];
            }

            score *= multiplier;

            if (i == 0 || bestScore > score) {
                bestScore = score;
                bestHand = (int[]) hands.get(i);
            }
        }

        return bestHand;
    }

    
     //Returns true if no hand in the list shares a tile with the specified tiles.
     
    public static boolean sharesNoTile(Vector hands, int[] tiles) {
        // Returns false at the first hand that shares any tile. An empty hands list or an empty
        // tiles array gives true.
        for (int i = 0; i < hands.size(); i++) {
            boolean containsNone = true;
            int[] hand = (int[]) hands.get(i);

            for (int j = 0; j < hand.length; j++) {
                for (int k = 0; k < tiles.length; k++) {
                    if (hand[j] == tiles[k]) {
                        containsNone = false;
                        break;
                    }
                }
            }

            if (!containsNone) {
                return false;
            }
        }

        return true;
    }

    
     //Returns true if the tiles contain a sequence of five consecutive ranks.
     
    public static boolean hasSequenceRanks(int[] tiles) {
        // Only whether a rank is present matters, so repeated or extra tiles are ignored. For
        // example, ranks 9, 10, 11, 12 and 0 match the last window.
        boolean[] rankPresent = new boolean[13];

        for (int i = 0; i < tiles.length; i++) {
            rankPresent[tiles[i] / 4] = true;
        }

        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < sequenceGroups[i].length; j++) {
                // A missing rank abandons this window. Reaching its fifth rank means all five
                // ranks are present.
                if (!rankPresent[sequenceGroups[i][j]]) {
                    break;
                }
                if (j == sequenceGroups[i].length - 1) {
                    return true;
                }
            }
        }

        return false;
    }

    
     //Removes entries from the list that do not contain tile 8.
     
    public static void keepContainingEight(Vector handList) {
        // Tile 8 has rank 2 and suit 0. The list is rebuilt in place, so any caller holding this
        // Vector sees the result.
        Vector filtered = new Vector();

        for (Object rawHand : handList) {
            int[] hand = (int[]) rawHand;
            boolean hasSpadeEight = false;
            for (int i = 0; i < hand.length; i++) {
                if (hand[i] == 8) {
                    hasSpadeEight = true;
                    break;
                }
            }
            if (hasSpadeEight) {
                filtered.add(hand);
            }
        }

        handList.clear();
        handList.addAll(filtered);
    }

    
     //Removes entries from the list whose tiles do not beat the given target tiles.
     
    public static void keepBeatingHands(Vector handList, int[] targetTiles) {
        // Both arrays come from toSortedRanks and are compared from the last slot down: the
        // highest rank first, then the lower ranks, and finally slot 0, the suit of the top tile.
        // The first larger slot wins, the first smaller slot loses, and a full tie does not beat.
        // For target [2,3,4,5,6,7] against candidate [0,3,4,5,6,8], slot 5 has 8 > 7, so the
        // candidate beats. A candidate needs at least as many tiles as the target.
        Vector filtered = new Vector();

        for (int i = 0; i < handList.size(); i++) {
            int[] sourceRanks = toSortedRanks(targetTiles);
            int[] candidateRanks = toSortedRanks((int[]) handList.get(i));
            boolean beats = false;

            for (int j = sourceRanks.length - 1; j >= 0; j--) {
                if (candidateRanks[j] > sourceRanks[j]) {
                    beats = true;
                    break;
                }
                if (candidateRanks[j] >= sourceRanks[j]) {
                    continue;
                }
                break;
            }

            if (beats) {
                filtered.add((int[]) handList.get(i));
            }
        }

        handList.clear();
        handList.addAll(filtered);
    }

    
     //Adds the hands from the given list that appear in plans to candidates.
     
    public final void addPlannedHands(Vector candidateHands) {
        // Arrays.equals matches only the same tiles in the same order. Matches are appended to
        // candidates, which is never cleared here.
        Vector planned = new Vector();

        for (int i = 0; i < candidateHands.size(); i++) {
            boolean inPlan = false;
            int[] candidate = (int[]) candidateHands.get(i);

            for (int j = 0; j < plans.size(); j++) {
                for (int k = 0; k < ((Vector) plans.get(j)).size(); k++) {
                    if (Arrays.equals((int[]) ((Vector) plans.get(j)).get(k), candidate)) {
                        inPlan = true;
                        break;
                    }
                }
            }

            if (inPlan) {
                planned.add((int[]) candidateHands.get(i));
            }
        }

        candidates.addAll(planned);
    }

    
     //Keeps only hands of the given hand's type that beat it; other types are cleared.
     
    public final void filterByType(int[] tiles) {
        // Among five-tile types the order is mixed (4) < suit flush (7) < full house (6) < quads
        // (5) < sequence flush (8). Each branch clears the weaker lists and leaves stronger ones
        // whole. Singles, pairs and triples answer only their own type. No branch touches
        // dragons.
        int handType = classifyHand(tiles);

        if (handType == 1) {
            pairs.clear();
            triples.clear();
            straights.clear();
            flushes.clear();
            fullHouses.clear();
            quads.clear();
            straightFlushes.clear();

            // A single beats the target only when its one tile is higher by tileOrder.
            Vector higherSingles = new Vector();
            for (int i = 0; i < singles.size(); i++) {
                int[] candidate = (int[]) singles.get(i);
                if (isHigherRank(candidate[0], tiles[0])) {
                    higherSingles.add(candidate);
                }
            }
            singles.clear();
            singles.addAll(higherSingles);

        } else if (handType == 2) {
            singles.clear();
            triples.clear();
            straights.clear();
            flushes.clear();
            fullHouses.clear();
            quads.clear();
            straightFlushes.clear();

            Vector higherPairs = new Vector();
            for (int i = 0; i < pairs.size(); i++) {
                int[] candidate = (int[]) pairs.get(i);
                // Pairs are compared by their second tile (index 1) against the target's second
                // tile, through tileOrder.
                if (isHigherRank(candidate[1], tiles[1])) {
                    higherPairs.add(candidate);
                }
            }
            pairs.clear();
            pairs.addAll(higherPairs);

        } else if (handType == 3) {
            singles.clear();
            pairs.clear();
            straights.clear();
            flushes.clear();
            fullHouses.clear();
            quads.clear();
            straightFlushes.clear();

            Vector higherTriples = new Vector();
            for (int i = 0; i < triples.size(); i++) {
                int[] candidate = (int[]) triples.get(i);
                // Triples are compared by their third tile.
                if (isHigherRank(candidate[2], tiles[2])) {
                    higherTriples.add(candidate);
                }
            }
            triples.clear();
            triples.addAll(higherTriples);

        } else if (handType == 4) {
            singles.clear();
            pairs.clear();
            triples.clear();
            // A mixed five is answered by straights that beat it. Flushes, full houses, quads and
            // straight flushes are all kept whole.
            keepBeatingHands(straights, tiles);

        } else if (handType == 7) {
            singles.clear();
            pairs.clear();
            triples.clear();
            straights.clear();
            keepBeatingHands(flushes, tiles);

        } else if (handType == 6) {
            singles.clear();
            pairs.clear();
            triples.clear();
            straights.clear();
            flushes.clear();

            Vector higherFullHouses = new Vector();
            for (int i = 0; i < fullHouses.size(); i++) {
                int[] candidate = (int[]) fullHouses.get(i);
                // For full houses built by enumerateHands, index 2 lies inside the triple, so the
                // triples decide and the pairs never do.
                if (isHigherRank(candidate[2], tiles[2])) {
                    higherFullHouses.add(candidate);
                }
            }
            fullHouses.clear();
            fullHouses.addAll(higherFullHouses);

        } else if (handType == 5) {
            singles.clear();
            pairs.clear();
            triples.clear();
            straights.clear();
            flushes.clear();
            fullHouses.clear();

            Vector higherQuads = new Vector();
            for (int i = 0; i < quads.size(); i++) {
                int[] candidate = (int[]) quads.get(i);
                // Index 3 is the last of the four matching tiles, so the kicker at index 4 never
                // decides.
                if (isHigherRank(candidate[3], tiles[3])) {
                    higherQuads.add(candidate);
                }
            }
            quads.clear();
            quads.addAll(higherQuads);

        } else if (handType == 8) {
            singles.clear();
            pairs.clear();
            triples.clear();
            straights.clear();
            flushes.clear();
            fullHouses.clear();
            quads.clear();
            keepBeatingHands(straightFlushes, tiles);

        } else if (handType == 9) {
            // A 13-tile hand clears every list that the other branches use, which leaves only
            // dragons able to remain.
            singles.clear();
            pairs.clear();
            triples.clear();
            straights.clear();
            flushes.clear();
            fullHouses.clear();
            quads.clear();
            straightFlushes.clear();
        }
    }

    
     //Keeps only hands that contain tile 8 in each hand type list.
     
    public final void keepEightInAll() {
        // dragons is not filtered.
        keepContainingEight(singles);
        keepContainingEight(straights);
        keepContainingEight(pairs);
        keepContainingEight(fullHouses);
        keepContainingEight(straightFlushes);
        keepContainingEight(quads);
        keepContainingEight(triples);
        keepContainingEight(flushes);
    }

    public HandEnumerator() {
        // Every list starts empty and is created only here. The final fields are never replaced;
        // only their contents change.
        rankCounts = new int[13];
        suitBuckets = new Vector[4];
        for (int i = 0; i < suitBuckets.length; i++) {
            suitBuckets[i] = new Vector();
        }
        rankBuckets = new Vector[13];
        for (int i = 0; i < rankBuckets.length; i++) {
            rankBuckets[i] = new Vector();
        }
        dragons = new Vector();
        straights = new Vector();
        straightFlushes = new Vector();
        flushes = new Vector();
        pairs = new Vector();
        fullHouses = new Vector();
        quads = new Vector();
        triples = new Vector();
        singles = new Vector();
        plans = new Vector();
        candidates = new Vector();
    }
}
