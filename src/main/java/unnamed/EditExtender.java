/*
 * Compares and hashes elements of sequences, and narrows an edit region by trimming matching
 * elements from both ends.
 */
package unnamed;

import org.eclipse.jgit.diff.Edit;

public abstract class EditExtender<S extends SequenceElements> {
    public abstract boolean elementsEqual(S a, int i, S b, int i2);

    public abstract int hashElement(S seq, int i);

    public Edit extendEdit(S a, S b, Edit edit) {
        // Changes the given edit in place and returns it. For example, with A=[x,y,z], B=[x,q,z]
        // and an edit of 0-3/0-3, the result is 1-2/1-2.
        while (edit.beginA < edit.endA && edit.beginB < edit.endB && elementsEqual(a, edit.beginA, b, edit.beginB)) {
            edit.beginA++;
            edit.beginB++;
        }
        while (edit.beginA < edit.endA && edit.beginB < edit.endB && elementsEqual(a, edit.endA - 1, b, edit.endB - 1)) {
            edit.endA--;
            edit.endB--;
        }
        return edit;
    }
}
