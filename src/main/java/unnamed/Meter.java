/*
 * Drives a two-axis meter. sweep moves a position along a triangle wave, and applyInput latches it
 * as the x deflection in phase 2 or the y deflection in phase 3. isCentered then checks both
 * deflections against limit. paint draws a vertical bar for x in phases 2 and 3, and a horizontal
 * bar for y in phase 3, both placed around the screen point 180, 192.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Meter {

    public static void computePositions() {
        // Places both bars two steps beyond limit on the positive side; paint recomputes barX and
        // barY2 whenever it draws them.
        barX = 180 + margin + xOffset + edgeOffset + (limit + 2) * scale;
        barY2 = 192 + margin + yOffset + edgeOffset + (limit + 2) * scale;
    }

    public static void applyInput() {
        // Only the axis matching the current phase is written, and nothing changes while active is
        // false.
        if (active && GameScreen.phase == 2) {
            xDeflection = sweepPosition;
        } else if (active && GameScreen.phase == 3) {
            yDeflection = sweepPosition;
        }
    }

    public static void sweep() throws InterruptedException {
        // triangle wave over time, ranging from -amplitude to +amplitude
        int sweepCycle = 2 * (2 * amplitude);
        int tickPhase = (int) (System.currentTimeMillis() % period);
        // Example with amplitude 5 and period 1000: sweepCycle is 20, so phases 0, 250, 500 and
        // 750 ms give levels 0, 5, 10 and 5 after folding, which become positions -5, 0, 5 and 0.
        int triangleLevel = (int) ((long) tickPhase * sweepCycle / period);
        if (triangleLevel > sweepCycle / 2) {
            triangleLevel = sweepCycle - triangleLevel;
        }
        sweepPosition = triangleLevel - amplitude;
        Display.canvas.repaint();
        Display.waitFrame(tick);
        Thread.yield();
    }

    public static boolean isCentered() {
        return (Math.abs(xDeflection) <= limit) && (Math.abs(yDeflection) <= limit);
    }

    /**
     * Both deflections start at -5, so isCentered is false at start unless limit is at least 5.
     */
    private static int xDeflection = -5;
    public static int yDeflection = -5;

    private static int barX = 0;
    private static int barY = 0;
    private static int barHeight = 0;
    private static int barX2 = 0;
    private static int barY2 = 0;
    private static int barWidth2 = 0;

    public static void paint(Graphics graphics) {
        if ((GameScreen.phase == 2) || (GameScreen.phase == 3)) {
            if (xDeflection != 0) {
                // The sign of the deflection pushes the bar one edgeOffset away from the centre.
                // With xDeflection 3 and xOffset 0 this gives 180 - 1 - 1 + 15 = 193; with -3 it
                // gives 165.
                barX = 180 - margin
                      - (xDeflection / Math.abs(xDeflection)) * edgeOffset
                      + xDeflection * scale + xOffset;
            } else {
                barX = 180 - margin + xOffset;
            }

            // Bar length grows in steps of two with the deflection: an absolute value of 3 or 4
            // gives 6 + 2 = 8.
            barHeight = minSize + (((Math.abs(xDeflection) - 1) >> 1) << 1);
            barY = 192 - (barHeight / 2) + yOffset;
            graphics.setColor(Colors.colorBlack);
            graphics.fillRect(barX, barY, thickness, barHeight);
        }

        if (GameScreen.phase == 3) {
            if (yDeflection != 0) {
                barY2 = 192 - margin
                      - (yDeflection / Math.abs(yDeflection)) * edgeOffset
                      + yDeflection * scale + yOffset;
            } else {
                barY2 = 192 - margin + yOffset;
            }

            barWidth2 = minSize + ((Math.abs(yDeflection) - 1) / 2) * 2;
            barX2 = 180 - (barWidth2 / 2) + xOffset;
            graphics.setColor(Colors.colorBlack);
            graphics.fillRect(barX2, barY2, barWidth2, thickness);
        }
    }

    public static boolean active = false;
    public static int sweepPosition = -5;
    public static int xOffset;
    public static int yOffset;
    public static int amplitude;
    public static int tick;
    public static int period;
    public static int limit;

    private static int scale = 5;
    private static int edgeOffset = 1;
    private static int margin = 1;
    private static int minSize = 6;
    private static int thickness = 2;
}
