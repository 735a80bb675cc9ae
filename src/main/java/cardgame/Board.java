package cardgame;

import java.util.Vector;

/**
 * Hand state. groups[selectedIndex].kind indexes the chosen combination in that group's tiles.
 */
public final class Board {
	public int[] kinds = new int[0];
	public boolean canPrev = false;
	public boolean canNext = false;
	public boolean finished = false;
	public HandGroup[] groups = new HandGroup[0];
	public int selectedIndex = 0;


	/**
	 * Empty kinds give no cells. Unfinished gives one cell per kind, the selected one marked, plus
	 * kind 12. Finished gives only kind 13. GameScreen toggles finished on 12 and 13.
	 */
	public final Vector buildCells() {
		Vector cells = new Vector();
		if (kinds.length == 0) {
			return cells;
		}
		if (!finished) {
			for (int i = 0; i < kinds.length; i++) {
				Cell cell = new Cell();
				cell.kind = kinds[i];
				if (i == selectedIndex) {
					cell.selected = true;
				}
				cells.add(cell);
			}
			Cell cell = new Cell();
			cell.kind = 12;
			cells.add(cell);
		} else {
			Cell cell = new Cell();
			cell.kind = 13;
			cells.add(cell);
		}
		return cells;
	}

	public final boolean groupHas(int tile) {
		if (groups.length == 0) {
			return false;
		}
		HandGroup group = groups[selectedIndex];
		int[] dominoes = (int[]) group.tiles.get(group.kind);
		for (int i = 0; i < dominoes.length; i++) {
			if (dominoes[i] == tile) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Steps back, wrapping to the last combination.
	 */
	public final void previousItem() {
		HandGroup group = groups[selectedIndex];
		if (--group.kind < 0) {
			group.kind = group.tiles.size() - 1;
		}
	}

	public final void selectGroupContaining(int tile) {
		if (groups.length > 0) {
			HandGroup group = groups[selectedIndex];
			// The break leaves only the inner loop, so the last combination holding the tile wins.
			for (int i = 0; i < group.tiles.size(); i++) {
				int[] dominoes = (int[]) group.tiles.get(i);
				for (int j = 0; j < dominoes.length; j++) {
					if (tile == dominoes[j]) {
						group.kind = i;
						break;
					}
				}
			}
		}
	}
}
