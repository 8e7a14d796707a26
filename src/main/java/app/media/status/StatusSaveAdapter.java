/*
 * Binds a shared list of media items and native ads to a RecyclerView, with view, download, repost
 * and share actions on each media row. View type selection, holder creation, the entry animation
 * and the selection coloring follow the same steps as GallerySaveAdapter. Each media bind also
 * checks whether a file with the item's name exists under StoragePaths.whatsappPicsPath and sets
 * the mark icon to match. Click handlers in StatusViewHolder re-read the item by adapter position,
 * and downloads are passed to StatusFragment.downloadItem.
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

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.velnetra.whmedia.save.Imageview;
import com.velnetra.whmedia.save.R;

import androidx.fragment.app.Fragment;

import app.status.fragment.StatusFragment;
import app.media.FileDownloader;
import app.media.MediaItem;
import app.ads3.NativeAdLoader;
import app.storage.StoragePaths;
import app.util.Strings;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Same mix of MediaItem and NativeAd rows as the gallery adapter, plus a per-item mark
 * showing whether the file already exists in whatsappPicsPath, and a download button.
 */
public class StatusSaveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int ITEM_VIEW_TYPE_ADS = 1;
    /**
     * Starts the image viewer and builds each NativeAdLoader.
     */
    public Context context;
    public final List<Object> items;
    /**
     * Receives download requests and starts the repost and share intents.
     */
    public StatusFragment fragment;
    /**
     * Position-to-selected map that is painted on bind and read by getSelectedItems; its keys are
     * positions in items, not item identities.
     */
    public SparseBooleanArray selectedItems;
    /**
     * Highest position animated so far, starting at -1.
     */
    public int lastPosition = -1;

    public StatusSaveAdapter(List<Object> items, Context context, StatusFragment fragment) {
        this.items = items;
        this.context = context;
        this.fragment = fragment;
        selectedItems = new SparseBooleanArray();
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof NativeAd ? ITEM_VIEW_TYPE_ADS : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Media rows use items_status, whose holder adds the mark icon and the download button; ad
        // rows share NativeAdViewHolder and its layout with GallerySaveAdapter.
        if (viewType != ITEM_VIEW_TYPE_ADS) {
            View view = Strings.inflate(parent, R.layout.items_status, parent, false);
            return new StatusViewHolder(view);
        } else {
            View view = Strings.inflate(parent, R.layout.new_anoother_unifiensd_native_ads, parent, false);
            return new NativeAdViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Uses the same test as getItemViewType, so the holder made in onCreateViewHolder always matches the cast below.
        if (getItemViewType(position) != ITEM_VIEW_TYPE_ADS) {
            StatusViewHolder statusHolder = (StatusViewHolder) holder;
            MediaItem mediaItem = (MediaItem) items.get(position);

            // INVISIBLE keeps the play icon's space on image rows.
            if (mediaItem.isVideo) {
                statusHolder.playButton.setVisibility(View.VISIBLE);
            } else {
                statusHolder.playButton.setVisibility(View.INVISIBLE);
            }

            statusHolder.thumbnail.setImageBitmap(mediaItem.thumbnail);

            // The file check runs on each bind, so the icon shows the folder's state as of the
            // row's last bind; a finished download appears only once the row is bound again.
            File directory = new File(StoragePaths.whatsappPicsPath);

            // Check mark when a file of this name already exists in the whatsappPicsPath folder
            File myFile = new File(Strings.joinPath(new StringBuilder().append(directory), File.separator, mediaItem.name));

            // For an item named a.jpg, a file a.jpg in that folder gives the check icon; anything
            // else, including a missing folder, gives the close icon.
            if (myFile.exists()) {
                statusHolder.statusIcon.setImageResource(R.drawable.ic_check_circle_black_24dp);
            } else {
                statusHolder.statusIcon.setImageResource(R.drawable.ic_close_black_24dp);
            }

            View itemView = statusHolder.itemView;
            // Same rule as the gallery: after positions 0 to 4 are bound, lastPosition is 4, and
            // only positions above 4 animate.
            if (position > lastPosition) {
                ScaleAnimation anim = new ScaleAnimation(0.0f,
                        1.0f,
                        0.0f,
                        1.0f,
                        Animation.RELATIVE_TO_SELF,
                        .5f,
                        Animation.RELATIVE_TO_SELF,
                        .5f);
                anim.setDuration(1500);
                itemView.setAnimation(anim);
                lastPosition = position;
            }

            // Painted on every bind so a recycled view drops the previous row's selection color.
            statusHolder.itemView.setBackgroundColor(selectedItems.get(position) ? 0x9934B5E4 : Color.TRANSPARENT);
        } else {

            NativeAd nativeAd = (NativeAd) items.get(position);

            // Ad rows get neither the mark icon nor the selection color.
            new NativeAdLoader(context).load(nativeAd, ((NativeAdViewHolder) holder).adView);
        }

    }

    /**
     * Empties the existing map in place, so every reference to it sees the cleared state, then
     * rebinds all rows so their backgrounds and mark icons are redrawn.
     */
    public void clearSelection() {
        selectedItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns selected media items from the highest position to the lowest, because the loop runs
     * from the map's last index down: {1: true, 4: true} yields the item at 4, then the item at 1.
     */
    public ArrayList<MediaItem> getSelectedItems() {
        SparseBooleanArray selectedItems = this.selectedItems;
        int itemCount = selectedItems.size();
        ArrayList<MediaItem> itemsToDelete = new ArrayList<>();
        for (int i = itemCount - 1; i >= 0; i--) {
            if (selectedItems.valueAt(i)) {
                int adapterPosition = selectedItems.keyAt(i);
                final MediaItem item = (MediaItem) this.items.get(adapterPosition);
                itemsToDelete.add(item);
            }
        }

        return itemsToDelete;
    }

    public class StatusViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public ImageView playButton;
        public ImageView statusIcon;
        public ImageView repostButton;
        public ImageView shareButton;
        public ImageView downloadButton;

        /**
         * Finds the row views and sets four click listeners once per holder; playButton is only
         * shown or hidden and gets no listener.
         */
        public StatusViewHolder(View itemView) {
            super(itemView);


            thumbnail = itemView.findViewById(R.id.mainImageView);
            playButton = itemView.findViewById(R.id.playButtonImage);
            statusIcon = itemView.findViewById(R.id.info);

            repostButton = itemView.findViewById(R.id.repostID);
            shareButton = itemView.findViewById(R.id.shareID);
            downloadButton = itemView.findViewById(R.id.downloadID);

            thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;

                    // Every media item opens Imageview here, videos included, with path, tit and
                    // type 0; a FileDownloader is constructed first and not kept.
                    MediaItem content = (MediaItem) getOuterAdapter().items.get(getAdapterPosition());
                    new FileDownloader(content, context);
                    Intent intent;
                    intent = new Intent(context, Imageview.class);
                    intent.putExtra("path", content.file.getAbsolutePath());
                    intent.putExtra("tit", content.name);
                    intent.putExtra("type", 0);
                    context.startActivity(intent);
                }
            });

            downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    MediaItem item = (MediaItem) getOuterAdapter().items.get(getAdapterPosition());
                    if (item != null) {
                        try {
                            // downloadItem may throw IOException, which is printed and otherwise
                            // ignored, so a failed download shows no message; the mark icon only
                            // changes at the row's next bind.
                            fragment.downloadItem(item);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            repostButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;

                    MediaItem item = (MediaItem) getOuterAdapter().items.get(getAdapterPosition());

                    if (item != null) {
                        Fragment fragment = StatusSaveAdapter.this.fragment;
                        File file = new File(item.file.getAbsolutePath());
                        Uri uri = Uri.fromFile(file);
                        Intent intent = Strings.newIntent("android.intent.action.SEND", "image/*");
                        // From Android 7.0 on the file is shared through the FileProvider
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            intent.putExtra("android.intent.extra.STREAM",
                                    FileProvider.getUriForFile(fragment.getContext(), fragment.getActivity().getPackageName() + ".fileprovider", file));
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.setPackage("com.whatsapp");
                            if (intent.resolveActivity(fragment.getContext().getPackageManager()) != null) {
                                // Returning after a successful start leaves the toast for the case
                                // where no activity resolves.
                                fragment.startActivity(intent);
                                return;
                            }
                        } else {
                            intent.putExtra("android.intent.extra.STREAM", uri);
                            intent.setPackage("com.whatsapp");
                            if (intent.resolveActivity(fragment.getContext().getPackageManager()) != null) {
                                fragment.startActivity(intent);
                                return;
                            }
                        }
                        Toast.makeText(fragment.getContext(), "No application found to open this file.", Toast.LENGTH_LONG).show();
                    }
                }
            });

            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    MediaItem item = (MediaItem) getOuterAdapter().items.get(getAdapterPosition());
                    if (item != null) {
                        // Builds the Uri the same way as repost but takes the package name from
                        // getContext() instead of getActivity(); no target package is set and the
                        // intent goes through a chooser, with the toast when nothing resolves.
                        Fragment fragment = StatusSaveAdapter.this.fragment;
                        File file = new File(item.file.getAbsolutePath());
                        Uri uri = Uri.fromFile(file);
                        Intent intent = Strings.newIntent("android.intent.action.SEND", "image/*");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            intent.putExtra("android.intent.extra.STREAM",
                                    FileProvider.getUriForFile(fragment.getContext(), fragment.getContext().getPackageName() + ".fileprovider", file));
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        } else {
                            intent.putExtra("android.intent.extra.STREAM", uri);
                        }
                        if (intent.resolveActivity(fragment.getContext().getPackageManager()) != null) {
                            fragment.startActivity(Intent.createChooser(intent, "Share Image using"));
                        } else {
                            Toast.makeText(fragment.getContext(), "No application found to open this file.", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });
        }

        /**
         * Lets the listeners read the adapter's current items at click time.
         */
        final StatusSaveAdapter getOuterAdapter() {
            return StatusSaveAdapter.this;
        }
    }
}
