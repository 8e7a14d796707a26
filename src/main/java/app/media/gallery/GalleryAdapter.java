/*
 * Shows a mixed list of saved media files and native ads in a RecyclerView, and picks one of two
 * layouts per row by whether the entry is a NativeAd. Media rows show a thumbnail, a name and, for
 * videos, a play icon, and tapping them opens a viewer activity. Their repost, share and delete
 * buttons build SEND intents or a confirmation dialog through the DownloadFragment passed in.
 * Selection is kept as a map from position to flag: onBindViewHolder turns it into a background
 * tint and getSelectedItems turns it into MediaItem objects. Every click handler reads the row's
 * current adapter position and then indexes the shared items list.
 */
package app.media.gallery;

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

import androidx.recyclerview.widget.RecyclerView;

import com.velnetra.whmedia.save.Imageview;
import com.velnetra.whmedia.save.R;
import com.velnetra.whmedia.save.videoview;

import app.util.Strings;
import app.media.status.NativeAdViewHolder;
import app.ads3.NativeAdLoader;
import app.priratec.ui.DeleteFileListener;
import app.priratec.ui.DismissDialogListener;
import app.priratec.ui.DownloadFragment;
import app.media.FileDownloader;
import app.media.MediaItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import com.google.android.gms.ads.nativead.NativeAd;

