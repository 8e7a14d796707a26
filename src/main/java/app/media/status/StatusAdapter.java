/*
 * Lists status media and native ads in a RecyclerView, with one layout for NativeAd entries and
 * another for media rows. Each media row shows a thumbnail and an icon that tells whether a file
 * of the same name already exists in the StoragePaths.whatsappPicsPath directory. Tapping the
 * thumbnail or the play icon opens videoview, the download button hands the item to the
 * VideosFragment, and repost and share build SEND intents through that same fragment. A map from
 * position to selected flag drives the row tint and getSelectedItems, and a high-water position
 * limits the entry animation to newly reached rows.
 */
package app.media.status;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.util.SparseBooleanArray;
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

import app.util.Strings;
import app.ads3.NativeAdLoader;
import app.status.fragment.VideosFragment;
import app.media.FileDownloader;
import app.media.MediaItem;
import app.storage.StoragePaths;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import com.google.android.gms.ads.nativead.NativeAd;

/*
 * adapter for status
 */

public class StatusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds MediaItem and NativeAd entries by adapter position; binding and the click handlers
     * index into it directly.
     */
    public final List<Object> items;
    public Context   context;
    /**
     * Maps adapter position to a selected flag; an absent position reads as false when binding.
     */
    public SparseBooleanArray selectedPositions;
    /**
     * Fragment that performs downloads and supplies the context and startActivity for repost and
     * share.
     */
    public VideosFragment listener;
    /**
     * Furthest position already animated; -1 lets position 0 animate on its first bind.
     */
    public int lastAnimatedPosition = -1;
    public StatusAdapter(final List<Object> items,Context context,VideosFragment listener) {
        this.items = items;
        this.context=context;
        selectedPositions = new SparseBooleanArray();
        this.listener=listener;
    }
    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }
    @Override
    public int getItemViewType(final int position) {
        // Items of type NativeAd take view type 1 and are bound through NativeAdLoader.
        // Everything else must be a MediaItem, because binding and every click handler cast to it.
        if (items.get(position) instanceof NativeAd) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        // View type 1 gets the native ad layout and anything else gets items_status, matching
        // getItemViewType.
        if (viewType != 1) {
            final View view = Strings.inflate(viewGroup, R.layout.items_status, viewGroup, false);
            return new StatusViewHolder(view);
        } else {
            final View view = Strings.inflate(viewGroup, R.layout.new_anoother_unifiensd_native_ads, viewGroup, false);
            return new NativeAdViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        if (getItemViewType(position) !=1) {
            final StatusViewHolder holder = (StatusViewHolder) viewHolder;
            final MediaItem item = (MediaItem) items.get(position);
            // No isVideo check is made here; the play icon is made visible once, in the holder
            // constructor.
            holder.thumbnail.setImageBitmap(item.thumbnail);

            File savedDir = new File(StoragePaths.whatsappPicsPath);
            // The saved path is the pics directory, a separator and the item's name, so saved
            // status is matched by file name alone. Example: an item named a.mp4 is checked
            // against that directory followed by /a.mp4.
            File savedFile = new File(Strings.joinPath(new StringBuilder().append(savedDir), File.separator, item.name));

            // Marks whether this status has already been saved
            if (savedFile.exists()) {
                // Both branches set an icon, so a recycled holder never keeps the previous row's
                // state.
                holder.infoButton.setImageResource(R.drawable.ic_check_circle_black_24dp);
            } else {
                holder.infoButton.setImageResource(R.drawable.ic_close_black_24dp);
            }

            final View itemView = holder.itemView;
            // Animates only past the highest position animated so far; after binding 0 to 5,
            // rebinding 2 skips it and binding 6 runs it.
            if (position > lastAnimatedPosition) {
                final float centreX = 0.5f;
                final float centreY = 0.5f;
                final int duration = 1500;
                // Scale from zero to full size about the view's centre for 1500 ms.
                ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, centreX, Animation.RELATIVE_TO_SELF, centreY);
                anim.setDuration(duration);
                itemView.setAnimation(anim);
                lastAnimatedPosition = position;
            }
            // Set on every bind, because a recycled holder would otherwise keep the previous row's
            // colour. Color.TRANSPARENT clears it.
            final int MORE_TRANSPARENT = -1724598812;
            holder.itemView.setBackgroundColor(selectedPositions.get(position) ? MORE_TRANSPARENT : Color.TRANSPARENT);
        } else {
            final NativeAd nAd = (NativeAd) items.get(position);
            NativeAdLoader adLoader = new NativeAdLoader(context);
            adLoader.load(nAd, ((NativeAdViewHolder) viewHolder).adView);
        }
    }

    public ArrayList<MediaItem> getSelectedItems() {
        SparseBooleanArray selection = selectedPositions;
        int selectedSize = selection.size();
        ArrayList<MediaItem> selected = new ArrayList<>();
        // Reverse walk over ascending keys gives descending positions; false entries are skipped
        // and each selected position is cast to MediaItem.
        for (int i = selectedSize - 1; i >= 0; i--) {
            if (selection.valueAt(i)) {
                selected.add((MediaItem) items.get(selection.keyAt(i)));
            }
        }
        return selected;
    }

    public void clearSelection() {
        // Empties the existing map in place, so the field keeps the same object, then rebinds all
        // rows to reset their tints.
        selectedPositions.clear();
        notifyDataSetChanged();
    }

    public class StatusViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public ImageView playButton;
        public ImageView repostButton;
        public ImageView shareButton;
        public ImageView downloadButton;
        public ImageView infoButton;

        public StatusViewHolder(final View itemView) {
            super(itemView);

            thumbnail = itemView.findViewById(R.id.mainImageView);
            playButton = itemView.findViewById(R.id.playButtonImage);
            repostButton = itemView.findViewById(R.id.repostID);
            shareButton = itemView.findViewById(R.id.shareID);

            // This id comes from the app's own R class, like in the other adapters, so
            // items_status must give the view that same id.
            infoButton = itemView.findViewById(R.id.info);
            // The play icon is shown on every status row, set once when the holder is created.
            playButton.setVisibility(View.VISIBLE);

            thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION (-1) means the row has no current adapter position, and
                    // returning avoids items.get(-1).
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    final MediaItem item = (MediaItem) items.get(getAdapterPosition());
                    // A FileDownloader is constructed for the item before the video viewer opens;
                    // it is not kept.
                    new FileDownloader(item,context);

                    Intent intent = new Intent(context, videoview.class);
                    intent.putExtra("pt",item.file.getAbsolutePath());
                    intent.putExtra("tik",item.name);
                    // Status rows pass type 0 to videoview, alongside the pt and tik extras.
                    intent.putExtra("type",0);
                    context.startActivity(intent);
                }
            });
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    final MediaItem item = (MediaItem) items.get(getAdapterPosition());
                    new FileDownloader(item,context);
                    Intent intent = new Intent(context, videoview.class);
                    intent.putExtra("pt",item.file.getAbsolutePath());
                    intent.putExtra("tik",item.name);
                    intent.putExtra("type",0);
                    context.startActivity(intent);
                }
            });

            downloadButton= itemView.findViewById(R.id.downloadID);
            downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    final MediaItem item = (MediaItem) items.get(getAdapterPosition());
                    if (item != null) {
                        try {
                            // An IOException from downloadVideo is caught and its stack trace
                            // printed, so it does not reach the click dispatcher.
                            listener.downloadVideo(item);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            repostButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    final MediaItem item = (MediaItem) items.get(getAdapterPosition());
                    if (item != null) {
                        File file = new File(item.file.getAbsolutePath());
                        Uri uri = Uri.fromFile(file);
                        Intent intent = Strings.newIntent("android.intent.action.SEND", "video/*");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            intent.putExtra("android.intent.extra.STREAM",
                                    FileProvider.getUriForFile(listener.getContext(), listener.getContext().getPackageName() + ".fileprovider", file));
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        } else {
                            intent.putExtra("android.intent.extra.STREAM", uri);
                        }
                        // Sends the video straight to WhatsApp
                        intent.setPackage("com.whatsapp");
                        // The intent is pinned to one package, so resolveActivity is null when
                        // that app is absent, and the code then shows the toast instead of
                        // starting anything.
                        if (intent.resolveActivity(listener.getContext().getPackageManager()) != null) {
                            listener.startActivity(intent);
                        } else {
                            Toast.makeText(listener.getContext(), "No application found to open this file.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    final MediaItem item = (MediaItem) items.get(getAdapterPosition());
                    if (item != null) {
                        File file = new File(item.file.getAbsolutePath());
                        Uri uri = Uri.fromFile(file);
                        Intent intent = Strings.newIntent("android.intent.action.SEND", "video/*");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            intent.putExtra("android.intent.extra.STREAM",
                                    FileProvider.getUriForFile(listener.getContext(), listener.getContext().getPackageName() + ".fileprovider", file));
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        } else {
                            intent.putExtra("android.intent.extra.STREAM", uri);
                        }
                        if (intent.resolveActivity(listener.getContext().getPackageManager()) != null) {
                            listener.startActivity(Intent.createChooser(intent, "Share Video using"));
                        } else {
                            Toast.makeText(listener.getContext(), "No application found to open this file.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

        }
    }

}
