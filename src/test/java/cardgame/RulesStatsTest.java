/*
 * Fills a Stats with eleven samples and checks that it keeps the latest ten. It then loads the
 * Stats into a StatsScreen and checks the shown average, the date labels and the value grid. Total
 * 10 over count 4 shows as 2, and a fresh Stats with count 0 shows 0.
 */
package cardgame;

import static org.junit.Assert.assertEquals;

import com.game.core.GameBean;
import sprites.StatsScreen;
import stats.Stats;

import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Records: the last ten games are kept, the average is total cards left per game.
@RunWith(RobolectricTestRunner.class)
public class RulesStatsTest {
    @Test
    public void recordsKeepTheLastTenGamesAndTheAverage() {
        Stats s = new Stats(2);
        for (int i = 0; i < 11; i++) {
            // Sample i starts with i, so after eleven adds the oldest kept sample is 1 and the
            // newest is 10; sample 0 was dropped.
            s.addSample(new int[] {i, 1, 2, 3});
        }
        Vector history = (Vector) s.history;
        assertEquals(10, history.size());
        assertEquals(1, ((Sample) history.get(0)).values[0]);
        assertEquals(10, ((Sample) history.get(9)).values[0]);
        // count and total are set directly, and the shown average follows them rather than the
        // history's values.
        s.count = 4;
        s.total = 10;
        StatsScreen screen = new StatsScreen(new GameBean(RuntimeEnvironment.getApplication()));
        screen.loadStats(s);
        assertEquals("2", screen.averageText);
        assertEquals(10, screen.dateLabels.length);
        // Row 9 of the grid is the newest sample, whose first value is 10.
        assertEquals("10", screen.valueGrid[9][0]);
        screen.loadStats(new Stats(2));
        assertEquals("0", screen.averageText);
    }
}
