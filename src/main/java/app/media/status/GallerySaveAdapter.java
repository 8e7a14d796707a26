/*
 * Binds a shared list of saved media items and native ads to a RecyclerView, and lets each media
 * row be viewed, reposted, shared or deleted. getItemViewType sorts each position into a media or
 * ad type. onCreateViewHolder builds the matching holder, and onBindViewHolder fills it from the
 * same list entry. Row state lives in two adapter fields: selectedItems is painted as a background
 * color on every bind and read back by getSelectedItems, and lastPosition limits the entry
 * animation to newly reached rows. The click handlers in GalleryViewHolder look the item up again
 * by its current adapter position, and hand repost, share and delete work to the
 * DownloadAllFragment.
 */
package app.media.status;

import android.app.AlertDialog;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velnetra.whmedia.save.Imageview;
import com.velnetra.whmedia.save.R;
import com.velnetra.whmedia.save.videoview;

import app.status.fragment.DeleteFileListener;
import app.status.fragment.DismissDialogListener;
import app.status.fragment.DownloadAllFragment;
import app.media.FileDownloader;
import app.media.MediaItem;
import app.ads3.NativeAdLoader;
import app.util.Strings;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Adapter over one list that mixes MediaItem rows and NativeAd rows. Every entry that is not
 * an NativeAd must be a MediaItem, or the casts in onBindViewHolder, getSelectedItems and the click
 * handlers fail. Selection is kept by position, not by item.
 */
