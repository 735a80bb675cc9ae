/*
 * Runs the card table screen. Packets from peer 1 queue table states, update applies the queued
 * states in order, and touches turn the local player's choices into moves sent back. Each applied
 * entry's prompt becomes the screen state, which selects per-tick behaviour: a dealing intro (2),
 * timed displays (5, 6), the local turn (3), results (4, 7) and leaving (8 to 10). While
 * gameLog.total is 1 the queue is held; the timed branches in update reset it to 0. init must run
 * first, because it creates every sprite and pile the other methods use.
 */
package cardgame;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.game.core.GameBean;
import app.layout.LayoutConfig;
import multicast.Connection;
import multicast.GameListener;
import multicast.Packet;
import sprites.ButtonSprite;
import sprites.FadeSprite;
import sprites.FlagSprite;
import sprites.ResultSprite;
import sprites.SpinnerSprite;
import sprites.TextSprite;
import sprites.ToggleSprite;
import stats.Stats;
import ui.BaseScreen;
import h0.ColorValue;
import util.CardUtils;

import java.util.Iterator;
import java.util.Vector;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * Table screen driven by packets from the host (peer 1) and by per-tick update. Table states are
 * queued in gameLog.history and applied one per tick.
 */
public final class GameScreen extends BaseScreen implements GameListener {

	public ButtonSprite background;
	public TextSprite deckCounter;
	public FlagSprite passMarker;
	public Vector playedCards;
	public Vector[] handPiles;
	public Vector[] trickPiles;
	public FlagSprite[] optionButtons;
	public SpinnerSprite spinner;
	public Connection connection;
	public FlagSprite playButton;
	public FlagSprite passButton;
	public FlagSprite nextButton;
	public FlagSprite previousButton;
	public FadeSprite fade;
	public ResultSprite resultBox;
	/**
	 * history maps keys to table states, best is the next key to fill, count is the last key
	 * applied, and total is the hold flag.
	 */
	public Stats gameLog;

	/**
	 * Ticks since a state-5 display began; that display ends on the sixth update.
	 */
	public int enterTicks;
	public int exitTicks;
	/**
	 * Number of hand tiles shown face up so far in the intro.
	 */
	public int introStep;
	public int pauseTicks;
	public ToggleSprite[] seatPanels;

	public GameScreen(GameBean bean) {
		super(bean);
	}

	@Override
	public final void onPacket(Packet message, int senderId) {
    // The packet's version field is used as its message kind.
    int kind = message.version;
		// Only the host's packets are acted on. Kind 4 queues a table state; kind 2 closes the
		// connection and enters state 8.
		if (senderId == 1) {
			if (kind == 4) {
				connection.players = message.entries;
				PlayerState resultState = message.state;
        Stats stats = gameLog;
        ((ConcurrentSkipListMap) stats.history).put(stats.best, resultState);
        stats.best++;
			} else if (kind == 2) {
				spinner.setState(2);
				connection.close();
				state = 8;
			}
		}
	}

	@Override
	public final void draw(Canvas surface) {
		// Drawn back to front: the fade overlay goes last so that it covers everything.
		background.drawSprite(surface);
		for (ToggleSprite slot : seatPanels) {
			slot.drawToggle(surface);
		}
		deckCounter.drawSprite(surface);
		for (int handIndex = 0; handIndex < trickPiles.length; handIndex++) {
			for (TextSprite tile : (Vector<TextSprite>) trickPiles[handIndex]) {
				tile.drawSprite(surface);
			}
		}
		playButton.drawStatus(surface);
    passButton.drawStatus(surface);
    nextButton.drawStatus(surface);
    previousButton.drawStatus(surface);
    // Row 0, the hand, is drawn last so it lies on top of the other hands.
    for (int rowIdx = 3; rowIdx >= 0; rowIdx--) {
			for (int cellIdx = 0; cellIdx < handPiles[rowIdx].size(); cellIdx++) {
				((TextSprite) handPiles[rowIdx].get(cellIdx)).drawSprite(surface);
			}
		}
		for (FlagSprite menu : optionButtons) {
			menu.drawStatus(surface);
		}
		for (TextSprite button : (Vector<TextSprite>) playedCards) {
			button.drawSprite(surface);
		}
		passMarker.drawStatus(surface);
		resultBox.drawResults(surface);
		spinner.drawDots(surface);
		fade.drawOverlay(surface);
	}

