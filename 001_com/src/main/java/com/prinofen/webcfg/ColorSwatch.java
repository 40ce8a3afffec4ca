/*
 * Draws a fixed-size colour swatch: a black rectangle filling the whole width and height, with the
 * current color painted over it inset by two pixels on each side.
 */
package com.prinofen.webcfg;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

public final class ColorSwatch extends Canvas {
  public int width;
  public int height;
  public Color color;
 
  public ColorSwatch(int width, int height) {
    this.width = width;
    this.height = height;
  }
 
  public final Dimension getPreferredSize() {
    return getMinimumSize();
  }
 
  public final Dimension getMinimumSize() {
    return new Dimension(width, height);
  }
  
  public final void refresh() {
  	repaint();
  }

  public final void paint(Graphics g) {
  	g.setColor(Color.black);
  	g.fillRect(0, 0, width, height);
    g.setColor(color);

    // Inset by 2 on every side, so a 15x15 swatch shows an 11x11 colour square inside a two-pixel
    // black frame.
    g.fillRect(2, 2, width - 4, height - 4);
  }
}
