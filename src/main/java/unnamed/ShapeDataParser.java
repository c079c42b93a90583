/*
 * Reads one shape object from Lottie JSON, optionally wrapped in an array. It turns the vertices
 * and their relative tangents into a start vertex and a list of cubic curves. Keys are matched by
 * position in NAMES: closed flag, vertices, in-tangents and out-tangents; other keys are skipped.
 * Each curve runs from one vertex to the next, with control points made absolute by adding each
 * tangent to its own vertex. A closed shape gets one more curve back to the first vertex.
 */
package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Parses vertices and tangents into shape data made of curves.
 */
public class ShapeDataParser implements ValueParser<ShapeData> {
    public static final ShapeDataParser INSTANCE = new ShapeDataParser();

    public static final JsonReader.Options NAMES = JsonReader.Options.of("c", "v", "i", "o");

    @Override
    public ShapeData parse(JsonReader reader, float scale) throws IOException {
        // The points data may be wrapped in an array.
        // [ { c: true, v: [], i: [], o: [] } ]
        boolean arrayWrapper = reader.peek() == JsonReader.Token.BEGIN_ARRAY;
        if (arrayWrapper) {
            reader.beginArray();
        }

        List<PointF> pointsArray = null;
        List<PointF> inTangents = null;
        List<PointF> outTangents = null;
        boolean closed = false;
        reader.beginObject();
        while (reader.hasNext()) {
            // selectName gives the index into NAMES (0 "c", 1 "v", 2 "i", 3 "o"), or -1 for any
            // other key.
            switch (reader.selectName(NAMES)) {
                case 0:
                    closed = reader.nextBoolean();
                    break;
                case 1:
                    pointsArray = ColorParser.readPoints(reader, scale);
                    break;
                case 2:
                    inTangents = ColorParser.readPoints(reader, scale);
                    break;
                case 3:
                    outTangents = ColorParser.readPoints(reader, scale);
                    break;
                default:
                    reader.skipName();
                    reader.skipValue();
            }
        }
        reader.endObject();

        // Consumes the wrapper's closing bracket so the reader ends after the whole value.
        if (reader.peek() == JsonReader.Token.END_ARRAY) {
            reader.endArray();
        }

        // All three lists are required, so an empty "v" still needs "i" and "o" to be present.
        if (pointsArray == null || inTangents == null || outTangents == null) {
            throw new IllegalArgumentException("Shape data was missing information.");
        }

        if (pointsArray.isEmpty()) {
            // An empty points array yields an empty shape
            return new ShapeData(new PointF(), false, Collections.EMPTY_LIST);
        }

        int length = pointsArray.size();
        PointF vertex = pointsArray.get(0);
        List<CurveData> curves = new ArrayList<>(length);
        // The tangent lists are indexed by vertex position, so a list shorter than the vertices
        // throws IndexOutOfBoundsException. Example: vertices (0,0) and (10,0), out-tangent (2,0)
        // at index 0 and in-tangent (-2,0) at index 1 give one curve with controls (2,0) and
        // (8,0), ending at (10,0).
        for (int i = 1; i < length; i++) {
            PointF point = pointsArray.get(i);
            PointF previousPoint = pointsArray.get(i - 1);
            PointF cp1 = outTangents.get(i - 1);
            PointF cp2 = inTangents.get(i);
            PointF shapeCP1 = PointUtils.addPoints(previousPoint, cp1);
            PointF shapeCP2 = PointUtils.addPoints(point, cp2);
            curves.add(new CurveData(shapeCP1, shapeCP2, point));
        }

        // The closing curve uses the last vertex's out-tangent and the first vertex's in-tangent,
        // so n vertices give n curves instead of n-1.
        if (closed) {
            PointF point = pointsArray.get(0);
            PointF previousPoint = pointsArray.get(length - 1);
            PointF cp1 = outTangents.get(length - 1);
            PointF cp2 = inTangents.get(0);
            PointF shapeCP1 = PointUtils.addPoints(previousPoint, cp1);
            PointF shapeCP2 = PointUtils.addPoints(point, cp2);
            curves.add(new CurveData(shapeCP1, shapeCP2, point));
        }

        return new ShapeData(vertex, closed, curves);
    }
}
