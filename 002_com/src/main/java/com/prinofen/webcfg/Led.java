package com.prinofen.webcfg;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

class Led extends Canvas
{
    /* LED class- Canvas Object
    ** This class constructs a rectangle (green or red) and places
    ** it on the canvas. It can be used as a LED using the setColor
    ** and changeColor methods.
     */

    int rectWidth, rectHeight;      // contains the Led width and height
    Color activeColor;              // the color the Led is filled with

    // The parameters used when instantiating the Class: Led(ledWidth, ledHeight)
    Led(int width, int height)
    {
        rectWidth = width;
        rectHeight = height;
    }

    public Dimension getPreferredSize()
    {
        // Preferred equals minimum so layout managers keep the Led at exactly rectWidth by
        // rectHeight.
        return getMinimumSize();
    }

    public Dimension getMinimumSize()
    {
    //	This method returns the Canvas width and height which is same as
    //  the led rectangle dimensions. This is used fot layout managers.
        return new Dimension(rectWidth, rectHeight);
    }
/*
 *	 This method is used by an external class object to set the active Color.
 *	 Normally this color will be either green or red, used as the Led color
 *   for On, and Off.
 */
	void setColor(Color newcolor)
	{
		activeColor = newcolor;
	}   // setColor()

/*
 *	 This method is used by an external class object to redraw the Led
 *	 with the active Color set by setColor().
 */
    void changeColor()
    {
        // setColor() only stores the colour; this repaint is what makes it visible, and it runs
        // later, not before returning.
        repaint();			// repaint() calls update() passing it a Graphics Object
    }

/*
 *	Draws a black border and fills the Led with the active Color.
 */
    public void paint(Graphics g)
    {
        g.setColor(Color.black);
        g.fillRect(0,0,rectWidth,rectHeight);   // creates a border
        g.setColor(activeColor);
        // Inset by 2 pixels on every side, leaving a 2-pixel black border; a 20x20 Led gets a
        // 16x16 fill at (2,2).
        g.fillRect(2,2,rectWidth-4,rectHeight-4);   // Draws the rectangle Led
    }   // paint()

}   // Led CLass
