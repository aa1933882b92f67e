/*
 * Holds the quad geometry for one character and its metrics in scene units: the ascent above the
 * baseline, the descent below it, and the advance that places the next glyph.
 */
package edu.brown.cs.exploratories.components.java3d.text;

import javax.media.j3d.QuadArray;

class GlyphInfo {

    private QuadArray quadArray;
    private double ascent;
    private double descent;
    private double advance;

    /**
     * GlyphSubset passes pixel metrics divided by 1000, so a 30-pixel ascent arrives as 0.03. The
     * quad is kept as given, and every Glyph built from this info uses it as its geometry.
     */
    public GlyphInfo(QuadArray quadArray,
                     double ascent, double descent, double advance) {
        this.quadArray = quadArray;
        this.ascent = ascent;
        this.descent = descent;
        this.advance = advance;
    }

    public final QuadArray getQuadArray() { return quadArray; }
    public final double getAscent() { return ascent; }
    public final double getDescent() { return descent; }
    public final double getAdvance() { return advance; }

    public String toString() {
        return new StringBuffer()
               .append("GlyphInfo ")
               .append("{")
               .append("ascent: ").append(ascent).append(" ")
               .append("descent: ").append(descent).append(" ")
               .append("advance: ").append(advance)
               .append("}")
               .toString();
    }

}
