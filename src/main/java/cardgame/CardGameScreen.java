/*
 * Runs the host side of a four-seat game played with 52 cards. Each update call advances an
 * integer state: it deals a shuffled round, pauses after each play or pass, and hands each turn to
 * the local touch handler, to a remote player over the connection, or to the built-in computer
 * player. Cards move from round.playerHands through playCards or playPass into round.claims, and
 * the layout methods rebuild sprite piles from that round data, so draw only paints. onPacket,
 * broadcastSeats and sendSeatState exchange per-player views in which the receiver's seat is
 * rotated to index 0. init must run before update, draw or onTouch, because it builds every sprite
 * and registers this screen as the connection listener.
 */
package cardgame;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.game.core.GameBean;
import app.layout.LayoutConfig;
import multicast.Connection;
import multicast.Entry;
import multicast.GameListener;
import multicast.Packet;
import sprites.AnimatedSprite;
import sprites.ButtonSprite;
import sprites.FadeSprite;
import sprites.FlagSprite;
import sprites.ResultSprite;
import sprites.SpinnerSprite;
import sprites.TextSprite;
import sprites.ToggleSprite;
import stats.Stats;
import util.CardUtils;
import ui.BaseScreen;
import h0.ColorValue;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Vector;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * The state values used here are: 0 deal a new round, 1 dealing animation, 2 local seat on turn, 3
 * pause after a play, 4 computer turn, 5 pause after a pass, 6 result shown, 7 waiting for a
 * remote seat's claim, 8 round finished, 9 exit delay, 10 fading out before leaving.
 */
public final class CardGameScreen extends BaseScreen implements GameListener {

    /**
     * Counts update calls spent in state 9 before the fade starts.
     */
    public int exitTicks;
    /**
     * Three panels. updateSeatPanels fills panel i from seats[i + 1], so seat 0, the local seat,
     * has no panel.
     */
    public ToggleSprite[] seatPanels;
    public ButtonSprite background;
    /**
     * One sprite pile per seat, indexed like round.playerHands. Pile 0 holds the local seat's
     * face-up cards and is the only pile onTouch hit-tests.
     */
    public Vector[] handPiles;
    /**
     * One pile per claim in the current trick, rebuilt by layoutTricks. It is empty once the
     * claims are cleared at the end of a trick.
     */
    public Vector[] trickPiles;
    /**
     * Sprites of the claim just played. They are shown during the state 3 pause and cleared when
     * that claim moves into round.claims.
     */
    public Vector playedCards;
    public Round round;
    public TextSprite deckCounter;
    /**
     * Rebuilt as a new array by buildOptionButtons. onTouch and draw always read the current
     * array.
     */
    public FlagSprite[] optionButtons;
    public FlagSprite playButton;
    public FlagSprite passButton;
    public FlagSprite nextButton;
    public FlagSprite previousButton;
    public FlagSprite passMarker;
    public ResultSprite resultBox;
    public AnimatedSprite againButton;
    /**
     * Filled when the round finishes in state 8. viewFor copies its fields into a per-receiver
     * Outcome.
     */
    public Outcome roundState;
    public SpinnerSprite spinner;
    public FadeSprite fade;
    /**
     * Four seat records indexed like round.playerHands. Seat 0 is given player id 1 at every deal.
     */
    public SlotSpec[] seats;
    /**
     * Runs from 0 to 14 during state 1 and indexes LayoutConfig.deckCounts.
     */
    public int dealStep;
    /**
     * Counts update calls in state 3. playCards resets it to 0.
     */
    public int phaseTicks;
    /**
     * Counts update calls in state 5. playPass resets it to 0.
     */
    public int waitTicks;
    public Connection connection;
    /**
     * Set in init to the same map as connection.players, so entries added or removed through
     * either name are seen by both.
     */
    public ConcurrentSkipListMap playerMap;

    @Override
    public final void onPacket(Packet packet, int playerId) {
        int command = packet.version;
        Object known = connection.players.get(playerId);
        if (known != null) {
            if (command != 1) {
                if (command != 5) {
                    if (command == 2) {
                        int seatIdx = findSeat(playerId);
                        if (seatIdx != -1) {
                            SlotSpec seat = seats[seatIdx];
                            // The seat is handed to the computer player. Id 0 is not a registered
                            // key, status 2 makes advanceTurn choose state 4, and a color of -1
                            // goes to the seat panel's backdrop.
                            seat.playerId = 0;
                            seat.color = -1;
                            seat.name = LayoutConfig.aiName;
                            seat.status = 2;
                        }
                        // If the leaving player was the seat being waited on in state 7, state 4
                        // makes the next update play that turn for the computer.
                        if (seatIdx == this.round.currentSeat && state == 7) {
                            state = 4;
                        }
                        // The id is dropped from the three connection maps, so a later packet from
                        // it is treated as coming from an unknown player.
                        connection.players.remove(Integer.valueOf(playerId));
                        connection.pendingAcks.remove(Integer.valueOf(playerId));
                        connection.lastSeen.remove(Integer.valueOf(playerId));
                        updateSeatPanels();
                    }
                    return;
                }
                int seatIdx = findSeat(playerId);
                Action claim = packet.extra;
                int[] claimTiles = claim.tiles;
                boolean legal = true;
                // A claim is legal only when the sender holds a seat and that seat is on turn. Its
                // tiles must also equal one of the offered options element by element and in the
                // same order, or be empty while canPass is set. Any other claim falls through to
                // sendSeatState, which resends the current view to the sender.
                check: {
                    if (seatIdx != -1) {
                        if (seatIdx == round.currentSeat) {
                            Board board = round.result;
                            if (claimTiles.length != 0) {
                                // the claim must be one of the offered options
                                for (HandGroup group : board.groups) {
                                    Vector options = group.tiles;
                                    for (int i = 0; i < options.size(); i++) {
                                        if (Arrays.equals(claimTiles, (int[]) options.get(i))) {
                                            break check;
                                        }
                                    }
                                }
                                legal = false;
                            } else if (!board.canPass) {
                                legal = false;
                            }
                        } else {
                            legal = false;
                        }
                    } else {
                        legal = false;
                    }
                }
                if (legal) {
                    // The seat comes from the host's own lookup of the sender's id, not from the
                    // packet, so a claim can only move cards of the sender's seat.
                    claim.seat = seatIdx;
                    if (claimTiles.length == 0) {
                        playPass(claim);
                        return;
                    }
                    playCards(claim);
                    return;
                }
            }
        } else {
            if (command != 1) {
                return;
            }
            // A new player is registered under its id with the name and color from the packet.
            Entry entry = new Entry();
            entry.key = playerId;
            entry.name = packet.name;
            entry.color = packet.color;
            connection.players.put(playerId, entry);
            // In state 0 the next update deals a round and broadcasts to every registered player,
            // this new one included, so no separate view is sent here.
            if (state == 0) {
                return;
            }
        }
        sendSeatState(playerId);
    }

