package unnamed;

import java.util.Map;

public class ContentItem extends ShapeItem {
    public String content;

    @Override
    public void writeTo(ShapeWriter shapeWriter) {
        shapeWriter.write(type,content);
        writeCommon(shapeWriter);
    }

    public ContentItem(int type,String content) {
        super(type);
        this.content=content;
    }

    @Override
    public int getType() {
        // Always returns 3, whatever the type field holds. Only writeTo and remap use that field.
        return 3;
    }

    public void setType(int type) {
        this.type=type;
    }

    @Override
    public ShapeItem remap(Map<ShapeKey, ShapeKey> mapTable) {
        // The copy does not apply mapTable and keeps the same type and content.
        return new ContentItem(type,content).copyFrom(this);
    }
}
