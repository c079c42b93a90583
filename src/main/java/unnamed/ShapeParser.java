/*
 * Reads one JSON object from a Lottie JsonReader into a ShapeData, taking its name, index, shape
 * group and hidden flag.
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class ShapeParser {
  public static JsonReader.Options NAMES = JsonReader.Options.of("nm", "ind", "ks", "hd");

  public static ShapeData parse(
      JsonReader reader, ParseContext parseContext) throws IOException {
    String name = null;
    int ind = 0;
    ShapeGroup group = null;
    boolean hd = false;

    while (reader.hasNext()) {
      // Returns the position of the matched key in NAMES; any other key falls through to
      // skipValue, so unknown fields are ignored.
      switch (reader.selectName(NAMES)) {
        case 0:
          name = reader.nextString();
          break;
        case 1:
          ind = reader.nextInt();
          break;
        case 2:
          group = ShapeGroupParser.parseShapeData(reader, parseContext);
          break;
        case 3:
          hd = reader.nextBoolean();
          break;
        default:
          reader.skipValue();
      }
    }

    // Keys that are absent keep their defaults: null name and group, index 0, not hidden.
    return new ShapeData(name, ind, group, hd);
  }
}
