/* Stand-in for TreeListView (com.dasinwong.treelistview is not served): a node of the tree, found by its id and its parent's. */
package com.dasinwong.treelistview.bean;

import java.util.ArrayList;
import java.util.List;

public class TreeNode {
    private final String nodeID;
    private final String parentID;
    private final String nodeContent;
    private boolean expand;
    TreeNode parent;
    final List<TreeNode> children = new ArrayList<>();

    public TreeNode(String nodeID, String parentID, String nodeContent, int index) {
        this.nodeID = nodeID;
        this.parentID = parentID;
        this.nodeContent = nodeContent;
    }

    public String getNodeID() {
        return nodeID;
    }

    public String getNodeContent() {
        return nodeContent;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public boolean isExpand() {
        return expand;
    }

    public boolean isLeaf() {
        return children.isEmpty();
    }

    public int getLevel() {
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    /** The contents from the root down to this node, joined by "/". */
    public String getPath() {
        return parent == null ? nodeContent : parent.getPath() + "/" + nodeContent;
    }

    public List<TreeNode> getChildren() {
        return children;
    }

    /** Links each node to its parent, in the order given; the nodes without a parent among them are the roots. */
    public static List<TreeNode> link(List<TreeNode> nodes) {
        List<TreeNode> roots = new ArrayList<>();
        for (TreeNode node : nodes) {
            for (TreeNode other : nodes) {
                if (other != node && other.nodeID.equals(node.parentID)) {
                    node.parent = other;
                    other.children.add(node);
                }
            }
            if (node.parent == null) {
                roots.add(node);
            }
        }
        return roots;
    }
}
