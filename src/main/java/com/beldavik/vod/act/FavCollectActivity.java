/*
 * Grid screen that lists stored albums of one kind: favourites (store type 3) or play records
 * (store type 2), chosen by an intent extra that defaults to favourites. onCreate loads the list
 * from AlbumRepository and hands it to a CollectAlbumAdapter. Item clicks either open a detail or
 * topic screen or, in edit mode, delete that album from both the list and the store. Edit and
 * delete buttons sit above the grid, and focus and D-pad handlers keep their icons and the grid
 * highlight in step with the editMode flag. Deleting everything goes through a confirm dialog that
 * clears the list and the store for the current type.
 */
package com.beldavik.vod.act;

import app.ui.AlbumRepository;
import app.ui.CollectAlbumAdapter;
import app.ui.ConfirmDialog2;
import app.ui.FocusEffect;
import app.ui.R;
import app.ui.AppHelper;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldavik.vod.db.Album;

import java.util.ArrayList;
import java.util.List;

public class FavCollectActivity extends BaseActivity implements CollectAlbumAdapter.OnKeyCallback, View.OnClickListener, View.OnFocusChangeListener,
		View.OnKeyListener {
	private static final int MAIN_GV_EDIT_LAYOUT = R.id.mEditLayout;
	private static final int MAIN_GV_DELETE_LAYOUT = R.id.mDeleteLayout;
	private static final String EXTRA_TYPE_INDEX = "extra_type_index";
	/**
	 * Values of the type extra; TYPE_FAV maps to album store type 3 and TYPE_PLAY to store type 2.
	 */
	private static final int TYPE_FAV = 0;
	private static final int TYPE_PLAY = 1;

	int typeIndex;

	/**
	 * When true, clicking a grid item deletes it instead of opening it; the adapter mirrors this
	 * flag in mShowDelete.
	 */
	boolean editMode;

	List<Album> albums;
	private TextView titleText;
	RelativeLayout editLayout;
	private RelativeLayout deleteLayout;
	private ImageView editImg;
	private ImageView deleteImg;
	GridView gridView;
	private TextView totalText;
	CollectAlbumAdapter adapter;
	AlbumRepository albumStore;

	private LinearLayout favPlayEmptyLayout;
	private RelativeLayout favCollectEmptyLayout;

	private ConfirmDialog2 deleteDialog;

	/**
	 * Last view reported by the grid's selection listener. It is unhighlighted when focus leaves
	 * the grid and highlighted again when focus returns.
	 */
	View lastSelectedView;
	FocusEffect focusHighlighter = new FocusEffect();
	View focusedItemView;

	/**
	 * Icon states: 0 is gray (idle and unfocused), 1 is white (button focused), 2 is blue (edit
	 * mode without focus). Any other value leaves the icon unchanged.
	 */
	private void updateEditIcon(int state) {

		switch (state) {
		case 0:
			editImg.setImageResource(R.drawable.icon_edit_gray);
			break;
		case 1:
			editImg.setImageResource(R.drawable.icon_edit_white);
			break;
		case 2:
			editImg.setImageResource(R.drawable.icon_edit_blue);
			break;
		default:
			break;
		}
	}

	/**
	 * Re-syncs the UI after editMode changes: the icon follows focus only, any focused item
	 * background is cleared, and the adapter redraws with the delete marker on or off.
	 */
	private void refreshEditState() {
		int state = editLayout.hasFocus() ? 1 : 0;
		updateEditIcon(state);
		if (this.focusedItemView != null)
			this.focusedItemView.setBackgroundColor(Color.TRANSPARENT);
		if (this.adapter != null) {
			adapter.mShowDelete = editMode;
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onKeyCB(View v) {

	}
	/**
	 * Removes one album in edit mode. The type picks the store type (3 for favourites, 2 for play
	 * records) and the matching empty layout, which appears only once the list is empty. For
	 * example, with 5 albums one delete sets the count to 4 and leaves the grid in place.
	 */
	public final void onItemDeleted(int type, Album item) {
		albums.remove(item);
		totalText.setText(String.valueOf(albums.size()));
		if (type == TYPE_FAV) {
			this.albumStore.deleteAlbum(item.getProgramMd5(), 3);
		} else if (type == TYPE_PLAY) {
			this.albumStore.deleteAlbum(item.getProgramMd5(), 2);
		}
		if (type == TYPE_FAV) {
			showCollectEmpty();
		} else if (type == TYPE_PLAY) {
			showPlayEmpty();
		}
		adapter.notifyDataSetChanged();
		this.gridView.requestFocus();
	}

	/**
	 * Does nothing while the list has entries. When the list is null or empty, it zeroes the
	 * count, shows the empty layout and moves focus to the edit button.
	 */
	public final void showPlayEmpty() {
		if (albums == null || albums.size() == 0) {
			totalText.setText("0");
			favPlayEmptyLayout.setVisibility(View.VISIBLE);
			this.editLayout.requestFocus();
		}
	}

	/**
	 * Same rule as showPlayEmpty, but it shows the favourites empty layout.
	 */
	public final void showCollectEmpty() {
		if (albums == null || albums.size() == 0) {
			totalText.setText("0");
			favCollectEmptyLayout.setVisibility(View.VISIBLE);
			this.editLayout.requestFocus();
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		int keyCode = event.getKeyCode();
		// Tab key events are consumed here, so they never reach the views and cannot move focus.
		if (keyCode == KeyEvent.KEYCODE_TAB) {
			return true;
		} else {
			return super.dispatchKeyEvent(event);
		}
	}

	@Override
	public void onBackPressed() {
		// Back first leaves edit mode; only a later press closes the screen.
		if (editMode) {
			editMode = false;
			this.refreshEditState();
		} else {
			super.onBackPressed();
		}
	}


	@Override
	public void onClick(View v) {
		if (v.getId() == MAIN_GV_EDIT_LAYOUT) {
			if (editMode) {
				editMode = false;
				this.refreshEditState();
			} else {
				// Edit mode is entered only when the grid has items, so a click on an empty list
				// leaves it off.
				if (gridView.getCount() > 0) {
					editMode = true;
					this.refreshEditState();
				}
			}
			// Overrides the focus-based icon set by refreshEditState: blue when edit mode is now
			// on and gray when off, since focus moves to the grid next.
			if (editMode) {
				updateEditIcon(2);
			} else {
				updateEditIcon(0);
			}
			this.gridView.requestFocus();
			// Restores the selected position and highlight that the grid's focus listener cleared
			// when focus left the grid.
			if (this.adapter != null)
				adapter.setSelectedPosition(gridView.getSelectedItemPosition());
			if (this.lastSelectedView == null)
				return;

			FocusEffect.highlight(this.lastSelectedView);
		} else if (v.getId() == MAIN_GV_DELETE_LAYOUT) {
			String dialogMsg = getResources().getString(R.string.vod_delete_all_records);
			// No dialog is shown for an empty list; in edit mode the user gets a toast to leave
			// edit mode first.
			if (albums == null || albums.size() <= 0) {
				return;
			}

			if (editMode) {
				AppHelper.showToast(activityContext,
						getResources().getString(R.string.toast_enter_cancel_mode));
				return;
			}
			this.deleteDialog = new ConfirmDialog2(this.activityContext, R.layout.layout_delete_dialog);
			deleteDialog.message = dialogMsg;
			String title = getResources().getString(R.string.dlg_ok);
			DialogInterface.OnClickListener okl = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Empties the list, deletes the whole store type (2 for play records here, 3
					// for favourites below), then redraws the grid and shows the empty layout.
					if (typeIndex == TYPE_PLAY) {
						albums.clear();
						albumStore.deleteByType(2);
						adapter.notifyDataSetChanged();

						gridView.requestFocus();
						FavCollectActivity.this.editLayout.requestFocus();

						showPlayEmpty();
					} else if (typeIndex == TYPE_FAV) {
						albums.clear();
						albumStore.deleteByType(3);
						adapter.notifyDataSetChanged();
						gridView.requestFocus();
						FavCollectActivity.this.editLayout.requestFocus();
						showCollectEmpty();
					}
				}
			};
			deleteDialog.positiveText = title;
			deleteDialog.positiveListener = okl;
			title = getResources().getString(R.string.dlg_cancel);
			DialogInterface.OnClickListener cancl = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			};
			deleteDialog.negativeText = title;
			deleteDialog.negativeListener = cancl;
			deleteDialog.setCanceledOnTouchOutside(false);
			deleteDialog.show();
			// Focus starts on the cancel button, so pressing select straight away keeps the
			// records.
			this.deleteDialog.negativeButton.requestFocus();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vod_collect);
		// A missing extra falls back to favourites; any other value reaches the default case below
		// and loads nothing.
		typeIndex = this.getIntent().getIntExtra(EXTRA_TYPE_INDEX, TYPE_FAV);
		titleText = (TextView) this.findViewById(R.id.mTitleText);
		editLayout = (RelativeLayout) this.findViewById(MAIN_GV_EDIT_LAYOUT);
		deleteLayout = (RelativeLayout) this.findViewById(MAIN_GV_DELETE_LAYOUT);
		editImg = (ImageView) this.findViewById(R.id.mEditImg);
		deleteImg = (ImageView) this.findViewById(R.id.mDeleteImg);
		totalText = (TextView) this.findViewById(R.id.mTotalText);
		favPlayEmptyLayout = (LinearLayout) this.findViewById(R.id.layout_fav_play_empty);
		favCollectEmptyLayout = (RelativeLayout) this.findViewById(R.id.layout_fav_collect_empty);

		gridView = (GridView) this.findViewById(R.id.gv_now_fav);
		editLayout.setOnClickListener(this);
		deleteLayout.setOnClickListener(this);

		editLayout.setOnKeyListener(this);
		deleteLayout.setOnKeyListener(this);
		editLayout.setOnFocusChangeListener(this);
		deleteLayout.setOnFocusChangeListener(this);

		// Leaving the grid clears the adapter's selected position and the last item's highlight;
		// onClick and onKey restore both when focus comes back.
		gridView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if (!hasFocus) {
					if (lastSelectedView != null) {
						if (adapter != null)
							adapter.setSelectedPosition(-1);
						focusHighlighter.unhighlight(lastSelectedView);
					}
				}
			}
		});

		gridView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (adapter != null)
					adapter.setSelectedPosition(position);
				// Items are highlighted only while the grid holds focus, but lastSelectedView is
				// updated either way so the highlight can be restored later.
				if (gridView.hasFocus()) {
					focusedItemView = view;
					if (view != null) {
						FocusEffect.highlight(view);
					}
					if (lastSelectedView != null && lastSelectedView != view) {
						FocusEffect.unhighlight(lastSelectedView);
					}
				}
				lastSelectedView = view;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}

		});

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (typeIndex == TYPE_FAV) {
					// In edit mode a click deletes the album at that position. Otherwise a null
					// entry shows a hint toast, a topic album opens TopicActivity, and any other
					// album opens VodProgramDetailsActivity.
					if (editMode) {// edit mode
						onItemDeleted(typeIndex, albums.get(position));
					} else { 		// select mode
						Album album = albums.get(position);
						if(album == null){
			    			AppHelper.showToast(activityContext, activityContext.getString(R.string.source_hint));
			    			return;
			    		}
						if ("topic".equals(album.getCategory())) {
							Intent intent = new Intent(activityContext, TopicActivity.class);
							intent.putExtra("extra_program_md5", album.getProgramMd5());
							intent.putExtra("extra_special_background", album.getBackgroudUrl());
							intent.putExtra("extra_special_topic_name", album.getName());
							intent.putExtra("extra_poster_url", album.getPosterUrl());
							startActivity(intent);
						} else {
							Intent intent = new Intent(activityContext, VodProgramDetailsActivity.class);
							intent.putExtra("extra_play_ip", album.getRecordIp());
							intent.putExtra("extra_program_md5", album.getProgramMd5());
							intent.putExtra("extra_vod_category", album.getCategory());
							intent.putExtra("extra_is_adult", false);
							intent.putExtra("extra_is_collect", false);
							startActivity(intent);
						}
					}
				} else
					if (typeIndex == TYPE_PLAY) {
						if (editMode) {// edit mode
							onItemDeleted(typeIndex, albums.get(position));
						} else {// select mode
							Album album = albums.get(position);
							if(album == null){
				    			AppHelper.showToast(activityContext, activityContext.getString(R.string.source_hint));
				    			return;
				    		}
							if ("topic".equals(album.getCategory())) {
								Intent intent = new Intent(activityContext, TopicActivity.class);
								intent.putExtra("extra_program_md5", album.getProgramMd5());
								intent.putExtra("extra_special_background", album.getBackgroudUrl());
								intent.putExtra("extra_special_topic_name", album.getName());
								intent.putExtra("extra_poster_url", album.getPosterUrl());
								startActivity(intent);
							} else {
								Intent intent = new Intent(activityContext, VodProgramDetailsActivity.class);
								intent.putExtra("extra_play_ip", album.getRecordIp());
								intent.putExtra("extra_program_md5", album.getProgramMd5());
								intent.putExtra("extra_vod_category", album.getCategory());
								intent.putExtra("extra_is_adult", false);
								intent.putExtra("extra_is_collect", false);
								startActivity(intent);
							}
						}
					}
			}
		});
		// The empty list is replaced by the repository result below; findAlbumsByType must return
		// an ArrayList, because the adapter constructor call casts it.
		albums = new ArrayList<Album>();
		albumStore = new AlbumRepository();
		switch (typeIndex) {
		case TYPE_FAV: {
			titleText.setText(getResources().getString(R.string.fav_my_collection));
			albums = this.albumStore.findAlbumsByType(3);
			favPlayEmptyLayout.setVisibility(View.GONE);
			// Runs before the count is set. For a null or empty result it shows the empty layout,
			// and the else branch below also writes 0.
			showCollectEmpty();
			if (albums != null && albums.size() > 0) {
				totalText.setText(String.valueOf(albums.size()));
				adapter = new CollectAlbumAdapter((ArrayList<Album>) albums, activityContext);
				adapter.keyCallback = this;
				adapter.mShowDelete = editMode;
				gridView.setAdapter(adapter);
				gridView.setSelection(0);
			} else {
				totalText.setText("0");
				// With no albums the adapter is never created, so onCreate returns here and the
				// grid gets no adapter.
				if (adapter == null)
					return;
				adapter.notifyDataSetChanged();
			}
			break;
		}
		case TYPE_PLAY: {
			titleText.setText(getResources().getString(R.string.fav_play_record));
			albums = this.albumStore.findAlbumsByType(2);
			favCollectEmptyLayout.setVisibility(View.GONE);
			showPlayEmpty();
			if (albums != null && albums.size() > 0) {
				totalText.setText(String.valueOf(albums.size()));
				adapter = new CollectAlbumAdapter((ArrayList<Album>) albums, activityContext);
				adapter.keyCallback = this;
				adapter.mShowDelete = editMode;
				gridView.setAdapter(adapter);
				gridView.setSelection(0);
			} else {
				totalText.setText("0");
				if (adapter == null)
					return;
				adapter.notifyDataSetChanged();
			}
			break;
		}
		default:
			break;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v.getId() == MAIN_GV_EDIT_LAYOUT) {
			// When the edit button is unfocused, its icon depends on mode: blue in edit mode, gray
			// otherwise. When focused it is white in both modes.
			if (editMode) {
				int state = hasFocus ? 1 : 2;
				updateEditIcon(state);
			} else {
				int state = hasFocus ? 1 : 0;
				updateEditIcon(state);
			}
		} else if (v.getId() == MAIN_GV_DELETE_LAYOUT) {
			if (!hasFocus) {
				deleteImg.setImageResource(R.drawable.icon_del_gray);
			} else {
				deleteImg.setImageResource(R.drawable.icon_del_white);
			}
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// D-pad down from either top button moves focus into the grid and restores the item
		// highlight. Returning true consumes the key so no further handling runs.
		if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
			if (v.getId() == MAIN_GV_EDIT_LAYOUT || v.getId() == MAIN_GV_DELETE_LAYOUT) {
				this.gridView.requestFocus();
				if (this.adapter != null)
					adapter.setSelectedPosition(gridView.getSelectedItemPosition());
				if (this.lastSelectedView == null)
					return true;

				FocusEffect.highlight(this.lastSelectedView);
				return true;
			}
		}

		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_DOWN: {
			// Acts only when albums are present: the icon drops to its unfocused state, focus
			// moves to the grid, and the grid's selected item view is marked selected.
			if (this.editLayout.hasFocus()) {
				if (albums != null && albums.size() > 0) {
					int state = editMode ? 2 : 0;
					updateEditIcon(state);
					this.gridView.requestFocus();
					this.gridView.getSelectedView().setSelected(true);
				}
			}
			break;
		}
		case KeyEvent.KEYCODE_DPAD_UP: {
			// D-pad up from the grid itself returns focus to the edit button, shows its focused
			// white icon, and consumes the key.
			if (this.gridView.isFocused()) {
				this.editLayout.requestFocus();
				updateEditIcon(1);
				return true;
			}
			break;
		}
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onStop() {
		super.onStop();
		// The confirm dialog is dismissed here, while super.onStop closes any loading dialog.
		if (this.deleteDialog != null) {
			this.deleteDialog.dismiss();
		}
	}
}
