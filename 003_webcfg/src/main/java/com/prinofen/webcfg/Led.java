/*
 * Draws a fixed-size indicator lamp: a black rectangle with the chosen color filled inside it,
 * where setColor only stores the color and changeColor repaints it.
 */
package com.prinofen.webcfg;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

class Led extends Canvas {
   
      int rectWidth;
      int rectHeight;
      Color activeColor;
  
    Led(int x_w,int y_h) {
      rectWidth=x_w;
      rectHeight=y_h;
    }  

    public Dimension getPreferredSize() {
      return getMinimumSize();
    }  

     public Dimension getMinimumSize() {
       return new Dimension(rectWidth,rectHeight);
     }  

     void setColor(Color col) {
      activeColor=col;
      return;
     }

     void changeColor() {
       repaint();
      }
     
     public void paint(Graphics g) {
     g.setColor(Color.black);  
     g.fillRect(0,0,rectWidth,rectHeight);
     g.setColor(activeColor);
     // The 2-pixel inset leaves a black frame, so a 20x20 Led fills 16x16 pixels with activeColor,
     // starting at (2,2).
     g.fillRect(2,2,(rectWidth-4),(rectHeight-4));
     }
  }
