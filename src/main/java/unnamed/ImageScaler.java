/*
 * Resizes a row-major int pixel buffer by nearest-neighbour sampling without floating point. Each
 * axis moves by the integer quotient of source over destination size, and a remainder accumulator
 * carries one extra source column or row whenever it reaches the destination size. The destination
 * dimensions must be nonzero.
 */
package unnamed;

public final class ImageScaler
{
      // Nearest-neighbour resize of a pixel buffer, stepping through the
      // source with integer error accumulation on both axes.
      public static void scalePixels(int[] sourcePixels, int[] destinationPixels,
            int sourceWidth, int sourceHeight, int destinationWidth,
            int destinationHeight) {

        // By the end of a row the source index has moved exactly sourceWidth, so this skip makes
        // each row step total (sourceHeight / destinationHeight) source rows.
        int rowSkip = sourceHeight / destinationHeight * sourceWidth
                - sourceWidth;
        int offsetLineIncrement = sourceHeight % destinationHeight;
        int columnStep = sourceWidth / destinationWidth;
        int offsetColumnIncrement = sourceWidth % destinationWidth;

        int pixelIndexTarget = 0;
        int pixelIndexSource = 0; // upper-left corner
        int offsetLineVariantVal = 0;

        for (int y = destinationHeight; y > 0; y--) {

            int offsetColumnVariantVal = 0;
            for (int x = destinationWidth; x > 0; x--) {

                destinationPixels[pixelIndexTarget++] = sourcePixels[pixelIndexSource];

                pixelIndexSource = pixelIndexSource + columnStep;

                offsetColumnVariantVal = offsetColumnVariantVal
                        + offsetColumnIncrement;

                // Example: sourceWidth 5, destinationWidth 2 gives step 2 and remainder 1. Columns
                // 0 and 2 are sampled, and the second carry brings the index to 5.
                if (offsetColumnVariantVal >= destinationWidth) {
                    offsetColumnVariantVal = offsetColumnVariantVal
                            - destinationWidth;
                    pixelIndexSource++;
                }
            }

            pixelIndexSource = pixelIndexSource + rowSkip;

            offsetLineVariantVal = offsetLineVariantVal + offsetLineIncrement;

            if (offsetLineVariantVal >= destinationHeight) {
                offsetLineVariantVal = offsetLineVariantVal
                        - destinationHeight;
                pixelIndexSource = pixelIndexSource + sourceWidth;
            }
        }
    }
}
