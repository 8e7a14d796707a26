/*
 * Drives a RecyclerView grid over a list that mixes MediaItem entries and NativeAd entries.
 * getItemViewType sorts each position into a content or an ad cell, onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder fills it in. A content cell shows a thumbnail, a play
 * marker for videos, a saved or not-saved mark, a one-time scale-in animation and a selection
 * tint. Its buttons read the item at the holder's current position and open a viewer, ask the
 * StatusImageFragment to download, or start send intents. Selection state lives in selectedItems,
 * keyed by list position; getSelectedItems reads it and clearSelections resets it.
 */
package app.media.gallery;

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

import com.velnetra.whmedia.save.Imageview;
import com.velnetra.whmedia.save.R;

import app.util.Strings;

import app.ads3.NativeAdLoader;
import app.priratec.ui.StatusImageFragment;
import app.media.status.NativeAdViewHolder;
import app.media.FileDownloader;
import app.media.MediaItem;
import app.storage.StoragePaths;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Grid adapter over a mixed list. MediaItem entries become content cells and NativeAd
 * entries become ad cells. selectedItems and lastAnimatedPosition hold positions into this same
 * list, so they only stay meaningful while the list keeps its order.
 */
public class StatusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list is held by reference, not copied. Each entry is expected to be a MediaItem
     * or a NativeAd, and any non-NativeAd entry is cast to MediaItem on bind.
     */
    public final List<Object> items;
    /**
     * Highest position that has already been given the scale-in animation. Starting at -1 lets
     * position 0 animate on its first bind, and because the value only grows, scrolling back up
     * does not replay the animation.
     */
    public int lastAnimatedPosition = -1;

    public Context context;
    /**
     * Maps a list position to a selected flag and is read on every bind to pick the tint. Nothing
     * in this class sets entries, so callers fill it.
     */
    public SparseBooleanArray selectedItems;
    /**
     * Fragment that runs downloads and supplies the context from which share and repost intents
     * are started.
     */
    public StatusImageFragment actionHandler;

