/*
 * Builds a Lottie GradientStroke by reading one JSON object key by key into local variables and
 * passing them all to the constructor at the end. Keys are matched against NAMES, the nested
 * gradient object against POINT_NAMES, and each dash entry against VALUE_NAMES. Value parsing is
 * delegated to ShapeGroupParser with the shared ParseContext, which is also marked when a dash
 * pattern is found. Unknown keys are skipped, and absent keys leave nulls, 0 or false.
 */
package unnamed;

import com.airbnb.lottie.model.content.GradientStroke;
import com.airbnb.lottie.model.content.GradientType;
import com.airbnb.lottie.model.content.ShapeStroke;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GradientStrokeParser {
    /**
     * The position of each key fixes its switch case in parse, so reordering these strings changes
     * which branch handles which key.
     */
    public static JsonReader.Options NAMES = JsonReader.Options.of("nm", "g", "o", "t", "s", "e", "w", "lc", "lj", "ml", "hd", "d");
    public static final JsonReader.Options POINT_NAMES = JsonReader.Options.of("p", "k");
    public static final JsonReader.Options VALUE_NAMES = JsonReader.Options.of("n", "v");

    public static GradientStroke parse(JsonReader reader, ParseContext context)
            throws IOException {
        String name = null;
        // Starts empty, so a stroke without a "d" array gets an empty dash list rather than null.
        List<FloatValue> lineDashPattern = new ArrayList<>();
        GradientType gradientType = null;
        GradientColorValue gradientColor = null;
        OpacityValue opacity = null;
        PointValue startPoint = null;
        PointValue endPoint = null;
        FloatValue width = null;
        ShapeStroke.LineCapType capType = null;
        ShapeStroke.LineJoinType joinType = null;
        FloatValue dashOffset = null;
        float miterLimit = 0f;
        boolean hidden = false;
        while (reader.hasNext()) {
            switch (reader.selectName(NAMES)) {
                case 0:
                    name = reader.nextString();
                    break;
                case 1:
                    // The "p" count is passed to parseGradientColor, so if "k" appears before "p"
                    // in the object, -1 is passed instead.
                    int rawType = -1;
                    reader.beginObject();
                    while (reader.hasNext()) {
                        switch (reader.selectName(POINT_NAMES)) {
                            case 0:
                                rawType = reader.nextInt();
                                break;
                            case 1:
                                gradientColor = ShapeGroupParser.parseGradientColor(reader, context, rawType);
                                break;
                            default:
                                reader.skipName();
                                reader.skipValue();
                        }
                    }
                    reader.endObject();
                    break;
                case 2:
                    opacity = ShapeGroupParser.parseOpacity(reader, context);
                    break;
                case 3:
                    // 1 means linear and every other integer means radial.
                    gradientType = reader.nextInt() == 1 ?
                            GradientType.LINEAR :
                            GradientType.RADIAL;
                    break;
                case 4:
                    startPoint = ShapeGroupParser.parsePoint(reader, context);
                    break;
                case 5:
                    endPoint = ShapeGroupParser.parsePoint(reader, context);
                    break;
                case 6:
                    width = ShapeGroupParser.parseFloat(reader, context);
                    break;
                case 7:
                    // Codes are 1-based: 1 maps to the first enum constant, and 0 or a value past
                    // the last constant throws ArrayIndexOutOfBoundsException.
                    capType = ShapeStroke.LineCapType.values()[reader.nextInt() - 1];
                    break;
                case 8:
                    joinType = ShapeStroke.LineJoinType.values()[reader.nextInt() - 1];
                    break;
                case 9:
                    // Without "ml", miterLimit stays 0.
                    miterLimit = (float) reader.nextDouble();
                    break;
                case 10:
                    hidden = reader.nextBoolean();
                    break;
                case 11:
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // Each dash entry pairs a name "n" with a value "v".
                        String n = null;
                        FloatValue val = null;
                        reader.beginObject();
                        while (reader.hasNext()) {
                            switch (reader.selectName(VALUE_NAMES)) {
                                case 0:
                                    n = reader.nextString();
                                    break;
                                case 1:
                                    val = ShapeGroupParser.parseFloat(reader, context);
                                    break;
                                default:
                                    reader.skipName();
                                    reader.skipValue();
                            }
                        }
                        reader.endObject();
                        // "o" sets the dash offset, "d" and "g" values are added in order, and any
                        // other name is dropped.
                        if (n.equals("o")) {
                            dashOffset = val;
                        } else if (n.equals("d") || n.equals("g")) {
                            context.setHasDashPattern(true);
                            lineDashPattern.add(val);
                        }
                    }
                    reader.endArray();
                    // A single value is duplicated so that dash and gap are equal; for example [4]
                    // becomes [4, 4].
                    if (lineDashPattern.size() == 1) {
                        lineDashPattern.add(lineDashPattern.get(0));
                    }
                    break;
                default:
                    reader.skipName();
                    reader.skipValue();
            }
        }

        return new GradientStroke(name, gradientType, gradientColor, opacity, startPoint, endPoint, width, capType, joinType, miterLimit, lineDashPattern, dashOffset, hidden);
    }
}
