/*
 * Shows a window whose panel paints an image read from a fixed relative path. The constructor
 * loads the image into the shared ImageIcon, sizes the panel to it, then packs, centres and shows
 * the frame. setImage swaps the image and notifies property listeners, and any action event
 * repaints the panel.
 */
package de.obrebex.gui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class BackgroundFrame extends JFrame implements ActionListener {

  private static final long serialVersionUID = 1L;
  private final String STR_REL_PATH_RESOURCES = "./resources/";
  private final String imagePath = STR_REL_PATH_RESOURCES + "background.png";
  private ImageIcon image = new ImageIcon();
  private final JPanel pan;

  public BackgroundFrame() {
    try {
      // A missing or unreadable file raises IOException and an undecodable one yields null; either
      // way the frame is still built with an empty icon.
      Image readImage = ImageIO.read(new File(imagePath));
      if (readImage != null) {
        image.setImage(readImage);
      }
    } catch (IOException ioexc) {
      ioexc.printStackTrace(System.err);
    }
    //Init componentns
    this.pan = new JPanel() {
      private static final long serialVersionUID = 1L;

      @Override
      public void paintComponent(Graphics g) {
        g.drawImage(image.getImage(), 0, 0, null);
      }
    };
    // Without an image the panel gets no preferred size, so pack sizes the frame from the layout
    // alone.
    if (image.getImage() != null) {
      pan.setPreferredSize(new Dimension(image.getImage().getWidth(pan), image.getImage().getHeight(pan)));
    }
    addToContentPanePackAndShow();
  }

  private void addToContentPanePackAndShow() {
    Container contentPane = getContentPane();
    contentPane.setLayout(new BorderLayout());
    contentPane.add(pan, BorderLayout.CENTER);
    pack();
    setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    setLocationRelativeTo(null);
    setVisible(true);
  }

  public Image getImage() {
    return image.getImage();
  }

  public void setImage(Image img) {
    // Reference comparison: passing the current Image again fires nothing.
    if (image.getImage() != img) {
      Image oldImg = image.getImage();
      image.setImage(img);
      firePropertyChange("image", oldImg, image.getImage());
      pan.revalidate();
    }
  }

  @Override
  public Dimension getPreferredSize() {
    Image img = getImage();
    return img == null
            ? super.getPreferredSize()
            : new Dimension(img.getWidth(this), img.getHeight(this));
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    pan.repaint();
  }

  @Override
  public void paintComponents(Graphics g) {
    super.paintComponents(g);
    if (image.getImage() != null) {
      Graphics2D g2d = (Graphics2D) g;

      // Centres the image: the origin moves to the frame middle, then back by half the image size,
      // so a 200x100 image in a 600x400 frame starts at (200,150).
      g2d.translate(getWidth() / 2, getHeight() / 2);

      g2d.translate(-(image.getImage()).getWidth(null) / 2, -(image.getImage()).getHeight(null) / 2);
      g2d.drawImage(image.getImage(), 0, 0, null);
    }
  }
}
