/*
 * Checks that a scenario with an unparsable second header names that header in an alert and keeps
 * only the first card.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

public class ScenarioErrorTest {
   @Test
   public void aBadHeaderShowsWhereItFailed() throws Exception {
      File shadow = Game.shadow("scenario.txt", "#000 aD 1 A@ 001\nA#B\n#001\n");
      try {
         Game.start();
      } finally {
         shadow.delete();
      }
      assertEquals("Can't parse header at\n#001", Game.alert());
      assertEquals(1, ScenarioLoader.frameCount());
   }
}
