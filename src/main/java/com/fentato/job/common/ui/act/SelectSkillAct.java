/*
 * Shows a two-pane skill picker: a left list of categories and a right three-column grid of
 * category headers and skill items, kept in step by scrolling and clicks. onListDataSuccess builds
 * left, right and the header positions in tPosition from the loaded SkillBean tree. Items whose
 * ids came in the "listId" extra are pre-checked and repeated under an extra first section.
 * Checking an item in the grid updates the left counts, scrolling the grid moves a floating title
 * and the left selection, and tapping a category scrolls the grid to its header. Confirm returns
 * the checked ids, names and types with RESULTCODE.
 */
package com.fentato.job.common.ui.act;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fentato.job.R;
import com.fentato.job.common.act.modules.skill.ScrollBean;
import com.fentato.job.common.act.modules.skill.ScrollRightAdapter;
import com.fentato.job.common.act.modules.skill.SkillLeftAdapter;
import com.fentato.job.common.base.BaseAct;
import com.fentato.job.common.base.ListDataView;
import com.fentato.job.common.bean.SkillBean;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.hr.personnel.prt.ResumePrt;
import com.fentato.job.util.AppUtil;
import com.fentato.job.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectSkillAct extends BaseAct implements ListDataView<SkillBean> {

    @BindView(R.id.cab_title)
    CustomActionBar cab_title;
    @BindView(R.id.btn_reset)
    TextView btn_reset;
    @BindView(R.id.btn_confirm)
    TextView btn_confirm;
    @BindView(R.id.rec_left)
    RecyclerView recLeft;
    @BindView(R.id.rec_right)
    RecyclerView recRight;
    @BindView(R.id.right_title)
    TextView rightTitle;
    private SkillLeftAdapter leftAdapter;
    private ScrollRightAdapter rightAdapter;
    private List<ScrollBean> left = new ArrayList<>();
    private List<ScrollBean> right = new ArrayList<>();
    private GridLayoutManager rightManager;
    /**
     * Holds the items pre-checked from the "listId" extra. It is handed to the right adapter in
     * initRight, so initView must create it before initRight runs.
     */
    private List<ScrollBean.ScrollItemBean> checkedList;
    /**
     * tHeight caches the floating title's height and is refreshed on each scroll state change.
     * first is the adapter position of the first visible grid item at the last scroll callback and
     * starts at 0.
     */
    private int tHeight, first = 0;
    /**
     * Adapter positions in right of every header, in order. Index i matches left index i, because
     * both lists begin with the checked-items entry.
     */
    private List<Integer> tPosition = new ArrayList<>();
    /**
     * startAction passes REQUESTCODE to startActivityForResult and confirm sets RESULTCODE, so a
     * caller can match both in onActivityResult.
     */
    public static final int REQUESTCODE = 500, RESULTCODE = 600;
    private ArrayList<String> listId, listName;

	@Override
	public int getLayoutId() {
		return R.layout.act_select_skill;
	}

	@Override
	public int getType() {
		return 0;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loads only while nothing has been loaded, since each successful load appends to left, right and tPosition.
		if (left.isEmpty()) {
			ResumePrt.getAllSkills(this);
		}
	}

	@Override
	public void initView() {
		// If the extras are absent listId stays null, and onListDataSuccess then pre-checks
		// nothing.
		listId = getIntent().getStringArrayListExtra("listId");
		listName = getIntent().getStringArrayListExtra("listName");
		checkedList = new ArrayList<>();

        cab_title.setData("技能标签", "", 0, 0, new CustomActionBar.ActionBarClickListener() {
            @Override
            public void onRightClick() {
            }
            @Override
            public void onRight2Click() {
	        }
            @Override
            public void onClose() {
	            finish();
	        }});
	    // initLeft's click listener uses rightManager, which initRight creates next. Both run
	    // before any data arrives.
	    initLeft();
		initRight();
	}

	private void initRight() {
		rightManager = new GridLayoutManager(mContext, 3);
		if (rightAdapter == null) {
			rightAdapter = new ScrollRightAdapter(R.layout.item_scroll_right, R.layout.layout_right_title, null);

			recRight.setLayoutManager(rightManager);
			recRight.addItemDecoration(new RecyclerView.ItemDecoration() {
				@Override
				public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
					super.getItemOffsets(outRect, view, parent, state);
					// Gives every grid cell the same dp3-based spacing on the left, right and
					// bottom, with none on top.
					outRect.set(UIUtil.dip2px(mContext, AppUtil.getDimens(mContext, R.dimen.dp3))
							, 0
							, UIUtil.dip2px(mContext, AppUtil.getDimens(mContext, R.dimen.dp3))
							, UIUtil.dip2px(mContext, AppUtil.getDimens(mContext, R.dimen.dp3)));
				}
			});
			rightAdapter.setCheckedList(checkedList);
			rightAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
				@Override
				public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				}
			});

			rightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
				@Override
				public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				}
			});

			rightAdapter.setChangeListener(new ScrollRightAdapter.ChangeListener() {
				@Override
				public void change(String skType, boolean checked) {
					leftAdapter.onChange(skType, checked);
				}
			});
			recRight.setAdapter(rightAdapter);
		} else {
			rightAdapter.notifyDataSetChanged();
		}

		// Keeps the floating rightTitle showing the section at the top of the grid, and keeps the
		// left list's selection matched to it.
		recRight.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				tHeight = rightTitle.getHeight();
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);

				// When the first visible item is a header, the title sits just above it. For
				// example, with tHeight 40 and the header top at 100 the title goes to y 60. Once
				// the header top is below 40, the title is pinned at 0.
				if (right.get(first).isHeader) {
					View view = rightManager.findViewByPosition(first);
					if (view != null) {
						if (view.getTop() >= tHeight) {
							rightTitle.setY(view.getTop() - tHeight);
						} else {
							rightTitle.setY(0);
						}
					}
				}

				int currentPosition = rightManager.findFirstVisibleItemPosition();
				// findFirstVisibleItemPosition returns -1 when no item is visible, so that case is
				// skipped.
				if (first != currentPosition && currentPosition >= 0) {
					first = currentPosition;
					rightTitle.setY(0);
					// A header shows its own text. Before the second header (inside the checked
					// section) the first header's text is used, and after it the item's type. For
					// example, with tPosition [0, 3, …] and first 5, item 5's type is shown.
					if (right.get(first).isHeader) {
						rightTitle.setText(right.get(first).header);
					} else if (tPosition.size() < 2 || first < tPosition.get(1)) {
						rightTitle.setText(right.get(0).header);
					} else {
						rightTitle.setText(right.get(first).t.getType());
					}
				}

				for (int i = 0; i < left.size(); i++) {
					if (left.get(i).equals(rightTitle.getText().toString())) {
						leftAdapter.selectItem(i);
					}
				}

				// 右侧移动到最后选中左侧最后一个
				int r = rightManager.findLastCompletelyVisibleItemPosition();
				if (r == right.size() - 1) {
					leftAdapter.selectItem(left.size() - 1);
				}
			}
		});

	}

	private void initLeft() {
		leftAdapter = new SkillLeftAdapter(mContext);
		recLeft.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
		recLeft.setAdapter(leftAdapter);
		leftAdapter.setOnItemClickListener(new SkillLeftAdapter.ItemClickListener() {
			@Override
			public void click(View view, int position) {
				// Scrolls the grid so the tapped category's header sits at the top. tPosition has
				// an entry for each left item only after onListDataSuccess has run.
				leftAdapter.selectItem(position);
				rightManager.scrollToPositionWithOffset(tPosition.get(position), 0);
			}
		});
	}

    @Override
    public void onDataSuccess(Object data) {

    }

   @Override
    public void onListDataSuccess(List<SkillBean> list) {
		// For each category, left gets one entry with count 0, and right gets a header followed by
		// the category's child items. A child whose id appears in listId is also added to
		// checkedList, once for each matching id.
		for (SkillBean skillBean : list) {
			left.add(new ScrollBean(skillBean.getName(), 0));
			right.add(new ScrollBean(true, skillBean.getName()));
			for (SkillBean childsBean : skillBean.getChilds()) {
				if (listId != null && listId.size() != 0) {
					for (int i = 0; i < listId.size(); i++) {
						if (listId.get(i).equals(childsBean.getId())) {
							checkedList.add(new ScrollBean.ScrollItemBean(childsBean.getId(), childsBean.getName(), skillBean.getName()));
						}
					}
				}
				right.add(new ScrollBean(new ScrollBean.ScrollItemBean(childsBean.getId(), childsBean.getName(), skillBean.getName())));
			}
		}
		// The checked section goes in front. Its left entry at index 0 carries the total count.
		// Inserting the checked items one by one at index 0 reverses their order, and the header
		// then goes above them: checked A, B gives header, B, A.
		left.add(0, new ScrollBean("已选", checkedList.size()));
		for (ScrollBean.ScrollItemBean checkedListBean : checkedList) {
			right.add(0, new ScrollBean(new ScrollBean.ScrollItemBean(checkedListBean.getId(), checkedListBean.getText(), checkedListBean.getType())));
		}
		right.add(0, new ScrollBean(true, "已选"));
		// Each checked item adds one to the checkNum of every left entry whose header equals the
		// item's type.
		for (ScrollBean.ScrollItemBean checkedListBean : checkedList) {
			for (ScrollBean leftListBean : left) {
				if (leftListBean.header.equals(checkedListBean.getType())) {
					leftListBean.checkNum++;
				}
			}
		}


		leftAdapter.updateList(left);
		rightAdapter.setNewData(right);

		// Header positions are collected only after all the prepending, since each insert at index
		// 0 shifted every later index.
		for (int i = 0; i < right.size(); i++) {
			if (right.get(i).isHeader) {
				tPosition.add(i);
			}
		}
    }

    /**
     * Passes the caller's current selection in three parallel lists and opens the picker for a
     * result under REQUESTCODE.
     */
    public static void startAction(Activity activity, ArrayList<String> listId, ArrayList<String> listName, ArrayList<String> listType) {
        Intent intent = new Intent(activity, SelectSkillAct.class);
		intent.putStringArrayListExtra("listId", listId);
		intent.putStringArrayListExtra("listName", listName);
		intent.putStringArrayListExtra("listType", listType);
		activity.startActivityForResult(intent, REQUESTCODE);
        activity.overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
    }

	@OnClick({R.id.btn_reset, R.id.btn_confirm})
	void OnClick(View view) {
		switch (view.getId()) {
			case R.id.btn_reset:
				leftAdapter.resetList();
				rightAdapter.resetList();
				break;
			case R.id.btn_confirm:
				// Reads the adapter's current checked items and builds three index-aligned lists
				// from them. The launching intent is reused as the result, with listId and
				// listName overwritten and a typeName list added.
				List<ScrollBean.ScrollItemBean> checkedList = rightAdapter.getCheckedList();
				ArrayList<String> listId = new ArrayList<>();
				ArrayList<String> listName = new ArrayList<>();
				ArrayList<String> listType = new ArrayList<>();
				for (ScrollBean.ScrollItemBean itemBean : checkedList) {
					listId.add(itemBean.getId());
					listName.add(itemBean.getText());
					listType.add(itemBean.getType());
				}
				Intent intent = getIntent();
				intent.putStringArrayListExtra("listId", listId);
				intent.putStringArrayListExtra("listName", listName);
				intent.putStringArrayListExtra("typeName", listType);
				setResult(RESULTCODE, intent);
				finish();
				break;
		}
	}
}