	@Override
	public final void release() {
	}

	@Override
	public final void init() {
		connection = bean.connection;
		connection.listener = this;
		background = new ButtonSprite(bean);
		background.setState(1);
		seatPanels = new ToggleSprite[3];
		for (int index = 0; index < seatPanels.length; index++) {
			seatPanels[index] = new ToggleSprite(bean);
			seatPanels[index].setPosition(LayoutConfig.seatPanelPositions[index]);
		}
		deckCounter = new TextSprite(bean);
		deckCounter.setPosition(LayoutConfig.deckPos);
    passMarker = new FlagSprite(bean);
		// Four hand rows: row 0 is the local hand and rows 1..3 are the other seats' hands.
		handPiles = new Vector[4];
		playedCards = new Vector();
		for (int i = 0; i < handPiles.length; i++) {
			handPiles[i] = new Vector();
		}
		trickPiles = new Vector[4];
		for (int s = 0; s < trickPiles.length; s++) {
			trickPiles[s] = new Vector();
		}
		// Empty until buildOptionButtons, so drawing and touch find no option buttons.
		optionButtons = new FlagSprite[0];

    playButton = new FlagSprite(bean);
    playButton.setRect(LayoutConfig.playButtonRect);
    playButton.setPosition(LayoutConfig.playButtonPos);

    passButton = new FlagSprite(bean);
    passButton.setRect(LayoutConfig.passButtonRect);
    passButton.setPosition(LayoutConfig.passButtonPos);

    nextButton = new FlagSprite(bean);
    nextButton.setRect(LayoutConfig.nextButtonRect);
    nextButton.setPosition(LayoutConfig.nextButtonPos);

    previousButton = new FlagSprite(bean);
    previousButton.setRect(LayoutConfig.previousButtonRect);
    previousButton.setPosition(LayoutConfig.previousButtonPos);

    resultBox = new ResultSprite(bean);
		resultBox.setPosition(LayoutConfig.resultPos);

    spinner = new SpinnerSprite(bean);
		spinner.setPosition(LayoutConfig.spinnerPos);

		gameLog = bean.gameLog;
		fade = new FadeSprite(bean, 1);
		fade.setState(3);
	}

	@Override
	public final void onBack() {
		// In state 8 back starts the fade out. Outside the leave states it posts event 7 to the
		// bean's handler, which onMessage treats as a leave request.
		if (state == 8) {
			fade.setState(1);
			state = 10;
		} else if (state != 9 && state != 10) {
			bean.handler.sendEmptyMessage(7);
		}
	}

