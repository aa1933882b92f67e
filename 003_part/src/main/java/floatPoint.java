//
//floatPoint
//----------
//
//Just like a point, but coordinates are floats
public class floatPoint
{
	/**
	 * Both fields are public and there is no constructor, so they start at 0.0f.
	 */
	public float x;
	public float y;
}
