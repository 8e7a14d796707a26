/*
 * Backs the video-status grid. Media rows show a thumbnail, a saved or not-saved marker and
 * buttons to play, download, repost or share the file, while NativeAd rows are filled by
 * NativeAdLoader. Downloads go to the host fragment, and repost and share use the fragment's
 * context and startActivity. Selection lives in a position-keyed SparseBooleanArray, which
 * getSelectedItems reads and clearSelection resets.
 */
package app.media.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.velnetra.whmedia.save.R;
import com.velnetra.whmedia.save.videoview;

import androidx.fragment.app.Fragment;

import app.media.status.NativeAdViewHolder;
import app.download.ui.StatusVideoFragment;
import app.media.FileDownloader;
import app.media.MediaItem;
import app.storage.StoragePaths;
import app.ads3.NativeAdLoader;

import com.google.android.gms.ads.nativead.NativeAd;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Grid adapter over a mixed list: entries of type b are bound as native-ad rows, and every other
 * entry is cast to MediaItem. Selection is keyed by adapter position, so inserting or removing
 * entries shifts which items count as selected.
 */
public class StatusVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * Kept by reference, not copied. Every entry that is not a NativeAd must be a MediaItem, or the
   * casts in binding and in the click listeners throw ClassCastException.
   */
  public final List<Object> items;
  /**
   * Used to start the player activity, to construct FileDownloader and to create each
   * NativeAdLoader.
   */
  public Context context;
  /**
   * Performs downloads and supplies the context and startActivity for the repost and share
   * intents.
   */
  public StatusVideoFragment host;
  /**
   * Maps an adapter position to a selected flag. No method here sets an entry; clearSelection only
   * empties it.
   */
  public SparseBooleanArray selectedItems;
  /**
   * Highest position given the entrance animation so far. It starts at -1, so position 0 animates
   * on its first bind, and it is never lowered, even when the data changes.
   */
  public int lastAnimatedPosition = -1;

  public StatusVideoAdapter(final List<Object> items, Context context, StatusVideoFragment fragment) {
    this.items = items;
    this.context = context;
    this.host = fragment;
    selectedItems = new SparseBooleanArray();
  }

  @Override
  public int getItemCount() {
    // A null list shows no rows instead of throwing here.
    return items != null ? items.size() : 0;
  }

  @Override
  public int getItemViewType(int position) {
    // View type 1 is the native-ad row and 0 the media row. onCreateViewHolder and
    // onBindViewHolder branch on the same values, so all three must change together.
    return items.get(position) instanceof NativeAd ? 1 : 0;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Any view type other than 1 gets the media row layout.
    if (viewType != 1) {
      final View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.items_status, parent, false);
      return new StatusViewHolder(root);
    }

    final View root = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.new_anoother_unifiensd_native_ads, parent, false);
    return new NativeAdViewHolder(root);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
    // The type is recomputed from the current list entry, so it matches the holder only while the
    // list agrees with the adapter's last notification.
    if (getItemViewType(position) != 1) {
      StatusViewHolder holder = (StatusViewHolder) viewHolder;
      MediaItem mediaItem = (MediaItem) items.get(position);
      // The bitmap comes ready-made from the MediaItem; a null thumbnail leaves the image view
      // empty.
      holder.thumbnail.setImageBitmap(mediaItem.thumbnail);

      // The saved marker compares by file name only. Any file of that name in gwaPicsPath shows
      // the check icon, whatever its content.
      final File dir = new File(StoragePaths.gwaPicsPath);
      // For example, gwaPicsPath "/s" and name "v.mp4" give the path "/s/v.mp4".
      final File file = new File(dir + File.separator + mediaItem.name);
      if (file.exists()) {
        holder.infoButton.setImageResource(R.drawable.ic_check_circle_black_24dp);
      } else {
        holder.infoButton.setImageResource(R.drawable.ic_close_black_24dp);
      }
      View itemView = holder.itemView;
      // Only rows past the furthest position animated so far get the entrance animation, so
      // scrolling back up does not replay it.
      if (position > lastAnimatedPosition) {
        // Scales from 0 to full size about the row centre (0.5, 0.5 of its own size) over 1500 ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        scaleAnimation.setDuration(1500);
        // setAnimation only attaches the animation; it runs when the row is next drawn.
        itemView.setAnimation(scaleAnimation);
        lastAnimatedPosition = position;
      }

      // Recycled views keep their previous background, so every bind sets the colour. Selected
      // rows get an ARGB tint whose alpha 0x99 is 153 of 255, about 60% opaque.
      holder.itemView.setBackgroundColor(selectedItems.get(position) ? 0x9934B5E4 : Color.TRANSPARENT);
    } else {
      // A new loader is made for each bind. Because load resets every asset view, a recycled ad
      // row shows only this ad.
      final NativeAd ad = (NativeAd) items.get(position);
      final NativeAdLoader loader = new NativeAdLoader(context);
      loader.load(ad, ((NativeAdViewHolder) viewHolder).adView);
    }
  }

  /**
   * The selected positions must still be valid indexes into items that hold MediaItem entries, or
   * get or the cast throws.
   */
  public ArrayList<MediaItem> getSelectedItems() {
    ArrayList<MediaItem> items = new ArrayList<>();
    // SparseBooleanArray keeps keys ascending, so walking from the end returns items in descending
    // position order. For example, selections at 1, 4 and 7 yield 7, 4, 1.
    for (int i = selectedItems.size() - 1; i >= 0; i--) {
      // Entries stored as false are skipped, so a deselection that writes false instead of
      // deleting the key is still handled.
      if (selectedItems.valueAt(i)) {
        items.add((MediaItem) this.items.get(selectedItems.keyAt(i)));
      }
    }
    return items;
  }

  public void clearSelection() {
    selectedItems.clear();
    // A full refresh makes every previously tinted row redraw with a transparent background.
    notifyDataSetChanged();
  }

  /**
   * Holds one media row's views. The listeners are attached once and look up the item by its
   * current adapter position on every click, so they stay correct after rows move.
   */
  public class StatusViewHolder extends RecyclerView.ViewHolder {

    public ImageView thumbnail;
    public ImageView playButton;
    public ImageView downloadButton;
    public ImageView infoButton;
    public ImageView repostButton;
    public ImageView shareButton;

    public StatusViewHolder(final View itemView) {
      super(itemView);
      thumbnail = itemView.findViewById(R.id.mainImageView);
      playButton = itemView.findViewById(R.id.playButtonImage);
      repostButton = itemView.findViewById(R.id.repostID);
      shareButton = itemView.findViewById(R.id.shareID);
      infoButton = itemView.findViewById(R.id.info);
      // Made visible on every created row; nothing in this adapter hides it again.
      playButton.setVisibility(View.VISIBLE);
      thumbnail.setOnClickListener(new View.OnClickListener() {
        public void onClick(View view) {
          // NO_POSITION (-1) means the row is being removed or the data changed before the next
          // layout, and the click is then ignored.
          if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
          MediaItem item = (MediaItem) StatusVideoAdapter.this.items.get(getAdapterPosition());
          // The instance is not kept, so anything it does happens in its constructor.
          new FileDownloader(item, StatusVideoAdapter.this.context);
          // Passes the absolute path as "pt", the file name as "tik" and the number 1 as "type" to
          // videoview.
          Intent intent = new Intent(StatusVideoAdapter.this.context, videoview.class);
          intent.putExtra("pt", item.file.getAbsolutePath());
          intent.putExtra("tik", item.name);
          intent.putExtra("type", 1);
          StatusVideoAdapter.this.context.startActivity(intent);
        }
      });
      // Performs the same steps as tapping the thumbnail, so a change to one belongs in the other
      // too.
      playButton.setOnClickListener(new View.OnClickListener() {
        public void onClick(View view) {
          if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
          MediaItem item = (MediaItem) StatusVideoAdapter.this.items.get(getAdapterPosition());
          new FileDownloader(item, StatusVideoAdapter.this.context);
          Intent intent = new Intent(StatusVideoAdapter.this.context, videoview.class);
          intent.putExtra("pt", item.file.getAbsolutePath());
          intent.putExtra("tik", item.name);
          intent.putExtra("type", 1);
          StatusVideoAdapter.this.context.startActivity(intent);
        }
      });
      downloadButton = itemView.findViewById(R.id.downloadID);
      downloadButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
              if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
              MediaItem item = (MediaItem) StatusVideoAdapter.this.items.get(getAdapterPosition());
              // Skipped when the list holds null at this position.
              if (item != null) {
                try {
                  // An IOException from the host is only printed.
                  host.downloadItem(item);
                } catch (IOException e) {
                  e.printStackTrace();
                }
              }
            }
          });
      repostButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
              if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
              MediaItem item = (MediaItem) StatusVideoAdapter.this.items.get(getAdapterPosition());
              if (item != null) {
                // getContext returns null once the fragment is detached, and the calls below would
                // then throw, so this relies on the fragment being attached at click time.
                final Fragment fragment= host;
                // The same File yields the file Uri for older versions and the content Uri from
                // API 24 on.
                File file = new File(item.file.getAbsolutePath());
                Uri uri = Uri.fromFile(file);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("video/*");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                  intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(fragment
                                                                   .getContext(),
                                                               fragment.getContext()
                                                                       .getPackageName() +
                                                               ".fileprovider",
                                                               file));
                  // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the content URI.
                  intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                  intent.putExtra(Intent.EXTRA_STREAM, uri);
                }
                // With a single target package, the toast below is shown whenever that app is not
                // installed.
                intent.setPackage("com.gbwhatsapp");
                // Checking resolveActivity first avoids ActivityNotFoundException when nothing can
                // handle the intent.
                if (intent.resolveActivity(fragment.getContext().getPackageManager()) != null) {
                  fragment.startActivity(intent);
                } else {
                  Toast.makeText(fragment.getContext(), "No application found to open this file.", Toast.LENGTH_SHORT).show();
                }
              }
            }
          });
      shareButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
              if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
              // The lookup and guards work as in repost; only the final intent differs.
              MediaItem item = (MediaItem) StatusVideoAdapter.this.items.get(getAdapterPosition());
              if (item != null) {
                final Fragment fragment= host;
                File file = new File(item.file.getAbsolutePath());
                Uri uri = Uri.fromFile(file);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("video/*");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                  intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(fragment
                                                                   .getContext(),
                                                               fragment.getContext()
                                                                       .getPackageName() +
                                                               ".fileprovider",
                                                               file));
                  intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                  intent.putExtra(Intent.EXTRA_STREAM, uri);
                }
                // Unlike repost, no target package is set here, and the user picks the app from a
                // chooser.
                if (intent.resolveActivity(fragment.getContext().getPackageManager()) != null) {
                  fragment.startActivity(
                    Intent.createChooser(intent, "Share Video using"));
                } else {
                  Toast.makeText(fragment.getContext(), "No application found to open this file.", Toast.LENGTH_SHORT).show();
                }
              }
            }
          });
    }
  }
}
