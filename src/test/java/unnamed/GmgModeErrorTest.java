/*
 * An unknown menu mode makes the game show an alert naming the mode.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class GmgModeErrorTest {
   @Test
   public void anUnknownModeIsShown() throws Exception {
      Game.start("GMG-Show-At-Menu: true", "GMG-Menu-Mode: Banner");
      assertEquals("GMG-Menu-Mode error.\nUnknown mode: Banner", Game.alert());
   }
}
