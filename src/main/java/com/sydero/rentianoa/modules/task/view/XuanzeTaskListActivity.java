/*
 * Fetches a task-category tree from the server and shows it as an expandable tree of up to three
 * levels; tapping any node hands that node's id and label back to the calling screen and closes
 * this one. onCreate binds the tree view and then starts the request. The success callback
 * flattens the nested response into one list of TreeNode objects, where each node carries its
 * parent's id so the tree view can rebuild the hierarchy.
 */
package com.sydero.rentianoa.modules.task.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.dasinwong.treelistview.adapter.TreeAdapter;
import com.dasinwong.treelistview.bean.TreeNode;
import com.dasinwong.treelistview.view.TreeListView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.sydero.rentianoa.Base2Activity;
import com.sydero.rentianoa.R;
import com.sydero.rentianoa.common.JsonCallback;
import com.sydero.rentianoa.common.constant.Const;
import com.sydero.rentianoa.modules.task.bean.Taskben;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XuanzeTaskListActivity extends Base2Activity {
    /**
     * Assigned in onCreate before the request starts, because the success callback calls init on
     * it.
     */
    private TreeListView mTreeListView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xuanze_task_list);
        setStatusBarDarkMode();
        mTreeListView = (TreeListView) findViewById(R.id.tree_list_view);
        // The map is empty, so the request is posted with no parameters.
        Map<String, String> loginMap = new HashMap<>();
        getrenwu(Const.RTOA.URL_TODO_SORT_LIST, loginMap);
    }
    /**
     * The request is tagged with this activity, so OkGo can find it by that tag. Nothing is drawn
     * until onSuccess runs.
     */
    private void getrenwu(final String url, Map<String, String> loginMap) {
        OkGo.<Taskben>post(url)
                .tag(this)
                .params(loginMap)
                .execute(new JsonCallback<Taskben>(Taskben.class) {
                    @Override
                    public void onSuccess(Response<Taskben> response) {
                        //创建节点
                        List<TreeNode> mNodes = new ArrayList();
                        for(int i=0;i<response.body().data.size();i++){
                            // Top-level nodes use "0" as their parent id, and their loop index as
                            // the last argument. Numeric ids become strings through concatenation,
                            // so an id of 12 becomes "12".
                            TreeNode rootNode = new TreeNode(response.body().data.get(i).id+"","0",response.body().data.get(i).label,i);
                            rootNode.setExpand(true);//设置该节点为展开状态
                            mNodes.add(rootNode);
                            // Each child's parent id is the top-level id, so the flat list still
                            // records which node it sits under.
                            for(int k=0;k<response.body().data.get(i).children.size();k++) {
                                //创建一级节点,并设置父节点ID和自己ID
                                TreeNode firstLevelNode = new TreeNode(response.body().data.get(i).children.get(k).id+"", response.body().data.get(i).id+"", response.body().data.get(i).children.get(k).label,k);//次级节点
                                mNodes.add(firstLevelNode);
                                for(int l=0;l<response.body().data.get(i).children.get(k).children.size();l++){
                                    // A third-level node's parent ID is the second-level node's
                                    // ID, so child 7 under node 3 becomes ("7", "3", label, l).
                                    TreeNode secondLevelNode = new TreeNode(response.body().data.get(i).children.get(k).children.get(l).id+"",response.body().data.get(i).children.get(k).id+"",response.body().data.get(i).children.get(k).children.get(l).label,l);
                                    mNodes.add(secondLevelNode);
                                }
                            }
                        }
                        // The whole flat list goes to the view in one call. The view relies on the
                        // parent ids, not on list order, to nest the nodes.
                        mTreeListView.init(mNodes, new TreeAdapter.OnNodeClickListener() {
                            @Override
                            public void onNodeClicked(TreeNode node, String pathContent) {
                                Intent intent = new Intent();
                                intent.putExtra("id", node.getNodeID());
                                intent.putExtra("content", node.getNodeContent());
                                // The result code is 1, and the extras are "id" (a String) and
                                // "content". The caller has to check for code 1 to read them.
                                setResult(1, intent);
                                finish();
                                Log.e("okgo", node.getNodeID()+"---"+node.getNodeContent());
                            }
                        });
                    }
                });
    }
    /**
     * Has the View-parameter signature that layout onClick attributes use. It finishes without
     * calling setResult, so the caller gets the default canceled result.
     */
    public void onBack(View view) {
        finish();
    }
}
