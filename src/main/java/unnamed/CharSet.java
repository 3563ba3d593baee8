package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

import main.Main;

/**
 * The characters the fonts know. A text becomes codes, each character its
 * place in the set counted from 1, four to an int, the first in the lowest
 * byte; 0 is no character.
 */
public final class CharSet {
   private String characters;

   // utf: the resource holds the characters as one writeUTF string
   public CharSet(String resource, boolean utf) throws IOException {
      DataInputStream data = new DataInputStream(Main.currentMidlet.getClass().getResourceAsStream(resource));
      characters = data.readUTF();
      data.close();
   }

   public int[] encode(String text) {
      if (text == null) {
         text = "";
      }
      int[] codes = new int[text.length() / 4 + 1];
      for (int i = 0; i < text.length(); i++) {
         codes[i / 4] |= (characters.indexOf(text.charAt(i)) + 1) << (8 * (i % 4));
      }
      return codes;
   }

   public String decode(int[] codes) {
      StringBuffer text = new StringBuffer();
      for (int i = 0; i < 4 * codes.length; i++) {
         int code = (codes[i / 4] >> (8 * (i % 4))) & 0xFF;
         if (code > 0) {
            text.append(characters.charAt(code - 1));
         }
      }
      return text.toString();
   }
}
