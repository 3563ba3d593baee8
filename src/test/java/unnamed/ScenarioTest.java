/*
 * Checks each loaded card of the bundled scenario. Ids match positions, the parameter count
 * follows each kind's rule, states hold two entries per row, and both row variants are non-empty.
 * Each of the kinds D, C, V, J, A and E must occur.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class ScenarioTest {
   @Test
   public void eachKindHasItsRowsAndParams() throws Exception {
      Game.start();
      int[] kinds = new int[128];
      for (int i = 0; i < ScenarioLoader.frameCount(); i++) {
         Card card = ScenarioLoader.getFrame(i);
         assertEquals(i, card.id);
         // The row count of an A card includes two extra rows, and that of a J card one. For
         // example, an A card with 5 rows has n = 3 and needs 2*3+1 = 7 params.
         int n = card.kind == 'A' ? card.count - 2 : card.kind == 'J' ? card.count - 1 : card.count;
         int params = card.kind == 'A' ? 2 * n + 1 : card.kind == 'J' ? n + 2 : card.kind == 'C' ? n + 1 : n;
         assertEquals(params, card.params.length);
         assertEquals(2 * card.count, card.states.length);
         for (int row = 0; row < card.count; row++) {
            assertTrue(card.rows[row].length > 0 && card.altRows[row].length > 0);
         }
         kinds[card.kind]++;
      }
      for (char kind : "DCVJAE".toCharArray()) {
         assertTrue(kinds[kind] > 0);
      }
      Card first = ScenarioLoader.getFirstFrame();
      assertEquals('a', first.imageId);
      assertEquals(0, first.states[0]); // A: icon 0
      assertEquals(-1, first.states[1]); // @: none
      assertEquals(999, ScenarioLoader.getFrame(6).params[0]);
   }
}
