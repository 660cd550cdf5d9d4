/*
 * Lists wallpapers as cards that load a thumbnail through the shared ImageLoader, tint the title
 * bar from the image's vibrant color, and offer an apply button. Pressing apply downloads the full
 * image with no target view while a cancelable dialog shows. On success the bitmap is stored in
 * the adapter's bitmap field, and ApplyWallpaperTask sets it as the device wallpaper in the
 * background, then reports the outcome in a Snackbar. The download callbacks and that task share
 * the bitmap and dialog fields, so the task may start only after onLoadingComplete has stored the
 * bitmap. Card taps go to the listener with the bound position.
 */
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
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.reporting.crash.CrashReporter;

import java.io.IOException;
import java.util.List;

import dratavan.theme.vibe.MainActivity;
import dratavan.theme.vibe.R;
import dratavan.theme.vibe.core.wallpaper.WallpaperImage;
import dratavan.theme.vibe.util.ThemeUtils;

public final class WallpaperListAdapter extends RecyclerView.Adapter {

	private final String tag = "WallListAdapter";
	/**
	 * Kept as passed in, not copied, so getItemCount and binding read the caller's list.
	 */
	private final List<WallpaperImage> wallpapers;
	/**
	 * Last fully downloaded wallpaper, written by the apply download's onLoadingComplete and read
	 * by applyWallpaper.
	 */
	Bitmap bitmap;
	Context context;
	/**
	 * The dialog currently on screen, first the download dialog and then the apply dialog; each
	 * callback dismisses whatever is stored here.
	 */
	MaterialDialog dialog;
	public ItemClickListener listener;

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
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
	public final void onBindViewHolder(RecyclerView.ViewHolder itemHolder, final int position) {
		final WallpaperViewHolder viewHolder = (WallpaperViewHolder) itemHolder;

		// The listener named here is the field, because the local listener declared further down
		// is not yet in scope.
		viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view) {
				if (listener != null) listener.onItemClick(position);
			}
		});

		final WallpaperImage wallpaper = this.wallpapers.get(position);
		// One shared loader serves both the thumbnail load and the full-size download.
		final ImageLoader imageLoader = ImageLoader.getInstance();

		viewHolder.applyButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public final void onClick(View view) {
				String imageUri = wallpaper.imageUrl;
				// No target view; a size of 0 takes the loader's largest image size
				final NonViewAware fullImage = new NonViewAware(imageUri, new ImageSize(0, 0), ViewScaleType.CROP);
				// Keeps the download dialog in step with the load: shown on start, dismissed on
				// failure or completion.
				SimpleImageLoadingListener loadingListener = new SimpleImageLoadingListener() {
			
					@Override
					public final void onLoadingStarted(String imageUri, View view) {
						// Stored in the field so the failure and completion callbacks can dismiss
						// it; theme mode 0 gives the light dialog theme, any other value the dark
						// one.
						dialog = new MaterialDialog.Builder(WallpaperListAdapter.this.context)
								.title(context.getString(R.string.wallpaper_dialog_downloading)).negativeText(context.getString(R.string.cancel))
								.customView(R.layout.dialog_loading, false).callback(new MaterialDialog.ButtonCallback() {

									@Override
									public final void onNegative(MaterialDialog dialog) {
										super.onNegative(dialog);
										dialog.dismiss();
										// Cancelling the full-size request means it never completes
										imageLoader.cancelDisplayTask(fullImage);
									}
								})
								.theme(ThemeUtils.getThemeMode(WallpaperListAdapter.this.context) == 0 ?
										Theme.LIGHT : Theme.DARK).build();
						dialog.show();
					}

					@Override
					public final void onLoadingFailed(String imageUri, View view, FailReason failedReason) {
						// A failure only shows a Snackbar on MainActivity.instance's content view
						// and leaves the wallpaper unchanged.
						dialog.dismiss();
						Snackbar.make(MainActivity.instance.getWindow().getDecorView().findViewById(android.R.id.content)
								.findViewById(android.R.id.content), "Wallpaper " + wallpaper.title + " could not be downloaded", Snackbar.LENGTH_LONG).show();
					}

					@Override
					public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						// Must be stored before the task starts, because applyWallpaper reads this
						// field rather than taking a parameter.
						bitmap = loadedImage;
						dialog.dismiss();
						// The task opens its own dialog in onPreExecute, replacing the one just
						// dismissed.
						new ApplyWallpaperTask(context, wallpaper, view).execute();
					}
				
				};
				// load the full-size image without a target view, using the loader's default options
				imageLoader.displayImage(imageUri, fullImage, loadingListener);
			}
			
		});

		
		// Thumbnail listener: shows the holder's progress bar while loading, then hides it and
		// sets the title on both success and failure. Inside this method it shadows the listener
		// field.
		SimpleImageLoadingListener listener = new SimpleImageLoadingListener() {
	
			@Override
			public final void onLoadingStarted(final String imageUri, View view) {
				viewHolder.progress.setVisibility(View.VISIBLE);
				
			}
			
			@Override
			public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				viewHolder.progress.setVisibility(View.GONE);
				viewHolder.title.setText(wallpaper.title);
			}

			@Override
			public final void onLoadingComplete(String imageUri, final View view, final Bitmap loadedImage) {
				viewHolder.progress.setVisibility(View.GONE);

			    viewHolder.title.setText(wallpaper.title);

				// The palette is built off the main thread; when no vibrant swatch is found, the
				// bar keeps its current color.
				Palette.generateAsync(loadedImage, new Palette.PaletteAsyncListener() {
					@Override
					public void onGenerated(Palette palette) {
						Palette.Swatch vibrantSwatch = palette.getVibrantSwatch();
						if (vibrantSwatch != null) {
							viewHolder.barContainer.setBackgroundColor(vibrantSwatch.getRgb());
						}
					}
				});

				// Fades in for 500 ms on every completed thumbnail load, unlike the launcher list,
				// which plays its bounce once per position.
				YoYo.AnimationComposer animateAdapter = YoYo.with(Techniques.FadeInUp);
                animateAdapter.duration(500L);
                animateAdapter.playOn(viewHolder.image);
			}
		};

		// The list shows the thumbnail URL; the apply path downloads imageUrl instead.
		String imageUrl = this.wallpapers.get(position).thumbnailUrl;
		imageLoader.displayImage(imageUrl, viewHolder.image, listener);
	}

	/**
	 * Caches the card's child views once per inflated layout.
	 */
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

		/**
		 * Kept by the task, but the dialog and its strings use the adapter's context.
		 */
		Context context;
		View view;
		/**
		 * Only its title is used, in the result message.
		 */
		WallpaperImage wallpaper;
		
		public ApplyWallpaperTask(Context context, WallpaperImage wallpaper, View view) {
			this.context = context;
			this.wallpaper = wallpaper;
			this.view = view;
		}
		
		@Override
		protected final void onPreExecute() {
			// Replaces the dialog field so that onPostExecute dismisses this apply dialog. Cancel
			// only dismisses it; the background call still runs.
			dialog = new MaterialDialog.Builder(WallpaperListAdapter.this.context)
					.title(WallpaperListAdapter.this.context.getString(R.string.wallpaper_dialog_apply))
					.negativeText(WallpaperListAdapter.this.context.getString(R.string.cancel))
					.customView(R.layout.dialog_loading, false).callback(new MaterialDialog.ButtonCallback() {

						@Override
						public final void onNegative(MaterialDialog dialog) {
							super.onNegative(dialog);
							dialog.dismiss();
						}
					})
					.theme(ThemeUtils.getThemeMode(WallpaperListAdapter.this.context) == 0 ?
							Theme.LIGHT : Theme.DARK).build();
			dialog.show();
		}
		
		@Override
		protected final Object doInBackground(Object[] params) {
			// Returns a Boolean that onPostExecute compares with Boolean.TRUE to choose the
			// message.
			return applyWallpaper();
		}
		
		@Override
		protected final void onPostExecute(Object result) {
			dialog.dismiss();
			// For a wallpaper titled Ocean, a true result shows "Wallpaper Ocean has been
			// applied", and any other result shows "Wallpaper Ocean could not be applied".
			Snackbar.make(MainActivity.instance.getWindow().getDecorView().findViewById(android.R.id.content)
					.findViewById(android.R.id.content), "Wallpaper " + wallpaper.title + (Boolean.TRUE.equals(result) ? " has been applied" : " could not be applied"), Snackbar.LENGTH_LONG).show();
		}

		private Boolean applyWallpaper() {
			// Gets the WallpaperManager from MainActivity.instance rather than from the task's
			// context.
			WallpaperManager manager = WallpaperManager.getInstance(MainActivity.instance);
			try {
				// A failed set is logged and reported, and onPostExecute says it could not be applied.
				manager.setBitmap(bitmap);
			} catch (IOException e) {
				e.printStackTrace();
				CrashReporter.getInstance().logger.logException(e);
				return false;
			}

			// Reached only when setBitmap returned without throwing.
			return true;
		}
	}
}
