// Stand-in for the IDE host's image loader; reads the formats the JDK reads.
package com.intellij.util;

import java.awt.Image;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import javax.imageio.ImageIO;

public final class SVGLoader {
  public static Image load(InputStream stream, float scale) throws IOException {
    return ImageIO.read(stream);
  }

  public static Image load(URL url, float scale) throws IOException {
    return ImageIO.read(url);
  }
}
