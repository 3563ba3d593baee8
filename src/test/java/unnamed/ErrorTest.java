/*
 * Removes one key from conf.txt through a shadow copy, then checks that the alert names the key
 * and that the game still reaches its press-a-key prompt.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.File;
import java.util.Scanner;

import org.junit.Test;

public class ErrorTest {
   @Test
   public void aMissingKeyShowsItsMessageAndTheGameStillStarts() throws Exception {
      String conf = new Scanner(Game.class.getResourceAsStream("/conf.txt"), "UTF-8").useDelimiter("\\A").next();
      File shadow = Game.shadow("conf.txt", conf.replaceAll("WINNING_AREA_RADIUS=.*\n", ""));
      try {
         Game.start();
      } finally {
         // Deleted once the game has started, so other tests read the game's own file.
         shadow.delete();
      }
      assertEquals("Can't read WINNING_AREA_RADIUS", Game.alert());
      assertTrue(Game.drawn("Press any key"));
   }
}
