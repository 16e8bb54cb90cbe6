/* Stand-in for TreeListView (com.dasinwong.treelistview is not served): a list showing a tree of nodes. */
package com.dasinwong.treelistview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dasinwong.treelistview.adapter.TreeAdapter;
import com.dasinwong.treelistview.bean.TreeNode;

import java.util.List;

public class TreeListView extends ListView {

    public TreeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(List<TreeNode> nodes, TreeAdapter.OnNodeClickListener listener) {
        final TreeAdapter adapter = new TreeAdapter(getContext(), nodes, listener);
        setAdapter(adapter);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.onClick(position);
            }
        });
    }
}
