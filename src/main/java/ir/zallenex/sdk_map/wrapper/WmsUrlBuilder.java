/*
 * Turns a tile's column, row and zoom into a WMS GetMap URL for a 256-pixel PNG in the EPSG:3857
 * projection. The world square runs from -2.0037508e7 to 2.0037508e7 on each axis and is split
 * into 2^zoom tiles per side, with rows counted down from the top edge.
 */
package ir.zallenex.sdk_map.wrapper;

import android.util.Log;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

public final class WmsUrlBuilder {

    private String baseUrl = "https://zallenex.ir/";
    private String urlTemplate = this.baseUrl + "shiveh?service=WMS&version=1.1.0&EXCEPTIONS=application/vnd.ogc.se_inimage&request=GetMap&layers=Shiveh:Shiveh&width=256&height=256&srs=EPSG:3857&format=image/png&bbox=%f,%f,%f,%f";
    private int indexLeft = 0;
    private int indexRight = 1;
    private int indexTop = 2;
    private int indexBottom = 3;
    private double[] origins = new double[]{-2.003750834789244E7, 2.003750834789244E7};
    private int xAxis = 0;
    private int yAxis = 1;
    private double worldSize = 4.007501669578488E7;

    public final URL getTileUrl(int x, int y, int zoom) {
        // Side length of one tile in projection units; at zoom 1 it is 4.007501669578488E7 / 2 =
        // 2.003750834789244E7.
        double tileSize = this.worldSize / Math.pow((double) 2, (double) zoom);
        double originLeft;
        double originRight;
        double maxY;
        double row;
        double originTop;
        double originBottom;

        originLeft = this.origins[this.xAxis];
        double column = (double) x;
        Double.isNaN(column);
        originRight = this.origins[this.xAxis];
        double nextColumn = (double) (x + 1);
        Double.isNaN(nextColumn);
        originTop = this.origins[this.yAxis];
        double nextRow = (double) (y + 1);
        Double.isNaN(nextRow);
        originBottom = this.origins[this.yAxis];
        row = (double) y;
        Double.isNaN(row);

        Double[] bbox;
        bbox = new Double[4];
        // Example at zoom 1, x 1, y 0: left is 0, the lower edge is 2.0037e7 minus 2.0037e7 = 0,
        // right is 2.0037e7 and upper is 2.0037e7, which is the top-right quadrant.
        bbox[this.indexLeft] = originLeft + column * tileSize;
        bbox[this.indexTop] = originTop - nextRow * tileSize;
        bbox[this.indexRight] = originRight + nextColumn * tileSize;
        bbox[this.indexBottom] = originBottom - row * tileSize;
        // bbox values in the order minX, minY, maxX, maxY
        row = bbox[this.indexLeft];
        // Slot 2 holds the lower y and slot 1 the right x, so these reads give minY and maxX
        // whatever the variable names say.
        originTop = bbox[this.indexTop];
        originBottom = bbox[this.indexRight];
        maxY = bbox[this.indexBottom];

        // Locale.US keeps a dot as the decimal separator, and %f writes six decimals.
        String tileUrl = String.format(Locale.US, this.urlTemplate, row, originTop, originBottom, maxY);
        Log.d("WMSDEMO", tileUrl);

        try {
            return new URL(tileUrl);
        } catch (MalformedURLException e) {
            // A malformed URL surfaces as an unchecked AssertionError rather than a checked
            // exception.
            throw new AssertionError(e);
        }
    }
}
