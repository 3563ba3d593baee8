package unnamed;

/**
 * One frame of the scenario.
 */
public final class Card {
   public int id;
   // the picture's character, '@' keeps the picture
   public int imageId;
   // 'D' choice, 'C' choice that sets items, 'V' text by visits, 'J' branch, 'A' arcade, 'E' end
   public int kind;
   public int count;
   // the state icon of each row's front, then of each row's back; -1 none
   public int[] states;
   public int[] params;
   // the front and back text of each row, as wrapped lines
   public int[][][] rows;
   public int[][][] altRows;

   public Card(int id, int imageId, int kind, int count, int paramCount) {
      this.id = id;
      this.imageId = imageId;
      this.kind = kind;
      this.count = count;
      states = new int[2 * count];
      params = new int[paramCount];
      rows = new int[count][][];
      altRows = new int[count][][];
   }
}
