/*
 * Keeps one GlyphSet per Font in a static table and creates it on the first request for that font.
 */
package edu.brown.cs.exploratories.components.java3d.text;

import java.awt.Font;
import java.util.Hashtable;

class GlyphFactory {

    private static final Hashtable glyphSetTable = new Hashtable();

    public static final Glyph getGlyph(Font font, char c) {
        Glyph glyph = null;
        GlyphSet glyphSet = (GlyphSet)glyphSetTable.get(font);
        if (glyphSet==null) {
            glyphSet = new GlyphSet(font);
            glyphSetTable.put(font, glyphSet);
        }
        // Every call builds a new Glyph, while the GlyphSet, with its subsets and their textures,
        // is reused for later calls with an equal Font.
        glyph = glyphSet.buildGlyph(c);
        return glyph;
    }

}
