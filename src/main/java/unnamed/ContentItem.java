/*
 * ASM instruction node that keeps a string operand and replays itself as a type instruction, using
 * its current opcode.
 */
package unnamed;

import java.util.Map;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.LabelNode;

public class ContentItem extends AbstractInsnNode {
    public String content;

    @Override
    public void accept(MethodVisitor shapeWriter) {
        shapeWriter.visitTypeInsn(opcode,content);
        acceptAnnotations(shapeWriter);
    }

    public ContentItem(int type,String content) {
        super(type);
        this.content=content;
    }

    @Override
    public int getType() {
        // Reports 3 whatever the opcode is; in ASM's AbstractInsnNode constants, 3 is TYPE_INSN,
        // which matches the visitTypeInsn call in accept.
        return 3;
    }

    public void setType(int type) {
        this.opcode=type;
    }

    @Override
    public AbstractInsnNode clone(Map<LabelNode, LabelNode> mapTable) {
        // The label map is ignored because the node holds no labels, and annotations are copied
        // from this node.
        return new ContentItem(opcode,content).cloneAnnotations(this);
    }
}
