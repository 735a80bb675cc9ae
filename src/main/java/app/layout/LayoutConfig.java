/*
 * Static tables of integer layout values for the card game screens, plus text loaded from Android
 * resources. The int arrays are filled when the class loads. The String fields stay null until a
 * LayoutConfig is constructed, and each construction overwrites them for every reader. The array
 * references are final, but any code can still change their entries, and that change affects every
 * user of the same array.
 */
package app.layout;

import android.content.res.Resources;

public final class LayoutConfig {

    /**
     * Size and position arrays hold two values; arrays whose names contain rect hold four.
     */
    public static final int[] iconSize = new int[] { 108, 78 };
    public static final int[] boardSize = new int[] { 390, 380 };
    public static final int[] dialogSize = new int[] { 750, 430 };
    public static final int[] panelSize = new int[] { 390, 560 };
    /**
     * Most four-value rect arrays start with 0, 0; marginRect, cardRect, bannerRect, panelRect and
     * panelRectTall start with other values.
     */
    public static final int[] rectWide = new int[] { 0, 0, 490, 100 };
    public static final int[] rectSmall = new int[] { 0, 0, 230, 100 };
    public static final int[] pos1 = new int[] { 50, 360 };
    public static final int[] rectSquare = new int[] { 0, 0, 300, 300 };
    public static final int[] marginRect = new int[] { 50, 75, 210, 10 };
    public static final int[] cardRect = new int[] { 5, 60, 290, 230 };
    public static final int[] pos2 = new int[] { 1040, 620 };
    public static final int[] rectTall = new int[] { 0, 0, 100, 115 };
    public static final int[] createButtonPos = new int[] { 915, 500 };
    public static final int[] rectMedium = new int[] { 0, 0, 350, 100 };
    public static final int[] searchButtonPos = new int[] { 915, 360 };
    /**
     * rectMedium2 holds the same values as rectMedium but is a separate array, so changing one
     * leaves the other as it is. rectTile and rectTile2, pos11 and pos12, and rectWide and
     * rectWide2 pair up the same way.
     */
    public static final int[] rectMedium2 = new int[] { 0, 0, 350, 100 };
    public static final int[] pos5 = new int[] { 1270, 710 };
    public static final int[] iconOffset = new int[] { 60, 35 };
    public static final int[] pos6 = new int[] { 330, 35 };
    public static final int[] swatchPos = new int[] { 600, 50 };
    public static final int[] swatchRect = new int[] { 0, 0, 230, 100 };
    public static final int[] rectB = new int[] { 0, 0, 230, 100 };
    public static final int[] pos8 = new int[] { 700, 170 };
    public static final int[] rectC = new int[] { 0, 0, 500, 100 };
    public static final int[] pos9 = new int[] { 1150, 35 };
    public static final int[] rectIcon = new int[] { 0, 0, 100, 100 };
    public static final int[] pos10 = new int[] { 140, 515 };
    public static final int[] rectTile = new int[] { 0, 0, 150, 150 };
    public static final int[] pos11 = new int[] { 990, 515 };
    public static final int[] rectTile2 = new int[] { 0, 0, 150, 150 };
    public static final int[] pos12 = new int[] { 990, 515 };
    public static final int[] logoPos = new int[] { 95, 240 };
    public static final int[] bannerRect = new int[] { 100, 330, 1080, 360 };
    public static final int[] listButtonPos = new int[] { 17, 618 };
    public static final int[] rectWide2 = new int[] { 0, 0, 490, 100 };
    public static final int[] panelRect = new int[] { 5, 5, 510, 570 };
    public static final int[] panelRectTall = new int[] { 5, 5, 510, 742 };
    public static final int[] spinnerPos = new int[] { 680, 376 };
    public static final int[] spinnerLabelOffset = new int[] { 0, -60 };
    /**
     * dotCircle holds three values, not the two or four used by the arrays above.
     */
    public static final int[] dotCircle = new int[] { 0, 80, 40 };
    /**
     * Each entry of cardKeysA is the cardKeysB entry at the same index plus 52, for example 95 =
     * 43 + 52. Both hold 52 values, and within each group of four the values differ by multiples
     * of 13 (95, 108, 82, 69 against 43, 56, 30, 17).
     */
    public static final int[] cardKeysA = new int[] { 95, 108, 82, 69, 96, 109, 83, 70, 97, 110, 84, 71, 98, 111, 85, 72, 99, 112, 86, 73, 100, 113, 87, 74, 101, 114, 88, 75, 102, 115, 89, 76, 103, 116, 90, 77, 104, 117, 91, 78, 105, 118, 92, 79, 106, 119, 93, 80, 107, 120, 94, 81 };
    /**
     * Across the 13 groups of four, each position rises by one from group to group, so the first
     * slot runs 43, 44, up to 55. All 52 values from 17 to 68 appear exactly once.
     */
    public static final int[] cardKeysB = new int[] { 43, 56, 30, 17, 44, 57, 31, 18, 45, 58, 32, 19, 46, 59, 33, 20, 47, 60, 34, 21, 48, 61, 35, 22, 49, 62, 36, 23, 50, 63, 37, 24, 51, 64, 38, 25, 52, 65, 39, 26, 53, 66, 40, 27, 54, 67, 41, 28, 55, 68, 42, 29 };
    public static final int[] deckPos = new int[] { 572, 230 };
    public static final int[] deckTextOffset = new int[] { 76, 108 };
    /**
     * This array has three rows, while seatIconPositions and passMarkerPositions have four.
     */
    public static final int[][] seatPanelPositions = new int[][] { { 10, 6 }, { 400, 6 }, { 1028, 6 } };
    public static final int[] playButtonPos = new int[] { 680, 400 };
    public static final int[] playButtonRect = new int[] { 0, 0, 200, 100 };
    public static final int[] passButtonPos = new int[] { 400, 400 };
    public static final int[] passButtonRect = new int[] { 0, 0, 200, 100 };
    public static final int[] nextButtonPos = new int[] { 970, 400 };
    public static final int[] nextButtonRect = new int[] { 0, 0, 150, 100 };
    public static final int[] previousButtonPos = new int[] { 160, 400 };
    public static final int[] previousButtonRect = new int[] { 0, 0, 150, 100 };
    /**
     * Entry i equals 52 - 4 * i, so the 14 entries step from 52 at index 0 down to 0 at index 13.
     */
    public static final int[] deckCounts = new int[] { 52, 48, 44, 40, 36, 32, 28, 24, 20, 16, 12, 8, 4, 0 };
    /**
     * Four rows of five values each, the same shape as trickLayouts and playedLayouts.
     */
    public static final int[][] handLayouts = new int[][] { { 20, 530, 1090, 160, 1 }, { 3, 180, 240, 105, 14 }, { 650, 13, 267, 100, 13 }, { 1139, 180, 240, 105, 14 } };
    public static final int[] handCardRect = new int[] { 0, 0, 153, 216 };
    /**
     * Every row here and in playedLayouts ends in 1, whereas the rows of handLayouts end in 1, 14,
     * 13 and 14.
     */
    public static final int[][] trickLayouts = new int[][] { { 180, 300, 770, 153, 1 }, { 160, 255, 612, 153, 1 }, { 180, 185, 770, 153, 1 }, { 360, 225, 612, 153, 1 } };
    public static final int[][] playedLayouts = new int[][] { { 180, 410, 770, 130, 1 }, { 20, 230, 330, 130, 1 }, { 270, 110, 590, 130, 1 }, { 777, 230, 330, 130, 1 } };
    public static final int[] resultPos = new int[] { 260, 40 };
    /**
     * All four rows have 70 as the first value, and the second value rises by 140: 60, 200, 340,
     * 480.
     */
    public static final int[][] seatIconPositions = new int[][] { { 70, 60 }, { 70, 200 }, { 70, 340 }, { 70, 480 } };
    public static final int[] nameColumn = new int[] { 118, 175, 140 };
    public static final int[] countColumn = new int[] { 220, 110, 140 };
    public static final int[] handRows = new int[] { 280, 60, 90, 120, 140, 330, 95 };
    public static final int[] winnerMarker = new int[] { 280, 95, 140 };
    /**
     * optionRow holds three values, unlike the two-value pos arrays.
     */
    public static final int[] optionRow = new int[] { 0, 652, 200 };
    public static final int[] optionRect = new int[] { 0, 0, 200, 100 };
    public static final int[] collapseButtonRect = new int[] { 0, 0, 100, 100 };
    public static final int[] againButtonPos = new int[] { 1015, 570 };
    public static final int[] againButtonRect = new int[] { 0, 0, 250, 100 };
    public static final int[] computerIconPos = new int[] { 72, 5 };
    public static final int[] labelPos = new int[] { 120, 128 };
    /**
     * playerIconPos holds the same values as computerIconPos but is a separate array.
     */
    public static final int[] playerIconPos = new int[] { 72, 5 };
    public static final int[][] passMarkerPositions = new int[][] { { 500, 430 }, { 30, 300 }, { 690, 90 }, { 960, 300 } };
    /**
     * The first value is 12 in every row here, 13 in totalLayouts and 14 in sampleLayouts.
     */
    public static final int[][] headerLayouts = new int[][] { { 12, 670, 60 }, { 12, 825, 60 }, { 12, 1010, 60 }, { 12, 1200, 60 }, { 12, 670, 190 }, { 12, 870, 190 }, { 12, 1070, 190 } };
    /**
     * The second values 670, 825, 1010 and 1200 repeat those of the first four headerLayouts rows,
     * and the third value is 120 in every row.
     */
    public static final int[][] totalLayouts = new int[][] { { 13, 670, 120 }, { 13, 825, 120 }, { 13, 1010, 120 }, { 13, 1200, 120 } };
    /**
     * The second values 670, 870 and 1070 also occur in the last three headerLayouts rows; 970 and
     * 1170 do not.
     */
    public static final int[][] sampleLayouts = new int[][] { { 14, 670, 250 }, { 14, 870, 250 }, { 14, 970, 250 }, { 14, 1070, 250 }, { 14, 1170, 250 } };
    /**
     * Eight values counting down by one from 31 to 24.
     */
    public static final int[] dotPaints = new int[] { 31, 30, 29, 28, 27, 26, 25, 24 };
    /**
     * The 13 entries are 152 through 164, each appearing once, in a non-ascending order.
     */
    public static final int[] ids = new int[] { 158, 159, 155, 156, 152, 160, 161, 162, 154, 153, 157, 163, 164 };
    public static String appName;
    public static String joinLabel;
    public static String quitLabel;
    public static String aiName;
    public static String[] standingNames;
    public static String[] cardTexts;

    /**
     * Every call reads the strings again from the given Resources into the static fields, so the
     * last LayoutConfig built decides what all readers see. A missing resource id makes getString
     * or getStringArray throw Resources.NotFoundException.
     */
    public LayoutConfig(Resources res) {
        super();

        appName = res.getString(com.game.wifideuces.R.string.name);
        joinLabel = res.getString(com.game.wifideuces.R.string.join);
        quitLabel = res.getString(com.game.wifideuces.R.string.quit);
        aiName = res.getString(com.game.wifideuces.R.string.ai_name);
        standingNames = res.getStringArray(com.game.wifideuces.R.array.standing);
        cardTexts = res.getStringArray(com.game.wifideuces.R.array.card_text);
    }
}
