package com.ixdarel.widget.stickygridheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A GridView that shows the items of a StickyGridHeadersSimpleAdapter in sections: each section
 * starts on a new row with its header in the first column. Item clicks report the adapter's own
 * item position. A fixed number of columns is used (auto_fit counts as one column).
 */
public class StickyGridHeadersGridView extends GridView {

	private static final int ITEM = 0;
	private static final int HEADER = 1;
	private static final int FILLER = 2;
	private static final int HEADER_FILLER = 3;

	// Set by setNumColumns, which GridView's constructor calls before this class's fields are set up.
	private int mNumColumns;
	private SectionAdapter mSectionAdapter;

	public StickyGridHeadersGridView(Context context) {
		super(context);
	}

	public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StickyGridHeadersGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setNumColumns(int numColumns) {
		super.setNumColumns(numColumns);
		// Rebuild, since how many empty cells close a row depends on the column count.
		mNumColumns = numColumns;
		if (mSectionAdapter != null) {
			mSectionAdapter.build();
			mSectionAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Any other adapter is shown as a plain grid, without sections.
		if (adapter instanceof StickyGridHeadersSimpleAdapter) {
			mSectionAdapter = new SectionAdapter((StickyGridHeadersSimpleAdapter) adapter);
			super.setAdapter(mSectionAdapter);
		} else {
			mSectionAdapter = null;
			super.setAdapter(adapter);
		}
	}

	@Override
	public void setOnItemClickListener(final OnItemClickListener listener) {
		if (listener == null) {
			super.setOnItemClickListener(null);
			return;
		}
		super.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Header and empty cells map to -1 and are not passed on.
				int item = mSectionAdapter == null ? position : mSectionAdapter.itemAt(position);
				if (item >= 0) {
					listener.onItemClick(parent, view, item, id);
				}
			}
		});
	}

	/**
	 * The grid's cells: a header and empty cells to the end of its row before each section, empty
	 * cells after a section's last item to the end of its row. An empty cell is an invisible copy
	 * of a cell of its row, since GridView takes a row's height from the row's last cell.
	 */
	private class SectionAdapter extends BaseAdapter {

		private final StickyGridHeadersSimpleAdapter mItems;
		// Per cell: {kind, item position (for a header: the section's first item; for an empty cell:
		// the item or header it copies)}.
		private List<int[]> mCells = new ArrayList<int[]>();
		private int mBuiltCount;

		SectionAdapter(StickyGridHeadersSimpleAdapter items) {
			mItems = items;
			// Changes of the wrapped adapter rebuild the cells before the grid hears of them.
			mItems.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					build();
					notifyDataSetChanged();
				}

				@Override
				public void onInvalidated() {
					build();
					notifyDataSetInvalidated();
				}
			});
			build();
		}

		void build() {
			// auto_fit is negative, so it counts as one column.
			int columns = Math.max(mNumColumns, 1);
			List<int[]> cells = new ArrayList<int[]>();
			mBuiltCount = mItems.getCount();
			for (int i = 0; i < mBuiltCount; i++) {
				// A section starts where adjacent items differ in header id; an id recurring later
				// starts a new section.
				if (i == 0 || mItems.getHeaderId(i) != mItems.getHeaderId(i - 1)) {
					// Close the previous section's row with copies of its last item, i - 1; at i 0
					// the list is empty and nothing is added.
					fillRow(cells, columns, FILLER, i - 1);
					cells.add(new int[] { HEADER, i });
					fillRow(cells, columns, HEADER_FILLER, i);
				}
				cells.add(new int[] { ITEM, i });
			}
			mCells = cells;
		}

		private void fillRow(List<int[]> cells, int columns, int kind, int item) {
			// E.g. 7 cells in 3 columns adds 2. With 3 columns and 4 items under one header:
			// header, 2 empty, 3 items, 1 item, 2 empty.
			while (cells.size() % columns != 0) {
				cells.add(new int[] { kind, item });
			}
		}

		int itemAt(int position) {
			int[] cell = mCells.get(position);
			return cell[0] == ITEM ? cell[1] : -1;
		}

		@Override
		public int getCount() {
			// The items may have changed without a notification (a list cleared before it is reloaded).
			if (mItems.getCount() != mBuiltCount) {
				build();
			}
			return mCells.size();
		}

		@Override
		public Object getItem(int position) {
			int item = itemAt(position);
			return item >= 0 ? mItems.getItem(item) : null;
		}

		@Override
		public long getItemId(int position) {
			int item = itemAt(position);
			return item >= 0 ? mItems.getItemId(item) : -1;
		}

		@Override
		public int getViewTypeCount() {
			// One extra type for headers and the cells beside them, numbered after the wrapped
			// adapter's types.
			return mItems.getViewTypeCount() + 1;
		}

		@Override
		public int getItemViewType(int position) {
			int[] cell = mCells.get(position);
			if (cell[0] == ITEM || cell[0] == FILLER) {
				// An empty cell after items copies an item, so it takes that item's type and
				// height.
				return mItems.getItemViewType(cell[1]);
			}
			return mItems.getViewTypeCount();
		}

		@Override
		public boolean areAllItemsEnabled() {
			// Headers and empty cells can't be clicked.
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			int item = itemAt(position);
			return item >= 0 && mItems.isEnabled(item);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int[] cell = mCells.get(position);
			View view;
			if (cell[0] == ITEM || cell[0] == FILLER) {
				// convertView may have been an empty cell; visibility is set again below each
				// time.
				view = mItems.getView(cell[1], convertView, parent);
			} else {
				view = mItems.getHeaderView(cell[1], convertView, parent);
			}
			// INVISIBLE, not GONE, so an empty cell keeps its space and gives its row the copied
			// height.
			view.setVisibility(cell[0] == ITEM || cell[0] == HEADER ? View.VISIBLE : View.INVISIBLE);
			return view;
		}
	}
}
