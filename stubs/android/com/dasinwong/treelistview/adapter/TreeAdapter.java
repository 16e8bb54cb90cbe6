/*
 * Stand-in for TreeListView (com.dasinwong.treelistview is not served): shows the open part of the
 * tree, indented by level; a tap opens or closes a node, and on a leaf tells the listener.
 */
package com.dasinwong.treelistview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dasinwong.treelistview.bean.TreeNode;

import java.util.ArrayList;
import java.util.List;

public class TreeAdapter extends BaseAdapter {
    private final Context context;
    private final List<TreeNode> roots;
    private final OnNodeClickListener listener;
    private final List<TreeNode> shown = new ArrayList<>();

    public interface OnNodeClickListener {
        void onNodeClicked(TreeNode node, String pathContent);
    }

    public TreeAdapter(Context context, List<TreeNode> nodes, OnNodeClickListener listener) {
        this.context = context;
        this.roots = TreeNode.link(nodes);
        this.listener = listener;
        show();
    }

    private void show() {
        shown.clear();
        addOpen(roots);
        notifyDataSetChanged();
    }

    private void addOpen(List<TreeNode> nodes) {
        for (TreeNode node : nodes) {
            shown.add(node);
            if (node.isExpand()) {
                addOpen(node.getChildren());
            }
        }
    }

    public void onClick(int position) {
        TreeNode node = shown.get(position);
        if (node.isLeaf()) {
            listener.onNodeClicked(node, node.getPath());
        } else {
            node.setExpand(!node.isExpand());
            show();
        }
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public TreeNode getItem(int position) {
        return shown.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TreeNode node = shown.get(position);
        TextView view = new TextView(context);
        view.setPadding(32 + 48 * node.getLevel(), 24, 32, 24);
        view.setText((node.isLeaf() ? "" : node.isExpand() ? "- " : "+ ") + node.getNodeContent());
        return view;
    }
}
