/*
 * Checks that when the only GMG picture holds text instead of image data, choosing the GMG entry
 * from the menu raises an alert and leaves the display on screen id 3.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

public class GmgNoImagesTest {
   @Test
   public void noReadablePictureIsShown() throws Exception {
      File shadow = Game.shadow("gmg_1.png", "not a picture");
      try {
         Game.start("GMG-Show-At-Menu: true", "GMG-Menu-Mode: Full");
         Game.toMainMenu();
         Game.choose("Get more games");
         Game.waitUntil(() -> Game.alert() != null);
      } finally {
         // The returned file is deleted in finally, so it is removed even if starting or waiting
         // throws.
         shadow.delete();
      }
      assertEquals("GMG Error.\nNo GMG images.", Game.alert());
      assertEquals(3, Display.screenId);
   }
}
