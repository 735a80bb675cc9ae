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
 * Table screen driven by packets on channel 1 and by per-tick update. Player states are queued in
 * gameState.history and applied one per tick.
 */
public final class GameScreen extends BaseScreen implements GameListener {

	public ButtonSprite panel;
	public TextSprite board;
	public FlagSprite status;
	public Vector buttons;
	public Vector[] rows;
	public Vector[] slotRows;
	public FlagSprite[] menuButtons;
	public SpinnerSprite infoBar;
	public Connection connection;
	public FlagSprite choiceA;
	public FlagSprite choiceB;
	public FlagSprite choiceC;
	public FlagSprite choiceD;
	public FadeSprite timer;
	public ResultSprite counter;
	public Stats gameState;

	public int enterTicks;
	public int exitTicks;
	public int introStep;
	public int pauseTicks;
	public ToggleSprite[] slots;

	public GameScreen(GameBean bean) {
		super(bean);
	}

	@Override
	public final void onPacket(Packet message, int channel) {
    int kind = message.version;
		if (channel == 1) {
			// Each kind 4 packet is stored under the current best, which is then bumped, so keys
			// stay consecutive for update() to walk.
			if (kind == 4) {
				connection.players = message.entries;
				PlayerState resultState = message.state;
        Stats stats = gameState;
        ((ConcurrentSkipListMap) stats.history).put(stats.best, resultState);
        stats.best++;
			} else if (kind == 2) {
				infoBar.setState(2);
				connection.close();
				state = 8;
			}
		}
	}

	@Override
	public final void draw(Canvas surface) {
		// Drawn back to front: the timer overlay goes last so its fade covers everything.
		panel.drawSprite(surface);
		for (ToggleSprite slot : slots) {
			slot.drawToggle(surface);
		}
		board.drawSprite(surface);
		for (int handIndex = 0; handIndex < slotRows.length; handIndex++) {
			for (TextSprite tile : (Vector<TextSprite>) slotRows[handIndex]) {
				tile.drawSprite(surface);
			}
		}
		choiceA.drawStatus(surface);
    choiceB.drawStatus(surface);
    choiceC.drawStatus(surface);
    choiceD.drawStatus(surface);
    // Row 0, the hand, is drawn last so it lies on top of the group rows.
    for (int rowIdx = 3; rowIdx >= 0; rowIdx--) {
			for (int cellIdx = 0; cellIdx < rows[rowIdx].size(); cellIdx++) {
				((TextSprite) rows[rowIdx].get(cellIdx)).drawSprite(surface);
			}
		}
		for (FlagSprite menu : menuButtons) {
			menu.drawStatus(surface);
		}
		for (TextSprite button : (Vector<TextSprite>) buttons) {
			button.drawSprite(surface);
		}
		status.drawStatus(surface);
		counter.drawResults(surface);
		infoBar.drawDots(surface);
		timer.drawOverlay(surface);
	}

	@Override
	public final void release() {
	}

	@Override
	public final void init() {
		connection = bean.connection;
		connection.listener = this;
		panel = new ButtonSprite(bean);
		panel.setState(1);
		slots = new ToggleSprite[3];
		for (int index = 0; index < slots.length; index++) {
			slots[index] = new ToggleSprite(bean);
			slots[index].setPosition(LayoutConfig.gridSizes[index]);
		}
		board = new TextSprite(bean);
		board.setPosition(LayoutConfig.pos16);
    status = new FlagSprite(bean);
		rows = new Vector[4];
		buttons = new Vector();
		for (int i = 0; i < rows.length; i++) {
			rows[i] = new Vector();
		}
		slotRows = new Vector[4];
		for (int s = 0; s < slotRows.length; s++) {
			slotRows[s] = new Vector();
		}
		// Empty until rebuildHand, so drawing and touch find no menu buttons.
		menuButtons = new FlagSprite[0];

    choiceA = new FlagSprite(bean);
    choiceA.setRect(LayoutConfig.rectD);
    choiceA.setPosition(LayoutConfig.pos18);

    choiceB = new FlagSprite(bean);
    choiceB.setRect(LayoutConfig.rectE);
    choiceB.setPosition(LayoutConfig.pos19);

    choiceC = new FlagSprite(bean);
    choiceC.setRect(LayoutConfig.rectF);
    choiceC.setPosition(LayoutConfig.pos20);

    choiceD = new FlagSprite(bean);
    choiceD.setRect(LayoutConfig.rectG);
    choiceD.setPosition(LayoutConfig.pos21);

    counter = new ResultSprite(bean);
		counter.setPosition(LayoutConfig.pos22);

    infoBar = new SpinnerSprite(bean);
		infoBar.setPosition(LayoutConfig.pos15);

		gameState = bean.gameLog;
		timer = new FadeSprite(bean, 1);
		timer.setState(3);
	}

