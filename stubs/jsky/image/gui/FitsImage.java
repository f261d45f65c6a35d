// Stand-in for JSky's FITS image support: reads a two-dimensional FITS image (primary HDU) with
// its header, as the slit-mask tool's image display needs it.
package jsky.image.gui;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A two-dimensional FITS image: the header cards and the pixel values (BSCALE and BZERO applied).
 * Row 0 of the data is the first FITS row (the bottom of the image).
 */
public class FitsImage {

    private final Map<String, String> header = new LinkedHashMap<String, String>();
    private final int width;
    private final int height;
    private final float[] data;

    public FitsImage(InputStream in) throws IOException {
        DataInputStream din = new DataInputStream(in);
        byte[] card = new byte[80];
        int cards = 0;
        boolean end = false;
        while (!end) {
            din.readFully(card);
            cards++;
            String c = new String(card, "US-ASCII");
            String key = c.substring(0, 8).trim();
            if (cards == 1 && !key.equals("SIMPLE"))
                throw new IOException("Not a FITS file");
            if (key.equals("END"))
                end = true;
            else if (c.length() > 9 && c.charAt(8) == '=')
                header.put(key, value(c.substring(10)));
        }
        // skip the rest of the header block
        int rest = (36 - cards % 36) % 36;
        din.readFully(new byte[rest * 80]);
        int naxis = getInt("NAXIS", 0);
        if (naxis < 2)
            throw new IOException("The FITS file has no two-dimensional image");
        width = getInt("NAXIS1", 0);
        height = getInt("NAXIS2", 0);
        int bitpix = getInt("BITPIX", 0);
        double bscale = getDouble("BSCALE", 1);
        double bzero = getDouble("BZERO", 0);
        data = new float[width * height];
        try {
            for (int i = 0; i < data.length; i++) {
                double v;
                switch (bitpix) {
                    case 8: v = din.readUnsignedByte(); break;
                    case 16: v = din.readShort(); break;
                    case 32: v = din.readInt(); break;
                    case 64: v = din.readLong(); break;
                    case -32: v = din.readFloat(); break;
                    case -64: v = din.readDouble(); break;
                    default: throw new IOException("Unsupported BITPIX " + bitpix);
                }
                data[i] = (float) (bzero + bscale * v);
            }
        } catch (EOFException e) {
            throw new IOException("The FITS data are incomplete", e);
        }
    }

    private static String value(String s) {
        s = s.trim();
        if (s.startsWith("'")) {
            int end = s.indexOf('\'', 1);
            return (end > 0 ? s.substring(1, end) : s.substring(1)).trim();
        }
        int slash = s.indexOf('/');
        return (slash >= 0 ? s.substring(0, slash) : s).trim();
    }

    public Map<String, String> getHeader() {
        return header;
    }

    public String get(String key) {
        return header.get(key);
    }

    public int getInt(String key, int def) {
        String v = header.get(key);
        return v == null ? def : (int) Double.parseDouble(v);
    }

    public double getDouble(String key, double def) {
        String v = header.get(key);
        if (v == null)
            return def;
        return Double.parseDouble(v.replace('D', 'E'));
    }

    public boolean has(String key) {
        return header.containsKey(key);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** The value of FITS pixel (x, y), both counted from 0 and y from the bottom. */
    public float getPixel(int x, int y) {
        return data[y * width + x];
    }

    public float[] getData() {
        return data;
    }
}
