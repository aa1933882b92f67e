/*
 * Renders a fixed list of characters from one font into a single grayscale texture strip, and
 * gives each character a quad whose texture coordinates select its cell. The constructor only
 * copies the characters. The first call to getGlyphInfoTable or getTexture runs initialize, which
 * fills both and sets the flag so the work happens once. Font pixel metrics are divided by 1000 to
 * give scene units.
 */
package edu.brown.cs.exploratories.components.java3d.text;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Hashtable;

import javax.media.j3d.ImageComponent;
import javax.media.j3d.ImageComponent2D;
import javax.media.j3d.QuadArray;
import javax.media.j3d.Texture;
import javax.media.j3d.Texture2D;
import javax.vecmath.Vector3f;

class GlyphSubset {

    private Font font;
    private char[] characters;
    private Hashtable glyphInfoTable;
    private Texture texture;
    private boolean initialized;

    public GlyphSubset(Font font, String characterString) {
        this.font = font;
        characters = new char[characterString.length()];
        characterString.getChars(0, characterString.length(), characters, 0);
        glyphInfoTable = null;
        texture = null;
        initialized = false;
    }

    public Hashtable getGlyphInfoTable() {
        if (!isInitialized()) {
            initialize();
        }
        return glyphInfoTable;
    }

    public Texture getTexture() {
        if (!isInitialized()) {
            initialize();
        }
        return texture;
    }

    public boolean isInitialized() {
        return initialized;
    }

