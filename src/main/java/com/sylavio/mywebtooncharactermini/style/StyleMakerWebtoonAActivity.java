/*
 * Lets the user build a character from layered part images stored in assets, then save it.
 * onCreate reads the category tabs from the style's JSON list and starts each category on its
 * first part. When editing, it swaps in the part names stored for that style. initViews stacks one
 * full-size image layer per category, adds a tab for each, and sets up a five-column grid of
 * parts. Choosing a tab changes currentCategory and refills the grid. A grid tap changes that
 * category's pick and redraws its layer. Save draws the stacked preview to a bitmap, writes a
 * full-size and a half-size image file, and then inserts or updates the style row.
 */
package com.sylavio.mywebtooncharactermini.style;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.sylavio.mywebtooncharactermini.R;
import com.sylavio.mywebtooncharactermini.data.AppConstent;
import com.sylavio.mywebtooncharactermini.data.StyleImageJsonData;
import com.sylavio.mywebtooncharactermini.db.Database;
import com.sylavio.mywebtooncharactermini.db.data.StyleData;
import com.sylavio.mywebtooncharactermini.util.ImageUtil;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;

// Builds a character from one part per category and saves it for the contents maker.
public class StyleMakerWebtoonAActivity extends AppCompatActivity {
	/**
	 * Asset folder and JSON prefix for this style set. All part paths start with it.
	 */
	private String styleId;
	/**
	 * Non-null when editing a saved style. It keeps that style's id on save and makes save update
	 * the row instead of inserting one.
	 */
	private String reviseStyleId;
	private String reviseStyleName;
	private StyleImageJsonData.StyleTabs[] categoryTabs;
	/**
	 * One picked part name per category, at the same index as categoryTabs and layerImageViews.
	 */
	private String[] pickedParts;
	private ImageView[] layerImageViews;
	private FrameLayout previewLayout;
	private PartListAdapter partListAdapter;
	/**
	 * Index of the category whose parts the grid shows. It stays 0 until a tab is chosen.
	 */
	private int currentCategory = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			AppConstent.CURRENT_ACTIVITY = 3;
			setContentView(R.layout.activity_style_maker);
			styleId = getIntent().getStringExtra("INTENT_EXTRA_STYLE_ID");
			reviseStyleId = getIntent().getStringExtra("INTENT_EXTRA_STYLE_REVISE_ID");

