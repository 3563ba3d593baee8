/*
 * Holds two parallel nine-entry coordinate tables and the white and black RGB values used when
 * painting.
 */
package unnamed;

public final class Colors {

    public static final int[] itemX = new int[] {134, 115, 104, 147, 100, 129, 52, 122, 57};
    public static final int[] itemY = new int[] {76, 207, 90, 156, 75, 192, 21, 55, 31};

    public static int colorWhite = 0xFFFFFF;
    public static int colorBlack = 0x000000;
}
