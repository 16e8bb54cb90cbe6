package com.sydero.rentianoa.modules.task.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.showzeng.demo.Interface.DialogFragmentDataCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.sydero.rentianoa.Base2Activity;
import com.sydero.rentianoa.MyApp;
import com.sydero.rentianoa.R;
import com.sydero.rentianoa.common.JsonCallback;
import com.sydero.rentianoa.common.MyLinearLayoutManager;
import com.sydero.rentianoa.common.constant.Const;
import com.sydero.rentianoa.modules.task.iview.SetZhuyemian;
import com.sydero.rentianoa.modules.todolist.adapter.MyAdapter;
import com.sydero.rentianoa.modules.todolist.bean.DataList;
import com.sydero.rentianoa.modules.todolist.bean.TaskData;
import com.sydero.rentianoa.modules.todolist.bean.TestData;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;
import com.yuntongxun.kitsdk.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MySendTasklistActivity extends Base2Activity implements SetZhuyemian, DialogFragmentDataCallback {
    private SHSwipeRefreshLayout swipeRefreshLayout;
    private TextView tvTile;
    /**
     * Flat backing list for MyAdapter, in which titleType 0 marks a group header and titleType 1
     * and 2 mark items whose wc is 0 and 1.
     */
    private ArrayList<DataList> todolist = new ArrayList<>();
    /**
     * Next page to request; every reload path sets it to 1 before building its parameters.
     */
    public int pno = 1;
    private RecyclerView rvList;
    private MyAdapter myAdapter;
    private ArrayList<TestData> mData = new ArrayList<TestData>();
    /**
     * Endpoint for every page request; onCreate switches it to the hall URL before the first
     * request is sent.
     */
    public String url=Const.RTOA.URL_TODOLIST_DATA;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daka_history);
        setStatusBarDarkMode();
        initView();
        if(getIntent().getIntExtra("type",0)==1){
            url=Const.RTOA.URL_TODOLIST_DATING;
            tvTile.setText("任务大厅");
        }
        Map<String, String> map = new HashMap<>();
        map.put("pno", "" + pno);
        doHttpAsync(url, map);
    }

    public void onBack(View view) {
        finish();
    }

    public void doHttpAsync(String url, Map<String, String> m) {
        OkGo.<TaskData>post(url)
                .tag(this).params(m)
                .execute(new JsonCallback<TaskData>(TaskData.class) {

                    @Override
                    public void onSuccess(Response<TaskData> response) {
                        // Clearing inside the callback keeps the old rows on screen until page 1's
                        // data arrives.
                        if (pno == 1) {
                            todolist.clear();
                            swipeRefreshLayout.finishRefresh();
                        } else {
                            // An empty later page returns before pno++, so the next load-more asks
                            // for the same page again.
                            if (response.body().data.todo.size() == 0) {
                                ToastUtil.showMessage("没有更多数据了");
                                swipeRefreshLayout.finishLoadmore();
                                return;
                            }
                        }
                        for (int i = 0; i < response.body().data.todo.size(); i++) {
                            // On page 1 each top-level entry is a group: it is added as a header
                            // row (titleType 0, index 0), followed by its child rows.
                            if (pno == 1) {
                                DataList d = response.body().data.todo.get(i);
                                d.titleType = 0;
                                d.index=0;
                                todolist.add(d);
                                int key=d.typeId;
                                int number = 0;
                                for (int j = 0; j < response.body().data.todo.get(i).list.size(); j++) {
                                    DataList shuju = response.body().data.todo.get(i).list.get(j);
                                    // Each child copies its group's typeName, which later pages
                                    // rely on.
                                    shuju.typeName=response.body().data.todo.get(i).typeName;
                                    number = number + shuju.inform;
                                    // Any group whose typeId is not -1 has its children's wc
                                    // forced to 0, so they all render as titleType 1; for example,
                                    // a child with wc 1 in group 5 becomes titleType 1, and only
                                    // the -1 group can show titleType 2 rows.
                                    if(key!=-1)shuju.wc=0;
                                    if (shuju.wc == 0) {
                                        shuju.titleType = 1;
                                    } else if (shuju.wc == 1) {
                                        shuju.titleType = 2;
                                    }
                                    todolist.add(shuju);
                                }
                            } else {
                                // Later pages carry bare items without headers, and each takes the
                                // typeName of the current last row, continuing the last group
                                // shown.
                                DataList shuju = response.body().data.todo.get(i);
                                shuju.typeName=todolist.get(todolist.size()-1).typeName;
                                if (shuju.wc == 0) {
                                    shuju.titleType = 1;
                                } else if (shuju.wc == 1) {
                                    shuju.titleType = 2;
                                }
                                todolist.add(shuju);
                            }
                        }
                        // Sizes the view cache to the whole list so built row views are kept
                        // rather than rebound.
                        rvList.setItemViewCacheSize(todolist.size());
                        myAdapter.notifyDataSetChanged();
                        swipeRefreshLayout.finishLoadmore();
                        pno++;
                    }

                });
    }
    private void initView() {
        swipeRefreshLayout = (SHSwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        tvTile = (TextView) findViewById(R.id.title);
        rvList = (RecyclerView) findViewById(R.id.rv_list);
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setLayoutManager(linearLayoutManager);
        myAdapter = new MyAdapter(this, todolist, this);
        rvList.setAdapter(myAdapter);
        swipeRefreshLayout.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onRefresh() {
                // pno is reset before the parameters are built so that the request asks for page
                // 1.
                pno = 1;
                Map<String, String> map = new HashMap<>();
                map.put("pno", "" + pno);
                doHttpAsync(url, map);
            }

            @Override
            public void onLoading() {
                // pno already points past the last loaded page, because each successful response
                // incremented it.
                Map<String, String> map = new HashMap<>();
                map.put("pno", "" + pno);
                doHttpAsync(url, map);
            }

            @Override
            public void onRefreshPulStateChange(float v, int pullState) {
                // Pull states 1 to 3 set the header label for pulling, ready-to-release and
                // refreshing.
                switch (pullState) {
                    case 1:
                        swipeRefreshLayout.setLoaderViewText("下拉刷新");
                        break;
                    case 2:
                        swipeRefreshLayout.setLoaderViewText("松开刷新");
                        break;
                    case 3:
                        swipeRefreshLayout.setLoaderViewText("正在刷新");
                        break;
                }
            }

            @Override
            public void onLoadmorePullStateChange(float v, int pullState) {
                // The same three states label the load-more footer.
                switch (pullState) {
                    case 1:
                        swipeRefreshLayout.setLoaderViewText("上拉加载");
                        break;
                    case 2:
                        swipeRefreshLayout.setLoaderViewText("松开加载");
                        break;
                    case 3:
                        swipeRefreshLayout.setLoaderViewText("正在加载...");
                        break;
                }
            }
        });

    }

    @Override
    public String getCommentText() {
        return "";
    }

    @Override
    public void setCommentText(String commentTextTemp) {

    }

    @Override
    public void sendPinglun(String commentTextTemp) {
    }

    /**
     * Posts a comment; a code of 0 changes nothing on screen, and any other code shows the
     * server's message.
     */
    private void sendPinglun(String s, Map<String, String> m) {
        OkGo.<TaskData>post(s)
                .tag(this).params(m)
                .execute(new JsonCallback<TaskData>(TaskData.class) {

                    @Override
                    public void onSuccess(Response<TaskData> response) {
                        if (response.body().code == 0) {
                        } else ToastUtil.showMessage(response.body().msg);
                    }

                });
    }


    @Override
    public void sendPinglun2(String commentTextTemp, String id) {
        // Posts the text as a comment on the task with the given id, always with replyid "0".
        Map<String, String> map = new HashMap<>();
        map.put("content", commentTextTemp);
        map.put("id", id);
        map.put("replyid", "0");
        sendPinglun(Const.RTOA.URL_TASK_PINGLUN, map);
    }

    @Override
    public void setRank(int id) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child returning result 1, such as CreatTaskActivity after a successful create,
        // triggers a reload from page 1.
        if (resultCode == 1) {
            pno = 1;
            Map<String, String> map = new HashMap<>();
            map.put("pno", "" + pno);
            doHttpAsync(url, map);
        }
    }

    public void onExamina(View view) {
        // In hall mode, creating is allowed only when the current user id equals one fixed value;
        // everyone else gets a toast.
        if(getIntent().getIntExtra("type",0)==1){
            if(!MyApp.getInstance().getMyUid().equals("29")){
                ToastUtil.showMessage("您没有权限");
                return;
            }
        }
        Intent intent=new Intent(MySendTasklistActivity.this,CreatTaskActivity.class);
        // Forwards type so CreatTaskActivity shows the matching form; its result comes back
        // through onActivityResult.
        intent.putExtra("type",getIntent().getIntExtra("type",0));
        startActivityForResult(intent,0);
    }
    @Override
    public void setWancheng(int number) {
            // The number argument is ignored; any call reloads the list from page 1.
            pno = 1;
            Map<String, String> map = new HashMap<>();
            map.put("pno", "" + pno);
            doHttpAsync(url, map);
    }
}