public class GallerySaveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Media rows use type 0; onCreateViewHolder and onBindViewHolder both branch on this value.
     */
    private static final int ITEM_VIEW_TYPE_ADS = 1;
    /**
     * Used to start the viewer activities and to build each NativeAdLoader; inflation uses the
     * parent instead.
     */
    public Context context;
    /**
     * The constructor keeps the caller's list object itself, so the caller and this adapter read
     * the same entries; selectedItems keys and the click handlers' adapter positions both index
     * into it.
     */
    public final List<Object> items;
    /**
     * Target for repost, share and delete: the handlers use its context, getContext() and
     * startActivity, and the delete dialog's listeners receive it.
     */
    public DownloadAllFragment fragment;
    /**
     * Maps position to a selected flag; onBindViewHolder paints rows from it and getSelectedItems reads it.
     */
    public SparseBooleanArray selectedItems;
    /**
     * Highest position animated so far; -1 means none yet, so the first bind of position 0
     * animates.
     */
    public int lastPosition = -1;

    public GallerySaveAdapter(List<Object> items, Context context, DownloadAllFragment fragment) {
        this.items = items;
        this.context = context;
        this.fragment = fragment;
        selectedItems = new SparseBooleanArray();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty here only; getItemViewType and onBindViewHolder still index it directly.
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not an NativeAd gets type 0 and is treated as a MediaItem.
        return items.get(position) instanceof NativeAd ? ITEM_VIEW_TYPE_ADS : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than the ad type gets the media row layout, matching the 0 returned by
        // getItemViewType.
        if (viewType != ITEM_VIEW_TYPE_ADS) {

            View view = Strings.inflate(parent, R.layout.gallary_save, parent, false);


            return new GalleryViewHolder(view);
        } else {
            // The ad layout is the same one StatusSaveAdapter inflates, so NativeAdViewHolder
            // serves both adapters.
            View view = Strings.inflate(parent, R.layout.new_anoother_unifiensd_native_ads, parent, false);
            return new NativeAdViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Uses the same test as getItemViewType, so the holder made in onCreateViewHolder always matches the cast below.
        if (getItemViewType(position) != ITEM_VIEW_TYPE_ADS) {

            GalleryViewHolder galleryHolder = (GalleryViewHolder) holder;
            MediaItem mediaItem = (MediaItem) items.get(position);

            // Image rows use INVISIBLE rather than GONE, so the play icon still takes its space in
            // the row.
            if (mediaItem.isVideo) {
                galleryHolder.playButton.setVisibility(View.VISIBLE);
            } else {
                galleryHolder.playButton.setVisibility(View.INVISIBLE);
            }

            galleryHolder.thumbnail.setImageBitmap(mediaItem.thumbnail);
            galleryHolder.nameText.setText(mediaItem.name);

            View itemView = galleryHolder.itemView;
            // Only rows past the furthest position bound so far animate. After binding 0, 1 and 2,
            // lastPosition is 2, so rebinding 1 while scrolling back shows no animation, while
            // binding 3 animates and sets lastPosition to 3.
            if (position > lastPosition) {
                // Scales X and Y from 0 to 1 around the row's center (pivot at 0.5 of its own
                // size) over 1500 ms.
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

            // Set on every bind, unselected rows included, so a recycled view does not keep the
            // color of the row it showed before; selectedItems.get returns false for positions
            // never stored.
            galleryHolder.itemView.setBackgroundColor(selectedItems.get(position) ? 0x9934B5E4 : Color.TRANSPARENT);
        } else {

            // Ad rows skip the selection color and the animation; a new NativeAdLoader is built on
            // each bind and given the ad and the holder's adView.
            NativeAd nativeAd = (NativeAd) items.get(position);

            new NativeAdLoader(context).load(nativeAd, ((NativeAdViewHolder) holder).adView);

        }


    }

    /**
     * Replaces the map rather than clearing it, then rebinds every row so all selection
     * backgrounds go back to transparent; a caller still holding the old map keeps its old
     * entries.
     */
    public void clearSelection() {
        selectedItems = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    /**
     * Walks the map from its highest index down, and SparseBooleanArray keeps keys in ascending
     * order, so items come back in descending position order. With entries {2: true, 5: true, 7:
     * false}, the result is the item at 5, then the item at 2. Keys with false values are skipped,
     * and each true key must still be a media position in items.
     */
    public ArrayList<MediaItem> getSelectedItems() {
        // The field is read once, so the loop uses one map even if clearSelection swaps in a new
        // one.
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

    /**
     * Row holder for media items. As an inner class, its listeners reach the adapter's context,
     * items and fragment directly.
     */
    public class GalleryViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public ImageView playButton;
        public ImageView repostButton;
        public ImageView shareButton;
        public ImageView deleteButton;
        public TextView nameText;

        /**
         * Views are looked up and the five click listeners attached once per holder, not on each
         * bind; each listener reads its item at click time through getAdapterPosition.
         */
        public GalleryViewHolder(View itemView) {
            super(itemView);

            thumbnail = itemView.findViewById(R.id.mainImageView_g);
            playButton = itemView.findViewById(R.id.playButtonImage_g);
            nameText = itemView.findViewById(R.id.profileUserName);
            repostButton = itemView.findViewById(R.id.repostID);
            shareButton =itemView. findViewById(R.id.shareID);
            deleteButton =itemView.findViewById(R.id.deleteID);

            thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition reports NO_POSITION (-1) while the row is being removed
                    // or before the next layout; reading items at -1 would throw, so the click is
                    // dropped.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    MediaItem content = (MediaItem) getOuterAdapter().items.get(getAdapterPosition());
                    Intent intent;
                    // Images open Imageview with the extras path and tit, and videos open
                    // videoview with tik and pt; both get type 0. A FileDownloader is constructed
                    // for the item before the intent is built, and the instance is not kept.
                    if (!content.isVideo) {
                        new FileDownloader(content, context);
                        intent = new Intent(context, Imageview.class);
                        intent.putExtra("path", content.file.getAbsolutePath());
                        intent.putExtra("tit", content.name);
                    } else {
                        content = (MediaItem) getOuterAdapter().items.get(getAdapterPosition());
                        new FileDownloader(content, context);
                        intent = new Intent(context, videoview.class);
                        intent.putExtra("tik", content.name);
                        intent.putExtra("pt", content.file.getAbsolutePath());
                    }
                    intent.putExtra("type", 0);
                    // Started from the adapter's context, whereas the repost and share handlers
                    // start activities from the fragment.
                    context.startActivity(intent);
                }
            });

            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // Puts tik and pt like the thumbnail's video branch, but no type extra. The
                    // button is visible only on video rows.
                    MediaItem content = (MediaItem) getOuterAdapter().items.get(getAdapterPosition());
                    new FileDownloader(content, context);
                    Intent intent = new Intent(context, videoview.class);
                    intent.putExtra("tik", content.name);
                    intent.putExtra("pt", content.file.getAbsolutePath());
                    context.startActivity(intent);
                }
            });

            repostButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    MediaItem item = (MediaItem) getOuterAdapter().items.get(getAdapterPosition());

                    if (item != null) {
                        DownloadAllFragment fragment = GallerySaveAdapter.this.fragment;
                        File file = new File(item.file.getAbsolutePath());
                        Uri uri = Uri.fromFile(file);
                        Intent intent;
                        if (!item.isVideo) {
                            // The image and video branches differ only in MIME type. Both add
                            // FLAG_GRANT_READ_URI_PERMISSION on 7.0 and up so the receiving app
                            // can read the shared content.
                            intent = Strings.newIntent("android.intent.action.SEND", "image/*");
                            // From Android 7.0 on the file is shared through the FileProvider
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                Strings.putFileProviderExtra(fragment.context, new StringBuilder(), ".fileprovider", fragment.context, file, intent,
                                        "android.intent.extra.STREAM");
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                intent.setPackage("com.whatsapp");
                                // Each successful start returns, so the toast below shows only
                                // when no activity handles the intent.
                                if (intent.resolveActivity(fragment.getContext().getPackageManager()) != null) {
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
                        } else {
                            intent = Strings.newIntent("android.intent.action.SEND", "video/*");
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                Strings.putFileProviderExtra(fragment.context, new StringBuilder(), ".fileprovider", fragment.context, file, intent,
                                        "android.intent.extra.STREAM");
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            } else {
                                intent.putExtra("android.intent.extra.STREAM", uri);
                            }
                            intent.setPackage("com.whatsapp");
                            if (intent.resolveActivity(fragment.getContext().getPackageManager()) != null) {
                                fragment.startActivity(intent);
                                return;
                            }
                        }
                        Toast.makeText(fragment.getContext(), "No application found to open this file.", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // Unlike repost, no package is set and the intent goes through createChooser,
                    // titled by media type, so the user picks the receiving app. The
                    // resolveActivity check on the inner intent decides between the chooser and
                    // the long toast.
                    MediaItem item = (MediaItem) getOuterAdapter().items.get(getAdapterPosition());

                    if (item != null) {
                        DownloadAllFragment fragment = GallerySaveAdapter.this.fragment;
                        File file = new File(item.file.getAbsolutePath());
                        Uri uri = Uri.fromFile(file);
                        Intent intent;
                        if (!item.isVideo) {
                            intent = Strings.newIntent("android.intent.action.SEND", "image/*");
                            // From Android 7.0 on the file is shared through the FileProvider
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                Strings.putFileProviderExtra(fragment.context, new StringBuilder(), ".fileprovider", fragment.context, file, intent,
                                        "android.intent.extra.STREAM");
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            } else {
                                intent.putExtra("android.intent.extra.STREAM", uri);
                            }
                            if (intent.resolveActivity(fragment.getContext().getPackageManager()) != null) {
                                fragment.startActivity(Intent.createChooser(intent, "Share Image using"));
                                return;
                            }
                        } else {
                            intent = Strings.newIntent("android.intent.action.SEND", "video/*");
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                Strings.putFileProviderExtra(fragment.context, new StringBuilder(), ".fileprovider", fragment.context, file, intent,
                                        "android.intent.extra.STREAM");
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            } else {
                                intent.putExtra("android.intent.extra.STREAM", uri);
                            }
                            if (intent.resolveActivity(fragment.getContext().getPackageManager()) != null) {
                                fragment.startActivity(Intent.createChooser(intent, "Share Video using"));
                                return;
                            }
                        }
                        Toast.makeText(fragment.getContext(), "No application found to open this file.", Toast.LENGTH_LONG).show();
                    }
                }
            });

            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // Captures the item and its position at click time and passes both to
                    // DeleteFileListener, which is called when Yes is pressed; No goes to
                    // DismissDialogListener.
                    MediaItem item = (MediaItem) getOuterAdapter().items.get(getAdapterPosition());
                    if (item != null) {
                        DownloadAllFragment fragment = getOuterAdapter().fragment;
                        int position = getAdapterPosition();
                        new AlertDialog.Builder(fragment.getContext()).setMessage("Are you sure to delete?")
                                .setNegativeButton("No", new DismissDialogListener(fragment))
                                .setPositiveButton("Yes", new DeleteFileListener(fragment, item, position)).show();
                    }
                }
            });
        }

        /**
         * Gives the listeners the enclosing adapter, so they read its current items and fragment
         * at click time rather than values captured when the holder was built.
         */
        final GallerySaveAdapter getOuterAdapter() {
            return GallerySaveAdapter.this;
        }

    }
}
