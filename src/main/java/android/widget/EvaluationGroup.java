/*
 * Shows a title and up to four selectable option rows, each labelled with a name and its score,
 * filled from an EvaluationScore's name-to-score map. setData stores the data, and notifyDataSet
 * writes one entry per row in map iteration order, records the scores in the same order and hides
 * unused rows. Clicking a row checks its CheckBox, unchecks the others and reports the row index
 * and score to the listener, so the rows behave like a single-choice group.
 */
package android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.project.EvaluationScore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EvaluationGroup extends LinearLayout implements View.OnClickListener {
	
	private onCheckedChangeListener onCheckedChangeListener;
	
	/**
	 * Index of the last clicked row, -1 until one is clicked.
	 */
	private int checkedPosition = -1;
	/**
	 * Scores in row order, so index i in this list belongs to row i.
	 */
	private List<Integer> mScores = new ArrayList<>();
	
	public EvaluationGroup(Context context) {
		this(context, null);
	}

	public EvaluationGroup(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public EvaluationGroup(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Inflates into this view so initView can find the rows, which it stores by index 0 to 3.
		LayoutInflater.from(context).inflate(R.layout.evaluation_group, this, true);
		initView();
	}
	
	private void initView() {
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mTextViews = new SparseArray<>();
		mBtns = new SparseArray<>();
		mBtnA = (LinearLayout) findViewById(R.id.btn_a);
		mBtns.put(0, mBtnA);
		mBtnB = (LinearLayout) findViewById(R.id.btn_b);
		mBtns.put(1, mBtnB);
		mBtnC = (LinearLayout) findViewById(R.id.btn_c);
		mBtns.put(2, mBtnC);
		mBtnD = (LinearLayout) findViewById(R.id.btn_d);
		mBtns.put(3, mBtnD);
		mTvA = (TextView) findViewById(R.id.tv_a);
		mTextViews.put(0, mTvA);
		mTvB = (TextView) findViewById(R.id.tv_b);
		mTextViews.put(1, mTvB);
		mTvC = (TextView) findViewById(R.id.tv_c);
		mTextViews.put(2, mTvC);
		mTvD = (TextView) findViewById(R.id.tv_d);
		mTextViews.put(3, mTvD);
		mBtnA.setOnClickListener(this);
		mBtnB.setOnClickListener(this);
		mBtnC.setOnClickListener(this);
		mBtnD.setOnClickListener(this);
		mRlBtns = (RelativeLayout) findViewById(R.id.rl_btns);
	}

	/**
	 * Null is ignored, keeping whatever was shown before.
	 */
	public void setData(EvaluationScore scores) {
		if (scores != null) {
			mEvaluationScore = scores;
			notifyDataSet();
		}
	}

	private void notifyDataSet() {
		if (mEvaluationScore != null && mEvaluationScore.getNameWithScores() != null) {
			mTvTitle.setText(mEvaluationScore.getTitle());
			mScores.clear();
			Iterator<Map.Entry<String, Integer>> iter = 
					mEvaluationScore.getNameWithScores().entrySet().iterator();
			Map.Entry<String, Integer> entry;
			int i = 0;
			// The map may hold at most four entries, since only keys 0 to 3 exist in mBtns and
			// mTextViews.
			while(iter.hasNext()) { 
				entry = iter.next(); 
				String key = entry.getKey(); 
				Integer val = entry.getValue(); 
				mBtns.get(i).setVisibility(View.VISIBLE);
				mTextViews.get(i).setText(String.format("%s （%d分）", key, val));
				mScores.add(val);
				++i;
			} 
			// Hides rows from index 3 down to i; e.g. with two entries i is 2, so rows 3 and 2 are
			// hidden and rows 0 and 1 stay visible.
			for(int j = 3; j > i - 1; -- j) {
				mBtns.get(j).setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Starts at child 1 of mRlBtns, so child i is treated as row i - 1; each child from index
		// 1 on must be a LinearLayout whose first child is a CheckBox.
		for(int i = 1, len = mRlBtns.getChildCount(); i < len; i ++) {
			CheckBox cb = (CheckBox) ((LinearLayout)mRlBtns.getChildAt(i)).getChildAt(0);
			if(v.getId() == mRlBtns.getChildAt(i).getId()) {
				cb.setChecked(true);
				checkedPosition = i - 1;
				if(onCheckedChangeListener != null) {
					// The score comes from mScores at the same index, so data must be set before a
					// row is clicked.
					onCheckedChangeListener.onCheckedChange(i - 1, this, mScores.get(i - 1));
				}
			}  else {
				 cb.setChecked(false);
			}
		}
	}
	
	public void setOnCheckedChangeListener(onCheckedChangeListener onCheckedChangeListener) {
		this.onCheckedChangeListener = onCheckedChangeListener;
	}
	
	public interface onCheckedChangeListener {
		void onCheckedChange(int position, View evaluationGroup, int score);  
	}
	
	private EvaluationScore mEvaluationScore;
	
	private TextView mTvTitle;
	
	private TextView mTvA, mTvB, mTvC, mTvD;
	
	private LinearLayout mBtnA, mBtnB, mBtnC, mBtnD;
	
	private RelativeLayout mRlBtns;
	
	/**
	 * Keyed 0 to 3 in the order A to D, so notifyDataSet can address rows by entry index.
	 */
	private SparseArray<LinearLayout> mBtns;
	
	private SparseArray<TextView> mTextViews;
	
}
