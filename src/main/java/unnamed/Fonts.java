/*
 * Loads three vector fonts and the character set, and picks the current and title fonts. It then
 * derives the space, line-break and bold control codes from the charset encoding. On any exception
 * the error is shown and printed, and fields not yet assigned stay null or zero.
 */
package unnamed;

public final class Fonts {

    public static void load() {
        try {
            regularFont = new Font("/ls_15.font");
            largeBoldFont = new Font("/ls_17_b.font");
            currentFont = regularFont;
            boldFont = new Font("/ls_15_b.font");
            titleFont = largeBoldFont;

            charset = new CharSet("/charset.txt.JUTF", true);

            int[] codes = charset.encode(" \\*");

            // The encoded string is space, backslash, asterisk read as packed bytes of the first
            // code: the low byte becomes the space code, the next byte the line-break code and the
            // third byte the bold code.
            spaceCodes = new int[]{codes[0] & 0xFF};
            newlineCode = (codes[0] >> 8) & 0xFF;
            boldCode = (codes[0] >> 16) & 0xFF;
        } catch (Exception e) {

            Display.showError("Can't load vector fonts!\\" + e.getMessage());

            System.out.println("Can't load vector fonts!");
        }
    }

    public static CharSet   charset;
    public static Font      boldFont;
    public static Font      regularFont;
    public static Font      largeBoldFont;

    public static Font currentFont;
    public static Font titleFont;

    public static int[] spaceCodes;

    public static int newlineCode;
    public static int boldCode;
}