	@Override
	public final void onBack() {
		// In states 9 and 10 back is ignored. Elsewhere message 7 is posted, and onMessage then
		// sends a kind 2 packet and enters state 9.
		if (state == 8) {
			timer.setState(1);
			state = 10;
		} else if (state != 9 && state != 10) {
			bean.handler.sendEmptyMessage(7);
		}
	}

	@Override
	public final void onTouch(float x, float y, MotionEvent event) {
		int ux = (int) x;
		int uy = (int) y;
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			if (state == 3) {
				Board board = gameState.findEntry().result;
				boolean handled = false;
				FlagSprite[] controls = menuButtons;
				int menuIdx = 0;
				// Only the first button under the touch is handled; every path leaves the loop.
				while (menuIdx < controls.length) {
					FlagSprite check = controls[menuIdx];
					if (!check.contains(ux, uy)) {
						menuIdx++;
						continue;
          		}
					int domino = check.state;
					if (domino == 13) {
						gameState.findEntry().result.collapsed = false;
						rebuildHand();
						handled = true;
					} else if (domino == 12) {
						gameState.findEntry().result.collapsed = true;
						rebuildHand();
						handled = true;
					} else {
						Board target = gameState.findEntry().result;
						for (int kindIdx = 0; kindIdx < target.kinds.length; kindIdx++) {
							if (target.kinds[kindIdx] == domino) {
								target.selectedIndex = kindIdx;
								handled = true;
								break;
							}
						}
						rebuildHand();
						updateChoices(board);
						// Set even when no kind matched, so a menu hit never falls through to the
						// hand row.
						handled = true;
						break;
					}
					break;
				}
				if (!handled) {
					Vector handRow = rows[0];
					// Scanned from last to first so the tile drawn on top wins.
					for (int idx = handRow.size() - 1; idx >= 0; idx--) {
						TextSprite selection = (TextSprite) handRow.get(idx);
						if (selection.contains(ux, uy)) {
							// State 6 marks a tile in the current combination (see updateChoices).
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
				// Each choice reacts only while updateChoices has given it its enabled state: D
				// 17, C 16, A 14, B 15.
				if (choiceD.state != 17 || !choiceD.contains(ux, uy)) {
					if (choiceC.state != 16 || !choiceC.contains(ux, uy)) {
						Action move;
						if (choiceA.state != 14 || !choiceA.contains(ux, uy)) {
							if (choiceB.state != 15 || !choiceB.contains(ux, uy)) {
								return;
              				} else {
								move = new Action();
								// An empty tile list makes startRound show the status marker and
								// keep the hand.
								move.tiles = new int[0];
              				}
            			} else {
							move = new Action();
							HandGroup prev = board.groups[board.selectedIndex];
	        		    	move.tiles = (int[]) prev.tiles.get(prev.choice);
	        		    }
						move.seat = 0;
						startRound(move);
						return;
          		    } else {
						HandGroup current = board.groups[board.selectedIndex];
						// Steps to the next combination, wrapping to the first.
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
				timer.setState(1);
				state = 10;
      		}
	}

  @Override
  public final void onMessage(int locator) {
    if (locator == 7) {
			infoBar.setState(1);
      Packet requestPacket = CardUtils.newPacket(2);
			requestPacket.sequence = 1;
			Connection connection = this.connection;
      connection.send(requestPacket);
			state = 9;
    }
  }

  @Override
	public final void update() {
		if (state == 0) {
			board.setNumber(0);
			board.setState(3);
			applyScreenState(gameState.findEntry());
    	} else if (state == 2) {
			// Reveals one more hand tile per tick over 14 ticks, so source needs at least 13
			// tiles. The other rows get as many hidden tiles.
			if (introStep < 14) {
				board.setNumber(LayoutConfig.fontSteps[introStep]);
				board.setState(3);
				int[] source = gameState.findEntry().tiles;
        int prefixSize = introStep;
        int[] revealed = new int[prefixSize];
        int slot = 0;
        while (slot < prefixSize) {
					revealed[slot] = source[slot];
					slot++;
          }
				layoutRow(0, revealed);
				// The array is overwritten only after row 0 is laid out; the sprites have already
				// taken their frames.
				int[] blanks = revealed;
				for (int copy = 0; copy < blanks.length; copy++) {
					blanks[copy] = -53;
          	}
				for (int rowIndex = 1; rowIndex < 4; rowIndex++) {
					layoutRow(rowIndex, blanks);
				}
				introStep++;
      		} else {
				state = 1;
				board.setState(0);
				// total 1 blocks history playback, and 0 resumes it. States 2, 5 and 6 set it
				// while their animation runs.
				gameState.total = 0;
			}
    	} else if (state == 5) {
			// enterTicks is reset in applyScreenState and checked before the increment, so this
			// ends on the sixth tick.
			if (enterTicks == 5) {
				state = 1;
				gameState.total = 0;
			}
			enterTicks++;
    	} else if (state == 6) {
			if (exitTicks == 5) {
				state = 1;
				gameState.total = 0;
			}
			exitTicks++;
    	} else if (state == 9) {
			if (pauseTicks < 5) {
				pauseTicks++;
      		} else {
				timer.setState(1);
				state = 10;
			}
    	} else if (state == 10) {
			if (timer.state == 2) {
				connection.close();
				bean.nextScreen = 2;
      		}
    	}
		// Applies at most one queued entry per tick, and only if the next key exists.
		if (gameState.total != 1
				&& ((ConcurrentSkipListMap) gameState.history).get(Integer.valueOf(gameState.count + 1)) != null) {
			Stats stats = gameState;
			stats.count++;
			applyScreenState(gameState.findEntry());
    	}
	}

	@Override
	public final void animate(long tick) {
		if (state == 3) {
			for (int idx = 0; idx < rows[0].size(); idx++) {
				TextSprite tile = (TextSprite) rows[0].get(idx);
				if (tile.state == 6) {
					// The glow counts up to 10, then jumps back to -5 and repeats.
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
		infoBar.advance();
		timer.updateAlpha(tick);
	}

  public final void applyScreenState(PlayerState screenState) {
		// States 8 to 10 (the host has left, leaving) are kept so queued entries cannot cancel the
		// leave sequence.
		if (state != 8 && state != 9 && state != 10) {
      state = screenState.seat;
		}
		buttons.clear();
		board.setState(0);
		choiceA.setState(0);
		choiceB.setState(0);
    choiceD.setState(0);
    choiceC.setState(0);
    for (FlagSprite btn : menuButtons) {
			btn.setState(0);
    }
		status.setState(0);
		counter.setState(0);
    // Row 0 is the hand and rows 1..3 are groups, so there are at most 3 groups, matching the 3
    // slots.
    layoutRow(0, screenState.tiles);
    int gridIndex = 0;
    while (gridIndex < screenState.groups.length) {

			layoutRow(gridIndex + 1, screenState.groups[gridIndex].hand);
				gridIndex++;
      		}
		Action[] slotPlaces = screenState.claims;
		slotRows = new Vector[slotPlaces.length];
    int placeIndex = 0;
    while (placeIndex < slotRows.length) {
			Action place = slotPlaces[placeIndex];
      			slotRows[placeIndex] = new Vector();
      			layoutTiles(slotRows[placeIndex], place.tiles, LayoutConfig.seatLayouts[place.seat]);
       			placeIndex++;
      		}
    switch (state) {
    case 1:
      break;
    case 5:

       gameState.total = 1;
      Action claim = screenState.claim;
      layoutTiles(buttons, claim.tiles, LayoutConfig.seatLayouts2[claim.seat]);
       enterTicks = 0;
      break;
    case 2:

       gameState.total = 1;
      for (int rowIdx = 0; rowIdx < rows.length; rowIdx++) {

        	for (int scan = 0; scan < rows[rowIdx].size(); scan++) {

           		((TextSprite) rows[rowIdx].get(scan)).setState(0);
             	}
      		}
       introStep = 0;
      break;
    case 4:

       counter.setResult(screenState.info);
       counter.setState(1);
      break;
    case 6:

       gameState.total = 1;
      Action action = screenState.claim;
       status.setPosition(LayoutConfig.buttonLayouts[action.seat]);
       status.setState(18);
       exitTicks = 0;
      break;

    case 3:
      updateChoices(screenState.result);
      rebuildHand();
      break;

    case 7:

       counter.setResult(screenState.info);
       counter.setState(1);
      Outcome outcome = screenState.info;
      if (outcome.seat != -1) {
        Stats stats = bean.records;
        stats.count++;
        if (outcome.winner == outcome.seat) {
          stats.best++;
        }
        int[] reward = (int[]) outcome.counts;
        stats.total += reward[outcome.seat];
        int[] ranked = (int[]) reward.clone();
        // Swaps the viewer's own count into index 0: {3,7,1,2} with seat 1 becomes {7,3,1,2}.
        ranked[0] = reward[outcome.seat];
        ranked[outcome.seat] = reward[0];
        stats.addSample(ranked);
      }
      // Rewriting the stored entry to 4 means a re-apply shows the result without counting stats
      // again.
      screenState.seat = 4;
      state = 4;
      break;
    }
    int slotIdx = 0;
    for (; slotIdx < screenState.groups.length; slotIdx++) {
      SlotSpec desc = screenState.groups[slotIdx];
      ToggleSprite slot = slots[slotIdx];
      slot.label = desc.name;
      slot.backdrop = new ColorValue(desc.color);
      slots[slotIdx].checked = desc.onTurn;
      slots[slotIdx].setState(desc.status);
    }
	}

  /**
   * spec is [x, y, span, max stride, orientation]. Four tiles over span 300 give stride 100; with
   * a max of 60 the stride is 60 and shift (300-180)/2 = 60 centers the row. With one tile the
   * stride is span/2 and no division by zero occurs.
   */
  public final void layoutTiles(Vector sink, int[] codes, int[] spec) {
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
				glyph.setRect(LayoutConfig.rectH);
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

	public final void rebuildHand() {
    Vector meta = gameState.findEntry().result.buildCells();
    int total = meta.size();
		FlagSprite[] cards = new FlagSprite[total];
    for (int idx = 0; idx < total; idx++) {
      Cell cell = (Cell) meta.get(idx);
      int domino = cell.kind;
			FlagSprite visual = new FlagSprite(bean);
      cards[idx] = visual;
      visual.x = LayoutConfig.pos23[0] + LayoutConfig.pos23[2] * idx;
      visual.y = LayoutConfig.pos23[1];
      // Kinds 12 and 13 are the collapse and expand entries and use their own shape.
      if (domino == 12 || domino == 13) {
				visual.setRect(LayoutConfig.rectJ);
      } else {
				visual.setRect(LayoutConfig.rectI);
      }
			visual.flipped = cell.selected;
      visual.setState(domino);
    }
		menuButtons = cards;
  }

  public final void updateChoices(Board board) {
		for (Iterator cursor = rows[0].iterator(); cursor.hasNext();) {
			TextSprite cellView = (TextSprite) cursor.next();
			if (board.groupHas(cellView.frame)) {
				// Tiles in the current combination are lifted to y 500; the others return to the
				// hand baseline.
				cellView.y = 500;
				cellView.setState(6);
      } else {
				cellView.y = LayoutConfig.cardLayouts[0][1];
        cellView.setState(1);
      }
    }
    boolean hasGroups = board.groups.length != 0;
    // The cycle buttons are offered only when the selected group has more than one combination.
    boolean hasExtra = !hasGroups || board.groups[board.selectedIndex].tiles.size() <= 1;
    if (!hasExtra) {
      choiceD.setState(17);
			choiceC.setState(16);
        } else {
			choiceD.setState(0);
			choiceC.setState(0);
    }
		if (board.canPass) {
			choiceB.setState(15);
      } else {
			choiceB.setState(0);
    }
		if (board.canPlay) {
			choiceA.setState(14);
      } else {
			choiceA.setState(0);
    }
	}

  public final void layoutRow(int rowIndex, int[] values) {
		int[] meta = LayoutConfig.cardLayouts[rowIndex];
    layoutTiles(rows[rowIndex], values, meta);
  }

	public final void startRound(Action action) {
		choiceA.setState(0);
		choiceB.setState(0);
		choiceD.setState(0);
		choiceC.setState(0);
		for (FlagSprite btn : menuButtons) {
			btn.setState(0);
    }
    if (action.tiles.length == 0) {
      int[] fresh = gameState.findEntry().tiles;
			status.setPosition(LayoutConfig.buttonLayouts[action.seat]);
			status.setState(18);
      layoutRow(0, fresh);
    } else {
      layoutTiles(buttons, action.tiles, LayoutConfig.seatLayouts2[action.seat]);
      int[] picked = action.tiles;
      int[] pool = gameState.findEntry().tiles;
      Vector remaining = new Vector();
      // Every pool value equal to any picked value is dropped, so duplicates all go.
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
		// Every play, including an empty one, is sent as a kind 5 packet.
		Packet request = CardUtils.newPacket(5);
		request.sequence = 1;
		request.extra = action;
		request.name = bean.playerName;
		request.value = bean.playerValue;
		connection.send(request);
	}
}
