package de.obrebex.gui;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

/**
 * A panel that paints an image unscaled at its top left corner. The panel is its own image
 * observer, so an image that is still loading is painted once it has arrived.
 */
public class ImagePanel extends JPanel {

  private static final long serialVersionUID = 1L;
  private final Image image;

  public ImagePanel(Image image) {
    this.image = image;
  }

  @Override
  public void paintComponent(Graphics g) {
    super.paintComponent(g);
    g.drawImage(image, 0, 0, this);
  }
}