    @Override
    public final void init() {
        GameBean bean = this.bean;
        connection = bean.connection;
        playerMap = connection.players;
        // Registering this screen as the listener routes incoming packets to onPacket.
        connection.listener = this;
        (background = new ButtonSprite(bean)).setState(1);
        seatPanels = new ToggleSprite[3];
        for (int i = 0; i < seatPanels.length; i++) {
            seatPanels[i] = new ToggleSprite(bean);
            seatPanels[i].setPosition(LayoutConfig.seatPanelPositions[i]);
        }
        handPiles = new Vector[4];
        for (int i = 0; i < handPiles.length; i++) {
            handPiles[i] = new Vector<>();
        }
        round = new Round();
        (deckCounter = new TextSprite(bean)).setPosition(LayoutConfig.deckPos);
        // Empty arrays let draw and onTouch iterate before the first deal.
        optionButtons = new FlagSprite[0];
        (playButton = new FlagSprite(bean)).setRect(LayoutConfig.playButtonRect);
        playButton.setPosition(LayoutConfig.playButtonPos);
        (passButton = new FlagSprite(bean)).setRect(LayoutConfig.passButtonRect);
        passButton.setPosition(LayoutConfig.passButtonPos);
        (nextButton = new FlagSprite(bean)).setRect(LayoutConfig.nextButtonRect);
        nextButton.setPosition(LayoutConfig.nextButtonPos);
        (previousButton = new FlagSprite(bean)).setRect(LayoutConfig.previousButtonRect);
        previousButton.setPosition(LayoutConfig.previousButtonPos);
        // An empty trick pile array keeps draw's loop empty until layoutTricks runs.
        trickPiles = new Vector[0];
        playedCards = new Vector<>();
        passMarker = new FlagSprite(bean);
        (resultBox = new ResultSprite(bean)).setPosition(LayoutConfig.resultPos);
        (againButton = new AnimatedSprite(bean)).setPosition(LayoutConfig.againButtonPos);
        againButton.setRect(LayoutConfig.againButtonRect);
        // Seat records start blank. update fills them at every deal.
        this.seats = new SlotSpec[4];
        for (int i = 0; i < seats.length; i++) {
            seats[i] = new SlotSpec();
        }
        roundState = new Outcome();
        (spinner = new SpinnerSprite(bean)).setPosition(LayoutConfig.spinnerPos);
        (fade = new FadeSprite(bean, 1)).setState(3);
    }

    @Override
    public final void onBack() {
        int current = state;
        if (current != 9 && current != 10) {
            bean.handler.sendEmptyMessage(7);
        }
    }

