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

import com.velnetra.whmedia.save.R;
import com.velnetra.whmedia.save.videoview;

import app.util.Strings;

import app.ads3.NativeAdLoader;
import app.priratec.ui.PriraTecFragment;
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
 * Video grid adapter over a mixed list. MediaItem entries become content cells and NativeAd
 * entries become ad cells. selectedItems and lastAnimatedPosition hold positions into this list,
 * so they only stay meaningful while the list keeps its order.
 */
public class VideoStatusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list is held by reference. Entries that are not NativeAd are cast to MediaItem
     * when bound or clicked.
     */
    public final List<Object> items;
    /**
     * Highest position animated so far. From -1, position 0 qualifies on its first bind, and the
     * value never decreases, so earlier positions do not animate again.
     */
    public int lastAnimatedPosition = -1;

    public Context context;
    /**
     * List position to selected flag, read on bind for the tint. This class never sets entries
     * itself.
     */
    public SparseBooleanArray selectedItems;
    /**
     * Fragment that performs downloads and whose context starts the share and repost intents.
     */
    public PriraTecFragment actionHandler;

//adapter class constructer
    public VideoStatusAdapter(List<Object> itemList, Context context, PriraTecFragment actionHandler) {
        this.items = itemList;
        this.context = context;
        this.actionHandler = actionHandler;
        selectedItems = new SparseBooleanArray();

    }

    @Override
    public int getItemCount() {
        // A null list gives zero cells instead of a NullPointerException.
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Any entry that is not a NativeAd is treated as content.
        if (items.get(position) instanceof NativeAd)
            return ITEM_VIEW_TYPE_ADS;
        else
            return ITEM_VIEW_TYPE_CONTENT;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type != ITEM_VIEW_TYPE_ADS) {
            VideoViewHolder OnBindimageViewHolder = (VideoViewHolder) holder;
            // Bind does not change the play marker, because the holder's constructor makes it
            // visible for every content cell.
            MediaItem imageItemOnbind = (MediaItem) items.get(position);

            // Set the thumbnail
            OnBindimageViewHolder.image.setImageBitmap(imageItemOnbind.thumbnail);

            // The folder path joined with the item name, for example /a/b plus v.mp4 giving
            // /a/b/v.mp4, decides the icon. It is a check mark when that file exists and a cross
            // otherwise, checked on every bind.
            File savedFile = new File(new File(StoragePaths.waBusinessPicsPath) + File.separator + imageItemOnbind.name);
            if (savedFile.exists())
                OnBindimageViewHolder.infoButton.setImageResource(R.drawable.ic_check_circle_black_24dp);
            else
                OnBindimageViewHolder.infoButton.setImageResource(R.drawable.ic_close_black_24dp);

            final View view = OnBindimageViewHolder.itemView;
            // Only a position past the highest one animated so far gets the 1500 ms scale from 0
            // to full size around the cell centre, so each position animates at most once.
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
            NativeAd nativeAdd = ((NativeAd) items.get(position));
            // Each ad bind builds a new NativeAdLoader for the ad and the holder's adView.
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

        // Iterates from the last sparse index down to the first, skipping false values, so the
        // result is in descending position order. With keys {1:true, 4:true} it returns the item
        // at 4, then the item at 1.
        for (int i = selectedCount - 1; i >= 0; i--) {
            if (selectedItems.valueAt(i)) {
                // A selected key must still index a MediaItem entry or the cast fails.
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
        selectedItems.clear();
        // A full rebind makes every visible cell reread selectedItems, which is now empty, and so
        // clears its tint.
        notifyDataSetChanged();  // Or do it more efficiently if you want to
    }

    /**
     * getItemViewType and onCreateViewHolder both rely on these codes, so they have to stay in
     * step.
     */
    private static final int ITEM_VIEW_TYPE_CONTENT = 0;
    private static final int ITEM_VIEW_TYPE_ADS = 1;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType != ITEM_VIEW_TYPE_ADS) {
            // Content cells reuse the items_status layout for every view type except the ad code.
            View view = Strings.inflate(viewGroup, R.layout.items_status, viewGroup, false);
            return new VideoViewHolder(view);
        } else {
            View view = Strings.inflate(viewGroup, R.layout.new_anoother_unifiensd_native_ads, viewGroup, false);
            return new NativeAdViewHolder(view);
        }
    }


    //view holder class that read one object each time
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        /**
         * infoButton only displays the saved mark set during bind and has no click handler.
         */
        public ImageView image, repostButton, shareButton, infoButton, downloadButton;
        public ImageView playButton;

        /**
         * Finds the views once per holder and attaches listeners that resolve the item from
         * getAdapterPosition at click time, since a holder is rebound to other positions as the
         * list scrolls.
         */
        public VideoViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.mainImageView);
            playButton = view.findViewById(R.id.playButtonImage);
            repostButton = view.findViewById(R.id.repostID);
            shareButton = view.findViewById(R.id.shareID);
            infoButton = view.findViewById(R.id.info);

            // Set once here rather than on bind, so every content cell of this adapter shows the
            // play marker.
            playButton.setVisibility(View.VISIBLE);

            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = getAdapterPosition();
                    // A holder detached from the adapter reports NO_POSITION, and the click is
                    // dropped.
                    if (pos == RecyclerView.NO_POSITION) return;
                    MediaItem item = (MediaItem) getOuter().items.get(pos);
                    new FileDownloader(item, context);
                    // Opens videoview with the path under "pt", the name under "tik" and type 2,
                    // after first constructing a FileDownloader for the item.
                    Intent intent = new Intent(context, videoview.class);
                    intent.putExtra("pt", item.file.getAbsolutePath());
                    intent.putExtra("tik", item.name);
                    intent.putExtra("type", 2);
                    context.startActivity(intent);
                }
            });
            // The play marker repeats the thumbnail's action, so tapping either opens the same
            // viewer with the same extras.
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) return;
                    MediaItem item = (MediaItem) getOuter().items.get(pos);
                    new FileDownloader(item, context);
                    Intent intent = new Intent(context, videoview.class);
                    intent.putExtra("pt", item.file.getAbsolutePath());
                    intent.putExtra("tik", item.name);
                    intent.putExtra("type", 2);
                    context.startActivity(intent);

                }
            });

            // downloadButton must be looked up before its listener is set, or the call below would
            // hit a null reference.
            downloadButton =view.findViewById(R.id.downloadID);

            downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) return;
                    MediaItem item = (MediaItem) getOuter().items.get(pos);
                    if (item != null) {
                        try {
                            // Downloads go through the fragment's downloadItem. An IOException is
                            // only printed, with no message to the user.
                            actionHandler.downloadItem(item);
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
                    // Send the video straight to WhatsApp Business
                    File file = new File(item.file.getAbsolutePath());
                    Uri uri = Uri.fromFile(file);
                    Intent intent = Strings.newIntent(Intent.ACTION_SEND, "video/*");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(actionHandler.getContext(),
                                actionHandler.getContext().getPackageName() + ".fileprovider", file));
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                    }
                    // The package is pinned after either branch, so resolveActivity finds a match
                    // only if that one app is installed and otherwise leads to the short toast.
                    intent.setPackage("com.whatsapp.w4b");
                    if (intent.resolveActivity(actionHandler.getContext().getPackageManager()) != null) {
                        actionHandler.startActivity(intent);
                    } else {
                        Toast.makeText(actionHandler.getContext(), "No application found to open this file.", Toast.LENGTH_SHORT).show();
                    }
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
                    Intent intent = Strings.newIntent(Intent.ACTION_SEND, "video/*");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(actionHandler.getContext(),
                                actionHandler.getContext().getPackageName() + ".fileprovider", file));
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                    }
                    // resolveActivity guards against ActivityNotFoundException before the chooser
                    // is shown, and the chooser lists every app that accepts the video.
                    if (intent.resolveActivity(actionHandler.getContext().getPackageManager()) != null) {
                        actionHandler.startActivity(Intent.createChooser(intent, "Share Video using"));
                    } else {
                        Toast.makeText(actionHandler.getContext(), "No application found to open this file.", Toast.LENGTH_SHORT).show();
                    }
                }
            });


        }
        /**
         * Lets the anonymous listeners reach the enclosing adapter's items list.
         */
        private VideoStatusAdapter getOuter() {
            return VideoStatusAdapter.this;
        }


    }

}
