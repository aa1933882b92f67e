/*
 * Maps each supported character of one font to the GlyphSubset that holds its cell, and builds
 * Glyphs from that subset's texture and per-character info. The five subsets are created together
 * but each renders only when first asked for its table or texture, so characters from an unused
 * subset cost nothing. A character with no subset is drawn with the space's blank cell from the
 * lowercase subset.
 */
package edu.brown.cs.exploratories.components.java3d.text;

import java.awt.Font;
import java.util.Hashtable;

import javax.media.j3d.Texture;

class GlyphSet {

    /**
     * Only characters listed in these strings have their own cells. Space is part of the lowercase
     * subset, where it gets a blank cell.
     */
    private static final String lowercaseString = "abcdefghijklmnopqrstuvwxyz ";
    private static final String uppercaseString = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final String numberString = "1234567890";
    private static final String punctuationString = "`!()_:;\"',.?";
    private static final String specialCharString = "~@#$%^&*-+=[]{}\\|<>/";

    private Font font;
    /**
     * Keys are Character objects and values are GlyphSubsets, with many keys sharing one subset.
     * No character appears in two of the strings, so the loops below never overwrite an entry.
     */
    private Hashtable subsetTable;

    public GlyphSet(Font font) {
        this.font = font;
        subsetTable = new Hashtable();
        GlyphSubset lowercaseSubset = new GlyphSubset(font, lowercaseString);
        GlyphSubset uppercaseSubset = new GlyphSubset(font, uppercaseString);
        GlyphSubset numberSubset = new GlyphSubset(font, numberString);
        GlyphSubset punctuationSubset = new GlyphSubset(font, punctuationString);
        GlyphSubset specialCharSubset = new GlyphSubset(font, specialCharString);
        for (int i=0; i<lowercaseString.length(); i++) {
            char c = lowercaseString.charAt(i);
            subsetTable.put(new Character(c), lowercaseSubset);
        }
        for (int i=0; i<uppercaseString.length(); i++) {
            char c = uppercaseString.charAt(i);
            subsetTable.put(new Character(c), uppercaseSubset);
        }
        for (int i=0; i<numberString.length(); i++) {
            char c = numberString.charAt(i);
            subsetTable.put(new Character(c), numberSubset);
        }
        for (int i=0; i<punctuationString.length(); i++) {
            char c = punctuationString.charAt(i);
            subsetTable.put(new Character(c), punctuationSubset);
        }
        for (int i=0; i<specialCharString.length(); i++) {
            char c = specialCharString.charAt(i);
            subsetTable.put(new Character(c), specialCharSubset);
        }
    }

    /**
     * The returned Glyph keeps the requested character as its value even when the space's cell is
     * used. For example, a character such as 'é' yields a blank quad whose getVal still returns
     * 'é'. It returns null only if the subset holds no info for the looked-up character.
     */
    public Glyph buildGlyph(char c) {
        Glyph glyph = null;
        Character character = new Character(c);
        GlyphSubset glyphSubset = (GlyphSubset)subsetTable.get(character);
        // A character outside the strings above gets the space's blank cell.
        if (glyphSubset == null) {
            character = new Character(' ');
            glyphSubset = (GlyphSubset)subsetTable.get(character);
        }
        Hashtable glyphInfoTable = glyphSubset.getGlyphInfoTable();
        // The lookup uses the possibly replaced character, so the fallback finds the space's entry
        // rather than the missing one.
        GlyphInfo glyphInfo = (GlyphInfo)glyphInfoTable.get(character);
        if (glyphInfo!=null) {
            Texture texture = glyphSubset.getTexture();
            glyph = new Glyph(c, glyphInfo, texture);
        }
        return glyph;
    }

}
