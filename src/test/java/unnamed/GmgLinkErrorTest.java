/*
 * A link-mode URL that is not http makes the game show an alert naming the key and the URL.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class GmgLinkErrorTest {
   @Test
   public void aLinkThatIsNotHttpIsShown() throws Exception {
      Game.start("GMG-Show-At-Menu: true", "GMG-Menu-Mode: Link", "GMG-Link-URL: ftp://localhost/more");
      assertEquals("GMG-Link-URL error.\nEmpty or incorect URL.\nftp://localhost/more", Game.alert());
   }
}
