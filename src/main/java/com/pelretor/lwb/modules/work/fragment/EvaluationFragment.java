/*
 * Builds a scoring form in which each list row is one criterion with fixed point options.
 * newInstance stores a type in the arguments; initView reads it back, fills mScores with that
 * type's criteria and binds ScoreAdapter to the list. When the user picks an option in a row, its
 * points are stored in mScoreCount under that row's position, and the sum of all stored points is
 * shown in mTvScore. The fragment must be created through newInstance so that getArguments is
 * non-null in initView and getEvaType.
 */
package com.pelretor.lwb.modules.work.fragment;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EvaluationGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.pelretor.lwb.BaseFragment;
import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.project.EvaluationScore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 评价打分 fragment
 */
public class EvaluationFragment extends BaseFragment {
    /**
     * Only these three values select a criteria set in initView.
     */
    private static final int FRAGMENT_TYPE_LABOR_TOP_LEADER = 3; // 上级负责人评价等级
    private static final int FRAGMENT_TYPE_LABOR_LEADER = 4; // 负责人评价等级
    private static final int FRAGMENT_TYPE_LABOR = 5; // 普通员工评价等级
    private static final String ARGS_TYPE="type"; //传递类型

    @BindView(R.id.tv_score)
    TextView mTvScore;

    @BindView(R.id.lv_scores)
    ListView mLvScores;

    /**
     * Rows in display order; the position in this list is also the key into mScoreCount.
     */
    private List<EvaluationScore> mScores = new ArrayList<EvaluationScore>(); // 评价列表
    /**
     * Maps a row position to the points picked in that row; a position has no entry until its row
     * is answered.
     */
    private SparseArray<Integer> mScoreCount = new SparseArray<Integer>(); // 评价计算

    @Override
    protected void initView() {
        // The type was stored with putSerializable as a boxed int and is read back here with
        // getInt.
        int type=getArguments().getInt(ARGS_TYPE);
        // Any other type matches no case, so mScores stays empty and the adapter shows zero rows.
        switch (type) {
            case FRAGMENT_TYPE_LABOR:
                initLaborScores();
                break;
            case FRAGMENT_TYPE_LABOR_LEADER:
                initLaborLeaderScores();
                break;
            case FRAGMENT_TYPE_LABOR_TOP_LEADER:
                initLaborTopLeaderScores();
                break;
        }
        mLvScores.setAdapter(new ScoreAdapter());
    }

    /**
     * Appends four criteria to mScores without clearing it. The top values add up to 40 + 20 + 20
     * + 20 = 100, and the set is the same as the one built in initLaborTopLeaderScores.
     */
    private void initLaborLeaderScores(){
        // 初始化负责人评价等级
        EvaluationScore score1 = new EvaluationScore();
        score1.setTitle("A. 施工质量 40分");
        // LinkedHashMap keeps insertion order, so anything iterating the options sees them in the
        // order they are put here.
        LinkedHashMap<String, Integer> map1 = new LinkedHashMap<String, Integer>();
        map1.put("优", 40);
        map1.put("良", 32);
        map1.put("合格", 24);
        map1.put("差", 0);
        score1.setNameWithScores(map1);

        EvaluationScore score2 = new EvaluationScore();
        score2.setTitle("B. 安全意识及安全管理 20分");
        LinkedHashMap<String, Integer> map2 = new LinkedHashMap<String, Integer>();
        map2.put("优", 20);
        map2.put("良", 16);
        map2.put("合格", 12);
        map2.put("差", 0);
        score2.setNameWithScores(map2);

        EvaluationScore score3 = new EvaluationScore();
        score3.setTitle("C. 资金实力 20分");
        LinkedHashMap<String, Integer> map3 = new LinkedHashMap<String, Integer>();
        map3.put("优", 20);
        map3.put("良", 16);
        map3.put("合格", 12);
        map3.put("差", 0);
        score3.setNameWithScores(map3);

        EvaluationScore score4 = new EvaluationScore();
        score4.setTitle("D. 是否有组织恶意讨薪经历 20分");
        LinkedHashMap<String, Integer> map4 = new LinkedHashMap<String, Integer>();
        // In this criterion the "有" answer scores 0 and "没有" scores the full 20.
        map4.put("有", 0);
        map4.put("没有", 20);
        score4.setNameWithScores(map4);

        mScores.add(score1);
        mScores.add(score2);
        mScores.add(score3);
        mScores.add(score4);
    }


