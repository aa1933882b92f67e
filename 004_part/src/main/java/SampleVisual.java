import javax.media.j3d.Appearance;

/**  A <code>SampleVisual</code> is the dragger object that samples the texture:
 *   its outer appearance takes the sampled colour when pyramid coloring is on.
 *
 *   @see TextureDisplayer
 */
public interface SampleVisual
{
	/**  Gets the Appearance of the outer surface, whose material can be written.
	 */
	public Appearance getOuterAppearance();
}
