/*
 * Builds the notes screen once in initView, with a top-bar 新建 button that opens LogActivity empty
 * and a list whose taps open the tapped LogModel through LogActivity.showDetail. onResume queries
 * every LogModel row, so notes saved in LogActivity show after returning, and toggles the empty
 * label.
 */
package com.torravia.camera.photo.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torravia.camera.photo.R;
import com.torravia.camera.photo.activity.LogActivity;
import com.torravia.camera.photo.adapter.LogAdapter;
import com.torravia.camera.photo.base.BaseFragment;
import com.torravia.camera.photo.entity.LogModel;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.Collections;
import java.util.List;

import org.litepal.LitePal;

/**
 * Notes tab: the stored notes, newest first, reloaded each time the page comes back into view.
 */
public class LogFrament extends BaseFragment {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.rv_log)
    RecyclerView rvLog;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    /**
     * Created in initView and refilled in onResume, which needs it set already.
     */
    private LogAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_log;
    }

    @Override
    protected void initView() {
        topBar.setTitle("笔记");
        topBar.addRightTextButton("新建", R.id.topbar_right_btn)
                .setOnClickListener(v -> startActivity(new Intent(activity, LogActivity.class)));
        adapter = new LogAdapter();
        // getItem reads the adapter's current list, so the position maps into the latest reversed
        // load.
        adapter.setOnItemClickListener((a, view, position) -> LogActivity.showDetail(activity, adapter.getItem(position)));
        rvLog.setLayoutManager(new LinearLayoutManager(activity));
        rvLog.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        List<LogModel> list = LitePal.findAll(LogModel.class);
        // Reverses findAll's order in place, e.g. rows returned as 1, 2, 3 are shown 3, 2, 1.
        Collections.reverse(list);
        adapter.setList(list);
        tvEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
