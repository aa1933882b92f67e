/*
 * Draws a vertical bar gauge whose bar rises from a zero row for positive values and hangs below
 * it for negative ones. The maximum and minimum setters each recompute that zero row, and setValue
 * clamps to the current range, so the range should be set before values arrive. paintComponent
 * renders grid lines, the bar and the max, min and zero labels into an off-screen image, then
 * copies it shifted right by xOffset. Entering the component with the mouse writes help text into
 * the supplied text area.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComponent;
import javax.swing.JTextArea;

public class Thermometer extends JComponent implements DPCODES,MouseListener{

private int	 _currentValue;
private Color	 _topColor;
private Color	 _bottomColor;
private int 	 _width;
private int	 _height;
private int	 xOffset;
private int 	 yOffset;

private int	 _maximum;
private int  	 _minimum;
/**
 * Pixel row, counted from the top, where value 0 sits; findZero refreshes it whenever the range or
 * height changes.
 */
private int 	 _zero;

private Image	 _bottomImage;
private Image    _topImage;
private JTextArea _help;

public Thermometer(int width,int height,
		   Color topColor,
		   Color bottomColor,
		   Image bottomImage,
		   Image topImage,
		   JTextArea help){

_width = width;
_height= height;

_topColor = topColor;
_bottomColor = bottomColor;
_currentValue = 0;

_bottomImage = bottomImage;
_topImage  = topImage;
_help = help;
xOffset = 8;
yOffset = 0;


setToolTipText(THERMO_TIPTEXT);

setMaximumSize(new Dimension(xOffset + width,height));
setPreferredSize(new Dimension(xOffset + width,height));
addMouseListener(this);

}
public void setMaximum(int maximum){
_maximum = maximum;
_zero	= 	findZero();
}
public void setMinimum(int minimum){
_minimum = minimum;
_zero	= 	findZero();
}
public int getMinimum(){
return _minimum;
}
public int getMaximum(){
return _maximum;
}

public void setValue(int value){

if(value < _minimum)value= _minimum;
if(value  > _maximum)value= _maximum;
_currentValue = value;
repaint();

}
public int getValue(){
return _currentValue;
}

public void paintComponent(Graphics g){

int tempOffset;

// tempOffset mirrors the value about the zero row: with zero 200, max 100 and value 50 it is 300,
// and with min -50, height 300 and value -25 it is 150; the branch below flips it back.
if(_currentValue<0){
	tempOffset= (int)(_zero - (float)_currentValue/(float)_minimum *
			 (_height-_zero));}
else{
	tempOffset=(int)(_zero +(float)_currentValue/(float)_maximum *
			 _zero);
}


Image temp = createImage(_width,_height);
Graphics tg = temp.getGraphics();

tg.setColor(RING_COLOR);
tg.fillRoundRect(0,0,_width,_height,16,16);

// Spacing is a tenth of the pixels below zero, e.g. 10 for 100, computed in integer arithmetic; a
// non-negative minimum puts zero at the bottom, giving 0 and no lines.
float delta = (_height-_zero)/10;
tg.setColor(GRAPH_LINE_COLOR);
// a zero step would never leave the loops
if(delta > 0){
for(float i = _zero; i > 0; i -= delta){
	tg.drawLine(0,(int)i,_width,(int)i);
}

for(float i = _zero; i < _height; i += delta){
	tg.drawLine(0,(int)i,_width,(int)i);
}
}

// two colour thermometer

if( _zero - tempOffset <0){

// Positive value: the bar runs from the mirrored row 2*zero - tempOffset down to zero, rows 100 to
// 200 in the example above.
drawGradient(tg,xOffset,2*_zero - tempOffset, tempOffset-_zero, _width-40,TOPCOLOR,TOPCOLOR);


}else{

// Negative value: the bar starts at zero and extends zero - tempOffset rows downward.
drawGradient(tg,xOffset,_zero,_zero - tempOffset, _width-40,BOTTOMCOLOR,BOTTOMCOLOR);

}




tg.setColor(new Color(200,200,200));
tg.setClip(0,0,_width,_height);

tg.drawString(new Integer(_maximum).toString(),_width - 30,yOffset+10);
tg.drawString(new Integer(_minimum).toString(),_width - 30,_height);
tg.drawString("0",_width-25, _zero + 4);


tg.dispose();
g.drawImage(temp,xOffset,0,null);
}
protected int findZero(){

int minBase = 0;
if(_minimum <0)minBase = 0;else{
minBase = _minimum;
}

// With a negative minimum the row is max/(max-min) of the height, e.g. 100/150*300 = 200;
// otherwise both fractions match and zero is the bottom edge.
return (int) ((float)(_maximum - minBase)/(_maximum-_minimum)*_height);

} 
protected void drawPictRect(Graphics g,Image i,int x,int y,int h){

g.drawImage(i,x,y,_width,h,this);
}
protected void drawGradient(Graphics g,int x,int y,int h,int w,
			    Color start,Color end){

int startR = start.getRed();
int startB = start.getBlue();
int startG = start.getGreen();
int endR = end.getRed();
int endB = end.getBlue();
int endG = end.getGreen();

g.setColor(new Color(startR,startG,startB));


// Each row's colour is interpolated linearly from start toward end; paintComponent passes equal
// colours, so its bars are solid.
for(int i =0 ;i <h; i++){

	g.setColor(new Color((int)(startR + i*((endR-startR)/(float)h)),
			(int)(startG + i*((endG-startG)/(float)h)),
			(int)(startB + i*((endB-startB)/(float)h))));

	
	g.drawLine(x,y + i,x+w,y+i);	
}

}

public void mouseClicked(MouseEvent e){}
public void mouseEntered(MouseEvent e){
_help.setText(THERMO_HELPTEXT);
}
public void mouseExited(MouseEvent e){}

public void mousePressed(MouseEvent e){}
public void mouseReleased(MouseEvent e){}

public void setHeight(int h){
_height = h;
setMaximumSize(new Dimension(xOffset + _width,h));
setPreferredSize(new Dimension(xOffset + _width,h));
_zero = findZero();
repaint();
}




}