public class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds MediaItem and NativeAd entries indexed by adapter position; binding and every click
     * handler read it by position, so changes to it must be announced with the matching notify
     * call before the next bind or click.
     */
    public final List<Object> items;
    public Context context;
    /**
     * Maps adapter position to a selected flag; a position with no entry reads as false in
     * onBindViewHolder.
     */
    public SparseBooleanArray selectedPositions;
    /**
     * Fragment whose context, PackageManager and startActivity are used by the repost, share and
     * delete handlers.
     */
    public DownloadFragment shareHandler;
    /**
     * Highest position that has already run the entry animation; it starts at -1 so that position
     * 0 animates on its first bind.
     */
    public int lastAnimatedPosition = -1;

    public GalleryAdapter(final List<Object> items,Context context,DownloadFragment shareHandler) {
        this.items = items;
        this.context=context;
        selectedPositions = new SparseBooleanArray();
        this.shareHandler=shareHandler;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView sees zero rows instead of failing.
        return items != null ? items.size() : 0;
    }
    @Override
    public int getItemViewType(final int position) {
        // Items of type NativeAd take view type 1; all other items must be MediaItem.
        if (items.get(position) instanceof NativeAd) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        // Any view type other than 1 gets the media row layout and type 1 gets the native ad
        // layout, matching getItemViewType.
        if (viewType != 1) {
            final View view = Strings.inflate(viewGroup, R.layout.gallary_save, viewGroup, false);
            return new GalleryViewHolder(view);
        } else {
            final View view = Strings.inflate(viewGroup, R.layout.new_anoother_unifiensd_native_ads, viewGroup, false);
            return new NativeAdViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // Uses the same instanceof test as getItemViewType, so the holder cast and the item cast
        // below agree with the holder created for this view type.
        if (getItemViewType(position) !=1) {
            final GalleryViewHolder holder = (GalleryViewHolder) viewHolder;
            final MediaItem item = (MediaItem) items.get(position);
            // Set in both branches so a recycled holder that last showed a video does not keep its
            // icon; INVISIBLE keeps the icon's space in the layout.
            if (item.isVideo) {
                holder.playButton.setVisibility(View.VISIBLE);
            } else {
                holder.playButton.setVisibility(View.INVISIBLE);
            }

            holder.thumbnail.setImageBitmap(item.thumbnail);
            holder.nameText.setText(item.name);

            final View itemView = holder.itemView;
            // Only positions beyond the furthest one animated so far get the scale-in, so rows
            // scrolled back into view appear without it. Example: after positions 0 to 7 are
            // bound, rebinding 3 skips the animation, while binding 8 runs it and raises the mark
            // to 8.
            if (position > lastAnimatedPosition) {
                final float centreX = 0.5f;
                final float centreY = 0.5f;
                final int duration = 1500;
                // Scales from zero to full size on both axes about the view's own centre, half its
                // width and half its height, over 1500 ms.
                ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,Animation.RELATIVE_TO_SELF, centreX, Animation.RELATIVE_TO_SELF, centreY);
                anim.setDuration(duration);
                itemView.setAnimation(anim);
                lastAnimatedPosition = position;
            }
            // Applied on every bind so a recycled holder does not keep another row's selection
            // colour. Color.TRANSPARENT clears it.
            final int MORE_TRANSPARENT = -1724598812;
            holder.itemView.setBackgroundColor(selectedPositions.get(position) ? MORE_TRANSPARENT : Color.TRANSPARENT);
        } else {
            final NativeAd nAd = (NativeAd) items.get(position);
            // A new NativeAdLoader is built on each bind from the adapter's context and is handed
            // the ad entry together with the holder's adView.
            NativeAdLoader adLoader = new NativeAdLoader(context);
            adLoader.load(nAd, ((NativeAdViewHolder) viewHolder).adView);
        }
    }

    /**
     * Walks the selection map from its last entry to its first, and SparseBooleanArray keeps keys
     * in ascending order, so the result is ordered by descending position. Entries stored as false
     * are skipped, and each selected position must hold a MediaItem because it is cast. Example:
     * {2:true, 5:false, 9:true} yields [item at 9, item at 2].
     */
    public ArrayList<MediaItem> getSelectedItems() {
        SparseBooleanArray selection = selectedPositions;
        int selectedSize = selection.size();
        ArrayList<MediaItem> selected = new ArrayList<>();
        for (int i = selectedSize - 1; i >= 0; i--) {
            if (selection.valueAt(i)) {
                selected.add((MediaItem) items.get(selection.keyAt(i)));
            }
        }
        return selected;
    }

    public void clearSelection() {
        // Swaps in a new empty map instead of clearing the old one, then notifyDataSetChanged
        // rebinds every row so that all tints are reset.
        selectedPositions = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    /**
     * Inner class, so its handlers read items, context and shareHandler from the enclosing
     * adapter.
     */
    public class GalleryViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public ImageView playButton;
        public ImageView repostButton;
        public ImageView shareButton;
        public ImageView deleteButton;
        public TextView nameText;

        public GalleryViewHolder(final View itemView) {
            super(itemView);

            // Ids are looked up in the gallary_save layout; each view is used unconditionally
            // below, so the layout must contain all six.
            thumbnail = itemView.findViewById(R.id.mainImageView_g);
            playButton = itemView.findViewById(R.id.playButtonImage_g);
            nameText = itemView.findViewById(R.id.profileUserName);
            repostButton = itemView.findViewById(R.id.repostID);
            shareButton = itemView.findViewById(R.id.shareID);
            deleteButton = itemView.findViewById(R.id.deleteID);

            thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns NO_POSITION (-1) while the row is being removed
                    // or a layout is pending; returning here keeps items.get(-1) from throwing.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // Images open Imageview with the extras path and tit, and videos open
                    // videoview with pt and tik; the key names differ per activity, and both pass
                    // type 2.
                    if (!((MediaItem) items.get(getAdapterPosition())).isVideo) {

                        final MediaItem item = (MediaItem) items.get(getAdapterPosition());
                        // A FileDownloader is constructed for the item before the viewer starts;
                        // the object itself is not kept.
                        new FileDownloader(item,context);
                        Intent intent = new Intent(context, Imageview.class);
                        intent.putExtra("path",item.file.getAbsolutePath());
                        intent.putExtra("tit",item.name);
                        intent.putExtra("type",2);
                        context.startActivity(intent);

                    } else {

                        final MediaItem item = (MediaItem) items.get(getAdapterPosition());
                        new FileDownloader(item,context);
                        Intent intent = new Intent(context, videoview.class);
                        intent.putExtra("tik",item.name);
                        intent.putExtra("pt",item.file.getAbsolutePath());
                        intent.putExtra("type",2);

                        context.startActivity(intent);

                    }
                }
            });
            // Opens videoview without checking isVideo; onBindViewHolder makes this icon visible
            // only for video rows.
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    final MediaItem item = (MediaItem) items.get(getAdapterPosition());
                    new FileDownloader(item,context);
                    Intent intent = new Intent(context, videoview.class);
                    intent.putExtra("tik",item.name);
                    intent.putExtra("pt",item.file.getAbsolutePath());
                    intent.putExtra("type",2);

                    context.startActivity(intent);
                }
            });
            repostButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    final MediaItem item = (MediaItem) items.get(getAdapterPosition());
                    if (item != null) {
                        DownloadFragment fragment = shareHandler;
                        // Rebuilds a File from item.file's absolute path, which names the same
                        // file.
                        File file = new File(item.file.getAbsolutePath());
                        Uri uri = Uri.fromFile(file);
                        Intent intent;
                        // Reposts go straight to WhatsApp Business
                        if (!item.isVideo) {
                            intent = Strings.newIntent("android.intent.action.SEND", "image/*");
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                Strings.putFileProviderExtra(fragment.context, new StringBuilder(), ".fileprovider", fragment.context, file, intent,
                                        "android.intent.extra.STREAM");
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            } else {
                                intent.putExtra("android.intent.extra.STREAM", uri);
                            }
                            // Pins the intent to one package; resolveActivity returns null when
                            // that package cannot handle it, and the code then falls through to
                            // the toast.
                            intent.setPackage("com.whatsapp.w4b");
                            if (intent.resolveActivity(fragment.getContext().getPackageManager()) != null) {
                                // An image repost starts the target directly, while a video repost
                                // goes through a chooser; the return skips the toast.
                                fragment.startActivity(intent);
                                return;
                            }
                        } else {
                            Intent videoIntent = Strings.newIntent("android.intent.action.SEND", "video/*");
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                Strings.putFileProviderExtra(fragment.context, new StringBuilder(), ".fileprovider", fragment.context, file, videoIntent,
                                        "android.intent.extra.STREAM");
                                videoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            } else {
                                videoIntent.putExtra("android.intent.extra.STREAM", uri);
                            }
                            videoIntent.setPackage("com.whatsapp.w4b");
                            if (videoIntent.resolveActivity(fragment.getContext().getPackageManager()) != null) {
                                fragment.startActivity(Intent.createChooser(videoIntent, "Share Video using"));
                                return;
                            }
                        }
                        // Reached only when neither branch found an activity for its intent.
                        Toast.makeText(fragment.getContext(), "No application found to open this file.", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    final MediaItem item = (MediaItem) items.get(getAdapterPosition());
                    if (item != null) {
                        DownloadFragment fragment = shareHandler;
                        File file = new File(item.file.getAbsolutePath());
                        Uri uri = Uri.fromFile(file);
                        Intent intent;
                        if (!item.isVideo) {
                            intent = Strings.newIntent("android.intent.action.SEND", "image/*");
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                Strings.putFileProviderExtra(fragment.context, new StringBuilder(), ".fileprovider", fragment.context, file, intent,
                                        "android.intent.extra.STREAM");
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            } else {
                                intent.putExtra("android.intent.extra.STREAM", uri);
                            }
                            // With no package set, any app that handles SEND for this MIME type
                            // can resolve it, and the chooser lets the user pick one.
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
                        // This toast stays up for LENGTH_LONG, while the repost one uses
                        // LENGTH_SHORT.
                        Toast.makeText(fragment.getContext(), "No application found to open this file.", Toast.LENGTH_LONG).show();
                    }
                }
            });

            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    final MediaItem item = (MediaItem) items.get(getAdapterPosition());
                    if (item != null) {
                        DownloadFragment fragment = shareHandler;
                        // The position is captured when the button is clicked and passed with the
                        // item to DeleteFileListener; the No button only gets a
                        // DismissDialogListener for the fragment.
                        int position = getAdapterPosition();
                        new AlertDialog.Builder(fragment.getContext()).setMessage("Are you sure to delete?")
                                .setNegativeButton("No", new DismissDialogListener(fragment))
                                .setPositiveButton("Yes", new DeleteFileListener(fragment, item, position)).show();
                    }
                }
            });
        }
    }

}
