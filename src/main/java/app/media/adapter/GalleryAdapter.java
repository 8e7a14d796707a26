/*
 * Binds a mixed list of saved media items and native ads into a RecyclerView. An entry that is a
 * NativeAd is shown through an ad layout, and every other entry is cast to MediaItem and shown
 * with its thumbnail, name, play badge and selection highlight. getItemViewType picks the type,
 * onCreateViewHolder inflates the matching layout and onBindViewHolder fills it, so all three must
 * agree on the values 0 and 1. Each GalleryViewHolder wires its buttons once and looks its item up
 * again at click time from its current adapter position. Selection flags live in selectedItems,
 * keyed by position, where getSelectedItems reads them and clearSelection resets them.
 */
package app.media.adapter;

import android.app.AlertDialog;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.velnetra.whmedia.save.Imageview;
import com.velnetra.whmedia.save.R;
import com.velnetra.whmedia.save.videoview;

import app.ads3.NativeAdLoader;
import app.download.ui.CancelDialogListener;
import app.download.ui.DeleteFileListener;
import app.download.ui.DownloadFragment;
import app.media.status.NativeAdViewHolder;
import app.media.FileDownloader;
import app.media.MediaItem;

import com.google.android.gms.ads.nativead.NativeAd;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept by the caller's reference, not copied, and holds MediaItem and NativeAd entries side by
     * side. Every position-based lookup in the adapter and its holders reads this same list, so
     * any change to it must be followed by a notify call.
     */
    public final List<Object> items;
    /**
     * Used to start the viewer activities and to build each NativeAdLoader.
     */
    public Context context;
    /**
     * Fragment that supplies the context for share intents and is handed to the delete dialog
     * listeners.
     */
    public DownloadFragment host;
    /**
     * Maps adapter positions to a selected flag; a position with no entry reads as false in
     * onBindViewHolder. No code in this class sets entries, so callers fill it directly.
     */
    public SparseBooleanArray selectedItems;
    /**
     * Highest position that has played the entry animation. It starts at -1 so that position 0
     * animates on its first bind.
     */
    public int lastPosition = -1;

    /**
     * Returns 1 for ad entries and 0 for media entries; onCreateViewHolder and onBindViewHolder
     * switch on these same values.
     */
    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof NativeAd) {
            return 1;
        } else {
            return 0;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // The default branch covers type 0, so any type other than 1 gets the media layout.
        switch (viewType) {
            default:
                View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gallary_save, viewGroup, false);
                return new GalleryViewHolder(itemView);
            case 1:
                View unifiedNativeLayoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.new_anoother_unifiensd_native_ads, viewGroup, false);
                return new NativeAdViewHolder(unifiedNativeLayoutView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is taken again from the list rather than from the holder, so the casts below
        // assume the holder was created for the same type that this position holds now.
        switch (getItemViewType(position)) {
            case 1:
                NativeAd nativeAd = (NativeAd) this.items.get(position);
                // A new loader is built on every bind, and it fills the holder's ad view from the
                // given NativeAd.
                NativeAdLoader adLoader=new NativeAdLoader(context);
                adLoader.load(nativeAd,((NativeAdViewHolder) holder).adView);
                break;

            default:
                GalleryViewHolder galleryHolder = (GalleryViewHolder) holder;
                MediaItem item = (MediaItem) this.items.get(position);
                // Videos show the play badge. Images hide it with INVISIBLE, which keeps its
                // layout space so every row lays out alike.
                if (item.isVideo) {

                    galleryHolder.playButton.setVisibility(View.VISIBLE);
                } else {
                    galleryHolder.playButton.setVisibility(View.INVISIBLE);
                }

                galleryHolder.thumbnail.setImageBitmap(item.thumbnail);
                galleryHolder.nameText.setText(item.name);
                View theItem = galleryHolder.itemView;
                // Only positions beyond any already animated play the animation, so rows revisited
                // by scrolling back are not replayed. Example: after binding 0 to 5, lastPosition
                // is 5; binding 3 again skips this block, while binding 6 animates and moves
                // lastPosition to 6.
                if (position > this.lastPosition) {
                    // Scales from zero to full size on both axes, pivoting on the view's centre
                    // (0.5 of its own width and height), over 1.5 seconds.
                    ScaleAnimation animation = new ScaleAnimation(
                            0.0f, 1.0f, 0.0f, 1.0f,
                            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    animation.setDuration(1500);
                    theItem.setAnimation(animation);
                    lastPosition = position;
                }
                // selected items get a translucent highlight
                galleryHolder.itemView.setBackgroundColor(((this.selectedItems.get(position)) ? -1724598812 : Color.TRANSPARENT));
        }
    }


    /**
     * Holds the views of one media row and attaches every click handler once, in the constructor.
     * Because the holder is recycled for other positions, each handler resolves its MediaItem from
     * getAdapterPosition at click time instead of capturing it.
     */
    public class GalleryViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public ImageView playButton;
        public TextView nameText;
        public ImageView repostButton;
        public ImageView shareButton;
        public ImageView deleteButton;

        public GalleryViewHolder(@NonNull final View itemView) {
            super(itemView);

            this.thumbnail = itemView.findViewById(R.id.mainImageView_g);
            this.playButton = itemView.findViewById(R.id.playButtonImage_g);
            this.nameText = itemView.findViewById(R.id.profileUserName);

            this.repostButton = itemView.findViewById(R.id.repostID);
            this.shareButton = itemView.findViewById(R.id.shareID);
            this.deleteButton = itemView.findViewById(R.id.deleteID);

            this.thumbnail.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Returns early while the holder has no valid position, such as during
                    // removal, so items.get is never called with -1.
                    if (GalleryViewHolder.this.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    Intent intent;
                    MediaItem item = (MediaItem) GalleryViewHolder.this.getOuter().items.get(GalleryViewHolder.this.getAdapterPosition());




                    // Images open the Imageview screen, with the path under "path" and the title
                    // under "tit". Videos open videoview, which receives the name under "tik" and
                    // the path under "pt".
                    if (!item.isVideo) {
                        new FileDownloader(item,context);
                        intent = new Intent(GalleryViewHolder.this.getOuter().context, Imageview.class);
                        intent.putExtra("path", item.file.getAbsolutePath());
                        intent.putExtra("tit", item.name);
                    } else {
                        MediaItem videoItem = (MediaItem) GalleryViewHolder.this.getOuter().items.get(GalleryViewHolder.this.getAdapterPosition());
                        new FileDownloader(videoItem,context);

                        intent = new Intent(GalleryViewHolder.this.getOuter().context, videoview.class);

                        intent.putExtra("tik", videoItem.name);
                        intent.putExtra("pt", videoItem.file.getAbsolutePath());
                    }

                    // Both branches add the same type extra before the activity is started from
                    // the adapter's context.
                    intent.putExtra("type", 1);
                    GalleryViewHolder.this.getOuter().context.startActivity(intent);
                }
            });

            // Opens the video screen with the same extras as a thumbnail tap on a video. It does
            // not check isVideo; the badge is visible only for videos, and an invisible view takes
            // no clicks.
            this.playButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (GalleryViewHolder.this.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    MediaItem item = (MediaItem) GalleryViewHolder.this.getOuter().items.get(GalleryViewHolder.this.getAdapterPosition());
                    new FileDownloader(item,context);

                    Intent intent = new Intent(GalleryViewHolder.this.getOuter().context, videoview.class);
                    intent.putExtra("tik", item.name);
                    intent.putExtra("pt", item.file.getAbsolutePath());
                    intent.putExtra("type", 1);
                    GalleryViewHolder.this.getOuter().context.startActivity(intent);

                }
            });

            // Sends the file to one fixed app. setPackage narrows the ACTION_SEND target, and
            // resolveActivity returns null when that package cannot handle it, which falls through
            // to the toast.
            this.repostButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (GalleryViewHolder.this.getAdapterPosition() == RecyclerView.NO_POSITION) return;

                    Intent intent;
                    MediaItem item = (MediaItem) GalleryViewHolder.this.getOuter().items.get(GalleryViewHolder.this.getAdapterPosition());
                    if (item != null) {
                        DownloadFragment fragment = GalleryViewHolder.this.getOuter().host;
                        // The file URI is built for both branches but is used only below Android
                        // N.
                        File file = new File(item.file.getAbsolutePath());
                        Uri uri = Uri.fromFile(file);

                        if (!item.isVideo) {
                            intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("image/*");
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(fragment.context, fragment.context.getPackageName() + ".fileprovider", file));

                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            } else {
                                intent.putExtra(Intent.EXTRA_STREAM, uri);
                            }
                            intent.setPackage("com.gbwhatsapp");
                            if (intent.resolveActivity(fragment.getContext().getPackageManager()) != null) {
                                fragment.startActivity(Intent.createChooser(intent, "Share Image using"));
                                return;
                            }
                        } else {
                            intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("video/*");
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(fragment.context, fragment.context.getPackageName() + ".fileprovider", file));

                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            } else {
                                intent.putExtra(Intent.EXTRA_STREAM, uri);
                            }

                            intent.setPackage("com.gbwhatsapp");
                            if (intent.resolveActivity(fragment.getContext().getPackageManager()) != null) {
                                fragment.startActivity(Intent.createChooser(intent, "Share Video using"));
                                return;
                            }
                        }
                        // Reached only when the chosen branch found no handler, because each
                        // successful start returns early.
                        Toast.makeText(fragment.getContext(), "No application found to open this file.", Toast.LENGTH_SHORT).show();

                    }
                }
            });

            // Works like repost but sets no package, so any app that accepts the image or video
            // MIME type can appear in the chooser. A failure shows a longer toast.
            this.shareButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (GalleryViewHolder.this.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    Intent intent;
                    MediaItem item = (MediaItem) GalleryViewHolder.this.getOuter().items.get(GalleryViewHolder.this.getAdapterPosition());
                    if (item != null) {
                        DownloadFragment fragment = GalleryViewHolder.this.getOuter().host;

                        File file = new File(item.file.getAbsolutePath());
                        Uri uri = Uri.fromFile(file);

                        if (!item.isVideo) {
                            intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("image/*");
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(fragment.context, fragment.context.getPackageName() + ".fileprovider", file));
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                            }else{

                                intent.putExtra(Intent.EXTRA_STREAM, uri);

                            }
                            if (intent.resolveActivity(fragment.getContext().getPackageManager()) != null) {
                                fragment.startActivity(Intent.createChooser(intent, "Share Image using"));
                                return;
                            }
                        } else {
                            intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("video/*");
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(fragment.context, fragment.context.getPackageName() + ".fileprovider", file));
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                            }else{

                                intent.putExtra(Intent.EXTRA_STREAM, uri);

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

            // Asks for confirmation before deleting. "Yes" hands the fragment, the item and the
            // position read at tap time to DeleteFileListener, and "No" goes to
            // CancelDialogListener.
            this.deleteButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (GalleryViewHolder.this.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    MediaItem item = (MediaItem) GalleryViewHolder.this.getOuter().items.get(GalleryViewHolder.this.getAdapterPosition());
                    if (item != null) {
                        DownloadFragment fragment = GalleryViewHolder.this.getOuter().host;
                        int pos = GalleryViewHolder.this.getAdapterPosition();
                        new AlertDialog.Builder(fragment.getContext()).setMessage("Are you sure to delete?").setNegativeButton("No",new CancelDialogListener(fragment)).setPositiveButton("Yes",new DeleteFileListener(fragment,item,pos)).show();
                    }
                }
            });

        }

        /**
         * Gives the anonymous listeners a named route to the enclosing adapter's list, context and
         * host.
         */
        final GalleryAdapter getOuter() {
            return GalleryAdapter.this;
        }
    }

    /**
     * Keeps the given list by reference and starts with no selection.
     */
    public GalleryAdapter(List<Object> items, Context context,DownloadFragment host) {
        this.items = items;
        this.context = context;
        this.host = host;
        this.selectedItems = new SparseBooleanArray();
    }

    @Override
    public int getItemCount() {
        // A null list reads as empty instead of throwing.
        return items != null ? items.size() : 0;
    }


    /**
     * Swaps in a new empty map instead of clearing the old one, so a reference taken earlier still
     * holds the old flags. The full refresh then removes every highlight.
     */
    public void clearSelection() {

        this.selectedItems = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    /**
     * Collects the items whose flag is true, walking the map from its last index down to 0.
     * SparseBooleanArray keeps its keys ascending, so the result runs from the highest position to
     * the lowest: {2: true, 5: true, 7: false} gives [item 5, item 2]. Each key is cast to
     * MediaItem, so only media positions should be marked.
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
}
