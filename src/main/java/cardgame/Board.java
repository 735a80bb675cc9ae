package cardgame;

import java.util.Vector;

/**
 * Hand state. groups[selectedIndex].choice indexes the chosen combination in that group's tiles.
 */
public final class Board {
	public int[] kinds = new int[0];
	public boolean canPlay = false;
	public boolean canPass = false;
	public boolean collapsed = false;
	public HandGroup[] groups = new HandGroup[0];
	public int selectedIndex = 0;


	/**
	 * Empty kinds give no cells. Expanded gives one cell per kind, the selected one marked, plus
	 * kind 12. Collapsed gives only kind 13. GameScreen toggles collapsed on 12 and 13.
	 */
	public final Vector buildCells() {
		Vector cells = new Vector();
		if (kinds.length == 0) {
			return cells;
		}
		if (!collapsed) {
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
		int[] combo = (int[]) group.tiles.get(group.choice);
		for (int i = 0; i < combo.length; i++) {
			if (combo[i] == tile) {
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
		if (--group.choice < 0) {
			group.choice = group.tiles.size() - 1;
		}
	}

	public final void selectGroupContaining(int tile) {
		if (groups.length > 0) {
			HandGroup group = groups[selectedIndex];
			// The break leaves only the inner loop, so the last combination holding the tile wins.
			for (int i = 0; i < group.tiles.size(); i++) {
				int[] combo = (int[]) group.tiles.get(i);
				for (int j = 0; j < combo.length; j++) {
					if (tile == combo[j]) {
						group.choice = i;
						break;
					}
				}
			}
		}
	}
}
