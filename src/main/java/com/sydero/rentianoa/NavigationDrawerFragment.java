/*
 * Shows the settings drawer with the signed-in user's name and three actions, and shows the
 * outcomes the setting presenter reports back through the ISettingView methods. The host activity
 * has to implement NavigationDrawerCallbacks and call setUp with the drawer layout before the
 * drawer is opened or tapped. A tap closes the drawer, tells the host, and then starts the action.
 * Update checks and cache clearing go through the presenter, which calls showCheckUpdateResult or
 * showClearCacheResult when it is done.
 */
package com.sydero.rentianoa;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sydero.rentianoa.modules.lock.ChangePassworActivity;
import com.sydero.rentianoa.modules.setting.presenter.SettingPresenter;
import com.sydero.rentianoa.modules.setting.view.ISettingView;

/**
 * The settings drawer: the signed-in user, checking for a new version (and downloading it),
 * clearing the cache and changing the password.
 */
public class NavigationDrawerFragment extends Fragment implements ISettingView {
    /**
     * The order sets the positions selectItem switches on: 0 checks for updates, 1 clears the
     * cache, 2 changes the password.
     */
    private static final String[] ITEMS = {"检查更新", "清除缓存", "修改密码"};
    private NavigationDrawerCallbacks mCallbacks;
    private DrawerLayout mDrawerLayout;
    private View mFragmentContainerView;
    private SettingPresenter mPresenter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // An activity that does not implement NavigationDrawerCallbacks makes this cast throw
        // ClassCastException.
        mCallbacks = (NavigationDrawerCallbacks) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        ((TextView) view.findViewById(R.id.drawer_name)).setText(MyMSG.Instance().getMyName());
        ListView list = (ListView) view.findViewById(R.id.drawer_list);
        list.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, ITEMS));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position);
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter is created only once the activity exists, so selectItem and the update
        // dialog use it after this point.
        mPresenter = new SettingPresenter(this, getActivity());
    }

    /**
     * Must run before showDrawer or any tap, since both use the container view and drawer layout
     * stored here.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
    }

    public void showDrawer() {
        mDrawerLayout.openDrawer(mFragmentContainerView);
    }

    private void selectItem(int position) {
        mDrawerLayout.closeDrawer(mFragmentContainerView);
        mCallbacks.onNavigationDrawerItemSelected(position);
        switch (position) {
            case 0:
                mPresenter.checkUpdate();
                break;
            case 1:
                mPresenter.clearCache();
                break;
            // Any position other than 0 or 1 opens the password screen.
            default:
                startActivity(new Intent(getActivity(), ChangePassworActivity.class));
                break;
        }
    }

    @Override
    public void showCheckUpdateResult(int type) {
        // Result codes: 0 means a new version was found and asks whether to download it; 1 means
        // the app is already up to date; 2 means the server could not be reached; 3 means a check
        // is already running; any other value means the network is unavailable.
        switch (type) {
            case 0:
                new AlertDialog.Builder(getActivity()).setTitle("发现新版本").setMessage("是否下载新版本？")
                        .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The download starts only from the positive button; the cancel
                                // button has no listener, so it just closes the dialog.
                                mPresenter.downloadNewApk();
                            }
                        }).setNegativeButton("取消", null).show();
                break;
            case 1:
                toast("已是最新版本");
                break;
            case 2:
                toast("无法连接服务器");
                break;
            case 3:
                toast("正在检查更新");
                break;
            default:
                toast("网络不可用");
                break;
        }
    }

    @Override
    public void showClearCacheResult() {
        toast("缓存已清除");
    }

    private void toast(String text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }

    public interface NavigationDrawerCallbacks {
        void onNavigationDrawerItemSelected(int position);
    }
}
