/*
 * With the logo and buttons disabled, nothing is drawn before the splash is ready, and the startup
 * image menu draws no corner icons.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class GmgFlagsTest {
   @Test
   public void noLogoBeforeTheSplashAndNoCornerIcons() throws Exception {
      Game.launch("GMG-Show-At-Startup: true", "GMG-Disable-Logo: true", "GMG-Disable-Buttons: true",
                  "GMG-Item-1-Desc: First", "GMG-Item-1-URL: http://localhost/one");
      // The logo is loaded, yet splashReady is still false, so the canvas must draw no picture.
      Game.waitUntil(() -> Display.canvas != null && SplashScreen.logoImage != null);
      assertFalse(SplashScreen.splashReady);
      assertTrue(Game.paint().pictures.isEmpty());
      Game.waitUntil(() -> Display.loadingDone);
      Game.key(0);
      Game.Recorder pictures = Game.waitFor("First");
      assertEquals(4, pictures.pictures.size()); // the band, the picture, two arrows: no icons
   }
}
