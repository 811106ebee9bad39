/*
 * Builds fixed TreeNode hierarchies for the debris and block clean types and walks them. Most
 * labels come from StringDecoder.decode. Type groups are built from CleanConst.typeNames, keeping
 * only names that have an entry in CleanY.typeMap. The debris tree keeps at most four such types.
 * The block tree keeps them all but flags every one past the fourth as overLimit.
 */
package unnamed;

import com.briredor.cleany.CleanY;
import com.briredor.cleany.common.CleanConst;

public class CleanTreeBuilder {

    public static CleanY.TreeNode buildDebrisTree() {
        CleanY.TreeNode root = new CleanY.TreeNode(StringDecoder.decode(""));
        CleanY.TreeNode rootSub = new CleanY.TreeNode(StringDecoder.decode(""));
        int count = 0;
        // The order of typeNames decides which present types fill the four slots.
        for (String level : CleanConst.typeNames) {
            if (CleanY.typeMap.get(level) != null) {
                // The check runs before adding, so names missing from typeMap never use up a slot.
                // With six present types, the first four are added and the loop breaks on the
                // fifth.
                if (count >= 4)
                    break;
                rootSub.addChild(new CleanY.TreeNode(level));
                count++;
            }
        }
        root.addChild(rootSub);

        CleanY.TreeNode rootDebris = new CleanY.TreeNode(StringDecoder.decode(""));
        rootDebris.addChild(new CleanY.TreeNode(StringDecoder.decode("")));
        rootDebris.addChild(new CleanY.TreeNode(StringDecoder.decode("")));
        rootDebris.addChild(new CleanY.TreeNode(StringDecoder.decode("")));
        rootDebris.addChild(new CleanY.TreeNode(StringDecoder.decode("")));
        root.addChild(rootDebris);

        CleanY.TreeNode rootMemory = new CleanY.TreeNode(StringDecoder.decode(""));
        rootMemory.addChild(new CleanY.TreeNode(StringDecoder.decode("")));
        rootMemory.addChild(new CleanY.TreeNode(StringDecoder.decode("")));
        root.addChild(rootMemory);

        CleanY.TreeNode rootDeep = new CleanY.TreeNode(StringDecoder.decode(""));
        // This child's label is read from CleanConst.TYPE_2.theme.name instead of being decoded.
        rootDeep.addChild(new CleanY.TreeNode(CleanConst.TYPE_2.theme.name));
        root.addChild(rootDeep);
        return root;
    }

    public static CleanY.TreeNode buildBlockTree() {
        CleanY.TreeNode root = new CleanY.TreeNode(StringDecoder.decode(""));
        CleanY.TreeNode rootSub = new CleanY.TreeNode(StringDecoder.decode(""));
        int i = 0;
        for (String level : CleanConst.typeNames) {
            if (CleanY.typeMap.get(level) != null) {
                CleanY.TreeNode node = new CleanY.TreeNode(level);
                rootSub.addChild(node);
                // The pre-increment makes i count the present types. With six present types, i
                // reaches 5 and 6 on the last two, so only those get overLimit.
                if (++i > 4)
                    node.overLimit = true;
            }
        }
        root.addChild(rootSub);

        CleanY.TreeNode rootDebris = new CleanY.TreeNode(StringDecoder.decode(""));
        rootDebris.addChild(new CleanY.TreeNode(StringDecoder.decode("")));
        rootDebris.addChild(new CleanY.TreeNode(StringDecoder.decode("")));
        rootDebris.addChild(new CleanY.TreeNode(StringDecoder.decode("")));
        root.addChild(rootDebris);

        CleanY.TreeNode rootMemory = new CleanY.TreeNode(StringDecoder.decode(""));
        rootMemory.addChild(new CleanY.TreeNode(StringDecoder.decode("")));
        rootMemory.addChild(new CleanY.TreeNode(StringDecoder.decode("")));
        root.addChild(rootMemory);

        // The counter restarts, so the second type group flags from its own fifth entry. rootSub
        // now points to a new node; the first group is already attached to root.
        i = 0;
        rootSub = new CleanY.TreeNode(StringDecoder.decode(""));
        for (String level : CleanConst.typeNames) {
            if (CleanY.typeMap.get(level) != null) {
                CleanY.TreeNode node = new CleanY.TreeNode(level);
                rootSub.addChild(node);
                if (++i > 4)
                    node.overLimit = true;
            }
        }
        root.addChild(rootSub);

        return root;
    }

    /**
     * The type is compared with ==, so a null type never throws here and falls to the debris tree.
     */
    public static CleanY.TreeNode buildTree(CleanY.CleanType type) {
        if (type == CleanY.CleanType.DEBRIS) {
            return buildDebrisTree();
        } else if (type == CleanY.CleanType.BLOCK) {
            return buildBlockTree();
        } else {
            // Fallback: return default debris tree
            return buildDebrisTree();
        }
    }

    // 遍历所有节点（先序，节点在子树之前）
    public static void visitAll(CleanY.TreeNode node, Visitor<CleanY.TreeNode> visitor) {
        // Recursion depth equals tree depth, which is three levels for the trees built above.
        visitor.accept(node);
        for (CleanY.TreeNode child : node.getChildren()) {
            visitAll(child, visitor);
        }
    }

    /**
     * A single-method callback, so visitAll callers can pass a lambda.
     */
    public interface Visitor<T> {
        void accept(T t);
    }
}
