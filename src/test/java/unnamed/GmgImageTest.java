/*
 * Opens the three-item image menu from the carousel and checks its two arrows and its
 * upward-scrolling text. It also checks that the second soft key requests the first item's link,
 * that items cycle both ways, and that FIRE returns to the carousel.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;
import org.microemu.app.ui.Message;

public class GmgImageTest {
   @Test
   public void thePicturesCycleTheirTextScrollsAndTheSoftKeyOpensTheirLink() throws Exception {
      Vector<String> requests = new Vector<String>();
      // The host's messages are collected; a link request shows up in their text.
      Message.addListener((level, title, text, thrown) -> requests.add(text));
      Game.start("GMG-Show-At-Menu: true", "GMG-Menu-Mode: Image",
                 "GMG-Item-1-Desc: First", "GMG-Item-1-URL: http://localhost/one",
                 "GMG-Item-2-Desc: Second", "GMG-Item-3-Desc: Third");
      Game.toMainMenu();
      Game.choose("Get more games");
      Game.Recorder first = Game.waitFor("First");
      assertEquals(12, Display.screenId);
      assertEquals(2, first.pictures.stream().filter(p -> p == Display.arrowImage).count());
      Game.waitUntil(() -> Game.paint().ys.get(0) < first.ys.get(0)); // the text scrolls up

      Game.key(Display.softKey2);
      Game.waitUntil(() -> requests.toString().contains("http://localhost/one"));
      Game.press(Game.RIGHT);
      Game.Recorder second = Game.waitFor("Second");
      assertEquals(first.pictures.size() - 1, second.pictures.size()); // no link: no right icon
      // Three items wrap: right twice from Second reaches First, and left from First reaches
      // Third.
      Game.press(Game.RIGHT, Game.RIGHT);
      Game.waitFor("First");
      Game.press(Game.LEFT);
      Game.waitFor("Third");

      Game.press(Game.FIRE);
      Game.waitFor("Get more games");
      assertEquals(3, Display.screenId);
   }
}
