package dratavan.theme.vibe.adapter;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.design.widget.Snackbar;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.d.a.b.d_2;
import com.daimajia.a.a.c_2;

import java.io.IOException;
import java.util.List;

import dratavan.theme.vibe.MainActivity;
import dratavan.theme.vibe.R;
import dratavan.theme.vibe.core.wallpaper.WallpaperImage;
import dratavan.theme.vibe.util.ThemeUtils;

/**
 * Adapter for the wallpaper grid; the list passed in is kept as given, not copied.
 */
public final class WallpaperListAdapter extends RecyclerView.Adapter {

	private final String tag = "WallListAdapter";
	private final List<WallpaperImage> wallpapers;
	/**
	 * Full-size image shared by the whole adapter; the last download to finish wins and is what
	 * ApplyWallpaperTask sets.
	 */
	Bitmap bitmap;
	Context context;
	/**
	 * One dialog slot shared by download and apply steps; a new dialog replaces the reference to
	 * the old one.
	 */
	MaterialDialog dialog;
	public ItemClickListener listener;

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_wall_list_item, null);
		return new WallpaperViewHolder(view);
	}

	public WallpaperListAdapter(Context context, List<WallpaperImage> arrayList) {
		this.context = context;
		this.wallpapers = arrayList;
	}

	@Override
	public final int getItemCount() {
		return this.wallpapers.size();
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder itemHolder, final int i) {
		final WallpaperViewHolder viewHolder = (WallpaperViewHolder) itemHolder;

		viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view) {
				if (listener != null) listener.onItemClick(i);
			}
		});

		final WallpaperImage wallpaper = this.wallpapers.get(i);
		// Shared image-loader instance used for both thumbnail and full-size loads.
		final d_2 imageLoader = d_2.a();

		viewHolder.applyButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public final void onClick(View view) {
				String imageUri = wallpaper.imageUrl;
				com.d.a.b.f.a_2 loadingListener = new com.d.a.b.f.a_2() {
			
					@Override
					public final void a(String imageUri) {
						// The download dialog is created when loading starts, so the completion
						// callback relies on it being set first.
						dialog = new MaterialDialog.Builder(WallpaperListAdapter.this.context)
								.a(context.getString(R.string.wallpaper_dialog_downloading)).d(context.getString(R.string.cancel))
								.e(R.layout.dialog_loading).a(new MaterialDialog.ButtonCallback() {

									@Override
									public final void b(MaterialDialog dialog) {
										super.b(dialog);
										dialog.dismiss();
										// Cancel hands the holder's image view to the loader, not
										// the full-size request.
										imageLoader.a(viewHolder.image);
									}
								})
								.f(ThemeUtils.getTheme(WallpaperListAdapter.this.context) == 0 ?
										Theme.a : Theme.b).d();
						dialog.show();
					}

					@Override
					public final void a(com.d.a.b.a.b_2 failedReason) {
						String reason = failedReason.a.name();
					}

					@Override
					public final void a(View view, Bitmap loadedImage) {
						bitmap = loadedImage;
						// Closes the download dialog before the apply dialog opens.
						dialog.dismiss();
						// Setting the wallpaper runs off the main thread.
						new ApplyWallpaperTask(context, wallpaper, view).execute(new Void[0]);
					}
				
				};
				// load the full-size image without a target view, using the loader's default options
				imageLoader.b();
				com.d.a.b.a.e maxImageSize = imageLoader.b.a();
				com.d.a.b.c_2 options = imageLoader.b.r;
				imageLoader.a(imageUri, new com.d.a.b.e.c(imageUri, maxImageSize, com.d.a.b.a.h.b), options,
						loadingListener, null);
			}
			
		});

		
		// Local name shadows the adapter's click listener field.
		com.d.a.b.f.c listener = new com.d.a.b.f.c() {
	
			@Override
			public final void a(final String imageUri) {
				viewHolder.progress.setVisibility(View.VISIBLE);
				
			}
			
			@Override
			public final void a(com.d.a.b.a.b_2 failReason) {
				viewHolder.progress.setVisibility(View.GONE);
	
				String reason = failReason.a.name();
			}

			@Override
			public final void a(final View view, final Bitmap loadedImage) {
				viewHolder.progress.setVisibility(View.GONE);

			    viewHolder.title.setText(wallpaper.title);

				// Bar color is set only when a vibrant swatch exists; otherwise the recycled view
				// keeps its previous color.
				Palette.generateAsync(loadedImage, new Palette.PaletteAsyncListener() {
					@Override
					public void onGenerated(Palette palette) {
						Palette.Swatch vibrantSwatch = palette.getVibrantSwatch();
						if (vibrantSwatch != null) {
							viewHolder.barContainer.setBackgroundColor(vibrantSwatch.getRgb());
						}
					}
				});

				c_2.a_2 animateAdapter = c_2.a(com.daimajia.a.a.b_2.FadeInUp);
                animateAdapter.c = 500L;
                animateAdapter.a(viewHolder.image);
			}
		};

		String imageUrl = this.wallpapers.get(i).thumbnailUrl;
		// The thumbnail goes into the holder's view with no explicit display options.
		imageLoader.a(imageUrl, new com.d.a.b.e.b_2(viewHolder.image), null, listener, null);
	}

	public static final class WallpaperViewHolder extends RecyclerView.ViewHolder {

		View barContainer;
		ImageView image, applyButton;
		TextView title;
		ProgressBar progress;

		public WallpaperViewHolder(View view) {
			super(view);

			image = (ImageView) view.findViewById(R.id.wall_image);
			applyButton = (ImageView) view.findViewById(R.id.apply);
			title = (TextView) view.findViewById(R.id.wall_title);
			barContainer = view.findViewById(R.id.wall_bar);
			progress = (ProgressBar) view.findViewById(R.id.progress);
		}
	}

	/**
	 * Applies specified wallpaper to desktop.
	 *
	 */
	final class ApplyWallpaperTask extends AsyncTask {

		Context context;
		View view;
		WallpaperImage wallpaper;
		
		public ApplyWallpaperTask(Context context, WallpaperImage wallpaper, View view) {
			this.context = context;
			this.wallpaper = wallpaper;
			this.view = view;
		}
		
		@Override
		protected final void onPreExecute() {
			// Replaces the shared dialog reference with the apply progress dialog.
			dialog = new MaterialDialog.Builder(WallpaperListAdapter.this.context)
					.a(WallpaperListAdapter.this.context.getString(R.string.wallpaper_dialog_apply))
					.d(WallpaperListAdapter.this.context.getString(R.string.cancel))
					.e(R.layout.dialog_loading).a(new MaterialDialog.ButtonCallback() {

						@Override
						public final void b(MaterialDialog dialog) {
							super.b(dialog);
							dialog.dismiss();
						}
					})
					.f(ThemeUtils.getTheme(WallpaperListAdapter.this.context) == 0 ?
							Theme.a : Theme.b).d();
			dialog.show();
		}
		
		@Override
		protected final Object doInBackground(Object[] params) {
			return applyWallpaper();
		}
		
		@Override
		protected final void onPostExecute(Object result) {
			dialog.dismiss();
			// Depends on MainActivity.instance being set; the snackbar text is not localized.
			Snackbar.make(MainActivity.instance.getWindow().getDecorView().findViewById(android.R.id.content)
					.findViewById(android.R.id.content), "Wallpaper " + wallpaper.title + " has been applied", Snackbar.LENGTH_LONG).show();
		}

		private Void applyWallpaper() {
			WallpaperManager manager = WallpaperManager.getInstance(MainActivity.instance);
			try {
				// A failed set is logged and reported, and onPostExecute still shows the success
				// message.
				manager.setBitmap(bitmap);
			} catch (IOException e) {
				e.printStackTrace();
				com.a.a.a_2.d().c_3.a(e);
			}

			return null;
		}
	}
}