//adapter class constructer
    public StatusAdapter(List<Object> itemList, Context context, StatusImageFragment actionHandler) {
        this.items = itemList;
        this.context = context;
        this.actionHandler = actionHandler;
        selectedItems = new SparseBooleanArray();
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty grid instead of a NullPointerException.
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Only NativeAd entries become ad cells. Every other object is later bound as a MediaItem.
        if (items.get(position) instanceof NativeAd)
            return ITEM_VIEW_TYPE_ADS;
        else
            return ITEM_VIEW_TYPE_CONTENT;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type != ITEM_VIEW_TYPE_ADS) {
            ImageViewHolder OnBindimageViewHolder = (ImageViewHolder) holder;
            MediaItem imageItemOnbind = (MediaItem) items.get(position);

            // Set the play icon if it's a video
            if (imageItemOnbind.isVideo)
                OnBindimageViewHolder.playButton.setVisibility(View.VISIBLE);
            else
                OnBindimageViewHolder.playButton.setVisibility(View.INVISIBLE);

            // Set the thumbnail
            OnBindimageViewHolder.image.setImageBitmap(imageItemOnbind.thumbnail);

            // Builds the expected saved path from the folder plus the item name, so folder /a/b
            // with name c.jpg gives /a/b/c.jpg. The check mark means a file of that name already
            // exists there and the cross means it does not; this file-system check runs on every
            // bind.
            File savedFile = new File(new File(StoragePaths.waBusinessPicsPath) + File.separator + imageItemOnbind.name);
            if (savedFile.exists())
                OnBindimageViewHolder.infoButton.setImageResource(R.drawable.ic_check_circle_black_24dp);
            else
                OnBindimageViewHolder.infoButton.setImageResource(R.drawable.ic_close_black_24dp);

            final View view = OnBindimageViewHolder.itemView;
            // Only positions beyond the highest one animated so far qualify. The cell therefore
            // scales from 0 to full size around its centre over 1500 ms once per position, as the
            // list is first scrolled down.
            if (position > lastAnimatedPosition) {
                ScaleAnimation ani = new ScaleAnimation(0, 1f, 0, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                ani.setDuration(1500);
                view.setAnimation(ani);
                lastAnimatedPosition = position;
            }
            // Highlight the item if it's selected
            OnBindimageViewHolder.itemView.setBackgroundColor(selectedItems.get(position) ? 0x9934b5e4 : Color.TRANSPARENT);

        } else {
            // Each bind of an ad cell creates a new NativeAdLoader and hands it the ad together
            // with the holder's adView.
            NativeAd nativeAdd = ((NativeAd) items.get(position));
            new NativeAdLoader(context).load(nativeAdd, ((NativeAdViewHolder) holder).adView);
        }
    }


    /**
     * get selected items in list
     */
    public ArrayList<MediaItem> getSelectedItems() {
        SparseBooleanArray selectedItems = this.selectedItems;
        int selectedCount = selectedItems.size();
        ArrayList<MediaItem> imageItemSelected = new ArrayList<>();

        // Walks the sparse array from its last index down to its first, so the result comes out in
        // descending position order, and entries stored as false are skipped. For keys {2:true,
        // 5:false, 7:true} the result is the item at 7, then the item at 2.
        for (int i = selectedCount - 1; i >= 0; i--) {
            if (selectedItems.valueAt(i)) {
                // Each selected key must still index a MediaItem entry, since an ad position would
                // fail the cast.
                MediaItem selectedItem = (MediaItem) this.items.get(selectedItems.keyAt(i));
                imageItemSelected.add(selectedItem);
            }
        }
        return imageItemSelected;
    }

    /**
     * Clear the 'selected' state in all grid items
     */
    public void clearSelections() {
        // Notifying the whole data set rebinds every visible cell, so each one drops its tint back
        // to transparent.
        selectedItems.clear();
        notifyDataSetChanged();  // Or do it more efficiently if you want to
    }

    /**
     * View type codes that getItemViewType returns and onCreateViewHolder tests, so the two
     * methods must agree on these values.
     */
    private static final int ITEM_VIEW_TYPE_CONTENT = 0;
    private static final int ITEM_VIEW_TYPE_ADS = 1;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType != ITEM_VIEW_TYPE_ADS) {
            // Any view type other than the ad code gets a content cell.
            View view = Strings.inflate(viewGroup, R.layout.items_status ,viewGroup, false);
            return new ImageViewHolder(view);
        } else {
            View view = Strings.inflate(viewGroup, R.layout.new_anoother_unifiensd_native_ads , viewGroup, false);
            return new NativeAdViewHolder(view);
        }
    }


    //view holder class that read one object each time
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ImageView playButton;
        public ImageView repostButton;
        public ImageView shareButton;
        public ImageView downloadButton;
        /**
         * Shows the saved or not-saved mark set during bind and has no click handler.
         */
        public ImageView infoButton;

        /**
         * Looks up the cell's views once and wires the click handlers. Each handler reads the
         * adapter position at click time instead of capturing it, because the same holder is
         * reused for other positions.
         */
        public ImageViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.mainImageView);
            playButton = view.findViewById(R.id.playButtonImage);

            infoButton = view.findViewById(R.id.info);
            repostButton = view.findViewById(R.id.repostID);
            shareButton = view.findViewById(R.id.shareID);
            downloadButton = view.findViewById(R.id.downloadID);

            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = getAdapterPosition();
                    // NO_POSITION means the holder is no longer tied to a position, for example
                    // while it is being removed, so the click is ignored.
                    if (pos == RecyclerView.NO_POSITION) return;
                    MediaItem item = (MediaItem) getOuter().items.get(pos);
                    // A FileDownloader is built for the item before the viewer opens, and the
                    // instance is not kept.
                    new FileDownloader(item, context);
                    // Opens the Imageview activity with the file path under "path", the item name
                    // under "tit" and the type value 2.
                    Intent intent = new Intent(context, Imageview.class);
                    intent.putExtra("path", item.file.getAbsolutePath());
                    intent.putExtra("tit", item.name);
                    intent.putExtra("type", 2);
                    context.startActivity(intent);

                }
            });

            downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) return;
                    MediaItem item = (MediaItem) getOuter().items.get(pos);
                    if (item != null) {
                        try {
                            // The download runs through the fragment. An IOException is only
                            // printed, so the user sees nothing on failure.
                            actionHandler.downloadFile(item);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }
            });

            repostButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    MediaItem item = (MediaItem) getOuter().items.get(position);
                    if (item == null) return;
                    // Send the image straight to WhatsApp Business
                    File file = new File(item.file.getAbsolutePath());
                    Uri uri = Uri.fromFile(file);
                    Intent intent = Strings.newIntent(Intent.ACTION_SEND, "image/*");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // The authority is the package name plus ".fileprovider", and it must
                        // match a provider declared in the manifest or getUriForFile throws.
                        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(actionHandler.getContext(),
                                actionHandler.getActivity().getPackageName() + ".fileprovider", file));
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // Pinning the intent to one package makes resolveActivity return null when
                        // that app is absent, and control then falls through to the toast.
                        intent.setPackage("com.whatsapp.w4b");
                        if (intent.resolveActivity(actionHandler.getContext().getPackageManager()) != null) {
                            actionHandler.startActivity(intent);
                            // Returning here skips the toast, which is reached only when no
                            // activity matched on either branch.
                            return;
                        }
                    } else {
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        intent.setPackage("com.whatsapp.w4b");
                        if (intent.resolveActivity(actionHandler.getContext().getPackageManager()) != null) {
                            actionHandler.startActivity(intent);
                            return;
                        }
                    }
                    Toast.makeText(actionHandler.getContext(), "No application found to open this file.", Toast.LENGTH_LONG).show();
                }
            });

            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    MediaItem item = (MediaItem) getOuter().items.get(position);
                    if (item == null) return;
                    File file = new File(item.file.getAbsolutePath());
                    Uri uri = Uri.fromFile(file);
                    Intent intent = Strings.newIntent(Intent.ACTION_SEND, "image/*");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(actionHandler.getContext(),
                                actionHandler.getContext().getPackageName() + ".fileprovider", file));
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                    }
                    // Checking resolveActivity first avoids ActivityNotFoundException. The chooser
                    // then lets the user pick among the apps that matched.
                    if (intent.resolveActivity(actionHandler.getContext().getPackageManager()) != null) {
                        actionHandler.startActivity(Intent.createChooser(intent, "Share Image using"));
                    } else {
                        Toast.makeText(actionHandler.getContext(), "No application found to open this file.", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
        /**
         * Gives the anonymous listeners the enclosing adapter, whose items list they index by
         * position.
         */
        private StatusAdapter getOuter() {
            return StatusAdapter.this;
        }


    }
}
