/*
 * Builds game screens on first request by numeric page id and keeps each one in a concurrent map,
 * so later requests for that id return the same instance. Every page receives the GameBean given
 * at construction.
 */
package app.core;

import com.game.core.GameBean;

import java.util.concurrent.ConcurrentSkipListMap;

import cardgame.CardGameScreen;
import cardgame.DefaultPage;
import cardgame.GameScene;
import cardgame.GameScreen;
import cardgame.HomePage;
import cardgame.RulesPage;
import cardgame.ScorePage;

public final class ScreenCache {
  public final GameBean gameBean;

  public final int type;

  public final ConcurrentSkipListMap pages;

  public ScreenCache(GameBean gameBean,int type){
      super();
      this.type = type;
      // Both branches do the same work; type is only stored.
      if (type != 1) {
          this.gameBean = gameBean;
          pages = new ConcurrentSkipListMap();
      }else {
          this.gameBean = gameBean;
          pages = new ConcurrentSkipListMap();
      }
  }

  // Returns the cached page for the id, creating and caching it on first use.
  public final ui.BaseScreen getPage(int pageId){
    ConcurrentSkipListMap cache = this.pages;
    Object cached = cache.get(pageId);

    // The get and the put are separate steps. Two threads that miss the same id at once can each
    // build a page, and the later put replaces the earlier entry.
    if(cached == null) {
      GameBean gameBean = this.gameBean;
      ui.BaseScreen page = null;
      switch (pageId) {
        case 1: {
          page = new HomePage(gameBean);
          break;
        }
        case 2: {
          page = new DefaultPage(gameBean);
          break;
        }
        case 3: {
           page = new ScorePage(gameBean);
          break;
        }
        case 4: {
          page = new RulesPage(gameBean);
          break;
        }
        case 5: {
          page = new GameScene(gameBean);
          break;
        }
        case 6: {
          page = new CardGameScreen(gameBean);
          break;
        }
          case 7:{
            page = new GameScreen(gameBean);
            break;
          }
        // Ids outside 1 to 7 also get a DefaultPage, cached under their own id. So ids 2 and 9
        // hold separate DefaultPage instances.
        default: {
            page = new DefaultPage(gameBean);
        }
      }
      cache.put(pageId, page);
      return page;
    }else {
            return (ui.BaseScreen)cached;
        }
    }
}
