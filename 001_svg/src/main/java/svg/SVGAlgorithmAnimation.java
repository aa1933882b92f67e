package svg;

/**
 * Holds the current frame, the frame count and the play state for an animation; subclasses supply
 * the playback.
 */
public abstract class SVGAlgorithmAnimation {

	
	/**
	 * mState starts at 0, which matches neither constant until setState is called.
	 */
	protected static final int PLAYING = 3;
	protected static final int PAUSED = 4;
	
	//Methods
	public abstract void play();
	public abstract void pause();
	public abstract void forwardOneFrame();
	public abstract void solve();
	public abstract void setFrameInAnimation(int nFrame);
	public abstract void calcNumFrames();
	public abstract void reset();
	
	//Set the frame for the animation
	public void setFrame(int nFrame){mFrameNum = nFrame;}
	//Get the current frame for the animation
	public int getFrame(){return mFrameNum;}
	//Set the number of frames for the animation
	public void setNumFrames(int nNumFrames){mNumFrames = nNumFrames;}
	//Get the number of frames for the animation
	public int getNumFrames(){return mNumFrames;}
	//Set the state for the animation
	public void setState(int nState){mState = nState;}
	//Get the state for the animation
	public int getState(){return mState;}
	
	//Private Member Variables
	private int mFrameNum; //current frame
	/**
	 * setFrame and setNumFrames store values unchecked, so nothing keeps the frame within the
	 * frame count.
	 */
	private int mNumFrames; //total number of frames
	private int mState; //state of the animation, e.g. PLAYING or PAUSED

}
