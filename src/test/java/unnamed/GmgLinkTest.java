/*
 * In link mode, both carousel menus end with Get more games and then Exit. Choosing it requests
 * the configured URL while the game stays on the carousel.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;
import org.microemu.app.ui.Message;

public class GmgLinkTest {
   @Test
   public void theMenusOfferMoreGamesBeforeExitAndItOpensTheLink() throws Exception {
      Vector<String> requests = new Vector<String>();
      Message.addListener((level, title, text, thrown) -> requests.add(text));
      Game.start("GMG-Show-At-Menu: true", "GMG-Menu-Mode: Link", "GMG-Link-URL: http://localhost/more");
      // The last two entries of the main and alternate menus, decoded through the game's character
      // set.
      for (int[][] menu : new int[][][] {CarouselMenu.mainItems, CarouselMenu.altItems}) {
         assertEquals("Get more games", Fonts.charset.decode(menu[menu.length - 2]));
         assertEquals("Exit", Fonts.charset.decode(menu[menu.length - 1]));
      }
      Game.toMainMenu();
      Game.choose("Get more games");
      Game.waitUntil(() -> requests.toString().contains("http://localhost/more"));
      assertEquals(3, Display.screenId);
   }
}