			// For styleId "a1" this opens "json/a1_style_list.json". A missing file throws, and
			// the catch below ends setup.
			InputStream stream = getAssets().open("json/" + styleId + "_style_list.json");
			categoryTabs = new Gson().fromJson(new InputStreamReader(stream), StyleImageJsonData.class).getData().getTabs();
			stream.close();
			pickedParts = new String[categoryTabs.length];
			for (int i = 0; i < categoryTabs.length; i++) {
				// Each row's first cell is the part name. A category with an empty list throws
				// here and skips initViews.
				pickedParts[i] = categoryTabs[i].getTab_list()[0][0];
			}
			if (reviseStyleId != null) {
				StyleData style = Database.getInstance(getApplicationContext()).selectStyle(reviseStyleId);
				if (style != null) {
					reviseStyleName = style.getStyle_name();
					// The stored list is comma-joined in category order. With "p3,p7" and three
					// categories, the first two picks are replaced and the third keeps its
					// default. Names past the category count are ignored.
					String[] parts = style.getStyle_image_id_list().split(",");
					for (int i = 0; i < parts.length && i < pickedParts.length; i++) {
						pickedParts[i] = parts[i];
					}
				}
			}
			initViews();
		} catch (Exception e) {
			if (AppConstent.IS_SHOW_ERROR_MSG) {
				Log.d(AppConstent.TAG_MYWTCMINI, e.toString());
			}
		}
	}

	private void initViews() {
		previewLayout = findViewById(R.id.activity_style_maker_preview_layout);
		// Layers are added in index order, so category 0 is drawn at the bottom and later
		// categories cover it.
		layerImageViews = new ImageView[categoryTabs.length];
		TabLayout tabLayout = findViewById(R.id.activity_style_maker_tablayout);
		for (int i = 0; i < categoryTabs.length; i++) {
			layerImageViews[i] = new ImageView(this);
			// CENTER draws each part at its own pixel size without scaling, so all the part images
			// line up on the same centre.
			layerImageViews[i].setScaleType(ImageView.ScaleType.CENTER);
			previewLayout.addView(layerImageViews[i], new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			showPart(i);

			View tabView = getLayoutInflater().inflate(R.layout.view_tab_style_type, null, false);
			((ImageView) tabView.findViewById(R.id.view_tab_styletype_imageview)).setImageBitmap(getAssetsBitmap("tab_img/"
					+ categoryTabs[i].getTab_name() + ".png"));
			tabLayout.addTab(tabLayout.newTab().setCustomView(tabView));
		}
		// The listener is added after the tabs, so the automatic selection of the first tab
		// doesn't call it. Later taps find partListAdapter already set.
		tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect) {
					AppConstent.soundEffectManager.play(1);
				}
				currentCategory = tab.getPosition();
				// A full refresh is needed because both the number of items and their contents
				// depend on currentCategory.
				partListAdapter.notifyDataSetChanged();
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {
			}
		});

		RecyclerView partListView = findViewById(R.id.activity_style_maker_recyclerview);
		partListView.setLayoutManager(new GridLayoutManager(this, 5));
		partListAdapter = new PartListAdapter();
		partListView.setAdapter(partListAdapter);
	}

	private String partPath(int category, String partName) {
		// For styleId "a1", tab "hair" and part "h02" this gives "a1/hair/h02". Callers append
		// ".png" for the layer or "_thumb.png" for the grid.
		return styleId + "/" + categoryTabs[category].getTab_name() + "/" + partName;
	}

	private void showPart(int category) {
		layerImageViews[category].setImageBitmap(getAssetsBitmap(partPath(category, pickedParts[category]) + ".png"));
	}

	private Bitmap getAssetsBitmap(String fileName) {
		try (InputStream stream = getAssets().open(fileName)) {
			// Returns null when the asset is missing or can't be decoded. An ImageView given null
			// shows nothing.
			return BitmapFactory.decodeStream(stream);
		} catch (Exception e) {
			return null;
		}
	}

	public void OnClickSave(View v) {
		try {
			if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect) {
				AppConstent.soundEffectManager.play(4);
			}
			// Uses the preview's current size. If it hasn't been laid out yet, a zero size makes
			// createBitmap throw into the catch below.
			Bitmap bm = Bitmap.createBitmap(previewLayout.getWidth(), previewLayout.getHeight(), Bitmap.Config.ARGB_8888);
			previewLayout.draw(new Canvas(bm));
			// Half size with filtering, so a 1080x1080 preview gives a 540x540 thumbnail.
			Bitmap thumb = Bitmap.createScaledBitmap(bm, bm.getWidth() / 2, bm.getHeight() / 2, true);

			StyleData style = new StyleData();
			// A new style gets the current time in milliseconds as its id.
			style.setStyle_id(reviseStyleId != null ? reviseStyleId : String.valueOf(System.currentTimeMillis()));
			style.setStyle_image_url(styleId + "/" + style.getStyle_id());
			style.setStyle_name(reviseStyleName != null ? reviseStyleName : styleId);
			style.setStyle_image_id_list(String.join(",", pickedParts));
			// The files are written under the app's files folder as "<styleId>/<id>.png" and
			// "<styleId>/<id>_thumb.png".
			String savePath = new File(getFilesDir(), style.getStyle_image_url()).getAbsolutePath();
			ImageUtil.saveJPGPicture(bm, savePath + ".png", 100);
			ImageUtil.saveJPGPicture(thumb, savePath + "_thumb.png", 100);

			Database database = Database.getInstance(getApplicationContext());
			// Editing updates the existing row. Anything else inserts a new one.
			if (reviseStyleId != null) {
				database.updateStyle(style);
			} else {
				database.insertStyle(style);
			}
			AppConstent.CURRENT_ACTIVITY = 2;
			setResult(4099);
			finish();
		} catch (Exception e) {
			// On failure the screen stays open, and nothing is shown to the user.
			if (AppConstent.IS_SHOW_ERROR_MSG) {
				Log.d(AppConstent.TAG_MYWTCMINI, e.toString());
			}
		}
	}

	public void OnClickExit(View v) {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect) {
			AppConstent.soundEffectManager.play(0);
		}
		// Marks the contents maker as current again, the same as a successful save does, but sets
		// no result.
		AppConstent.CURRENT_ACTIVITY = 2;
		finish();
	}

	private class PartListAdapter extends RecyclerView.Adapter<PartListAdapter.PartViewHolder> {
		@Override
		public PartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// With a null parent, the root layout parameters from the item XML are not applied.
			return new PartViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_category1_list_item, null));
		}

		@Override
		public void onBindViewHolder(PartViewHolder holder, int position) {
			// Only the name cell of each row is read here. The lock and updated cells are left
			// alone.
			String partName = categoryTabs[currentCategory].getTab_list()[position][0];
			holder.thumbnailIView.setImageBitmap(getAssetsBitmap(partPath(currentCategory, partName) + "_thumb.png"));
			holder.selectedIView.setVisibility(partName.equals(pickedParts[currentCategory]) ? View.VISIBLE : View.INVISIBLE);
		}

		@Override
		public int getItemCount() {
			// The count follows currentCategory.
			return categoryTabs[currentCategory].getTab_list().length;
		}

		class PartViewHolder extends RecyclerView.ViewHolder {
			private ImageView thumbnailIView;
			private ImageView selectedIView;

			PartViewHolder(View itemView) {
				super(itemView);
				thumbnailIView = itemView.findViewById(R.id.recyclerview_style_category_item_thumbnail_imageview);
				selectedIView = itemView.findViewById(R.id.recyclerview_style_category_item_thumbnail_selected_imageview);
				itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect) {
							AppConstent.soundEffectManager.play(0);
						}
						// The pick is stored first, so showPart and the rebind both see the new
						// part.
						pickedParts[currentCategory] = categoryTabs[currentCategory].getTab_list()[getAdapterPosition()][0];
						showPart(currentCategory);
						// A full refresh moves the selection overlay from the old cell to the new
						// one.
						notifyDataSetChanged();
					}
				});
			}
		}
	}
}
