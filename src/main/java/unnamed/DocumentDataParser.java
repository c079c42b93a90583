/*
 * Reads one JSON object of text-layer properties, keyed by short names, and builds a DocumentData
 * from it. Each field starts from a default (null text and font, zeros, CENTER, stroke over fill
 * true). A field is overwritten when its key appears, and all fields are then passed by position
 * to the DocumentData constructor.
 */
package unnamed;

import com.airbnb.lottie.model.DocumentData;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class DocumentDataParser implements ValueParser<DocumentData> {
  public static final DocumentDataParser INSTANCE = new DocumentDataParser();

  public static final JsonReader.Options FIELD_NAMES =
      JsonReader.Options.of("t", "f", "s", "j", "tr", "lh", "ls", "fc", "sc", "sw", "of");

  @Override
  public DocumentData parse(JsonReader reader, float scale) throws IOException {
    String text = null;
    String fontName = null;
    float size = 0f;
    float lineHeight = 0f;
    float baselineShift = 0f;
    float strokeWidth = 0f;
    DocumentData.Justification justification = DocumentData.Justification.CENTER;
    int tracking = 0;
    int fillColor = 0;
    int strokeColor = 0;
    boolean strokeOverFill = true;
    reader.beginObject();
    while (reader.hasNext()) {
      // selectName returns the key's index in FIELD_NAMES, so "t" is 0 and "of" is 10; the case
      // numbers must stay in step with the order of that list.
      switch (reader.selectName(FIELD_NAMES)) {
        case 0:
          text = reader.nextString();
          break;
        case 1:
          fontName = reader.nextString();
          break;
        case 2:
          size = (float) reader.nextDouble();
          break;
        case 3:
          int justificationInt = reader.nextInt();
          // Out-of-range values fall back to CENTER instead of indexing values(), so -1, or any
          // number above CENTER's ordinal, gives CENTER.
          if (justificationInt > DocumentData.Justification.CENTER.ordinal() || justificationInt < 0) {
            justification = DocumentData.Justification.CENTER;
          } else {
            justification = DocumentData.Justification.values()[justificationInt];
          }
          break;
        case 4:
          tracking = reader.nextInt();
          break;
        case 5:
          lineHeight = (float) reader.nextDouble();
          break;
        case 6:
          baselineShift = (float) reader.nextDouble();
          break;
        case 7:
          // Fill and stroke colors are both read by the same helper and stored as ints.
          fillColor = u3007u30070u3007oO0O.〇o0〇o0(reader);
          break;
        case 8:
          strokeColor = u3007u30070u3007oO0O.〇o0〇o0(reader);
          break;
        case 9:
          strokeWidth = (float) reader.nextDouble();
          break;
        case 10:
          strokeOverFill = reader.nextBoolean();
          break;
        default:
          // selectName returns -1 for an unlisted key without consuming it, so both the name and
          // its value must be skipped to keep the reader aligned.
          reader.skipName();
          reader.skipValue();
      }
    }
    reader.endObject();
    return new DocumentData(
        text,
        fontName,
        size,
        justification,
        tracking,
        lineHeight,
        baselineShift,
        fillColor,
        strokeColor,
        strokeWidth,
        strokeOverFill);
  }
}