	@Override
	public final void onTouch(float x, float y, MotionEvent event) {
		int ux = (int) x;
		int uy = (int) y;
		// Only presses count, and only in state 3, the local turn, or state 8.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			if (state == 3) {
				Board board = gameLog.findEntry().result;
				boolean handled = false;
				FlagSprite[] controls = optionButtons;
				int menuIdx = 0;
				// At most one option button is handled, because every branch taken on a hit ends
				// the loop.
				while (menuIdx < controls.length) {
					FlagSprite check = controls[menuIdx];
					if (!check.contains(ux, uy)) {
						menuIdx++;
						continue;
          		}
					int code = check.state;
					// Kinds 13 and 12 expand and collapse the option row, and the row is rebuilt
					// to show the new cells.
					if (code == 13) {
						gameLog.findEntry().result.collapsed = false;
						buildOptionButtons();
						handled = true;
					} else if (code == 12) {
						gameLog.findEntry().result.collapsed = true;
						buildOptionButtons();
						handled = true;
					} else {
						Board target = gameLog.findEntry().result;
						// Any other code is matched against the board's kinds. With kinds {3,5},
						// code 5 sets selectedIndex to 1, making that kind's group current.
						for (int kindIdx = 0; kindIdx < target.kinds.length; kindIdx++) {
							if (target.kinds[kindIdx] == code) {
								target.selectedIndex = kindIdx;
								handled = true;
								break;
							}
						}
						buildOptionButtons();
						updateChoices(board);
						// Set even when no kind matched, so an option hit never falls through to the
						// hand row.
						handled = true;
						break;
					}
					break;
				}
				if (!handled) {
					Vector handRow = handPiles[0];
					// The scan runs from the last tile down, so where tiles overlap, the one drawn
					// on top gets the touch.
					for (int idx = handRow.size() - 1; idx >= 0; idx--) {
						TextSprite selection = (TextSprite) handRow.get(idx);
						if (selection.contains(ux, uy)) {
							// A raised tile (state 6) steps back one combination. Any other tile
							// selects the last combination in the group that contains it, because
							// the break only leaves the inner loop.
							if (selection.state == 6) {
								board.previousItem();
							} else {
								board.selectGroupContaining(selection.frame);
							}
							updateChoices(board);
							break;
						}
					}
				}
				// Each button reacts only while updateChoices has given it its enabled state:
				// previous 17, next 16, play 14, pass 15.
				if (previousButton.state != 17 || !previousButton.contains(ux, uy)) {
					if (nextButton.state != 16 || !nextButton.contains(ux, uy)) {
						Action move;
						if (playButton.state != 14 || !playButton.contains(ux, uy)) {
							if (passButton.state != 15 || !passButton.contains(ux, uy)) {
								return;
              				} else {
								move = new Action();
								// An empty tile list makes sendMove show the pass marker and
								// keep the hand.
								move.tiles = new int[0];
              				}
            			} else {
							move = new Action();
							// Play sends the selected group's current combination.
							HandGroup prev = board.groups[board.selectedIndex];
	        		    	move.tiles = (int[]) prev.tiles.get(prev.choice);
	        		    }
						// Seat 0 picks the local entries in the played-card and pass-marker
						// layouts.
						move.seat = 0;
						sendMove(move);
						return;
          		    } else {
						HandGroup current = board.groups[board.selectedIndex];
						// Next steps forward and wraps to the first combination; previous, in the
						// outer else, steps back and wraps to the last.
						if (++current.choice >= current.tiles.size()) {
							current.choice = 0;
						}
          		    }
        		} else {
        			board.previousItem();
        		}
				updateChoices(board);
				return;
      		} else if (state == 8) {
				// Once the host has gone, any press starts the fade; update leaves when the fade
				// finishes.
				fade.setState(1);
				state = 10;
      		}
	}

  @Override
  public final void onMessage(int event) {
    // Event 7 is a leave request: it sends a kind 2 packet, shows the spinner and waits in state
    // 9.
    if (event == 7) {
			spinner.setState(1);
      Packet requestPacket = CardUtils.newPacket(2);
			requestPacket.sequence = 1;
			Connection connection = this.connection;
      connection.send(requestPacket);
			state = 9;
    }
  }

  @Override
	public final void update() {
		// State 0 applies the current entry, and that entry's prompt becomes the state.
		if (state == 0) {
			deckCounter.setNumber(0);
			deckCounter.setState(3);
			applyScreenState(gameLog.findEntry());
    	} else if (state == 2) {
			// The intro reveals one more hand tile per tick, from 0 up to 13 tiles. At introStep
			// 3, row 0 shows the first 3 tiles face up and rows 1..3 each show 3 hidden tiles.
			if (introStep < 14) {
				deckCounter.setNumber(LayoutConfig.deckCounts[introStep]);
				deckCounter.setState(3);
				int[] source = gameLog.findEntry().tiles;
        int prefixSize = introStep;
        int[] revealed = new int[prefixSize];
        int slot = 0;
        while (slot < prefixSize) {
					revealed[slot] = source[slot];
					slot++;
          }
				layoutRow(0, revealed);
				// blanks is the same array as revealed. It is overwritten only after row 0 is laid
				// out, and layoutTiles has already copied the codes into its sprites by then.
				int[] blanks = revealed;
				for (int copy = 0; copy < blanks.length; copy++) {
					blanks[copy] = -53;
          	}
				for (int rowIndex = 1; rowIndex < 4; rowIndex++) {
					layoutRow(rowIndex, blanks);
				}
				introStep++;
      		} else {
				// Resetting total releases the queue once the intro ends.
				state = 1;
				deckCounter.setState(0);
				gameLog.total = 0;
			}
    	} else if (state == 5) {
			if (enterTicks == 5) {
				state = 1;
				gameLog.total = 0;
			}
			enterTicks++;
    	} else if (state == 6) {
			if (exitTicks == 5) {
				state = 1;
				gameLog.total = 0;
			}
			exitTicks++;
    	} else if (state == 9) {
			// The fade starts on the sixth tick after the leave request.
			if (pauseTicks < 5) {
				pauseTicks++;
      		} else {
				fade.setState(1);
				state = 10;
			}
    	} else if (state == 10) {
			// Once the fade reports state 2, the connection closes and screen 2 is requested.
			if (fade.state == 2) {
				connection.close();
				bean.nextScreen = 2;
      		}
    	}
		// At most one queued entry is applied per tick, and none while total is 1. This check runs
		// after the state branch, so a display that ends this tick lets the next entry in on the
		// same tick.
		if (gameLog.total != 1
				&& ((ConcurrentSkipListMap) gameLog.history).get(Integer.valueOf(gameLog.count + 1)) != null) {
			Stats stats = gameLog;
			stats.count++;
			applyScreenState(gameLog.findEntry());
    	}
	}

	@Override
	public final void animate(long tick) {
		// During the local turn, a raised tile's shadow radius counts up to 10 and then jumps to
		// -5 (9, 10, -5, -4, ...), giving a repeating glow.
		if (state == 3) {
			for (int idx = 0; idx < handPiles[0].size(); idx++) {
				TextSprite tile = (TextSprite) handPiles[0].get(idx);
				if (tile.state == 6) {
					int glowValue = tile.shadowRadius;
					if (tile.shadowRadius < 10) {
						glowValue++;
            		} else {
						glowValue = -5;
            		}
					tile.shadowRadius = glowValue;
          		}
      		}
    	}
		spinner.advance();
		fade.updateAlpha(tick);
	}

  public final void applyScreenState(PlayerState screenState) {
		// States 8 to 10 (the host has left, leaving) are kept so queued entries cannot cancel the
		// leave sequence.
		if (state != 8 && state != 9 && state != 10) {
      state = screenState.prompt;
		}
		// Every marker and control is cleared first, so only what the new state sets stays
		// visible.
		playedCards.clear();
		deckCounter.setState(0);
		playButton.setState(0);
		passButton.setState(0);
    previousButton.setState(0);
    nextButton.setState(0);
    for (FlagSprite btn : optionButtons) {
			btn.setState(0);
    }
		passMarker.setState(0);
		resultBox.setState(0);
    // Row 0 is the hand and rows 1..3 the other seats' hands, so there are at most 3 other seats,
    // matching the 3 seat panels.
    layoutRow(0, screenState.tiles);
    int gridIndex = 0;
    while (gridIndex < screenState.seats.length) {

			layoutRow(gridIndex + 1, screenState.seats[gridIndex].hand);
				gridIndex++;
      		}
		Action[] slotPlaces = screenState.claims;
		// Trick piles are rebuilt to match the entry's claims, each laid out in the trick layout
		// of the seat that made it.
		trickPiles = new Vector[slotPlaces.length];
    int placeIndex = 0;
    while (placeIndex < trickPiles.length) {
			Action place = slotPlaces[placeIndex];
      			trickPiles[placeIndex] = new Vector();
      			layoutTiles(trickPiles[placeIndex], place.tiles, LayoutConfig.trickLayouts[place.seat]);
       			placeIndex++;
      		}
    switch (state) {
    case 1:
      break;
    case 5:

       // States 5, 2 and 6 set total to 1, which holds the queue until update finishes their timed
       // display.
       gameLog.total = 1;
      Action claim = screenState.claim;
      layoutTiles(playedCards, claim.tiles, LayoutConfig.playedLayouts[claim.seat]);
       enterTicks = 0;
      break;
    case 2:

       gameLog.total = 1;
      // All hand tiles get state 0; the intro then lays the rows out again step by step.
      for (int rowIdx = 0; rowIdx < handPiles.length; rowIdx++) {

        	for (int scan = 0; scan < handPiles[rowIdx].size(); scan++) {

           		((TextSprite) handPiles[rowIdx].get(scan)).setState(0);
             	}
      		}
       introStep = 0;
      break;
    case 4:

       resultBox.setResult(screenState.outcome);
       resultBox.setState(1);
      break;
    case 6:

       gameLog.total = 1;
      Action action = screenState.claim;
       passMarker.setPosition(LayoutConfig.passMarkerPositions[action.seat]);
       passMarker.setState(18);
       exitTicks = 0;
      break;

    case 3:
      // The local turn raises the current combination, sets the buttons from the board and builds
      // the option row.
      updateChoices(screenState.result);
      buildOptionButtons();
      break;

    case 7:

       resultBox.setResult(screenState.outcome);
       resultBox.setState(1);
      Outcome outcome = screenState.outcome;
      // Seat -1 records nothing. Otherwise bean.records gains one game, a win if the winner is
      // this seat, and this seat's count.
      if (outcome.seat != -1) {
        Stats stats = bean.records;
        stats.count++;
        if (outcome.winner == outcome.seat) {
          stats.best++;
        }
        int[] counts = outcome.counts;
        stats.total += counts[outcome.seat];
        int[] sample = counts.clone();
        // Swaps the viewer's own count into index 0: {3,7,1,2} with seat 1 becomes {7,3,1,2}.
        sample[0] = counts[outcome.seat];
        sample[outcome.seat] = counts[0];
        stats.addSample(sample);
      }
      // The entry itself is turned into state 4, so applying it again does not record the outcome
      // twice.
      screenState.prompt = 4;
      state = 4;
      break;
    }
    int slotIdx = 0;
    for (; slotIdx < screenState.seats.length; slotIdx++) {
      SlotSpec desc = screenState.seats[slotIdx];
      ToggleSprite slot = seatPanels[slotIdx];
      slot.label = desc.name;
      slot.backdrop = new ColorValue(desc.color);
      seatPanels[slotIdx].onTurn = desc.onTurn;
      seatPanels[slotIdx].setState(desc.status);
    }
	}

  public final void layoutTiles(Vector sink, int[] codes, int[] spec) {
		// Tiles are spread over spec[2] pixels with at most spec[3] between starts, and the group
		// is centered when that cap applies. Span 300, cap 40 and 4 tiles give stride 100, capped
		// to 40, and shift (300 - 120)/2 = 90. Zero tiles only clear the sink.
		int stride = codes.length > 1 ? spec[2] / (codes.length - 1) : spec[2] / 2;
		int shift = 0;
		if (stride > spec[3]) {
      stride = spec[3];
			shift = (spec[2] - (codes.length - 1) * stride) / 2;
		}
		sink.clear();
		for (int tile = 0; tile < codes.length; tile++) {
			TextSprite glyph = new TextSprite(bean);
      int code = codes[tile];
      int orientation = spec[4];
      // -53 stands for a hidden tile
			if (orientation == 1) {
				glyph.setRect(LayoutConfig.handCardRect);
				glyph.x = tile * stride + (spec[0] + shift);
				glyph.y = spec[1];
				glyph.frame = code;
				if (code != -53) {
					glyph.setState(1);
        } else {
					glyph.setState(12);
				}
			} else if (orientation == 13) {
        glyph.x = tile * stride + (spec[0] + shift);
        glyph.y = spec[1];
        if (code != -53) {
					glyph.frame = code;
					glyph.setState(16);
        } else {
					glyph.setState(13);
        }
      } else if (orientation == 14) {
				glyph.x = spec[0];
				glyph.y = tile * stride + (spec[1] + shift);
				if (code != -53) {
					glyph.frame = code;
					glyph.setState(15);
				} else {
					glyph.setState(14);
				}
      }
			sink.add(glyph);
    }
	}

	public final void buildOptionButtons() {
    // The buttons are placed left to right, optionRow[2] apart. Each cell's kind becomes its
    // button state, which onTouch reads back as the code.
    Vector meta = gameLog.findEntry().result.buildCells();
    int total = meta.size();
		FlagSprite[] cards = new FlagSprite[total];
    for (int idx = 0; idx < total; idx++) {
      Cell cell = (Cell) meta.get(idx);
      int code = cell.kind;
			FlagSprite visual = new FlagSprite(bean);
      cards[idx] = visual;
      visual.x = LayoutConfig.optionRow[0] + LayoutConfig.optionRow[2] * idx;
      visual.y = LayoutConfig.optionRow[1];
      if (code == 12 || code == 13) {
				visual.setRect(LayoutConfig.collapseButtonRect);
      } else {
				visual.setRect(LayoutConfig.optionRect);
      }
			visual.selected = cell.selected;
      visual.setState(code);
    }
		optionButtons = cards;
  }

  public final void updateChoices(Board board) {
		// Tiles in the selected group's current combination are raised to y 500 with state 6. The
		// rest go back to row 0's y. With no groups, groupHas is false, so no tile is raised.
		for (Iterator cursor = handPiles[0].iterator(); cursor.hasNext();) {
			TextSprite cellView = (TextSprite) cursor.next();
			if (board.groupHas(cellView.frame)) {
				cellView.y = 500;
				cellView.setState(6);
      } else {
				cellView.y = LayoutConfig.handLayouts[0][1];
        cellView.setState(1);
      }
    }
    boolean hasGroups = board.groups.length != 0;
    // Previous and next are enabled only when the selected group has more than one combination.
    boolean singleChoice = !hasGroups || board.groups[board.selectedIndex].tiles.size() <= 1;
    if (!singleChoice) {
      previousButton.setState(17);
			nextButton.setState(16);
        } else {
			previousButton.setState(0);
			nextButton.setState(0);
    }
		if (board.canPass) {
			passButton.setState(15);
      } else {
			passButton.setState(0);
    }
		if (board.canPlay) {
			playButton.setState(14);
      } else {
			playButton.setState(0);
    }
	}

  public final void layoutRow(int rowIndex, int[] values) {
		int[] meta = LayoutConfig.handLayouts[rowIndex];
    layoutTiles(handPiles[rowIndex], values, meta);
  }

	public final void sendMove(Action action) {
		// Clearing these states makes the button checks in onTouch refuse play, pass, previous and
		// next until the next entry sets them again.
		playButton.setState(0);
		passButton.setState(0);
		previousButton.setState(0);
		nextButton.setState(0);
		for (FlagSprite btn : optionButtons) {
			btn.setState(0);
    }
    // A pass shows the marker at the mover's seat and lays out the full hand again, which lowers
    // any raised tiles.
    if (action.tiles.length == 0) {
      int[] fresh = gameLog.findEntry().tiles;
			passMarker.setPosition(LayoutConfig.passMarkerPositions[action.seat]);
			passMarker.setState(18);
      layoutRow(0, fresh);
    } else {
      layoutTiles(playedCards, action.tiles, LayoutConfig.playedLayouts[action.seat]);
      int[] picked = action.tiles;
      int[] pool = gameLog.findEntry().tiles;
      Vector remaining = new Vector();
      // Every hand tile equal to any played code is dropped: hand {4,9,12} playing {9} leaves
      // {4,12}.
      for (int poolIdx = 0; poolIdx < pool.length; poolIdx++) {
        int value = pool[poolIdx];
        int removeIdx = 0;
        boolean found = false;
        while (removeIdx < picked.length) {
          if (picked[removeIdx] == value) {
            found = true;
						break;
          }
					removeIdx++;
          }
				if (!found) {
					remaining.add(Integer.valueOf(pool[poolIdx]));
				}
			}
			pool = CardUtils.toIntArray(remaining);
      layoutRow(0, pool);
    }
		// The kind 5 packet carries the move together with the player's name and color.
		Packet request = CardUtils.newPacket(5);
		request.sequence = 1;
		request.extra = action;
		request.name = bean.playerName;
		request.color = bean.playerColor;
		connection.send(request);
	}
}