    private void initLaborTopLeaderScores() {
        // 初始化上级负责人评价等级
        EvaluationScore score1 = new EvaluationScore();
        score1.setTitle("A. 施工质量 40分");
        LinkedHashMap<String, Integer> map1 = new LinkedHashMap<String, Integer>();
        map1.put("优", 40);
        map1.put("良", 32);
        map1.put("合格", 24);
        map1.put("差", 0);
        score1.setNameWithScores(map1);

        EvaluationScore score2 = new EvaluationScore();
        score2.setTitle("B. 安全意识及安全管理 20分");
        LinkedHashMap<String, Integer> map2 = new LinkedHashMap<String, Integer>();
        map2.put("优", 20);
        map2.put("良", 16);
        map2.put("合格", 12);
        map2.put("差", 0);
        score2.setNameWithScores(map2);

        EvaluationScore score3 = new EvaluationScore();
        score3.setTitle("C. 资金实力 20分");
        LinkedHashMap<String, Integer> map3 = new LinkedHashMap<String, Integer>();
        map3.put("优", 20);
        map3.put("良", 16);
        map3.put("合格", 12);
        map3.put("差", 0);
        score3.setNameWithScores(map3);

        EvaluationScore score4 = new EvaluationScore();
        score4.setTitle("D. 是否有组织恶意讨薪经历 20分");
        LinkedHashMap<String, Integer> map4 = new LinkedHashMap<String, Integer>();
        map4.put("有", 0);
        map4.put("没有", 20);
        score4.setNameWithScores(map4);

        mScores.add(score1);
        mScores.add(score2);
        mScores.add(score3);
        mScores.add(score4);
    }

    /**
     * Appends three criteria to mScores whose top values add up to 50 + 25 + 25 = 100.
     */
    private void initLaborScores() {
        // 初始化普通员工评价等级
        EvaluationScore score1 = new EvaluationScore();
        score1.setTitle("A. 业务技能 50分");
        LinkedHashMap<String, Integer> map1 = new LinkedHashMap<String, Integer>();
        map1.put("优", 50);
        map1.put("良", 40);
        map1.put("合格", 30);
        map1.put("不合格", 0);
        score1.setNameWithScores(map1);

        EvaluationScore score2 = new EvaluationScore();
        score2.setTitle("B. 安全意识及自我安全管理 25分");
        LinkedHashMap<String, Integer> map2 = new LinkedHashMap<String, Integer>();
        map2.put("优", 25);
        map2.put("良", 20);
        map2.put("合格", 15);
        map2.put("不合格", 0);
        score2.setNameWithScores(map2);

        EvaluationScore score3 = new EvaluationScore();
        score3.setTitle("C. 是否有恶意讨薪经历 25分");
        LinkedHashMap<String, Integer> map3 = new LinkedHashMap<String, Integer>();
        // Here "没有" is inserted before "有", the reverse of the order used in the other two sets.
        map3.put("没有", 25);
        map3.put("有", 0);
        score3.setNameWithScores(map3);

        mScores.add(score1);
        mScores.add(score2);
        mScores.add(score3);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_evaluation;
    }

    public static EvaluationFragment newInstance(int type) {
        EvaluationFragment f = new EvaluationFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARGS_TYPE, type);
        f.setArguments(args);
        return f;
    }

    /**
     * Reads the same argument that initView switches on.
     */
    public int getEvaType(){
        return getArguments().getInt(ARGS_TYPE);
    }

    /**
     * Returns null when the row at this position has not been answered yet, so callers must handle
     * null before unboxing.
     */
    public Integer getScore(int position) {
        return mScoreCount.get(position);
    }

    class ScoreAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mScores.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // The row is looked up directly in mScores by position.
            EvaluationScore score = mScores.get(position);
            // A recycled view reuses the EvaluationGroup cached in its tag instead of inflating
            // the layout again.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(getFragmentActivity(), R.layout.listview_item_evaluation, null);
                holder.group = (EvaluationGroup) convertView.findViewById(R.id.eg_scores);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Each bind passes this row's criterion and then attaches a listener that captures
            // this row's position.
            holder.group.setData(score);
            holder.group.setOnCheckedChangeListener(new EvaluationGroup.onCheckedChangeListener() {
                @Override
                public void onCheckedChange(int group_checkedId, View eg_view, int checked_score) {
                    // Replaces any earlier pick for the same row, so changing the answer in a row
                    // never counts that row twice.
                    mScoreCount.put(position, checked_score);
                    // 刷新分数
                    int score = 0;
                    // The total is rebuilt from scratch on every change, and rows with no pick are
                    // skipped. For example, for the type 5 set, picking 优 (50) in row 0 and 有 (0)
                    // in row 2 gives 50 + 0 = 50, shown as "50分".
                    for (int i = 0; i < mScores.size(); i++) {
                        if (mScoreCount.get(i) != null) {
                            score += mScoreCount.get(i);
                        }
                    }
                    mTvScore.setText(String.valueOf(score) + "分");
                }
            });
            return convertView;
        }

        /**
         * Holds the one view each row needs so getView can skip findViewById on recycled views.
         */
        class ViewHolder {
            EvaluationGroup group;
        }
    }

}