    @Override
    public final void onTouch(float tx, float ty, MotionEvent event) {
        // Touch coordinates are truncated to whole pixels for the contains checks.
        int px = (int) tx;
        int py = (int) ty;
        // Only presses react, and only in state 2 (local seat on turn) or state 6 (result shown).
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int current = state;
            if (current == 2) {
                FlagSprite[] btns = optionButtons;
                boolean buttonHit = false;
                for (FlagSprite btn : btns) {
                    if (!btn.contains(px, py)) {
                        continue;
                    }
                    // The button's state doubles as its option code, because buildOptionButtons
                    // sets each button's state to its cell kind.
                    int code = btn.state;
                    // Codes 12 and 13 only collapse or expand the option row before it is rebuilt.
                    // Any other code selects the option with that code.
                    if (code == 13) {
                        round.result.collapsed = false;
                        buildOptionButtons();
                    } else if (code != 12) {
                        Board board = round.result;
                        // The first kind equal to the touched code gives the selected group index.
                        // If none matches, selectedIndex stays as it was.
                        for (int i = 0; i < board.kinds.length; i++) {
                            if (board.kinds[i] == code) {
                                board.selectedIndex = i;
                                break;
                            }
                        }
                        buildOptionButtons();
                        refreshButtons();
                    } else {
                        round.result.collapsed = true;
                        buildOptionButtons();
                    }
                    buttonHit = true;
                    break;
                }
                // The hand and the previous, next, play and pass buttons are still checked after
                // an option button hit, so one press can act on both.
                Board board = round.result;
                if (!buttonHit) {
                    Vector cards = handPiles[0];
                    // Cards are scanned from last to first because draw paints them in increasing
                    // order, so the topmost card under the finger wins.
                    for (int i = cards.size() - 1; i >= 0; i--) {
                        TextSprite c = (TextSprite) cards.get(i);
                        if (c.contains(px, py)) {
                            // State 6 marks a card raised by refreshButtons. Touching a raised
                            // card calls previousItem, and touching any other card selects the
                            // group containing that card's value.
                            if (c.state == 6) {
                                board.previousItem();
                            } else {
                                board.selectGroupContaining(c.frame);
                            }
                            refreshButtons();
                            break;
                        }
                    }
                }
                // Each button acts only while it shows its active code (17, 16, 14, 15), and
                // refreshButtons sets those codes. Previous and next fall through to the refresh
                // below. Play and pass return without one, because playCards and playPass set the
                // buttons to 0 themselves.
                if (previousButton.state == 17 && previousButton.contains(px, py)) {
                    board.previousItem();
                } else {
                    if (nextButton.state != 16 || !nextButton.contains(px, py)) {
                        if (playButton.state == 14 && playButton.contains(px, py)) {
                            // Plays the shown option, index choice, of the selected group.
                            HandGroup group = board.groups[board.selectedIndex];
                            int[] claim = (int[]) group.tiles.get(group.choice);
                            Action action = new Action();
                            action.tiles = claim;
                            action.seat = round.currentSeat;
                            playCards(action);
                            return;
                        }
                        if (passButton.state == 15 && passButton.contains(px, py)) {
                            // An empty claim is handled as a pass by playPass.
                            int[] sorted = new int[0];
                            Action action = new Action();
                            action.tiles = sorted;
                            action.seat = round.currentSeat;
                            playPass(action);
                        }
                        return;
                    }
                    HandGroup group = board.groups[board.selectedIndex];
                    // Next cycles through the group's options, wrapping to 0.
                    if (++group.choice >= group.tiles.size()) {
                        group.choice = 0;
                    }
                }
                refreshButtons();
                return;
            }
            if (current == 6 && againButton.contains(px, py)) {
                // State 0 makes the next update deal a new round.
                state = 0;
            }
        }
    }

    @Override
    public final void onMessage(int event) {
        if (event == 7) {
            spinner.setState(1);
            connection.broadcast(CardUtils.newPacket(2));
            bean.host.getHandler().sendEmptyMessage(3);
            state = 9;
        }
    }

    @Override
    public final void update() {
        int current = state;
        if (current == 0) {
            // Every per-round field of round is rebuilt. phase 1 marks the opening play, and
            // lastClaimer and finisher start at -1.
            round.stock = new Vector<>();
            for (int card = 0; card < 52; card++) {
                round.stock.add(Integer.valueOf(card));
            }
            round.playerHands = new Vector[4];
            for (int i = 0; i < round.playerHands.length; i++) {
                round.playerHands[i] = new Vector<>();
            }
            round.lastClaim = new Action();
            round.claims = new Vector<>();
            round.result = new Board();
            round.finisher = -1;
            round.passedSeats = new Vector<>();
            round.phase = 1;
            round.lastClaimer = -1;
            // The stock holds the values 0 to 51 in order before this shuffle.
            int size = round.stock.size();
            // Each position is swapped with a random one at or after it, so every order is equally
            // likely.
            for (int i = 0; i < size; i++) {
                int swap = i + round.random.nextInt(size - i);
                int value = (Integer) round.stock.get(i);
                round.stock.set(i, (Integer) round.stock.get(swap));
                round.stock.set(swap, value);
            }
            for (int i = 0; i < round.playerHands.length; i++) {
                round.playerHands[i].clear();
            }
            // Each seat in turn takes one card from the front of the stock, thirteen times over,
            // so the four hands take all 52 cards and the stock ends empty.
            for (int n = 0; n < 13; n++) {
                for (int i = 0; i < round.playerHands.length; i++) {
                    round.playerHands[i].add((Integer) round.stock.get(0));
                    round.stock.remove(0);
                }
            }
            playerMap.size();
            // Up to four registered ids are taken in ascending key order from the skip-list map.
            // Slots with no player keep id 0.
            int[] order = new int[4];
            Iterator iterator = playerMap.values().iterator();
            int filled = 0;
            while (filled < order.length && iterator.hasNext()) {
                order[filled] = ((Entry) iterator.next()).key;
                filled++;
            }
            // The four ids are shuffled the same way as the stock, so each player's seat is random
            // apart from the swap below.
            for (int i = 0; i < 4; i++) {
                int swap = i + round.random.nextInt(4 - i);
                int tmp = order[i];
                order[i] = order[swap];
                order[swap] = tmp;
            }
            // the local player (id 1) always takes seat 0
            int first = order[0];
            // Id 1 is written into seat 0, and the slot that held id 1 gets the id first displaced
            // from seat 0, so no id is lost by the move.
            order[0] = 1;
            for (int i = 1; i < 4; i++) {
                if (order[i] == 1) {
                    order[i] = first;
                    break;
                }
            }
            for (int i = 0; i < this.seats.length; i++) {
                int id = order[i];
                Entry entry = (Entry) playerMap.get(id);
                String name;
                int status;
                // An id with no entry, such as the 0 left in an unfilled slot, gets a computer
                // seat with status 2. A registered id gets status 1.
                if (entry == null) {
                    name = LayoutConfig.aiName;
                    status = 2;
                } else {
                    name = entry.name;
                    status = 1;
                }
                SlotSpec seat = this.seats[i];
                seat.name = name;
                seat.playerId = id;
                seat.status = status;
                seat.onTurn = false;
                // The real hands stay in round.playerHands. seat.hand is refilled with face-down
                // cards by resetSeatStates.
                seat.hand = new int[0];
            }
            updateSeatPanels();
            // Stage 1 sends every player prompt 2 together with its own seat and hand.
            broadcastSeats(1);
            dealStep = 0;
            layoutTricks();
            resultBox.setState(0);
            againButton.setState(0);
            state = 1;
            return;
        }
        if (current == 1) {
            int step = dealStep;
            // Steps 0 to 13 show step cards in each hand, so the last frame shows all 13.
            // deckCounts is indexed by dealStep and needs at least 14 entries.
            if (step < 14) {
                // For step 3 the local pile shows the first three cards of hand 0, and each other
                // pile shows three face-down cards.
                int[] dealt = new int[step];
                Vector[] hands = this.round.playerHands;
                for (int i = 0; i < step; i++) {
                    dealt[i] = (Integer) hands[0].get(i);
                }
                int[][] layouts = LayoutConfig.handLayouts;
                layoutCards(handPiles[0], dealt, layouts[0]);
                // the other seats see face-down cards
                for (int i = 0; i < step; i++) {
                    dealt[i] = -53;
                }
                for (int seat = 1; seat < 4; seat++) {
                    layoutCards(handPiles[seat], dealt, layouts[seat]);
                }
                deckCounter.setNumber(LayoutConfig.deckCounts[dealStep]);
                deckCounter.setState(3);
                dealStep++;
                return;
            }
            deckCounter.setState(0);
            // Integer ordering sorts each hand ascending by card value. The pile sprites come from
            // layoutTable after the sort, so they match this order.
            Vector[] hands = this.round.playerHands;
            for (int i = 0; i < hands.length; i++) {
                Collections.sort(hands[i]);
            }
            layoutTable();
            // the holder of card 8 opens the round
            for (int seat = 0; seat < hands.length; seat++) {
                Vector hand = hands[seat];
                int found = -1;
                for (int i = 0; i < hand.size(); i++) {
                    if (((Integer) hand.get(i)).intValue() == 8) {
                        found = i;
                        break;
                    }
                }
                if (found != -1) {
                    this.round.currentSeat = seat;
                    break;
                }
            }
        } else if (current == 3) {
            // playCards resets phaseTicks to 0, so the play stays on screen for five waiting calls
            // and the sixth call moves on.
            int ticks = this.phaseTicks;
            if (ticks != 5) {
                this.phaseTicks = ticks + 1;
                return;
            }
            // The play moves from playedCards into round.claims, where layoutTricks in advanceTurn
            // draws it as part of the trick.
            playedCards.clear();
            Action claim = round.lastClaim;
            // removeClaim runs for the claimer's seat before the new claim is appended.
            round.removeClaim(claim.seat);
            round.claims.add(claim);
            // A seat that has just emptied its hand ends the round: finisher takes its index and
            // advanceTurn moves to state 8.
            if (round.playerHands[round.currentSeat].size() == 0) {
                round.passedSeats.clear();
                round.finisher = round.currentSeat;
            }
            int previous = round.currentSeat;
            // Recording the claimer and phase 3 makes the following seats answer this claim.
            // playComputerTurn then filters candidates by its tiles.
            round.lastClaimer = previous;
            round.phase = 3;
            // Turn order runs 0, 1, 2, 3 and wraps back to 0.
            if ((round.currentSeat = previous + 1) > 3) {
                round.currentSeat = 0;
            }
            if (previous == round.currentSeat) {
                round.passedSeats.clear();
                round.claims.clear();
                round.lastClaimer = -1;
                round.phase = 2;
            }
        } else {
            if (current != 5) {
                if (current == 4) {
                    playComputerTurn();
                    return;
                }
                GameBean bean = this.bean;
                if (current == 8) {
                    // A fresh Outcome is built. Views sent before this point hold the previous
                    // one.
                    this.roundState = new Outcome();
                    String[] names = new String[4];
                    int[] statuses = new int[4];
                    for (int i = 0; i < this.seats.length; i++) {
                        names[i] = this.seats[i].name;
                        statuses[i] = this.seats[i].status;
                    }
                    Vector[] hands = this.round.playerHands;
                    int[] counts = new int[hands.length];
                    int length = hands.length;
                    int[][] remaining = new int[length][];
                    // winner is the last seat whose hand is empty. If no hand is empty, it stays
                    // 0.
                    int winner = 0;
                    for (int i = 0; i < length; i++) {
                        if ((counts[i] = (remaining[i] = CardUtils.toIntArray(hands[i])).length) == 0) {
                            winner = i;
                        }
                    }
                    Outcome outcome = this.roundState;
                    outcome.names = names;
                    outcome.status = statuses;
                    outcome.hands = remaining;
                    outcome.counts = counts;
                    outcome.winner = winner;
                    playedCards.clear();
                    this.passMarker.setState(0);
                    resultBox.setResult(this.roundState);
                    resultBox.setState(1);
                    againButton.setState(10);
                    // Seat 0, the local seat, is the one counted: best counts rounds it won and
                    // total adds its cards left. addSample receives all four counts.
                    Stats stats = bean.records;
                    stats.count++;
                    Outcome result = this.roundState;
                    if (result.winner == 0) {
                        stats.best++;
                    }
                    int[] cardsLeft = result.counts;
                    stats.total += cardsLeft[0];
                    stats.addSample(cardsLeft);
                    // Stage 6 sends prompt 7. State 6 then waits for the again button, which sets
                    // state 0.
                    broadcastSeats(6);
                    state = 6;
                    return;
                }
                if (current == 9) {
                    // After the exit broadcast the screen waits six calls, then starts the fade.
                    // State 10 leaves the screen once the fade reports code 2.
                    int ticks = exitTicks;
                    if (ticks < 5) {
                        exitTicks = ticks + 1;
                        return;
                    }
                    fade.setState(1);
                    state = 10;
                    return;
                }
                if (current == 10 && fade.state == 2) {
                    // Closes the host and the connection, then sets nextScreen to 2.
                    bean.host.close();
                    connection.close();
                    bean.nextScreen = 2;
                }
                return;
            }
            // Same six-call pause as state 3, counted by waitTicks, which playPass resets.
            int ticks = this.waitTicks;
            if (ticks != 5) {
                this.waitTicks = ticks + 1;
                return;
            }
            this.passMarker.setState(0);
            // The passing seat is recorded, and any claim it has in round.claims is removed.
            round.passedSeats.add(Integer.valueOf(round.currentSeat));
            round.removeClaim(round.currentSeat);
            if (++round.currentSeat > 3) {
                round.currentSeat = 0;
            }
            int mode = 2;
            int lastClaimer = round.lastClaimer;
            // When the turn comes back to the seat that made the last claim, the trick is cleared
            // and phase 2 lets that seat play anything. For example, if seat 2 claimed and seats
            // 3, 0 and 1 pass, the turn returns to 2 and the trick resets. Otherwise phase 3 keeps
            // the next seat answering the last claim.
            if (lastClaimer != round.currentSeat && lastClaimer != -2) {
                mode = 3;
            } else {
                round.passedSeats.clear();
                round.claims.clear();
                round.lastClaimer = -1;
            }
            round.phase = mode;
        }
        advanceTurn();
    }

    /**
     * Chooses and plays the move for the computer seat on turn. An empty choice is played as a
     * pass through playPass.
     */
    private void playComputerTurn() {
        Action action = new Action();
        int[] lastTiles;
        // With no claims in the trick the computer is leading, and lastTiles stays null.
        if (round.claims.size() == 0) {
            lastTiles = null;
        } else {
            Vector claims = round.claims;
            lastTiles = ((Action) claims.get(claims.size() - 1)).tiles;
        }
        // smallest hand among the other seats
        int fewest = 13;
        int self = round.currentSeat;
        for (int seat = 0; seat < round.playerHands.length; seat++) {
            if (self != seat) {
                int size = round.playerHands[seat].size();
                if (size != 0 && size < fewest) {
                    fewest = size;
                }
            }
        }
        HandEnumerator analyzer = new HandEnumerator();
        int mode = round.phase;
        // enumerateHands fills the analyzer's lists from the computer seat's hand. The lists read
        // below are the analyzer's own.
        analyzer.enumerateHands(round.playerHands[round.currentSeat]);
        Vector finisher = analyzer.dragons;
        int size = finisher.size();
        Vector plans = analyzer.plans;
        Vector singles = analyzer.singles;
        Vector fullHouses = analyzer.fullHouses;
        Vector straightFlushes = analyzer.straightFlushes;
        Vector straights = analyzer.straights;
        Vector quads = analyzer.quads;
        Vector flushes = analyzer.flushes;
        Vector triples = analyzer.triples;
        Vector pairs = analyzer.pairs;
        // When dragons is not empty, that single hand becomes the only plan, with a count of one
        // move.
        if (size > 0) {
            analyzer.moveCount = 1;
            plans.add(finisher);
        } else {
            // Every multi-card combination, in the order listed, is gathered so that groupings of
            // non-overlapping combinations can be built.
            Vector combos = new Vector<>();
            HandEnumerator.appendAll(combos, pairs);
            HandEnumerator.appendAll(combos, triples);
            HandEnumerator.appendAll(combos, flushes);
            HandEnumerator.appendAll(combos, quads);
            HandEnumerator.appendAll(combos, straights);
            HandEnumerator.appendAll(combos, straightFlushes);
            HandEnumerator.appendAll(combos, fullHouses);
            // every distinct grouping of non-overlapping combos
            Vector groupings = new Vector<>();
            if (combos.size() == 1) {
                groupings.add(combos);
            } else {
                // Each grouping starts with combos[start] and then adds greedily each combination
                // from index from onward that shares no card with it. With no combinations both
                // loops are skipped, and with exactly one the list itself is the only grouping.
                for (int start = 0; start < combos.size(); start++) {
                    for (int from = start + 1; from < combos.size(); from++) {
                        Vector grouping = new Vector<>();
                        grouping.add((int[]) combos.get(start));
                        for (int k = from; k < combos.size(); k++) {
                            if (HandEnumerator.sharesNoTile(grouping, (int[]) combos.get(k))) {
                                grouping.add((int[]) combos.get(k));
                            }
                        }
                        // A grouping is a duplicate when an earlier grouping has the same size and
                        // equal card arrays in the same order.
                        boolean duplicate = false;
                        for (int g = 0; g < groupings.size() && !duplicate; g++) {
                            Vector existing = (Vector) groupings.get(g);
                            if (existing.size() == grouping.size()) {
                                boolean same = true;
                                for (int c = 0; c < existing.size(); c++) {
                                    if (!Arrays.equals((int[]) existing.get(c), (int[]) grouping.get(c))) {
                                        same = false;
                                        break;
                                    }
                                }
                                duplicate = same;
                            }
                        }
                        if (!duplicate) {
                            groupings.add(grouping);
                        }
                    }
                }
            }
            // Singles alone form one more grouping, and the loop below tops up every grouping with
            // the singles it does not overlap.
            groupings.add(singles);
            analyzer.moveCount = singles.size();
            for (int g = 0; g < groupings.size(); g++) {
                Vector grouping = (Vector) groupings.get(g);
                for (int s = 0; s < singles.size(); s++) {
                    if (HandEnumerator.sharesNoTile(grouping, (int[]) singles.get(s))) {
                        grouping.add((int[]) singles.get(s));
                    }
                }
                // moveCount ends as the smallest grouping size, the fewest plays in which the
                // whole hand could go. For groupings of sizes 5, 4 and 4 it is 4.
                if (analyzer.moveCount > grouping.size()) {
                    analyzer.moveCount = grouping.size();
                }
            }
            for (int g = 0; g < groupings.size(); g++) {
                Vector grouping = (Vector) groupings.get(g);
                // Only the groupings that reach the fewest plays are kept as plans.
                if (grouping.size() == analyzer.moveCount) {
                    plans.add(grouping);
                }
            }
        }
        // Phase 1 is the opening play, where keepEightInAll runs. Phase 3 is answering a claim,
        // where filterByType runs with the last claim's tiles.
        if (mode == 1) {
            analyzer.keepEightInAll();
        } else if (mode != 2 && mode == 3 && lastTiles != null) {
            analyzer.filterByType(lastTiles);
        }
        // Every category is offered to addPlannedHands, and the results collect in
        // analyzer.candidates for the pick below.
        analyzer.addPlannedHands(finisher);
        analyzer.addPlannedHands(pairs);
        analyzer.addPlannedHands(triples);
        analyzer.addPlannedHands(straights);
        analyzer.addPlannedHands(flushes);
        analyzer.addPlannedHands(quads);
        analyzer.addPlannedHands(singles);
        analyzer.addPlannedHands(fullHouses);
        analyzer.addPlannedHands(straightFlushes);
        // The first choice is taken from the planned candidates with argument 1. The fallbacks
        // below use -1 when they pick among singles.
        int[] choice = HandEnumerator.pickBestHand(analyzer.candidates, 1);
        if (lastTiles == null) {
            // When leading, if another seat has one card left, the plan needs more than one play
            // and the choice is a single or empty, the best combination of two or more cards is
            // played instead. If there is none, a single is picked with argument -1.
            if (fewest == 1 && analyzer.moveCount != 1 && choice.length < 2) {
                Vector combos = new Vector<>();
                HandEnumerator.appendAll(combos, pairs);
                HandEnumerator.appendAll(combos, triples);
                HandEnumerator.appendAll(combos, flushes);
                HandEnumerator.appendAll(combos, quads);
                HandEnumerator.appendAll(combos, straights);
                HandEnumerator.appendAll(combos, fullHouses);
                HandEnumerator.appendAll(combos, straightFlushes);
                int[] combo = HandEnumerator.pickBestHand(combos, 1);
                choice = combo.length < 2 ? HandEnumerator.pickBestHand(singles, -1) : combo;
            }
        } else if (choice.length != 0) {
            // When answering with a single while another seat has one card left, the single is
            // picked again from singles with argument -1.
            if (fewest <= 6 && fewest == 1 && choice.length < 2) {
                choice = HandEnumerator.pickBestHand(singles, -1);
            }
        } else if (fewest <= 6) {
            Vector combos = new Vector<>();
            HandEnumerator.appendAll(combos, pairs);
            HandEnumerator.appendAll(combos, triples);
            HandEnumerator.appendAll(combos, flushes);
            HandEnumerator.appendAll(combos, quads);
            HandEnumerator.appendAll(combos, straights);
            HandEnumerator.appendAll(combos, fullHouses);
            HandEnumerator.appendAll(combos, straightFlushes);
            choice = HandEnumerator.pickBestHand(combos, 1);
            if (choice.length == 0) {
                choice = HandEnumerator.pickBestHand(singles, -1);
            }
        }
        action.tiles = choice;
        action.seat = round.currentSeat;
        // A non-empty choice goes through the same playCards path as a human play, and an empty
        // one through playPass.
        if (choice.length > 0) {
            playCards(action);
            return;
        }
        playPass(action);
    }

    @Override
    public final void animate(long delta) {
        if (state == 2) {
            for (int i = 0; i < handPiles[0].size(); i++) {
                TextSprite ts = (TextSprite) handPiles[0].get(i);
                if (ts.state == 6) {
                    int radius = ts.shadowRadius;
                    if (radius < 10) {
                        radius++;
                    } else {
                        radius = -5;
                    }
                    ts.shadowRadius = radius;
                }
            }
        }
        spinner.advance();
        fade.updateAlpha(delta);
    }

    /**
     * Sends every registered player a view built like sendSeatState's, except that the prompt
     * comes from stage rather than from the current state. Each packet's sequence is set to the
     * receiver's id.
     */
    public final void broadcastSeats(int stage) {
        for (Entry player : (Collection<Entry>) playerMap.values()) {
            int id = player.key;
            PlayerState view = new PlayerState();
            int seat = findSeat(id);
            // A player without a seat sees the table from seat 0's side, with seat -1 passed on to
            // the helper methods.
            int viewIdx = seat == -1 ? 0 : seat;
            Action action = new Action();
            Action last = round.lastClaim;
            int idx = last.seat;
            // rotate the seat so that the receiver sits at index 0
            for (int i = 0; i < viewIdx; i++) {
                if (--idx < 0) {
                    idx = 3;
                }
            }
            action.tiles = last.tiles;
            action.seat = idx;
            view.claim = action;
            view.claims = rotatedClaims(seat);
            view.seats = seatNeighbours(seat);
            view.tiles = handFor(seat);
            view.result = round.result;
            view.outcome = viewFor(seat);
            // The prompt code goes in view.prompt. Stage 1 gives 2. Stage 2 gives 4 once the result
            // is shown, otherwise 3 for the player on turn and 1 for the others. Stages 3, 5 and 6
            // give 5, 6 and 7.
            if (stage == 1) {
                view.prompt = 2;
            } else if (stage == 2) {
                int currentSeat = round.currentSeat;
                if (state == 6) {
                    view.prompt = 4;
                } else if (seats[currentSeat].playerId == id) {
                    view.prompt = 3;
                } else {
                    view.prompt = 1;
                }
            } else if (stage == 3) {
                view.prompt = 5;
            } else if (stage == 5) {
                view.prompt = 6;
            } else if (stage == 6) {
                view.prompt = 7;
            }
            Packet pkt = CardUtils.newPacket(4);
            pkt.entries = connection.players;
            pkt.state = view;
            pkt.sequence = id;
            connection.send(pkt);
        }
    }

    /**
     * Linear search over the four seats, returning the first seat with a matching id or -1 when
     * none matches. Computer seats carry id 0, so a search for 0 finds the first of them.
     */
    public final int findSeat(int playerId) {
        for (int i = 0; i < this.seats.length; i++) {
            if (this.seats[i].playerId == playerId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A seated player gets its real hand as values. A player without a seat gets face-down cards,
     * -53, matching the number of cards in seat 0's hand.
     */
    public final int[] handFor(int seat) {
        if (seat == -1) {
            int size = round.playerHands[0].size();
            int[] view = new int[size];
            for (int i = 0; i < size; i++) {
                view[i] = -53;
            }
            return view;
        }
        return CardUtils.toIntArray(round.playerHands[seat]);
    }

    /**
     * Copies the round result into a new Outcome for one receiver. The arrays are shared by
     * reference, and seat is stored as given, including -1.
     */
    public final Outcome viewFor(int seat) {
        Outcome dst = new Outcome();
        Outcome src = this.roundState;
        dst.names = src.names;
        dst.status = src.status;
        dst.hands = src.hands;
        dst.counts = src.counts;
        dst.winner = src.winner;
        dst.seat = seat;
        return dst;
    }

    /**
     * Rotates each claim's seat so that the receiver becomes seat 0, the same way broadcastSeats
     * rotates the last claim. Seat -1 is treated as seat 0. For a receiver in seat 2, a claim by
     * seat 3 arrives as seat 1 and one by seat 0 as seat 2.
     */
    public final Action[] rotatedClaims(int seat) {
        if (seat == -1) {
            seat = 0;
        }
        Vector orig = round.claims;
        int size = orig.size();
        Action[] result = new Action[size];
        for (int i = 0; i < size; i++) {
            Action a = (Action) orig.get(i);
            Action b = new Action();
            result[i] = b;
            b.tiles = a.tiles;
            int idx = a.seat;
            for (int j = 0; j < seat; j++) {
                if (--idx < 0) {
                    idx = 3;
                }
            }
            b.seat = idx;
        }
        return result;
    }

    /**
     * Builds one player's view the same way broadcastSeats does. The prompt depends on the current
     * state instead: 4 while the result is shown, 3 when the screen is waiting in state 7 on this
     * player's seat, otherwise 1.
     */
    public final void sendSeatState(int playerId) {
        int seat = findSeat(playerId);
        PlayerState view = new PlayerState();
        int viewIdx = seat == -1 ? 0 : seat;
        Action action = new Action();
        Action last = round.lastClaim;
        int idx = last.seat;
        for (int i = 0; i < viewIdx; i++) {
            if (--idx < 0) {
                idx = 3;
            }
        }
        action.tiles = last.tiles;
        action.seat = idx;
        view.claim = action;
        view.claims = rotatedClaims(seat);
        view.seats = seatNeighbours(seat);
        view.tiles = handFor(seat);
        view.result = round.result;
        view.outcome = viewFor(seat);
        int current = state;
        if (current == 6) {
            view.prompt = 4;
        } else {
            int prompt = 3;
            if (current == 7) {
                if (seats[round.currentSeat].playerId != playerId) {
                    prompt = 1;
                }
            } else {
                prompt = 1;
            }
            view.prompt = prompt;
        }
        Packet pkt = CardUtils.newPacket(4);
        pkt.entries = connection.players;
        pkt.state = view;
        pkt.sequence = playerId;
        connection.send(pkt);
    }

    /**
     * Syncs the hand and the buttons with round.result. Each card is raised or lowered, and each
     * button gets its active code or 0, which decides whether onTouch responds to it.
     */
    public final void refreshButtons() {
        Board board = round.result;
        Iterator iterator = handPiles[0].iterator();
        while (iterator.hasNext()) {
            TextSprite ts = (TextSprite) iterator.next();
            int cardState = 1;
            // cards of the selected group are raised
            if (board.groupHas(ts.frame)) {
                ts.y = 500;
                // State 6 is what onTouch and animate treat as a raised card.
                cardState = 6;
            } else {
                // Unselected cards return to the local layout's y, which is element 1 of
                // handLayouts[0].
                ts.y = LayoutConfig.handLayouts[0][1];
            }
            ts.setState(cardState);
        }
        HandGroup[] groups = board.groups;
        // Previous and next need more than one option in the selected group. The length check
        // keeps groups[selected] from indexing an empty array.
        boolean canCycle = groups.length != 0 && groups[board.selectedIndex].tiles.size() > 1;
        if (canCycle) {
            previousButton.setState(17);
            nextButton.setState(16);
        } else {
            previousButton.setState(0);
            nextButton.setState(0);
        }
        // canPass and canPlay come from round.result, so they hold whatever computeResult last
        // set.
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

    /**
     * layout holds x, y, span, maximum step and orientation. Orientation 1 lays the cards out face
     * up with handCardRect, 13 as a horizontal row, 14 as a vertical column. Any other value adds
     * sprites with no position. The pile is cleared first, so each call replaces it.
     */
    public final void layoutCards(Vector cards, int[] faces, int[] layout) {
        // Spreads the cards across the span layout[2]. More than one card divides the span by the
        // gaps, which also avoids dividing by zero. No cards or one card gives half the span, and
        // for a single card the step itself is not used.
        int step;
        if (faces.length > 1) {
            step = layout[2] / (faces.length - 1);
        } else {
            step = layout[2] / 2;
        }
        int maxStep = layout[3];
        int centeringOffset;
        // A step wider than the limit is capped and the group centered. With span 300, four cards
        // and a maximum of 40, the step is 100, so the offset is (300 - 3 * 40) / 2 = 90 and the
        // step becomes 40.
        if (step > maxStep) {
            centeringOffset = (layout[2] - (faces.length - 1) * maxStep) / 2;
            step = maxStep;
        } else {
            centeringOffset = 0;
        }
        cards.clear();
        for (int i = 0; i < faces.length; i++) {
            TextSprite sprite = new TextSprite(bean);
            int face = faces[i];
            int orientIndex = layout[4];
            if (orientIndex == 1) {
                // Face-up cards get the hand hit rectangle, which onTouch's contains checks on
                // pile 0 use. The face value is stored in frame.
                sprite.setRect(LayoutConfig.handCardRect);
                sprite.x = step * i + (layout[0] + centeringOffset);
                sprite.y = layout[1];
                sprite.frame = face;
                sprite.setState(1);
            } else if (orientIndex == 13) {
                sprite.x = step * i + (layout[0] + centeringOffset);
                sprite.y = layout[1];
                // -53 marks a face-down card
                if (face != -53) {
                    sprite.frame = face;
                    sprite.setState(16);
                } else {
                    sprite.setState(13);
                }
            } else if (orientIndex == 14) {
                sprite.x = layout[0];
                sprite.y = step * i + (layout[1] + centeringOffset);
                if (face != -53) {
                    sprite.frame = face;
                    sprite.setState(15);
                } else {
                    sprite.setState(14);
                }
            }
            cards.add(sprite);
        }
    }

    /**
     * Rebuilds all four hand piles from the current hands: seat 0 face up, the others as face-down
     * cards in their current counts.
     */
    public final void layoutTable() {
        Vector[] hands = round.playerHands;
        int[] faces = CardUtils.toIntArray(hands[0]);
        int[][] layouts = LayoutConfig.handLayouts;
        layoutCards(handPiles[0], faces, layouts[0]);
        for (int seatIdx = 1; seatIdx < hands.length; seatIdx++) {
            int size = hands[seatIdx].size();
            int[] faceDown = new int[size];
            for (int i = 0; i < size; i++) {
                faceDown[i] = -53;
            }
            layoutCards(handPiles[seatIdx], faceDown, layouts[seatIdx]);
        }
    }

    /**
     * Builds one button per cell from round.result.buildCells, spaced row[2] apart from row[0]
     * along y = row[1]. The buttons replace the old array. Cells of kind 12 and 13, the collapse
     * and expand controls, use a different rectangle from the option buttons.
     */
    public final void buildOptionButtons() {
        Vector cells = round.result.buildCells();
        int size = cells.size();
        FlagSprite[] buttons = new FlagSprite[size];
        for (int i = 0; i < size; i++) {
            Cell cell = (Cell) cells.get(i);
            int code = cell.kind;
            FlagSprite cs = new FlagSprite(bean);
            buttons[i] = cs;
            int[] row = LayoutConfig.optionRow;
            cs.x = row[2] * i + row[0];
            cs.y = row[1];
            if (code != 12 && code != 13) {
                cs.setRect(LayoutConfig.optionRect);
            } else {
                cs.setRect(LayoutConfig.collapseButtonRect);
            }
            buttons[i].selected = cell.selected;
            buttons[i].setState(code);
        }
        optionButtons = buttons;
    }

    /**
     * Disables every control, records the pass as the last claim, shows the pass marker at the
     * passing seat and sends stage 5, which gives prompt 6. State 5 then waits before the turn
     * moves on.
     */
    public final void playPass(Action action) {
        playButton.setState(0);
        passButton.setState(0);
        previousButton.setState(0);
        nextButton.setState(0);
        for (int i = 0; i < optionButtons.length; i++) {
            optionButtons[i].setState(0);
        }
        round.lastClaim = action;
        layoutTable();
        passMarker.setPosition(LayoutConfig.passMarkerPositions[action.seat]);
        passMarker.setState(18);
        broadcastSeats(5);
        waitTicks = 0;
        state = 5;
    }

    /**
     * Copies turn flag, status, name and color from seats 1 to 3 into the three panels. A seat
     * color of -1, as set for computer seats, is passed to ColorValue unchanged.
     */
    public final void updateSeatPanels() {
        for (int i = 0; i < seatPanels.length; i++) {
            SlotSpec seat = this.seats[i + 1];
            ToggleSprite sprite = seatPanels[i];
            sprite.onTurn = seat.onTurn;
            sprite.setState(seat.status);
            sprite.label = seat.name;
            sprite.backdrop = new ColorValue(seat.color);
        }
    }

    /**
     * Each claim in the trick gets its own pile, laid out with the trick layout of the seat that
     * made it, so a cleared claims list removes every trick pile.
     */
    public final void layoutTricks() {
        Vector claims = round.claims;
        trickPiles = new Vector[claims.size()];
        for (int i = 0; i < trickPiles.length; i++) {
            Action claim = (Action) claims.get(i);
            trickPiles[i] = new Vector<>();
            layoutCards(trickPiles[i], claim.tiles, LayoutConfig.trickLayouts[claim.seat]);
        }
    }

    /**
     * Disables every control, takes the claimed cards out of the claimer's hand, shows them in
     * playedCards and sends stage 3, which gives prompt 5. State 3 then pauses before the claim is
     * added to the trick.
     */
    public final void playCards(Action action) {
        playButton.setState(0);
        passButton.setState(0);
        previousButton.setState(0);
        nextButton.setState(0);
        for (int i = 0; i < optionButtons.length; i++) {
            optionButtons[i].setState(0);
        }
        round.lastClaim = action;
        int seatIdx = action.seat;
        int[] claimed = action.tiles;
        // Each claimed value removes its first match in the hand. A value the hand does not hold
        // is skipped, and the claimed array itself is not changed.
        for (int i = 0; i < claimed.length; i++) {
            for (int j = 0; j < round.playerHands[seatIdx].size(); j++) {
                if (claimed[i] == ((Integer) round.playerHands[seatIdx].get(j)).intValue()) {
                    round.playerHands[seatIdx].remove(j);
                    break;
                }
            }
        }
        layoutTable();
        layoutCards(playedCards, claimed, LayoutConfig.playedLayouts[seatIdx]);
        // resetSeatStates updates each seat's card count, so the broadcast below shows the smaller
        // hand.
        resetSeatStates();
        broadcastSeats(3);
        phaseTicks = 0;
        state = 3;
    }

    /**
     * Runs after the deal, a play or a pass has set round.currentSeat, and picks how that seat's
     * turn is handled. resetSeatStates runs first, so a seat whose player has left already has
     * status 2 and goes to the computer.
     */
    public final void advanceTurn() {
        int seatIdx = this.round.currentSeat;
        resetSeatStates();
        layoutTricks();
        // A recorded finisher ends the round in state 8 before any further turn.
        if (round.finisher != -1) {
            state = 8;
        } else {
            int status = seats[seatIdx].status;
            if (status == 1) {
                // A human seat gets its options computed. Seat 0 is played on this device through
                // the option buttons in state 2, and any other human seat is waited on in state 7
                // until onPacket receives its claim.
                round.computeResult();
                if (seatIdx == 0) {
                    buildOptionButtons();
                    refreshButtons();
                    state = 2;
                } else {
                    state = 7;
                }
                broadcastSeats(2);
            } else if (status == 2) {
                state = 4;
                broadcastSeats(2);
            }
        }
        updateSeatPanels();
    }

    /**
     * Marks only the current seat as on turn. It also reloads each seat's identity from playerMap,
     * so a seat whose id is no longer registered becomes a computer seat with id 0. Each seat's
     * hand becomes face-down cards matching its real count.
     */
    public final void resetSeatStates() {
        int currentSeat = round.currentSeat;
        for (int i = 0; i < this.seats.length; i++) {
            SlotSpec s = this.seats[i];
            if (i == currentSeat) {
                s.onTurn = true;
            } else {
                s.onTurn = false;
            }
            int seatPlayerId = s.playerId;
            Entry player = (Entry) playerMap.get(seatPlayerId);
            if (player == null) {
                this.seats[i].playerId = 0;
                this.seats[i].color = -1;
                this.seats[i].name = LayoutConfig.aiName;
                this.seats[i].status = 2;
            } else {
                String name = player.name;
                int color = player.color;
                this.seats[i].playerId = seatPlayerId;
                this.seats[i].color = color;
                this.seats[i].name = name;
                this.seats[i].status = 1;
            }
            SlotSpec seat = this.seats[i];
            int cardCount = round.playerHands[i].size();
            int[] faceDown = new int[cardCount];
            for (int j = 0; j < cardCount; j++) {
                faceDown[j] = -53;
            }
            seat.hand = faceDown;
        }
    }

    /**
     * Only passes the bean up. Every field stays null until init runs.
     */
    public CardGameScreen(GameBean bean) {
        super(bean);
    }

    @Override
    public final void release() {
    }

    @Override
    public final void draw(Canvas canvas) {
        background.drawSprite(canvas);
        for (ToggleSprite sprite : seatPanels) {
            sprite.drawToggle(canvas);
        }
        for (int i = 0; i < trickPiles.length; i++) {
            for (Iterator iterator = trickPiles[i].iterator(); iterator.hasNext();) {
                TextSprite ts = (TextSprite) iterator.next();
                ts.drawSprite(canvas);
            }
        }
        playButton.drawStatus(canvas);
        passButton.drawStatus(canvas);
        nextButton.drawStatus(canvas);
        previousButton.drawStatus(canvas);
        for (int seat = 3; seat >= 0; seat--) {
            for (int i = 0; i < handPiles[seat].size(); i++) {
                ((TextSprite) handPiles[seat].get(i)).drawSprite(canvas);
            }
        }
        deckCounter.drawSprite(canvas);
        for (FlagSprite button : optionButtons) {
            button.drawStatus(canvas);
        }
        for (TextSprite ts : (Vector<TextSprite>) playedCards) {
            ts.drawSprite(canvas);
        }
        passMarker.drawStatus(canvas);
        resultBox.drawResults(canvas);
        againButton.drawState(canvas);
        spinner.drawDots(canvas);
        fade.drawOverlay(canvas);
    }

    /**
     * Returns the three seats after the given one, in turn order, for example seats 3, 0 and 1 for
     * seat 2. For seat -1 it returns seats 1, 2 and 3, the same as for seat 0.
     */
    public final SlotSpec[] seatNeighbours(int seat) {
        SlotSpec[] out = new SlotSpec[3];
        if (seat == -1) {
            for (int i = 0; i < 3; i++) {
                out[i] = this.seats[i + 1];
            }
        } else {
            // the three seats following the given one, wrapping around
            for (int i = 0; i < 3; i++) {
                seat++;
                if (seat >= this.seats.length) {
                    seat = 0;
                }
                out[i] = this.seats[seat];
            }
        }
        return out;
    }
}
