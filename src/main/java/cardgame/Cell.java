/*
 * Holds one option cell that Board.buildCells produces: its kind code and whether it is selected.
 */
package cardgame;

public final class Cell {
	public boolean selected;
	public int kind;
}
