/*
 * Shows a square window onto a plane warped by the current equation and lets the user draw in it,
 * mirroring each stroke on a paired opposite panel. paint lazily builds an offscreen image,
 * rebuilds the warped grid in it through drawGraph when flagged, and copies it to the screen.
 * Mouse handlers turn pixels into plane values with unTransform, then drawPoint or drawVector map
 * them through the equation and transform back to pixels, here and on the opposite panel.
 * setOpposite must be called before mouse events arrive, and listenMouse marks the input panel so
 * only the other one drives the warning.
 */
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

// This extends the Panel class.  It defines a magnification
// area, as well as using the magnification techniques
// for the rest of the applet.  This allows for the reuse
// of lots of code.

public class MagnifyArea extends JPanel implements TRANSFORMCODES,
                                                   MouseMotionListener,
                                                   MouseListener {

 /**
  * Magnification; transform divides by the half-width in units, _size / (2 * scale), so a scale of
  * 2 halves the visible span.
  */
 private float _xScale = 1.0F, _yScale = 1.0F,
 _numXScale, _numYScale,
   
   _xCenter = 0.0F, _yCenter = 0.0F;
 private EquationHolder _equation;
 private ButtonController _controller;
 /**
  * Paired panel that replays every press, drag and release.
  */
 private MagnifyArea _opposite;
 /**
  * Last drawn position: pixels after setPrevious or drawPoint, but raw plane values after
  * setSimplePrevious, which is what drawVector expects.
  */
 private float _previousX, _previousY;
 private Warning _warning;
 /**
  * True on the panel taking mouse input; drawPoint then leaves the warning alone.
  */
 private boolean _listening;
 private int _size = 160, _graphSize = 320;
 private float _lineSpacing = 40.0F; // The distance in unit values between lines.
 
 private boolean _active = false; // True while a mouse button is held down
 private boolean _shouldBeUpdated; // Should be updated regardless of _drawnOn.
 /**
  * Set once anything is drawn, so setCenter and setMagnification force a grid rebuild that wipes
  * the strokes; paint clears it after rebuilding.
  */
 private boolean _drawnOn;
 /**
  * Offscreen grid plus committed strokes, created on first paint, so drawings survive repaints.
  */
 private Image _back;
 
 private boolean _mouseInside = false;
 
 private boolean _drawVector = false;

 public MagnifyArea( EquationHolder equation, Warning w, boolean beUpdated ) {
  super(false);
  _numXScale = 1.0F;
  _numYScale = 1.0F;
  _warning = w;
  _equation = equation;
  _shouldBeUpdated = beUpdated;
  _drawnOn = false;
 }

 // For the transformation, the point is first translated by the center,
 // then scaled by the magnification, shifted by half the size
 // and scaled by _size.


 public void drawGraph( Image back ) {
  Graphics g;
  g = back.getGraphics();
  g.setColor(BACKCOLOR);
  g.fillRect(0,0,_size,_size);
  float xLow, xHigh,  yLow,  yHigh;
  xLow = _xCenter - 2 * (_size) / _xScale;
  xHigh= _xCenter + 2 * (_size) / _xScale;
  yLow = _yCenter - 2 * (_size) / _xScale;
  yHigh = _yCenter + 2 * (_size) / _xScale;

  floatPoint low1, high1;
  low1 = new floatPoint();
  high1 = new floatPoint();
  
  g.setColor(_equation.getYColor());
  float i,j; // These are the two values for which drawing is done.
  for( i = xLow; i <= xHigh; i += _lineSpacing / _xScale ) {
   // Start of each polyline; low1 then trails high1 so consecutive samples are joined.
   low1.x = _equation.getX(i,yLow); low1.y = _equation.getY(i,yLow);
   for( j = yLow; j <= yHigh; j+= 4.0F / _xScale ) {
    high1.x = _equation.getX(i,j); high1.y = _equation.getY(i,j);
    drawLine(low1,high1,g);
    low1.x = high1.x;  low1.y = high1.y;
   }
  }// for
  
  g.setColor(_equation.getXColor());
  for( j = yLow; j <= yHigh; j += _lineSpacing / _yScale ) {
   low1.x = _equation.getX(xLow,j); low1.y = _equation.getY(xLow,j);
   for( i = xLow; i <= xHigh; i += 4.0F / _xScale ) {
    high1.x = _equation.getX(i,j); high1.y = _equation.getY(i,j);
    drawLine(low1,high1,g);
    low1.x = high1.x;  low1.y = high1.y;
   }
  }
  g.dispose();
 } // drawGraph



 /**
  * Draws a segment when at least one end maps inside the window; segments with both ends outside
  * are skipped even if they cross it.
  */
 public void drawLine( floatPoint low, floatPoint high,
                       Graphics g) {
  floatPoint low1, high1;
  low1 = new floatPoint();
  high1 = new floatPoint();

  boolean valid,valid2;
  valid = transform(low.x,low.y,low1);
  valid2= transform(high.x,high.y,high1);
  if( valid || valid2 )
   g.drawLine((int)low1.x,(int)low1.y,(int)high1.x,(int)high1.y);
 } // drawLine;


 /**
  * Joins the image of a plane point to the previous pixel on both the back image and the screen,
  * so the stroke persists and shows at once.
  */
 public void drawPoint( float x, float y ) {
  // The point is incoming in terms of regular values.
  Graphics g1 = _back.getGraphics();
  Graphics g2 = this.getGraphics();

  g1.setClip(0,0,_size,_size);
  g2.setClip(0,0,_size,_size);
  float xprime = _equation.getX(x,y), yprime = _equation.getY(x,y);

  floatPoint pointa = new floatPoint();
  transform(xprime,yprime,pointa);
  xprime = pointa.x;
  yprime = pointa.y;
  
  g1.setColor(LINE_COLOR);
  g1.drawLine((int)xprime,(int)yprime,(int)_previousX,(int)_previousY);
  g2.setColor(LINE_COLOR);
  g2.drawLine((int)xprime,(int)yprime,(int)_previousX,(int)_previousY);
  // Only the passive panel toggles the warning, showing it when the mapped point leaves its
  // square.
  if( !_listening ) {
   if( xprime < 0 || xprime > _size ||
       yprime < 0 || yprime > _size ) {
    _warning.showText();
   }
   else
    _warning.hideText();
  }
  _previousX = xprime; _previousY = yprime;
  g1.dispose();
  g2.dispose();
 } // drawPoint



 /**
  * Draws the image of the straight segment from the previous plane point to (x, y), cut into 50
  * equal steps each mapped through the equation, so a curved image shows as short lines; from (0,
  * 0) to (100, 50) samples advance 2 and 1 units per step.
  */
 public void drawVector( float x, float y, Graphics g ) {
  // The previous point is kept in untransformed values.
  float oldX, oldY;
  oldX = _previousX; oldY = _previousY;
  floatPoint newFloat = new floatPoint();
  unTransform(oldX,oldY,newFloat);

  int numLines = 50;
  float transX = (x - oldX) / numLines, transY = (y - oldY) / numLines;
  // The vector is split into numLines pieces, each transformed separately.
  g.setClip(0,0,_size,_size);
  float xprime = _equation.getX(oldX,oldY), yprime = _equation.getY(oldX,oldY);
  floatPoint pointa = new floatPoint();
  transform(xprime,yprime,pointa);
  xprime = pointa.x; yprime = pointa.y;
  floatPoint pointNew = new floatPoint();

  float nextX, nextY;
  nextX = 0.0F; nextY = 0.0F;
  // Runs 51 times: i = 0 gives a zero-length first line and i = 50 reaches (x, y).
  for( int i = 0; i <= numLines; i++ ) {
   transform( _equation.getX(oldX + i * transX, oldY + i * transY),
              _equation.getY(oldX + i * transX, oldY + i * transY),
              pointNew );
   nextX = pointNew.x; nextY = pointNew.y;
   
   g.setColor(LINE_COLOR);
   g.drawLine((int)xprime,(int)yprime,(int)nextX,(int)nextY);

   xprime = nextX; yprime = nextY;
  } // for

  _drawnOn = true;
 } // drawVector


 public Image getBack() { return _back; }
 public EquationHolder getEquation() { return _equation; }
 public int getMagSize() { return _size; }

 /**
  * Any non-left button, or shift with the left, selects vector mode.
  */
 public boolean isMiddleButton(MouseEvent e) {
  return !SwingUtilities.isLeftMouseButton(e) || e.isShiftDown();
 }

 public void listenMouse() {
  addMouseMotionListener(this);
  addMouseListener(this);
  _listening = true;
 }

 /**
  * A press then a drag at one spot draws a dot on both panels.
  */
 public void mouseClicked(MouseEvent e) {
  mousePressed(e);
  mouseDragged(e);
 }

 public void mouseDragged(MouseEvent e) {
  if( _active ) {
   float xLoc, yLoc;
   xLoc = e.getX();
   yLoc = e.getY();
   floatPoint newPos = new floatPoint();
   unTransform(xLoc,yLoc,newPos);
   // Freehand strokes go into the back images, so they accumulate.
   if( !_drawVector ) {
    drawPoint(newPos.x,newPos.y); // This is going to draw to the back image.
    _opposite.drawPoint(newPos.x,newPos.y);
    } else {
    
    // Repainting from the back image erases the previous preview; the vector is then drawn on
    // screen only until release.
    update(getGraphics());
    drawVector(newPos.x,newPos.y,getGraphics());
    _opposite.update(_opposite.getGraphics());
    _opposite.drawVector(newPos.x,newPos.y,_opposite.getGraphics());
   }
   
  }
 } // mouseDragged

 public void mouseEntered(MouseEvent e) {
  _mouseInside = true;
  update(getGraphics());
  // Make the border around the image highlight, just to let people know that
  // they have entered a mouse zone (like a button!)
 }
 
 public void mouseExited(MouseEvent e) {
  _mouseInside = false;
  update(getGraphics());
 }
 
 public void mouseMoved(MouseEvent e) {
 }

 /**
  * Freehand mode stores the start in pixels via setPrevious; vector mode stores raw plane values
  * because drawVector maps them itself.
  */
 public void mousePressed(MouseEvent e) {
  float xLoc , yLoc ;
  xLoc = e.getX();
  yLoc = e.getY();
  _active = true; _drawnOn = true;

  floatPoint newPos = new floatPoint();
  unTransform(xLoc,yLoc,newPos);
  if( !isMiddleButton(e) ) {
   _drawVector = false;
   setPrevious(newPos.x,newPos.y);
   _opposite.setPrevious(newPos.x,newPos.y);
  } else {
   _drawVector = true;
   setSimplePrevious(newPos.x,newPos.y);
   _opposite.setSimplePrevious(newPos.x,newPos.y);
  }
 }

 public void mouseReleased(MouseEvent e) {
  if( _active ) {
   if( _drawVector ) {
    float xLoc, yLoc;
    xLoc = e.getX(); yLoc = e.getY();
    floatPoint newPos = new floatPoint();
    unTransform(xLoc,yLoc,newPos);
    // Commits the released vector to both back images, then repaints to replace the preview.
    drawVector(newPos.x,newPos.y,this.getBack().getGraphics());
    _opposite.drawVector(newPos.x,newPos.y,_opposite.getBack().getGraphics());
    update(getGraphics());
    _opposite.update(_opposite.getGraphics());
   } // draw a single vector
  }
  // Cleared on every release so later drags do nothing until the next press.
  _active = false;
 } 
 
 /**
  * A rebuild of the grid wipes strokes, hence _drawnOn is cleared; when the mouse is inside, two
  * nested rectangles highlight the border.
  */
 public void paint( Graphics g ) {
  g.setClip(0,0,_size,_size);
  if( _back == null ) {
   Image back2 = createImage(_size,_size);
   _shouldBeUpdated = true;
   _back = back2;
  }
  if( _back != null ) {
   if( _shouldBeUpdated ) {
    drawGraph(_back);
    _shouldBeUpdated = false;
    _drawnOn = false;
   }
   g.drawImage(_back,0,0,null);
  }
  if( _mouseInside ) {
   g.setColor(HIGHLIGHT_COLOR);
   g.drawRect(0,0,_size-1,_size-1);
   g.drawRect(1,1,_size-3,_size-3);
  }
 }

 /**
  * Rebuilds the grid only when strokes need wiping or the equation asks, then repaints at once.
  */
 public void setCenter( float x, float y ) {
  if( _drawnOn || _equation.shouldBeUpdated() )
   _shouldBeUpdated = true;
  _xCenter = x; _yCenter = y;
  Graphics g = getGraphics();
  update(g);
  g.dispose();
 }

 public void setController( ButtonController c ) {
  _controller = c;
 }
 
 /**
  * Unlike setCenter this does not repaint; the new scale shows on the next paint.
  */
 public void setMagnification( float m ) {
  if( _drawnOn || _equation.shouldBeUpdated() )
   _shouldBeUpdated = true;
  _xScale = m;
  _yScale = m;
 }

 public void setOpposite(MagnifyArea area ) {
  _opposite = area;
 }

 public void setPrevious(float x, float y ) {
  float xprime = _equation.getX(x,y), yprime = _equation.getY(x,y);
  floatPoint pointa = new floatPoint();
  transform(xprime,yprime,pointa);
  xprime = pointa.x; yprime = pointa.y;
  _previousX = xprime; _previousY = yprime;
  _drawnOn = true;
 } // set previous;



 public void setSimplePrevious( float x, float y ) {
  _previousX = x;
  _previousY = y;
 } // setSimplePrevious


 public void shouldBeUpdated() { _shouldBeUpdated = true; } 
 /**
  * Subtracts the center's image, divides by the half-width in units, shifts into 0..1 and scales
  * by _size. With _size 160, scale 1 and the center's image at the origin, x = 40 gives 40/80 + 1
  * = 1.5, halved to 0.75, pixel 120. Returns whether the point is inside the square.
  */
 public boolean transform( float x, float y, floatPoint p) {
  
  float xprime = x - _equation.getX(_xCenter,_yCenter),  // Just for the graph
  yprime = y - _equation.getY(_xCenter,_yCenter);
  x = xprime; y = yprime;
  float tempX = x / (_size / (2 * _xScale)) + 1;
  tempX = tempX / 2;
  float tempY = y / (_size / (2 * _yScale)) + 1;
  tempY = tempY / 2;
  p.x = tempX * _size;
  p.y = tempY * _size;
  if( tempX >= 0 && tempX <= 1 && tempY >= 0 && tempY <= 1 )
   return true;
  return false;
 }

 public boolean transform( floatPoint p ) {
  return transform(p.x,p.y,p);
 } // transform,

 /**
  * Inverse of transform's scaling: pixel 120 gives 2 * 0.75 - 1 = 0.5, times 80 is 40, plus the
  * center's image. The result is in the space transform takes, not passed back through the
  * equation.
  */
 public boolean unTransform( float x, float y, floatPoint p ) {
  float px = 2 * (x / _size) - 1;
  float py = 2 * (y / _size) - 1;
  px = px * (_size / (2 * _xScale));
  py = py * (_size / (2 * _yScale));

  px = px + _equation.getX(_xCenter,_yCenter);
  py = py + _equation.getY(_xCenter,_yCenter);
  p.x = px; p.y = py;

  // Just for consistency, this will always return true.
  return true;
 } // untransform

 public boolean unTransform( floatPoint p ) {
  return unTransform(p.x,p.y,p);
 } // untransform.
}
