/*
 * Shows status media next to native ads in a RecyclerView, using type 1 for NativeAd entries and
 * type 0 for MediaItem entries, which are cast on bind. Each bound media row gets its thumbnail, a
 * play badge for videos, a saved or not-saved icon from a file check under
 * StoragePaths.gwaPicsPath, an entry animation for new positions and a selection highlight.
 * StatusViewHolder wires its buttons once and resolves the item from its current adapter position
 * on each tap. Saving is passed to the host fragment's downloadItem, and selection flags live in
 * selectedItems, keyed by position.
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

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.velnetra.whmedia.save.Imageview;
import com.velnetra.whmedia.save.R;

import androidx.fragment.app.Fragment;

import app.ads3.NativeAdLoader;
import app.download.ui.StatusImagesFragment;
import app.media.status.NativeAdViewHolder;
import app.media.FileDownloader;
import app.media.MediaItem;
import app.storage.StoragePaths;

import com.google.android.gms.ads.nativead.NativeAd;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class StatusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds MediaItem and NativeAd entries by the caller's reference. Every lookup by position,
     * including those at click time, reads this list.
     */
    public final List<Object> items;
    public Context context;
    /**
     * Fragment that performs downloads and supplies the context and activity used for share
     * intents.
     */
    public StatusImagesFragment host;
    /**
     * Maps each position to a selected flag; a missing key counts as not selected when binding.
     */
    public SparseBooleanArray selectedItems;
    /**
     * Highest position animated so far; the starting value of -1 lets position 0 animate first.
     */
    public int lastPosition = -1;

    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof NativeAd) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * View holder for one status row. Its listeners read the current adapter position on each tap,
     * so they follow the row as it is recycled.
     */
    public class StatusViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public ImageView playButton;
        public ImageView info;
        public ImageView repostButton;
        public ImageView shareButton;
        public ImageView downloadButton;

        public StatusViewHolder(@NonNull final View itemView) {
            super(itemView);
            this.thumbnail = itemView.findViewById(R.id.mainImageView);
            this.playButton = itemView.findViewById(R.id.playButtonImage);
            this.info = itemView.findViewById(R.id.info);

            this.repostButton = itemView.findViewById(R.id.repostID);
            this.shareButton = itemView.findViewById(R.id.shareID);
            this.downloadButton = itemView.findViewById(R.id.downloadID);

            this.thumbnail.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Skips taps while the holder has no position, such as mid-removal, so
                    // items.get never receives -1.
                    if (StatusViewHolder.this.getAdapterPosition() == RecyclerView.NO_POSITION) return;

                    Intent intent;
                    MediaItem item = (MediaItem) StatusViewHolder.this.getOuter().items.get(StatusViewHolder.this.getAdapterPosition());
                    new FileDownloader(item,context);


                        // Every tap opens the Imageview screen with "path" and "tit" extras,
                        // whether or not the item is a video.
                        intent = new Intent(StatusViewHolder.this.getOuter().context, Imageview.class);
                        intent.putExtra("path", item.file.getAbsolutePath());
                        intent.putExtra("tit", item.name);


                    intent.putExtra("type", 1);
                    StatusViewHolder.this.getOuter().context.startActivity(intent);
                }
            });



            // Passes saving to the host fragment. An IOException is only printed, and the row's
            // icon changes only on a later rebind that finds the file.
            this.downloadButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (StatusViewHolder.this.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    MediaItem item = (MediaItem) StatusViewHolder.this.getOuter().items.get(StatusViewHolder.this.getAdapterPosition());
                    if (item != null) {
                        try {
                            StatusViewHolder.this.getOuter().host.downloadItem(item);
                        } catch (IOException exception) {
                            exception.printStackTrace();
                        }
                    }
                }
            });

            // Sends the image straight to one fixed package, with no chooser. setPackage narrows
            // the target, and resolveActivity returns null when that package cannot handle
            // ACTION_SEND, which falls through to the toast.
            this.repostButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (StatusViewHolder.this.getAdapterPosition() == RecyclerView.NO_POSITION) return;

                    Intent intent;
                    MediaItem item = (MediaItem) StatusViewHolder.this.getOuter().items.get(StatusViewHolder.this.getAdapterPosition());
                    if (item != null) {
                        Fragment fragment = StatusViewHolder.this.getOuter().host;

                        // A file URI is built for both paths but is used only before Android N.
                        File file = new File(item.file.getAbsolutePath());
                        Uri uri = Uri.fromFile(file);


                            intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("image/*");
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(fragment.getContext(), fragment.getActivity().getPackageName() + ".fileprovider", file));
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                intent.setPackage("com.gbwhatsapp");
                                if (intent.resolveActivity(fragment.getContext().getPackageManager()) != null) {
                                    fragment.startActivity(intent);
                                    return;
                                }
                            } else {
                                intent.putExtra(Intent.EXTRA_STREAM, uri);
                                intent.setPackage("com.gbwhatsapp");
                                if (intent.resolveActivity(fragment.getContext().getPackageManager()) != null) {
                                    fragment.startActivity(intent);
                                    return;
                                }
                            }

                        // Reached only when no handler resolved, since both successful starts
                        // return early.
                        Toast.makeText(fragment.getContext(), "No application found to open this file.", Toast.LENGTH_LONG).show();

                    }
                }
            });

            this.shareButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (StatusViewHolder.this.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    Intent intent;
                    MediaItem item = (MediaItem) StatusViewHolder.this.getOuter().items.get(StatusViewHolder.this.getAdapterPosition());
                    if (item != null) {
                        Fragment fragment = StatusViewHolder.this.getOuter().host;


                        File file = new File(item.file.getAbsolutePath());
                        Uri uri = Uri.fromFile(file);


                            intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("image/*");
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(fragment.getContext(), fragment.getContext().getPackageName() + ".fileprovider", file));
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                            }else{

                                intent.putExtra(Intent.EXTRA_STREAM, uri);

                            }
                            if (intent.resolveActivity(fragment.getContext().getPackageManager()) != null) {
                                fragment.startActivity(Intent.createChooser(intent, "Share Image using"));
                                return;
                            }


                        Toast.makeText(fragment.getContext(), "No application found to open this file.", Toast.LENGTH_LONG).show();

                    }
                }
            });



        }

        /**
         * Lets the anonymous listeners reach the enclosing adapter's list, context and host.
         */
        final StatusAdapter getOuter() {
            return StatusAdapter.this;
        }
    }

    /**
     * Stores the list by reference and starts with an empty selection.
     */
    public StatusAdapter(List<Object> items, Context context, StatusImagesFragment host) {
        this.items = items;
        this.context = context;
        this.host = host;
        this.selectedItems = new SparseBooleanArray();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items != null ? items.size() : 0;
    }


    /**
     * Empties the existing map in place, so any reference to it held elsewhere also sees the
     * cleared state. It then redraws every row.
     */
    public void clearSelection() {
        this.selectedItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the selected items from the highest position to the lowest, because
     * SparseBooleanArray keeps its keys ascending and the loop runs down from the last index: {1:
     * true, 4: true} gives [item 4, item 1]. False entries are skipped, and every key must point
     * at a MediaItem for the cast to succeed.
     */
    public ArrayList<MediaItem> getSelectedItems() {
        SparseBooleanArray selection = selectedItems;
        ArrayList<MediaItem> itemsToShare = new ArrayList<>();
        int i = selection.size();

        while (--i >= 0) {
            if (selection.valueAt(i)) {
                itemsToShare.add((MediaItem)items.get(selection.keyAt(i)));
            }
        }
        return itemsToShare;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Type 1 gets the ad layout; 0 and any other value fall to the default status layout.
        switch (viewType) {
            default:
                View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.items_status, viewGroup, false);
                return new StatusViewHolder(itemView);
            case 1:
                View unifiedNativeLayoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.new_anoother_unifiensd_native_ads, viewGroup, false);
                return new NativeAdViewHolder(unifiedNativeLayoutView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
       switch (getItemViewType(position)) {
            case 1:
                NativeAd nativeAd = (NativeAd) this.items.get(position);
                // A fresh loader fills the ad holder's view on every bind.
                NativeAdLoader adLoader=new NativeAdLoader(context);
                adLoader.load(nativeAd,((NativeAdViewHolder) holder).adView);
                break;

           default:
                StatusViewHolder statusHolder = (StatusViewHolder) holder;
                MediaItem item = (MediaItem) this.items.get(position);
                // INVISIBLE hides the badge but keeps its space, so rows with and without the
                // badge lay out alike.
                if (item.isVideo==true) {

                    statusHolder.playButton.setVisibility(View.VISIBLE);
                } else {
                    statusHolder.playButton.setVisibility(View.INVISIBLE);
                }

                statusHolder.thumbnail.setImageBitmap(item.thumbnail);
                // mark whether this status has already been saved
                File statusDir = new File(StoragePaths.gwaPicsPath);
                // Looks for a file with the same name in the save folder, showing the close icon
                // when it is absent and the check icon when it is present. The check runs on every
                // bind, so the icon updates whenever the row is rebound after a save.
                File downloadedFile = new File(statusDir + File.separator + item.name);
                if (!downloadedFile.exists()) {
                    statusHolder.info.setImageResource(R.drawable.ic_close_black_24dp);
                } else {
                    statusHolder.info.setImageResource(R.drawable.ic_check_circle_black_24dp);
                }
                View theItem = statusHolder.itemView;
                // Only positions past lastPosition animate, so rows revisited by scrolling back
                // appear without replaying. Example: after binding 0 to 8, rebinding 4 skips this
                // block, while binding 9 animates and moves lastPosition to 9.
                if (position > this.lastPosition) {
                    // Grows from zero to full size on both axes around the row's centre, over 1.5
                    // seconds.
                    ScaleAnimation animation = new ScaleAnimation(
                            0.0f, 1.0f, 0.0f, 1.0f,
                            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    animation.setDuration(1500);
                    theItem.setAnimation(animation);
                    lastPosition = position;
                }
                // selected items get a translucent highlight
                statusHolder.itemView.setBackgroundColor(((this.selectedItems.get(position)) ? -1724598812 : Color.TRANSPARENT));
        }
    }
}
