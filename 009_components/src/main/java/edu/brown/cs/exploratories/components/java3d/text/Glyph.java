package edu.brown.cs.exploratories.components.java3d.text;

import javax.media.j3d.Appearance;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Texture;
import javax.media.j3d.TextureAttributes;
import javax.media.j3d.TextureUnitState;
import javax.media.j3d.TransparencyAttributes;

/**
 * A Shape3D that shows one character as a textured quad. The quad geometry belongs to the
 * GlyphInfo, so every Glyph of the same character and font shares it.
 */
class Glyph
    extends Shape3D {

    /**
     * The glyph value.
     */
    private char val;
    /**
     * The GlyphInfo which describes this Glyph.
     */
    private GlyphInfo glyphInfo;
    /**
     * The default (and only) TextureUnitState for this Glyph.
     */
    private TextureUnitState defaultTextureUnitState;
    /**
     * The default (and only) TransparencyAttributes for this Glyph.
     */
    private TransparencyAttributes defaultTransparencyAttributes;

    /**
     * Constructs a Glyph. The geometry is shared with the specified GlyphInfo.
     *
     * @param val The glyph value.
     * @param glyphInfo The GlyphInfo which describes this Glyph.
     * @param texture The texture holding the rendered glyph.
     */
    public Glyph(char val, GlyphInfo glyphInfo, Texture texture) {
        this.val = val;
        this.glyphInfo = glyphInfo;
        Appearance appearance = new Appearance();
        defaultTransparencyAttributes = new TransparencyAttributes();
        // SCREEN_DOOR with transparency 0 draws the glyph fully opaque. The attributes are kept so
        // a caller can change transparency later through getDefaultTransparencyAttributes.
        defaultTransparencyAttributes.setTransparencyMode(
            defaultTransparencyAttributes.SCREEN_DOOR);
        defaultTransparencyAttributes.setTransparency(0);
        appearance.setTransparencyAttributes(defaultTransparencyAttributes);
        defaultTextureUnitState = new TextureUnitState();
        defaultTextureUnitState.setTexture(texture);
        TextureAttributes textureAttributes = new TextureAttributes();
        // MODULATE multiplies the texture's intensity into the object color. The white strokes
        // take that color and the black background texels go dark.
        textureAttributes.setTextureMode(textureAttributes.MODULATE);
        defaultTextureUnitState.setTextureAttributes(textureAttributes);
        // Installs a one-entry unit array first, so index 0 exists for the next call.
        appearance.setTextureUnitState(new TextureUnitState[] {null});
        appearance.setTextureUnitState(0, defaultTextureUnitState);
        ColoringAttributes coloringAttributes = new ColoringAttributes();
        // Glyphs start red until Text2D.setAllGlyphColoringAttributes replaces this.
        coloringAttributes.setColor(1, 0, 0);
        appearance.setColoringAttributes(coloringAttributes);
        PolygonAttributes polygonAttributes = new PolygonAttributes();
        // With no culling, the glyph stays visible when seen from behind.
        polygonAttributes.setCullFace(polygonAttributes.CULL_NONE);
        appearance.setPolygonAttributes(polygonAttributes);
        // Shared geometry: changing this QuadArray changes every glyph of this character in this
        // font.
        setGeometry(glyphInfo.getQuadArray());
        setAppearance(appearance);
    }

    /**
     * Gets the glyph value.
     */
    public char getVal() { return val; }

    /**
     * Gets the GlyphInfo which describes this Glyph.
     */
    public GlyphInfo getGlyphInfo() { return glyphInfo; }

    /**
     * Gets the default (and only) TextureUnitState for this Glyph. For
     * convenience, this default TextureUnitState is pre-associated with this
     * Glyph's only Appearance object.
     */
    public TextureUnitState getDefaultTextureUnitState() {
        return defaultTextureUnitState;
    }

    /**
     * Gets the default (and only) TransparencyAttributes for this Glyph. For
     * convenience, this default TransparencyAttributes is pre-associated with
     * this Glyph's only Appearance object.
     */
    public TransparencyAttributes getDefaultTransparencyAttributes() {
        return defaultTransparencyAttributes;
    }

    public String toString() {
        return new StringBuffer()
               .append("Glyph ")
               .append("{")
               .append("val: ").append(val)
               .append(" ")
               .append("glyphInfo: ").append(glyphInfo.toString())
               .toString();
    }

}