    private void initialize() {
        glyphInfoTable = new Hashtable();

        // The 1x1 scratch image exists only to obtain FontMetrics before the real image size is
        // known.
        BufferedImage scratchBI =
            new BufferedImage(1, 1, BufferedImage.TYPE_BYTE_GRAY);
        Graphics2D scratchG2D = scratchBI.createGraphics();
        FontMetrics fontMetrics = scratchG2D.getFontMetrics(font);

        // Each cell is followed by 3 blank columns, including the last, so neighbouring glyphs are
        // kept apart in the strip.
        int textureBoundsX = 3;
        int textureWidth = 0;
        // For example, 27 characters each 20 pixels wide give 27 × (20 + 3) = 621 columns.
        for (int i=0; i<characters.length; i++) {
            int width = fontMetrics.charWidth(characters[i]);
            textureWidth += width + textureBoundsX;
        }

        int maxAscent = fontMetrics.getMaxAscent();
        int maxDescent = fontMetrics.getMaxDescent();
        // Every cell is as tall as the font's largest ascent plus largest descent, e.g. 30 + 8 =
        // 38 rows.
        int textureHeight = maxAscent + maxDescent;

        // Round the texture dimensions up to powers of two.
        int textureExponent=1;
        int textureWidthTemp = 1;
        // The candidate doubles from 2 until it is at least the needed size, so 621 becomes 1024
        // and 38 becomes 64. A size of 0 or 1 still becomes 2.
        while (textureExponent<32) {
            textureWidthTemp *= 2;
            if (textureWidth<=textureWidthTemp) {
                break;
            }
            textureExponent++;
        }
        textureWidth = Math.max(textureWidth, textureWidthTemp);
        textureExponent=1;
        int textureHeightTemp = 1;
        while (textureExponent<32) {
            textureHeightTemp *= 2;
            if (textureHeight<=textureHeightTemp) {
                break;
            }
            textureExponent++;
        }
        textureHeight = Math.max(textureHeight, textureHeightTemp);

        // The gray image is cleared to black and the glyphs are drawn in white, so each texel's
        // brightness is the glyph coverage.
        BufferedImage bufferedImage =
            new BufferedImage(
                textureWidth, textureHeight, BufferedImage.TYPE_BYTE_GRAY);
        Graphics2D graphics2D = bufferedImage.createGraphics();
        graphics2D.setColor(Color.black);
        graphics2D.fillRect(0, 0, textureWidth, textureHeight);
        graphics2D.setFont(font);
        graphics2D.setColor(Color.white);

        int xPos = 0;
        // The baseline sits at row maxAscent, so every cell spans rows 0 to maxAscent + maxDescent
        // from the image top.
        int yPos = maxAscent;
        for (int i=0; i<characters.length; i++) {
            graphics2D.drawChars(characters, i, 1, xPos, yPos);
            int f2dWidth = fontMetrics.charWidth(characters[i]);
            int width = f2dWidth;

            // The vertices run bottom-right, top-right, top-left, bottom-left, which is
            // counterclockwise seen from +z, with the origin at the left end of the baseline. With
            // width 20, ascent 30 and descent 8, x spans 0 to 0.02 and y spans -0.008 to 0.03.
            float[] coordinates = new float[4*3];
            coordinates[0] = (float)width/1000;
            coordinates[1] = (float)(-maxDescent)/1000;
            coordinates[2] = 0;
            coordinates[3] = (float)width/1000;
            coordinates[4] = (float)maxAscent/1000;
            coordinates[5] = 0;
            coordinates[6] = 0;
            coordinates[7] = (float)maxAscent/1000;
            coordinates[8] = 0;
            coordinates[9] = 0;
            coordinates[10] = (float)(-maxDescent)/1000;
            coordinates[11] = 0;

            // u spans xPos/textureWidth to (xPos+width)/textureWidth, e.g. 0 to 20/1024 for the
            // first cell. The top vertices use t = 1 and the bottom ones (textureHeight -
            // cellHeight)/textureHeight, e.g. 26/64 ≈ 0.406, which selects the rows drawn from the
            // image top.
            float[] textureCoordinates = new float[4*2];
            textureCoordinates[0] = (float)(xPos+width)/textureWidth;
            textureCoordinates[1] = (float)(textureHeight-(maxAscent+maxDescent))/textureHeight;
            textureCoordinates[2] = (float)(xPos+width)/textureWidth;
            textureCoordinates[3] = (float)(1);
            textureCoordinates[4] = (float)xPos/textureWidth;
            textureCoordinates[5] = (float)(1);
            textureCoordinates[6] = (float)xPos/textureWidth;
            textureCoordinates[7] = (float)(textureHeight-(maxAscent+maxDescent))/textureHeight;

            // This must step by the same width plus gap that sized the strip, or later cells would
            // run past textureWidth.
            xPos += width + textureBoundsX;

            Vector3f normal = new Vector3f(0, 0, 1);
            QuadArray quadArray =
                new QuadArray(
                    4, QuadArray.COORDINATES | QuadArray.NORMALS
                        | QuadArray.TEXTURE_COORDINATE_2);
            quadArray.setCoordinates(0, coordinates);
            quadArray.setTextureCoordinates(0, 0, textureCoordinates);
            // All four normals point along +z, matching the counterclockwise winding, so lit
            // materials treat the quad as facing the viewer.
            quadArray.setNormal(0, normal);
            quadArray.setNormal(1, normal);
            quadArray.setNormal(2, normal);
            quadArray.setNormal(3, normal);

            // Ascent and descent are the font maxima and so equal for every character in the
            // subset, while the advance is the character's own width.
            GlyphInfo glyphInfo = new GlyphInfo(
                quadArray,
                (float)maxAscent/1000,
                (float)maxDescent/1000,
                (float)f2dWidth/1000);
            glyphInfoTable.put(new Character(characters[i]), glyphInfo);
        }

        // The one-byte gray image matches FORMAT_CHANNEL8, and the INTENSITY format feeds each
        // texel's value into color and alpha, which Glyph's MODULATE mode multiplies with the
        // surface color.
        ImageComponent imageComponent =
            new ImageComponent2D(ImageComponent.FORMAT_CHANNEL8, bufferedImage);
        texture = new Texture2D(Texture.BASE_LEVEL,
            Texture.INTENSITY, textureWidth, textureHeight);
        texture.setMinFilter(texture.BASE_LEVEL_LINEAR);
        texture.setMagFilter(texture.BASE_LEVEL_LINEAR);
        texture.setImage(0, imageComponent);
        // Clamping with a zero boundary color makes any lookup outside [0, 1] read as empty rather
        // than wrapping into another cell.
        texture.setBoundaryModeS(texture.CLAMP);
        texture.setBoundaryModeT(texture.CLAMP);
        texture.setBoundaryColor(0, 0, 0, 0);
        texture.setEnable(true);

        // The flag is set last, so if an exception stops the work above, the next getter call runs
        // initialize again.
        initialized = true;
    }

}
